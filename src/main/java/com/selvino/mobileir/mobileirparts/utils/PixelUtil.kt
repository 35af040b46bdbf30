/*
 * Converts dp to whole pixels with the context's density, rounded to nearest: 10 dp at density
 * 2.75 gives 28.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.content.Context

object PixelUtil {
    @JvmStatic
    fun dp_to_px(ctx: Context, dp: Int): Int = (dp * ctx.resources.displayMetrics.density + 0.5f).toInt()
}
