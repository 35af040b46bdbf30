/*
 * Reads or clears a contiguous run of bits in a 16-bit short or an 8-bit byte. The bits are
 * addressed by inclusive start and end indexes counted from the least significant bit. A table of
 * powers of two, built once per instance, is OR-ed together into the mask for the requested run.
 */
package com.selvino.mobileir.mobileirparts.utils

import kotlin.math.pow

class BitUtils {
    /**
     * Entry i holds 2^i for i from 0 to 15.
     */
    private val mBitMaskArray = IntArray(16)

    init {
        var length = mBitMaskArray.size
        for (i in 0 until length) {
            mBitMaskArray[i] = pow2(i)
        }
    }

    private fun powInt(base: Int, power: Int): Int {
        return base.toDouble().pow(power.toDouble()).toInt()
    }

    private fun pow2(power: Int): Int {
        return powInt(2, power)
    }

    /**
     * Returns 0 when maxIndex is outside 0..15, either index is outside 0..maxIndex, or start is
     * greater than end.
     */
    private fun parseBit(value: Short, start: Int, end: Int, maxIndex: Int): Int {
        var bit = 0
        if (maxIndex >= 0 && maxIndex < 16) {
            if (start >= 0 && start <= maxIndex) {
                if (end >= 0 && end <= maxIndex) {
                    if (start <= end) {
                        for (i in start..end) {
                            bit = bit or mBitMaskArray[i]
                        }
                        // Infix calls group left to right, so the value is masked first and then
                        // shifted. For value 0xB0 with start 4 and end 7, the mask is 0xF0, 0xB0
                        // and 0xF0 is 0xB0, and shifting right by 4 gives 11.
                        return value.toInt() and bit ushr start
                    }
                }
            }
        }
        return 0
    }

    private fun clearBit(value: Short, start: Int, end: Int, maxIndex: Int): Int {
        var bit = 0
        if (maxIndex >= 0 && maxIndex < 16) {
            if (start >= 0 && start <= maxIndex) {
                if (end >= 0 && end <= maxIndex) {
                    if (start <= end) {
                        for (i in start..end) {
                            bit = bit or mBitMaskArray[i]
                        }
                        // Keeps every bit outside start..end. The value is widened to Int first,
                        // so a negative input keeps its sign-extended upper bits.
                        return value.toInt() and bit.inv()
                    }
                }
            }
        }
        return 0
    }

    fun parseBit(value: Short, start: Int, end: Int): Int {
        return parseBit(value, start, end, 15)
    }

    fun clearBit(value: Short, start: Int, end: Int): Int {
        return clearBit(value, start, end, 15)
    }

    /**
     * A byte allows only indexes 0..7; larger indexes return 0.
     */
    fun parseBit(value: Byte, start: Int, end: Int): Int {
        return parseBit(value.toShort(), start, end, 7)
    }

    fun clearBit(value: Byte, start: Int, end: Int): Int {
        return clearBit(value.toShort(), start, end, 7)
    }
}
