package com.selvino.mobileir.mobileirparts.jni

/**
 * Isotherm settings handed to NativeCore.setEqualLineMode and imageY16ToBitmap. The thresholds are
 * raw Y16 values, not temperatures.
 */
class EqualLine {
    companion object {
        // 等温线的 type 有4个取值：
        // 0：none
        // 1: 高于温度线
        // 2: 低于温度线
        // 3: 高低温度线
        const val EQUAL_LINE_NONE = 0
        /**
         * type may also be EQUAL_LINE_Middle (4), beyond the four values listed above.
         */
        const val EQUAL_LINE_High = 1
        const val EQUAL_LINE_Low = 2
        const val EQUAL_LINE_HighLow = 3
        // 新增EQUAL_LINE 中间值附近
        const val EQUAL_LINE_Middle = 4
    }

    // 0:none 1:高温 2：低温 3：高低温
    var type: Int = 0
    // 高温结果
    var highY16: Short = 0
    /**
     * Lower threshold, in the same Y16 units as highY16.
     */
    var lowY16: Short = 0
    var color: Int = 0
    // 高低，存在高低值时候的另一个颜色
    var otherColor: Int = 0

    override fun toString(): String {
        return "EqualLine(type=$type, highY16=$highY16, lowY16=$lowY16, color=$color, otherColor=$otherColor)"
    }


}
