// Stand-in for the maker's SDK class com.valvatec.ita.io.DataITAEqualLineParam: an isotherm band (Y16 limits) and its colours.
package com.valvatec.ita.io;

public class DataITAEqualLineParam {
    public short highY16;
    public short lowY16;
    public int color;
    public int otherColor;

    public DataITAEqualLineParam(short highY16, short lowY16, int color, int otherColor) {
        this.highY16 = highY16;
        this.lowY16 = lowY16;
        this.color = color;
        this.otherColor = otherColor;
    }
}
