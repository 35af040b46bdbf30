// Stand-in for the maker's SDK class com.valvatec.modules.analyser.bean.PointBean: one corner point of an analyser, in image pixels.
package com.valvatec.modules.analyser.bean;

public class PointBean {
    private int x;
    private int y;

    public int getX() { return x; }
    public void setX(int x) { this.x = x; }
    public int getY() { return y; }
    public void setY(int y) { this.y = y; }
}
