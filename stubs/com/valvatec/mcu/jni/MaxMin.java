// Stand-in for the maker's SDK class com.valvatec.mcu.jni.MaxMin: the temperature limits of manual dimming.
package com.valvatec.mcu.jni;

public class MaxMin {
    public float max;
    public float min;
}
