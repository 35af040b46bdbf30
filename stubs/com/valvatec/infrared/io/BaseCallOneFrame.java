// Stand-in for the maker's SDK class com.valvatec.infrared.io.BaseCallOneFrame: the parts of one raw USB frame (head, parameter line, image, Y16, whole X16 frame).
package com.valvatec.infrared.io;

public class BaseCallOneFrame {
    public byte[] mHead;
    public short[] paramLine;
    public byte[] mYUV;
    public short[] mY16;
    public short[] frame;
}
