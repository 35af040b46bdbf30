// Stand-in for the maker's renderer interface com.valvatec.previewrecordcore.jni.RendererEventListener: renderer ready.
package com.valvatec.previewrecordcore.jni;

public interface RendererEventListener {
    void onRendererReady();
}
