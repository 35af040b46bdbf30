/*
 * Immutable holder of one colour's three components: they are set once in the constructor, stored
 * exactly as given and only read afterwards.
 */
package com.selvino.mobileir.mobileirparts.view.switchcolorview;

/**
 * One colour as its red, green and blue parts (0..255).
 */
public class RGB {
    private final int colorR;
    private final int colorG;
    private final int colorB;

    public RGB(int colorR, int colorG, int colorB) {
        this.colorR = colorR;
        this.colorG = colorG;
        this.colorB = colorB;
    }

    public int getColorR() { return colorR; }

    public int getColorG() { return colorG; }

    public int getColorB() { return colorB; }
}
