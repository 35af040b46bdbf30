// Stand-in for the maker's SDK class com.valvatec.zm04c.io.DataOutputEqualLine: an isotherm for the ZX05A camera (type, Y16 band, colours).
package com.valvatec.zm04c.io;

public class DataOutputEqualLine {
    public int type;
    public short highY16;
    public short lowY16;
    public int color;
    public int otherColor;

    public DataOutputEqualLine(int type, short highY16, short lowY16, int color, int otherColor) {
        this.type = type;
        this.highY16 = highY16;
        this.lowY16 = lowY16;
        this.color = color;
        this.otherColor = otherColor;
    }
}
