/*
 * Lists every EXIF tag a picture carries and writes tag values back into a JPEG file, with the tag
 * names gathered once from ExifInterface itself.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.content.Context
import android.media.ExifInterface
import android.net.Uri
import java.io.IOException

/**
 * Reads and writes a JPEG's EXIF tags as (tag, value) items.
 */
object ExifUtil {
    class ExifItem(val tag: String, val value: String)

    private val TAGS: List<String> by lazy {
        /**
         * Public static String fields named TAG_ give every tag ExifInterface knows; distinct
         * drops constants that share a value.
         */
        ExifInterface::class.java.fields.filter { it.name.startsWith("TAG_") && it.type == String::class.java }
            .map { it.get(null) as String }.distinct()
    }

    /** Every tag the image holds. */
    @JvmStatic
    fun retrieveExifData(ctx: Context, uri: Uri): Array<ExifItem> {
        // ExifInterface reads everything when it is built, so the stream can close right after; a
        // null stream throws.
        val exif = ctx.contentResolver.openInputStream(uri)!!.use { ExifInterface(it) }
        return TAGS.mapNotNull { tag -> exif.getAttribute(tag)?.let { ExifItem(tag, it) } }.toTypedArray()
    }

    /** Writes the items (null items skipped) into the file; the callback gets whether it worked. */
    @JvmStatic
    @JvmOverloads
    fun saveExifData(path: String, items: Array<out ExifItem?>, callback: ((Boolean) -> Unit)? = null) {
        // Only IOException is caught; the callback runs on the calling thread after the save.
        val ok = try {
            val exif = ExifInterface(path)
            for (item in items) if (item != null) exif.setAttribute(item.tag, item.value)
            exif.saveAttributes()
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
        callback?.invoke(ok)
    }
}
