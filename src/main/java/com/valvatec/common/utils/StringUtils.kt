/*
 * String helpers: a null-or-blank test, a prefixed file name, reformatting of an eight-character
 * date string, a null-safe content comparison, and text measurement with a Paint.
 */
package com.valvatec.common.utils

import android.graphics.Paint
import android.graphics.Rect

/**
 * 字符串帮助类
 *
 */
class StringUtils {

    companion object {

        /**
         * 判断字符串是否为null或空白
         */
        fun isBlank(str: String?): Boolean {
            return str == null || str.trim().length == 0
        }

        fun createFileName(tiemStr: String): String {
            return "_" + tiemStr
        }

        fun dateString(date: String): String {
            // The input needs at least eight characters or substring throws. "YYYYMMDD" becomes
            // "YYYY-MM-DD", and any later characters are dropped.
            val year = date.substring(0, 4)
            val month = date.substring(4, 6)
            val day = date.substring(6, 8)
            return "$year-$month-$day"
        }

        fun equals(a: CharSequence?, b: CharSequence?): Boolean {
            if (a === b) return true

            if (a == null || b == null || a.length != b.length) {
                return false
            }

            // Two Strings are compared with equals. Other pairs are compared character by
            // character, so a StringBuilder holding "ab" matches "ab".
            if (a is String && b is String) {

                return a == b
            }

            val length = a.length

            for (i in 0 until length) {

                if (a[i] != b[i]) {
                    return false
                }
            }

            return true
        }

        fun getStringSize(str: String, textSizePxVal: Float): IntArray {
            if (textSizePxVal < 0) {
                throw IllegalArgumentException("textSizePxVal > 0 need")
            }
            val paint = Paint()
            paint.textSize = textSizePxVal
            val rect = Rect()
            // An empty string skips measuring, so the result is [0, 0].
            if (str.length > 0) {
                paint.getTextBounds(str, 0, str.length, rect)
            }
            return intArrayOf(rect.width(), rect.height())
        }

    }
}
