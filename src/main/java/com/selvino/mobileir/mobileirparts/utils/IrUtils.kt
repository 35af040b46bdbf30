/*
 * Loads 256-entry colour palettes, stored as 4-byte records, into arrays of Android colour ints,
 * either from a raw resource or from a file path. The three loaders differ in source and in which
 * byte of each record is taken as red. Each builds colours with Color.rgb, so alpha is always
 * opaque and the fourth byte is never read. Any exception, or a length that does not divide down
 * to 256 records, yields the fallback array of 256 zeros.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.content.Context
import android.graphics.Color
import java.io.File
import java.io.FileInputStream

class IrUtils {
    /**
     * Throwing here blocks instances even when the private constructor is reached by reflection,
     * so only the companion functions serve as the entry points.
     */
    private constructor() {
        throw AssertionError("cannot be instantiated")
    }

    companion object {
        /**
         * 调色板数据转为数组。
         * 假设调色板都由 256行，每行由 4（BGRA）字节 数据组成。
         * @param ctx
         * @param rawId   raw 文件列表中的值
         * @return  颜色数组
         */
        fun palette2Array(ctx: Context, rawId: Int): IntArray {
            val colorPalette = IntArray(256)
            try {
                val open = ctx.getResources().openRawResource(rawId)
                // The value from available() is taken as the whole length and read in one call;
                // the size check below rejects other record counts.
                val length = open.available()
                val buffer = ByteArray(length)
                open.read(buffer)
                val paletteSize = length / 4
                // Integer division, so lengths from 1024 to 1027 bytes all give 256 records and
                // pass.
                if (paletteSize != 256) return colorPalette
                val mPaletteArray = IntArray(paletteSize)
                for (i in 0 until paletteSize) {
                    // Bytes are read as blue, green, red: a record 10, 20, 30, 255 gives
                    // Color.rgb(30, 20, 10). The "and 0xFF" turns a signed byte such as -1 into
                    // 255.
                    mPaletteArray[i] = Color.rgb(
                        buffer[i * 4 + 2].toInt() and 0xFF,
                        buffer[i * 4 + 1].toInt() and 0xFF,
                        buffer[i * 4].toInt() and 0xFF
                    )
                }
                return mPaletteArray
            } catch (ignore: Exception) {
            }
            // Reached after any exception; each zero entry is transparent black.
            return colorPalette
        }

        fun palette2Array(path: String): IntArray {
            val colorPalette = IntArray(256)
            try {
                val open = FileInputStream(File(path))
                val length = open.available()
                val buffer = ByteArray(length)
                open.read(buffer)
                val paletteSize = length / 4
                if (paletteSize != 256) return colorPalette
                val mPaletteArray = IntArray(paletteSize)
                for (i in 0 until paletteSize) {
                    // Same blue, green, red order as the resource loader.
                    mPaletteArray[i] = Color.rgb(
                        buffer[i * 4 + 2].toInt() and 0xFF,
                        buffer[i * 4 + 1].toInt() and 0xFF,
                        buffer[i * 4].toInt() and 0xFF
                    )
                }
                return mPaletteArray
            } catch (ignore: Exception) {
            }
            return colorPalette
        }

        fun palette2ArrayAbgr(path: String): IntArray {
            val colorPalette = IntArray(256)
            try {
                val open = FileInputStream(File(path))
                val length = open.available()
                val buffer = ByteArray(length)
                open.read(buffer)
                val paletteSize = length / 4
                if (paletteSize != 256) return colorPalette
                val mPaletteArray = IntArray(paletteSize)
                for (i in 0 until paletteSize) {
                    // Here the first byte is red: the record 10, 20, 30, 255 gives Color.rgb(10,
                    // 20, 30).
                    mPaletteArray[i] = Color.rgb(
                        buffer[i * 4].toInt() and 0xFF,
                        buffer[i * 4 + 1].toInt() and 0xFF,
                        buffer[i * 4 + 2].toInt() and 0xFF
                    )
                }
                return mPaletteArray
            } catch (ignore: Exception) {
            }
            return colorPalette
        }
    }
}
