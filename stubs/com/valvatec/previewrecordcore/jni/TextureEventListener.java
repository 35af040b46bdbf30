// Stand-in for the maker's renderer interface com.valvatec.previewrecordcore.jni.TextureEventListener: GL texture events.
package com.valvatec.previewrecordcore.jni;

public interface TextureEventListener {
    void bgTextureIdAvail(int bgTextureId);
    void releaseBgTexImage();
    void updateBgTexImage();
    void fgTextureIdAvail(int fgTextureId);
    void releaseFgTexImage();
    void updateFgTexImage();
}
