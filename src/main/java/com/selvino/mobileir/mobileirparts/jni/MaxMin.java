/*
 * Plain pair of float limits; nothing keeps min below max.
 */
package com.selvino.mobileir.mobileirparts.jni;

/**
 * Limits handed to NativeCore.dimming: the temperatures of manual dimming.
 */
public class MaxMin {
    public float max;
    public float min;
}
