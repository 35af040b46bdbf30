/*
 * Builds content URIs for files: a FileProvider URI for sharing, and a MediaStore image URI found
 * by matching the file's absolute path in the DATA column.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

/**
 * Content URIs for sharing files and for the camera.
 */
class ImageUtils {
    companion object {
        /** FileProvider URI; the provider's authority is the package name + ".fileprovider". */
        @JvmStatic
        fun getUriForFile(ctx: Context, file: File): Uri =
            FileProvider.getUriForFile(ctx, ctx.packageName + ".fileprovider", file)

        /** The MediaStore URI of an image file, inserting the file when the store lacks it. */
        @JvmStatic
        fun getImageContentUri(ctx: Context, file: File): Uri? {
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // Looks up the row whose DATA equals the absolute path; the first match's _ID is
            // appended to the images collection URI.
            ctx.contentResolver.query(uri, arrayOf(MediaStore.Images.Media._ID),
                MediaStore.Images.Media.DATA + "=?", arrayOf(file.absolutePath), null)?.use {
                if (it.moveToFirst()) return ContentUris.withAppendedId(uri, it.getLong(0))
            }
            // A new MediaStore row is made only for a file that exists. It holds just the path,
            // and the insert's result is returned as is, null included.
            if (!file.exists()) return null
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, file.absolutePath)
            return ctx.contentResolver.insert(uri, values)
        }
    }
}
