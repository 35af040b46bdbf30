// Stand-in for the maker's SDK class com.valvatec.ita.io.DataITAPoint: a pixel position in the image.
package com.valvatec.ita.io;

public class DataITAPoint {
    public int x;
    public int y;

    public DataITAPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
