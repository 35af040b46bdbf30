/*
 * Rounds floats for temperature text and turns shorts and bytes into byte arrays and hex text.
 */
package com.selvino.mobileir.mobileirparts.utils

import java.util.Locale

/**
 * Number formatting and byte conversions used by the temperature labels and the USB commands.
 */
class BaseDataTypeConvertUtils {
    /**
     * Math.round adds 0.5 and floors, so at a half a negative moves toward zero: -25.25 gives
     * -25.2 in convertFloatWith1Decimals.
     */
    companion object {
        /** Rounded half up to one decimal: 25.25 gives 25.3. */
        @JvmStatic
        fun convertFloatWith1Decimals(f: Float): Float = Math.round(f * 10f) / 10f

        /**
         * Same at two places: 1.236 gives 1.24.
         */
        @JvmStatic
        fun convertFloatWith2Decimals(f: Float): Float = Math.round(f * 100f) / 100f

        /** One decimal with a dot, e.g. 36.54 gives "36.5". */
        @JvmStatic
        fun float2StrWithOneDecimal(f: Float): String = String.format(Locale.ENGLISH, "%.1f", f)

        /**
         * Rounds through the formatted text, whose Locale.ENGLISH dot lets toFloat parse it back
         * in any locale.
         */
        @JvmStatic
        fun float2StrWithOneDecimalRetFloat(f: Float): Float = float2StrWithOneDecimal(f).toFloat()

        /**
         * Throws NumberFormatException for text that is not a number after trimming.
         */
        @JvmStatic
        fun str2float(s: String): Float = s.trim().toFloat()

        /** Each short as two bytes, low byte first. */
        @JvmStatic
        fun convertShortArr2LittleEndianByteArr(arr: ShortArray): ByteArray {
            val out = ByteArray(arr.size * 2)
            for (i in arr.indices) {
                // toByte keeps the low 8 bits, so 0x1234 gives 0x34 and then 0x12.
                out[2 * i] = arr[i].toInt().toByte()
                out[2 * i + 1] = (arr[i].toInt() shr 8).toByte()
            }
            return out
        }

        /** Space-separated upper-case hex bytes, null for null. */
        @JvmStatic
        fun byteArr2HexString(bytes: ByteArray?): String? =
            bytes?.joinToString(" ") { String.format("%02X", it.toInt() and 0xFF) }
    }
}
