// Stand-in for the maker's renderer interface com.valvatec.previewrecordcore.jni.CaptureListener: receives a captured frame.
package com.valvatec.previewrecordcore.jni;

public interface CaptureListener {
    void captured(int frameWidth, int frameHeight, byte[] frameData, int frameDataSize);
}
