/*
 * Adds two integer ids and a 256-entry IntArray to PaletteBean, passing shared fields upward.
 */
package com.selvino.mobileir.mobileirparts.model

import android.graphics.Bitmap

open class PaletteModel(
    var standard_index: Int,
    var rawid: Int,
    select: Boolean,
    name: String,
    display: Bitmap,
    show: Boolean
) : PaletteBean(select, name, display, show) {
     /**
      * Starts as 256 zeros, so the entries must be written separately.
      */
     var raw_intarray :IntArray= IntArray(256)

}
