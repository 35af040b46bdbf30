package com.valvatec.common.utils

/**
 * 对Short 中的每一bit进行操作
 */
class BitUtils {
    //初始化
    private val mBitMaskArray = IntArray(
        java.lang.Short.SIZE
    )

    /**
     * Fills the table with 1, 2, 4 ... 32768, one single-bit mask for each index 0..15.
     */
    init {
        val length = mBitMaskArray.size
        for (i in 0 until length) {
            mBitMaskArray[i] = pow2(i)
        }
    }

    /**
     * The double result is truncated by toInt. This is exact for 2^0 through 2^15.
     */
    private fun powInt(base: Int, power: Int): Int {
        return Math.pow(
            base.toDouble(),
            power.toDouble()
        ).toInt()
    }

    private fun pow2(power: Int): Int {
        return powInt(2, power)
    }

    /**
     * 提取Short中连续几位的值（高位在前，索引从0开始）
     *
     * @param value       参数，要读取的Short数
     * @param start       起始位（包括，最低位起始为0）
     * @param end         结束位（包括，最低位起始为0）
     * @param maxBitIndex 范围的最大位数
     * @return 返回end<start，或超出范围则返回0
     */
    private fun parseBit(
        value: Short,
        start: Int,
        end: Int,
        maxBitIndex: Int
    ): Int {
        // Every guard returns 0, so 0 is both a real field value and the out-of-range result, and
        // callers cannot tell them apart.
        if (maxBitIndex < 0 || 15 < maxBitIndex) {
            return 0
        }
        if (start < 0 || maxBitIndex < start) {
            return 0
        }
        if (end < 0 || maxBitIndex < end) {
            return 0
        }
        if (start > end) {
            return 0
        }
        var mask = 0x0000
        for (i in start..end) {
            mask = mask or mBitMaskArray[i]
        }
        // and and ushr are infix calls of equal precedence, evaluated left to right, so the mask
        // is applied before the shift. For example, 0xB0 with start 4 and end 7 gives mask 0xF0
        // and result 0xB = 11.
        return value.toInt() and mask ushr start
    }

    /**
     * 将Short数指定几位进行换值（高位在前，索引从0开始）
     *
     * @param start       起始位（包括，最低位起始为0）
     * @param end         结束位（包括，最低位起始为0）
     * @param maxBitIndex 范围的最大位数
     * @return 返回end<start，或超出范围则返回0
     */
    private fun putBit(
        value: Short,
        start: Int,
        end: Int,
        maxBitIndex: Int
    ): Short {
        if (maxBitIndex < 0 || 15 < maxBitIndex) {
            return 0
        }
        if (start < 0 || maxBitIndex < start) {
            return 0
        }
        if (end < 0 || maxBitIndex < end) {
            return 0
        }
        if (start > end) {
            return 0
        }

        //要转换的值
        val convertValue = value.toInt() shl start
        var mask = 0x0000
        for (i in start..end) {
            mask = mask or mBitMaskArray[i]
        }
        return (convertValue and mask).toShort()
    }


    /**
     * 清除Short中连续几位的值（高位在前，索引从0开始）
     *
     * @param value       参数，要操作的Short数
     * @param start       起始位（包括，最低位起始为0）
     * @param end         结束位（包括，最低位起始为0）
     * @param maxBitIndex 范围的最大位数
     * @return 返回end<start，或超出范围则返回0
     */
    private fun clearBit(
        value: Short,
        start: Int,
        end: Int,
        maxBitIndex: Int
    ): Int {
        if (maxBitIndex < 0 || 15 < maxBitIndex) {
            return 0
        }
        if (start < 0 || maxBitIndex < start) {
            return 0
        }
        if (end < 0 || maxBitIndex < end) {
            return 0
        }
        if (start > end) {
            return 0
        }
        var mask = 0x0000
        var i = start
        while (i <= end) {
            mask = mask or mBitMaskArray[i]
            i++
        }
        // The result is an Int, and for a negative value the sign-extended upper bits stay set.
        // For example, -1 with bits 0..3 cleared gives -16, not 0xFFF0.
        return value.toInt() and mask.inv()
    }


    /**
     * 提取Short中连续几位的值（高位在前，索引从0开始，最多16位）
     *
     * @param value 参数
     * @param start 起始位（包括，最低位起始为0）
     * @param end   结束位（包括，最低位起始为0）
     * @return 返回end<start，或超出范围则返回0
     */
    fun parseBit(
        value: Short,
        start: Int,
        end: Int
    ): Int {
        // Short.SIZE - 1 = 15, the highest bit index of a 16-bit value.
        return parseBit(
            value,
            start,
            end,
            java.lang.Short.SIZE - 1
        )
    }

    /**
     * 将Short数指定几位进行换值（高位在前，索引从0开始）
     * @param value 参数
     * @param start       起始位（包括，最低位起始为0）
     * @param end         结束位（包括，最低位起始为0）
     * @return 返回end<start，或超出范围则返回0
     */
    fun putBit(
        value: Short,
        start: Int,
        end: Int
    ): Short {
        return putBit(
            value,
            start,
            end,
            java.lang.Short.SIZE - 1
        )
    }
    /**
     * 获取mask
     *
     * @param start       起始位（包括，最低位起始为0）
     * @param end         结束位（包括，最低位起始为0）
     * @return 返回mask
     */
    fun getMask(start: Int, end: Int): Int {
        // No range check here. An index below 0 or above 15 throws ArrayIndexOutOfBoundsException,
        // and start > end returns 0. For example, 4..7 gives 0xF0.
        var mask = 0x0000
        for (i in start..end) {
            mask = mask or mBitMaskArray[i]
        }
        return mask
    }
    /**
     * 清除Short中连续几位的值（高位在前，索引从0开始）
     *
     * @param start       起始位（包括，最低位起始为0）
     * @param end         结束位（包括，最低位起始为0）
     * @return 返回end<start，或超出范围则返回0
     */
    fun clearBit(
        value: Short,
        start: Int,
        end: Int
    ): Int {
        return clearBit(
            value,
            start,
            end,
            java.lang.Short.SIZE - 1
        )
    }

    /**
     * 提取Byte中连续几位的值（高位在前，索引从0开始，最多8位）
     *
     * @param value 参数
     * @param start 起始位（包括，最低位起始为0）
     * @param end   结束位（包括，最低位起始为0）
     * @return 返回end<start，或超出范围则返回0
     */
    fun parseBit(
        value: Byte,
        start: Int,
        end: Int
    ): Int {
        // The byte is sign-extended to Short, but maxBitIndex 7 limits reads to bits 0..7, so the
        // result stays within 0..255.
        return parseBit(
            value.toShort(),
            start,
            end,
            java.lang.Byte.SIZE - 1
        )
    }


    fun clearBit(
        value: Byte,
        start: Int,
        end: Int
    ): Int {
        // For a negative byte the sign-extended upper bits remain in the Int result. For example,
        // -1 with bits 0..3 cleared gives -16.
        return clearBit(
            value.toShort(),
            start,
            end,
            java.lang.Byte.SIZE - 1
        )
    }
}
