/*
 * Open base for palette entries: selection flag, name, preview bitmap, visibility defaulting true.
 */
package com.selvino.mobileir.mobileirparts.model

import android.graphics.Bitmap

open class PaletteBean(var select: Boolean, var name: String, var display: Bitmap,var show:Boolean=true) {
}
