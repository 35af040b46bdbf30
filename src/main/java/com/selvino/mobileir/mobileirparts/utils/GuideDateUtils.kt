/*
 * Formats and parses date text with SimpleDateFormat under the English locale, so month and day
 * names do not follow the device language. It also renders elapsed milliseconds as timer text.
 * Each call builds its own formatter, so no formatter is shared between threads.
 */
package com.selvino.mobileir.mobileirparts.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date text of file names and labels, and the recording timer text.
 */
class GuideDateUtils {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun guideFormatDate(pattern: String, millis: Long = System.currentTimeMillis()): String =
            SimpleDateFormat(pattern, Locale.ENGLISH).format(Date(millis))

        /** Parses text with the pattern; 0 when it does not match. */
        @JvmStatic
        fun stringToLong(text: String, pattern: String): Long = try {
            SimpleDateFormat(pattern, Locale.ENGLISH).parse(text)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }

        /** Elapsed milliseconds as HH:mm:ss. */
        @JvmStatic
        fun guideMillisecondsToString(millis: Long): String {
            val s = millis / 1000
            // Integer division drops the sub-second rest, and hours are not wrapped at 24:
            // 90061000 ms gives s = 90061 and "25:01:01".
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        }
    }
}
