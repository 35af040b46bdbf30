/*
 * Quarter-turn rotations, with type 0 through 3 matching 0° through 270°.
 */
package com.selvino.mobileir.mobileirparts.model.enumeration

enum class RotateDegree(val type: Int) {
    DEGREE_0(0),
    DEGREE_90(1),
    DEGREE_180(2),
    DEGREE_270(3)
}
