/*
 * Immutable record of a type, high and low Y16 values, and two colors.
 */
package com.valvatec.io

data class DataOutputEqualLine(
    val type: Int,
    val highY16: Int,
    val lowY16: Int,
    val color: Int,
    val otherColor: Int
)
