/*
 * Converts dp and sp to pixels with the context's display metrics, measures text and reads the
 * app's version name.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect

/**
 * dp / sp to pixels, text measuring and the app version name.
 */
class DensityUtils {
    companion object {
        /**
         * Adding 0.5 before truncating rounds: 10 dp at density 2.625 is 26.25, giving 26.
         */
        @JvmStatic
        fun dp2px(ctx: Context, dp: Float): Int = (dp * ctx.resources.displayMetrics.density + 0.5f).toInt()

        @JvmStatic
        fun dp2pxFloat(ctx: Context, dp: Float): Float = dp * ctx.resources.displayMetrics.density

        @JvmStatic
        fun sp2px(ctx: Context, sp: Float): Float = sp * ctx.resources.displayMetrics.scaledDensity

        /** Width and height in pixels of text drawn at the given text size in pixels. */
        @JvmStatic
        fun getStringSize(text: String, textSizePx: Float): IntArray {
            val paint = Paint()
            paint.textSize = textSizePx
            val rect = Rect()
            paint.getTextBounds(text, 0, text.length, rect)
            // Width is the advance from measureText; height comes from the ink bounds of these
            // exact characters.
            return intArrayOf(paint.measureText(text).toInt(), rect.height())
        }

        /**
         * A null versionName becomes empty text.
         */
        @JvmStatic
        fun getLocalVersionName(ctx: Context): String =
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
    }
}
