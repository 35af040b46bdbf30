/*
 * Pairs a name and selection flag with two optional bitmaps that release frees.
 */
package com.selvino.mobileir.mobileirparts.model

import android.graphics.Bitmap

/**
 * One item of an image scroll picker: its name, and the bitmaps drawn when unselected and selected.
 */
class ImageScrollModel(val name: String, var isSelect: Boolean, val bitmap: Bitmap?, val selectBitmap: Bitmap?) {
    fun release() {
        // After release neither bitmap may be drawn again.
        bitmap?.recycle()
        selectBitmap?.recycle()
    }
}
