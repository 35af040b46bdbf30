/*
 * Checks, sizes, deletes, reads and writes files by path, copies assets, and saves or decodes
 * bitmaps. Writers create missing parent directories first and report failure as false instead of
 * throwing, while readers return null.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * File helpers of the app (the blankj FileUtils is a different class).
 */
class FileUtils {
    companion object {
        /**
         * A directory or a missing path gives false.
         */
        @JvmStatic
        fun isFileExist(path: String?): Boolean = path != null && File(path).isFile

        /** Size in bytes, -1 when the file does not exist. */
        @JvmStatic
        fun getFileSize(path: String?): Long {
            val file = File(path ?: return -1L)
            // A directory also gives -1.
            return if (file.isFile) file.length() else -1L
        }

        @JvmStatic
        fun deleteFile(path: String?): Boolean {
            val file = File(path ?: return false)
            // Only regular files are deleted; a directory returns false.
            return file.isFile && file.delete()
        }

        private fun parentDirs(file: File) {
            // The mkdirs result is not checked; if it fails, the following FileOutputStream throws
            // and the caller gets false.
            file.parentFile?.let { if (!it.exists()) it.mkdirs() }
        }

        /** Writes bytes to path, appending or replacing; false on any error. */
        @JvmStatic
        fun saveFile(data: ByteArray?, path: String, append: Boolean): Boolean {
            // Null data returns false without touching the file.
            if (data == null) return false
            return try {
                val file = File(path)
                parentDirs(file)
                // append false truncates an existing file before writing.
                FileOutputStream(file, append).use { it.write(data) }
                true
            } catch (e: IOException) {
                e.printStackTrace()
                false
            }
        }

        /** Appends bytes to the end of the file at path. */
        @JvmStatic
        fun appFile(data: ByteArray, path: String): Boolean = saveFile(data, path, true)

        /** Reads the whole file; runs the matching action and returns null on failure. */
        @JvmStatic
        fun readFile2ByteArr(path: String, fileNotFoundAction: () -> Unit, ioErrAction: () -> Unit): ByteArray? {
            // FileNotFoundException is caught first because it is an IOException, so a missing
            // file runs only fileNotFoundAction.
            return try {
                // use closes the stream even when reading throws.
                File(path).inputStream().use { inputStream2ByteArray(it) }
            } catch (e: FileNotFoundException) {
                fileNotFoundAction()
                null
            } catch (e: IOException) {
                ioErrAction()
                null
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun inputStream2ByteArray(inputStream: InputStream?): ByteArray? {
            if (inputStream == null) return null
            val out = ByteArrayOutputStream()
            // Reads to the end without closing the stream; the caller keeps ownership of it.
            inputStream.copyTo(out)
            return out.toByteArray()
        }

        /** Copies an asset to destPath; false on error. */
        @JvmStatic
        fun copyAsset(assets: AssetManager, assetPath: String, destPath: String): Boolean {
            return try {
                val file = File(destPath)
                parentDirs(file)
                // Both streams are closed by use, the output first, also on failure.
                assets.open(assetPath).use { input -> FileOutputStream(file).use { input.copyTo(it) } }
                true
            } catch (e: IOException) {
                e.printStackTrace()
                false
            }
        }

        /** Saves the bitmap as JPEG (quality 100) at path; false on error. */
        @JvmStatic
        fun saveBitmap2JpegFile(bitmap: Bitmap, path: String): Boolean {
            return try {
                val file = File(path)
                parentDirs(file)
                // Returns what compress returns, so an encoder failure also gives false.
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            } catch (e: IOException) {
                e.printStackTrace()
                false
            }
        }

        /** Decodes the image at path, subsampled so it is no smaller than reqWidth x reqHeight. */
        @JvmStatic
        fun getBitmapFromPath(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
            val options = BitmapFactory.Options()
            // The first decode reads only the header to fill outWidth and outHeight; the second
            // decodes pixels at the chosen power-of-two sample.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            var sample = 1
            // Doubles while another halving still stays at or above both sizes: 4000 x 3000 for
            // 1000 x 750 goes 1, 2, 4 and stops, decoding 1000 x 750.
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) sample *= 2
            options.inSampleSize = sample
            options.inJustDecodeBounds = false
            return BitmapFactory.decodeFile(path, options)
        }

        @JvmStatic
        fun rotateBitmap(bitmap: Bitmap?, degrees: Float): Bitmap? {
            if (bitmap == null) return null
            val matrix = Matrix()
            matrix.postRotate(degrees)
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }
}
