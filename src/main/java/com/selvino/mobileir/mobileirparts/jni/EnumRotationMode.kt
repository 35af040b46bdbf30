/*
 * Each constant's value holds its rotation angle in degrees, from 0 to 270.
 */
package com.selvino.mobileir.mobileirparts.jni

enum class EnumRotationMode(val value:Int) {
    kRotate0(0),
    kRotate90(90),
    kRotate180(180),
    kRotate270(270);
}
