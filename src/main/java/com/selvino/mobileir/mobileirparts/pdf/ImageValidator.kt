/*
 * Reads only the header of a content Uri to tell whether it decodes as an image.
 */
package com.selvino.mobileir.mobileirparts.pdf

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri

/** Checks a picked picture before it becomes the report logo. */
object ImageValidator {
    /** True when the Uri holds an image that decodes to a non-empty size; only the bounds are read. */
    fun isValidImage(uri: Uri, context: Context): Boolean {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        (context.contentResolver.openInputStream(uri) ?: return false).use { BitmapFactory.decodeStream(it, null, options) }
        // Bounds-only decoding allocates no pixels, and unreadable data leaves the size
        // non-positive; a null stream has already returned false.
        return options.outWidth > 0 && options.outHeight > 0
    }
}
