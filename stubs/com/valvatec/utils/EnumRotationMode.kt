// Stand-in for the maker's SDK enum com.valvatec.utils.EnumRotationMode: rotation angles in degrees.
package com.valvatec.utils

enum class EnumRotationMode(val value: Int) {
    kRotate0(0),
    kRotate90(90),
    kRotate180(180),
    kRotate270(270);
}
