// Stand-in for the maker's SDK class com.valvatec.zm04c.io.DataOutputIr: one frame from the ZX05A camera (RGB888 image, Y8 raw image, Y16 values) and the used lengths.
package com.valvatec.zm04c.io;

public class DataOutputIr {
    public int width;
    public int height;
    public byte[] yuvData;
    public int yuvLength;
    public short[] y16Data;
    public int y16Length;
    public byte[] rawData;
    public int rawLength;

    public DataOutputIr(int width, int height, byte[] yuvData, int yuvLength, short[] y16Data, int y16Length, byte[] rawData, int rawLength) {
        this.width = width;
        this.height = height;
        this.yuvData = yuvData;
        this.yuvLength = yuvLength;
        this.y16Data = y16Data;
        this.y16Length = y16Length;
        this.rawData = rawData;
        this.rawLength = rawLength;
    }
}
