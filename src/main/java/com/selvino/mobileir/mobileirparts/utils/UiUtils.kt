/*
 * Scales by the system resources' density, so no Context is needed: 8 dp at density 3 gives 24f,
 * unrounded.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.content.res.Resources

object UiUtils {
    /** dp in pixels at the system display density. */
    @JvmStatic
    fun dpToPixel(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
