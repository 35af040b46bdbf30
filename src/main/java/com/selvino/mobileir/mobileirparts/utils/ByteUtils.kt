/*
 * Packs ints into 4-byte little-endian arrays and back, and turns bytes into ASCII or hex text.
 */
package com.selvino.mobileir.mobileirparts.utils

/**
 * Byte conversions of the app; ints are little-endian, like the SDK's temp ByteUtils.
 */
class ByteUtils {
    /**
     * byteArray2int masks each byte with 0xFF so a negative byte adds no sign bits, and reads only
     * the first four; StringToAsciiString reads the whole array when it holds no 0 byte.
     */
    companion object {
        /**
         * 0x12345678 gives 78 56 34 12; toByte keeps each shifted value's low 8 bits.
         */
        @JvmStatic
        fun int2byteArray(i: Int): ByteArray =
            byteArrayOf(i.toByte(), (i shr 8).toByte(), (i shr 16).toByte(), (i shr 24).toByte())

        /** Inverse of int2byteArray. */
        @JvmStatic
        fun byteArray2int(b: ByteArray): Int =
            (b[0].toInt() and 0xFF) or ((b[1].toInt() and 0xFF) shl 8) or
                ((b[2].toInt() and 0xFF) shl 16) or ((b[3].toInt() and 0xFF) shl 24)

        /** Each int as 4 little-endian bytes (ARGB ints give B, G, R, A). */
        @JvmStatic
        fun intArray2ByteArray(arr: IntArray): ByteArray {
            val out = ByteArray(arr.size * 4)
            // Entry i lands at bytes 4i to 4i + 3.
            for (i in arr.indices) int2byteArray(arr[i]).copyInto(out, i * 4)
            return out
        }

        /** Bytes read as ASCII characters, ending at the first 0 byte. */
        @JvmStatic
        fun StringToAsciiString(bytes: ByteArray): String =
            String(bytes.takeWhile { it != 0.toByte() }.toByteArray(), Charsets.US_ASCII)

        /** Two hex digits per byte, e.g. {0x02} gives "02". */
        @JvmStatic
        fun bytes2String(bytes: ByteArray): String =
            bytes.joinToString("") { String.format("%02X", it.toInt() and 0xFF) }
    }
}
