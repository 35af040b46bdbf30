// Stand-in for the maker's renderer class com.valvatec.previewrecordcore.jni.ImageBuffer: a frame and its layout.
package com.valvatec.previewrecordcore.jni;

public class ImageBuffer {
    public ImageType imageType;
    public int width, height;
    public byte[] imageBuf;

    public ImageBuffer(ImageType imageType, int width, int height, byte[] imageBuf) {
        this.imageType = imageType;
        this.width = width;
        this.height = height;
        this.imageBuf = imageBuf;
    }
}
