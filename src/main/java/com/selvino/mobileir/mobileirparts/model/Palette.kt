/*
 * Data holder pairing a mutable selection flag and name with a display bitmap.
 */
package com.selvino.mobileir.mobileirparts.model

import android.graphics.Bitmap

data class Palette(var select: Boolean, var name: String, val display: Bitmap)
