// Stand-in for the maker's renderer class com.valvatec.previewrecordcore.jni.OverlayData: an RGBA picture drawn over the frame.
package com.valvatec.previewrecordcore.jni;

public class OverlayData {
    public final int width, height, x, y;
    public final byte[] rgba;

    public OverlayData(int width, int height, byte[] rgba, int x, int y) {
        this.width = width;
        this.height = height;
        this.rgba = rgba;
        this.x = x;
        this.y = y;
    }
}
