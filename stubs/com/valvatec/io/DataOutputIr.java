// Stand-in for the maker's SDK class com.valvatec.io.DataOutputIr: one frame of a ZX10A-family camera (images, Y16, parameter line) and the measuring values sent with it.
package com.valvatec.io;

public class DataOutputIr {
    public int width;
    public int height;
    /** UYVY or RGB image, as the output type says */
    public byte[] yuvData;
    /** colour image made by the image library */
    public byte[] dstData;
    public byte[] mY8Array;
    public short[] y16Data;
    public byte[] paramLineArr;
    public int tempRange;
    public int lensID;
    public int gears;
    public float distance;
    public int opticalTransmittance;
    /** emissivity in hundredths */
    public int emiss;
    public int humility;
    public float envTemp;
    public float reflectT;
    public float atmosphericT;

    public byte[] getDstData() { return dstData; }
    public short[] getY16Data() { return y16Data; }
    public byte[] getMY8Array() { return mY8Array; }
}
