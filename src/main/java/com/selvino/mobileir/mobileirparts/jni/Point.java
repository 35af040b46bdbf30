/*
 * Mutable int pair; the empty constructor leaves both at 0, and toString prints Point(3, 4) for x
 * 3, y 4.
 */
package com.selvino.mobileir.mobileirparts.jni;

/**
 * Pixel coordinate of an analyser, as the native Analyser struct carries it.
 */
public class Point {
    public int x;
    public int y;

    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "Point(" + x + ", " + y + ")";
    }
}
