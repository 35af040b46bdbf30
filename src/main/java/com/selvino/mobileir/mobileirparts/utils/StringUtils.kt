/*
 * String helpers for blank checks, slicing date text, measuring rendered text, and mapping between
 * infrared and visible media file paths. The path helpers depend on the IMG, VIS and VID name
 * prefixes and on the SourceImage and .VisSourceImage directory names appearing in the path.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.graphics.Paint
import android.graphics.Rect

class StringUtils {
    companion object {

        /**
         * 字符串非空判断
         * @param str 需要判断的字符串
         * @return 当字符串非null，非""（去除空格），且非""字符串形式时，返回true.
         */
        fun isNotEmpty(str: String?): Boolean {
            // Whitespace-only strings also count as empty: "  " trims to length 0 and gives false.
            return (str != null && "" != str
                    && str.trim().length != 0)
        }

        /**
         * 字符串判空
         * @param  str 需要判断的字符串
         * @return 当字符串非null，非""（去除空格），且非""字符串形式时，返回false.
         */
        fun isBlank(str: String?): Boolean {
            // Exact inverse of isNotEmpty: true for null and for whitespace-only text.
            return str == null || str.trim().length == 0
        }

        fun createFileName(tiemStr: String): String {
            // Prepends an underscore, so "123" gives "_123".
            return "_$tiemStr"
        }

        fun dateString(date: String): String {
            // Expects at least 8 characters holding year, month and day as 4, 2 and 2 characters;
            // "ABCDEFGH" gives "ABCD/EF/GH", and shorter input throws
            // StringIndexOutOfBoundsException.
            val year = date.substring(0, 4)
            val month = date.substring(4, 6)
            val day = date.substring(6, 8)
            return "$year/$month/$day"
        }

        fun dateTimeString(date: String): String {
            // Skips index 8, a separator, and reads hour and minute from indexes 9 to 12, so the
            // input needs at least 13 characters.
            val hour = date.substring(9, 11)
            val minute = date.substring(11, 13)
            return "$hour:$minute"
        }

        fun equals(a: CharSequence?, b: CharSequence?): Boolean {
            // The same reference, including both null, returns true at once; two Strings use
            // String equality, and other CharSequences are compared char by char after the length
            // check.
            if (a === b) return true
            if (a != null && b != null) {
                val length = a.length
                if (length == b.length) {
                    return if (a is String && b is String) {
                        a == b
                    } else {
                        for (i in 0 until length) {
                            if (a[i] != b[i]) return false
                        }

                        true
                    }
                }
            }

            return false
        }

        /**
         * 获取某段字符串的尺寸信息
         * @param str 字符串内容
         * @param textSizePxVal 字体大小(单位:像素)
         * @return 获取某个字符串的尺寸信息(第一个为宽度(x轴方向的宽度),第二个为高度(y轴方向的高度))
         */
        fun getStringSize(str: String, textSizePxVal: Float): IntArray {
            // Only negative sizes are rejected; 0 is accepted.
            if (textSizePxVal < 0) {
                throw IllegalArgumentException("textSizePxVal > 0 need")
            }
            val paint = Paint()
            paint.textSize = textSizePxVal
            val rect = Rect()
            // Empty text is not measured, so the result is 0 by 0.
            if (str.length > 0) {
                paint.getTextBounds(str, 0, str.length, rect)
            }
            val ms = intArrayOf(rect.width(), rect.height())
            return ms
        }

        fun getFileNameByFilePath(filePath: String): String {
            var name = ""
            var removeStr = ""
            if (filePath.contains("IMG")) {
                removeStr = "IMG"
            } else if (filePath.contains("VIS")) {
                removeStr = "VIS"
            } else if (filePath.contains("VID")) {
                removeStr = "VID"
            }

            // Takes the text between the last occurrence of the first marker found, checked in
            // IMG, VIS, VID order, and the last dot: "/dir/VID_42.mp4" gives "_42".
            name = filePath.substring(filePath.lastIndexOf(removeStr) + removeStr.length, filePath.lastIndexOf("."))

            return name
        }

        fun getVisPathByIfrPath(ifrPath: String): String {
            // Rewrites directory and prefix together: ".../SourceImage/IMG_42.jpg" becomes
            // ".../.VisSourceImage/VIS_42.jpg", and getIfrPathByVisPath undoes it.
            var path = ifrPath.replace("SourceImage/IMG", ".VisSourceImage/VIS")
            return path
        }

        fun getIfrPathByVisPath(visPath: String): String {
            var path = visPath.replace(".VisSourceImage/VIS", "SourceImage/IMG")
            return path
        }
    }
}
