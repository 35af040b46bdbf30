// Stand-in for the maker's SDK interface com.valvatec.zm04c.jni.INativeCallBack: receives each ZX05A frame and its parameter bytes.
package com.valvatec.zm04c.jni;

import com.valvatec.zm04c.io.DataOutputIr;

public interface INativeCallBack {
    void ImageCallBack(DataOutputIr outputIr, byte[] param);
}
