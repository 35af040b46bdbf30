/*
 * Collects storage checks for the app's DCIM directory in external storage and builds the names
 * and paths of captured guide media files. The media helpers share one numeric code: 1 and 2 are
 * still images with prefixes IMG and VIS and suffix .jpg, and 3 and 4 are videos with prefixes VID
 * and VIS and suffix .mp4. Each code also picks its directory from AppFilePathManager. Overloads
 * that take a GuideFile first turn its type and the infrared or visible flag into that code, then
 * join directory and file name. Size and writability checks return 0 or false whenever external
 * storage is not mounted.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.content.Context
import android.os.Environment
import android.os.StatFs

import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.db.GuideFile
import com.selvino.mobileir.mobileirparts.manager.AppFilePathManager

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader

/**
 * 关于 SDCard 的一些操作的封装
 */

class SDCardUtils {

    /**
     * Any instantiation throws, so every member is reached through the companion object.
     */
    init {
        throw AssertionError("cannot be instantiated")
    }

    companion object {
        /**
         * 执行 mount 命令，但其输出未被解析，因此路径始终为空
         */
        fun getExternalSdPath(): String {
            var path = ""
            try {
                val runtime = Runtime.getRuntime()
                val proc = runtime.exec("mount")
                val isr = InputStreamReader(proc.inputStream)
                val br = BufferedReader(isr)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A path that does not name an existing file is reset to empty, so the caller gets
            // either an existing path or the empty string.
            if (!File(path).exists()) {
                path = ""
            }
            return path
        }

        /**
         * Reports whether the path from getExternalSdPath names an existing file.
         */
        fun isHaveExternalSd(): Boolean {
            val path = getExternalSdPath()
            if (path == null) {
                return false
            } else {
                return File(path).exists()
            }
        }

        /**
         * 判断SDCard是否可用
         * @return
         */
        fun isInnerSDCardEnable(): Boolean {
            return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        }

        /**
         * 获取应用在外部存储中的DCIM目录路径
         * @return
         */
        fun getInnerSDCardPath(): String {
            // Both non-null assertions throw NullPointerException if the application instance is
            // not set or if getExternalFilesDir returns null, which it can do when shared storage
            // is unavailable.
            return MainApp.mainApp!!.getExternalFilesDir(Environment.DIRECTORY_DCIM)!!.absolutePath
        }

        /**
         * Checks the mount state first, so the probe in checkSDCardWritable never runs against an
         * unmounted volume; the trailing separator is harmless because File normalizes it away.
         */
        fun checkInnerSDCardWritable(): Boolean {
            return if (!isInnerSDCardEnable()) {
                false
            } else checkSDCardWritable(getInnerSDCardPath() + File.separator)
        }

        /**
         * Proves the directory is writable by actually creating and deleting a probe file, instead
         * of reading permission bits.
         */
        private fun checkSDCardWritable(path: String?): Boolean {
            if (path == null) {
                return false
            }

            val dir = File(path)
            // Creates the directory when it is missing, and gives false if it neither exists as a
            // directory nor can be created.
            if (!dir.isDirectory && !dir.mkdirs()) {
                return false
            }
            val filefotTest = File(dir, ".testfilessss")
            // Any exception while creating or deleting the probe, such as a SecurityException,
            // counts as not writable.
            try {
                // A probe left from an earlier run is removed first, because createNewFile returns
                // false for an existing file and that would report the directory as read-only.
                if (filefotTest.exists()) {
                    filefotTest.delete()
                }
                val newfile = filefotTest.createNewFile()
                if (!newfile) {
                    return false
                }
                filefotTest.delete()
            } catch (e: Exception) {
                return false
            }

            return true
        }

        /**
         * Returns 0 for a null or empty path instead of handing it to StatFs.
         */
        private fun getSDCardTotalSize(path: String?): Long {
            if (path == null || path == "") {
                return 0
            }
            val stat = StatFs(path + File.separator)
            val blockSize = stat.blockSizeLong
            val totalBlocks = stat.blockCountLong
            // The product is taken in Long because totals exceed Int range: 4096-byte blocks ×
            // 1,000,000 blocks = 4,096,000,000 bytes.
            return blockSize * totalBlocks

        }

        /**
         * Total bytes of the volume holding the app's DCIM directory, or 0 when storage is not
         * mounted.
         */
        fun getInnerSDCardTotalSize(): Long {
            return if (!isInnerSDCardEnable()) {
                0
            } else getSDCardTotalSize(getInnerSDCardPath())

        }

        private fun getSDCardAvailableSize(path: String?): Long {
            if (path == null || path == "") {
                return 0
            }
            val stat = StatFs(path + File.separator)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            // Available blocks count only space usable by the app, so this can be below the
            // volume's free space; 4096 × 250,000 gives 1,024,000,000 bytes.
            return blockSize * availableBlocks

        }

        fun getInnerSDCardAvailableSize(): Long {
            return if (!isInnerSDCardEnable()) {
                0
            } else getSDCardAvailableSize(getInnerSDCardPath())

        }

        /**
         * Absolute path of the system root directory from Environment, independent of the external
         * storage state.
         */
        fun getRootDirectoryPath(): String {
            return Environment.getRootDirectory().absolutePath
        }

        /**
         * Creation errors are printed and swallowed, so callers still receive the File even if it
         * was not created.
         */
        private fun createNewFileIfNOexsit(file: File) {
            if (!file.exists()) {
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }

        /**
         * Builds the prefixed base name without an extension: type 1 with "_42" gives "IMG_42"; an
         * unknown type adds no prefix.
         */
        fun getGuideFullFileNameNoSuffix(type: Int, fileName: String): String {
            var name = ""
            when (type) {
                1 -> name = "IMG"
                2 -> name = "VIS"
                3 -> name = "VID"
                4 -> name = "VIS"
                else -> {
                }
            }
            name = name + fileName
            return name
        }

        /**
         * Returns directory plus base name as a string; no file or directory is created here.
         */
        fun createGuideFileNoSuffix(type: Int, fileName: String, storageType: Int, ctx: Context): String {
            val name = getGuideFullFileNameNoSuffix(type, fileName)

            var prefixPath = ""
            when (type) {
                1 -> prefixPath = AppFilePathManager.getImageSourceFileAbsPath(storageType, ctx)
                2 -> prefixPath = AppFilePathManager.getVisImageSourceFileAbsPath(storageType, ctx)
                3 -> prefixPath = AppFilePathManager.getVideoSourceFileAbsPath(storageType, ctx)
                4 -> prefixPath = AppFilePathManager.getVideoSourceFileAbsPath(storageType, ctx)
                else -> {
                }
            }

            // Plain concatenation, so the directory path from AppFilePathManager must already end
            // with a separator.
            val path = prefixPath + name
            return path
        }

        /**
         * Same mapping as the NoSuffix variant plus the extension: type 3 with "_42" gives
         * "VID_42.mp4", and type 2 gives "VIS_42.jpg".
         */
        fun getGuideFullFileName(type: Int, fileName: String): String {
            var name = ""
            var suffix = ""
            when (type) {
                1 -> {
                    name = "IMG"
                    suffix = ".jpg"
                }
                2 -> {
                    name = "VIS"
                    suffix = ".jpg"
                }
                3 -> {
                    name = "VID"
                    suffix = ".mp4"
                }
                4 -> {
                    name = "VIS"
                    suffix = ".mp4"
                }
                else -> {
                }
            }

            name = name + fileName + suffix
            return name
        }

        /**
         * Resolves name and directory for the code and creates an empty file there if none exists;
         * the File is returned either way.
         */
        fun createGuideFile(type: Int, fileName: String, storageType: Int, ctx: Context): File {
            val name = getGuideFullFileName(type, fileName)

            var prefixPath = ""
            when (type) {
                1 -> prefixPath = AppFilePathManager.getImageSourceFileAbsPath(storageType, ctx)
                2 -> prefixPath = AppFilePathManager.getVisImageSourceFileAbsPath(storageType, ctx)
                3 -> prefixPath = AppFilePathManager.getVideoSourceFileAbsPath(storageType, ctx)
                4 -> prefixPath = AppFilePathManager.getVideoSourceFileAbsPath(storageType, ctx)
                else -> {
                }
            }

            // File(parent, child) inserts the separator itself, unlike the string-joining path
            // helpers.
            val file = File(prefixPath, name)
            createNewFileIfNOexsit(file)

            return file
        }

        // guideFile.type 为 1 表示视频；ifrVisType 为 0 表示红外，否则为可见光
        fun getGuideFullFileName(guideFile: GuideFile, ifrVisType: Int): String {
            // A video entry (type 1) with ifrVisType 0 maps to code 3, so name "_42" becomes
            // "VID_42.mp4"; a non-video entry with ifrVisType 5 maps to code 2.
            val fileType =
                if (guideFile.type == 1) {
                    if (ifrVisType == 0) 3
                    else 4
                } else {
                    if (ifrVisType == 0) 1
                    else 2
                }
            return getGuideFullFileName(fileType, guideFile.name)
        }

        /**
         * Same code mapping as above, then creates the file with the storage type fixed at 1.
         */
        fun getGuideFile(guideFile: GuideFile, ifrVisType: Int, ctx: Context): File {
            val fileType =
                    if (guideFile.type == 1) {
                        if (ifrVisType == 0) 3
                        else 4
                    } else {
                        if (ifrVisType == 0) 1
                        else 2
                    }
            return createGuideFile(fileType, guideFile.name, 1, ctx)
        }

        /**
         * Path string for the GuideFile with the storage type fixed at 1; unlike the overload that
         * takes storageType, it does not create the directory.
         */
        fun getGuideFilePath(guideFile: GuideFile, ifrVisType: Int, ctx: Context): String {
            val fileType =
                    if (guideFile.type == 1) {
                        if (ifrVisType == 0) 3
                        else 4
                    } else {
                        if (ifrVisType == 0) 1
                        else 2
                    }

            val name = getGuideFullFileName(fileType, guideFile.name)

            var prefixPath = ""
            when (fileType) {
                1 -> prefixPath = AppFilePathManager.getImageSourceFileAbsPath(1, ctx)
                2 -> prefixPath = AppFilePathManager.getVisImageSourceFileAbsPath(1, ctx)
                3 -> prefixPath = AppFilePathManager.getVideoSourceFileAbsPath(1, ctx)
                4 -> prefixPath = AppFilePathManager.getVideoSourceFileAbsPath(1, ctx)
                else -> {
                }
            }


            // Joined without a separator, so the path from AppFilePathManager must end with one.
            return prefixPath + name
        }

        /**
         * Like the three-argument overload but for a chosen storage type, and it creates the
         * target directory before returning, so a writer can open the file directly.
         */
        fun getGuideFilePath(guideFile: GuideFile, ifrVisType: Int, storageType: Int, ctx: Context): String {
            val fileType =
                    if (guideFile.type == 1) {
                        if (ifrVisType == 0) 3
                        else 4
                    } else {
                        if (ifrVisType == 0) 1
                        else 2
                    }

            val name = getGuideFullFileName(fileType, guideFile.name)

            var prefixPath = ""
            when (fileType) {
                1 -> prefixPath = AppFilePathManager.getImageSourceFileAbsPath(storageType, ctx)
                2 -> prefixPath = AppFilePathManager.getVisImageSourceFileAbsPath(storageType, ctx)
                3 -> prefixPath = AppFilePathManager.getVideoSourceFileAbsPath(storageType, ctx)
                4 -> prefixPath = AppFilePathManager.getVideoSourceFileAbsPath(storageType, ctx)
                else -> {
                }
            }

            // Directory creation is best effort: failures are ignored and the mkdirs result is not
            // checked, so the path is returned even if the directory is absent.
            try {
                val dir = File(prefixPath)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
            } catch (e : SecurityException) {
            } catch (e: IOException) {
            }

            return prefixPath + name
        }

        /**
         * Takes the raw name and type instead of a GuideFile; fileType 1 selects the video codes 3
         * or 4, anything else the image codes 1 or 2, and the storage type is fixed at 1.
         */
        fun getGuideFilePath(name: String, fileType: Int, ifrVisType: Int, ctx: Context): String {
            val type =
                    if (fileType == 1) {
                        if (ifrVisType == 0) 3
                        else 4
                    } else {
                        if (ifrVisType == 0) 1
                        else 2
                    }

            val fullName = getGuideFullFileName(type, name)

            var prefixPath = ""
            when (type) {
                1 -> prefixPath = AppFilePathManager.getImageSourceFileAbsPath(1, ctx)
                2 -> prefixPath = AppFilePathManager.getVisImageSourceFileAbsPath(1, ctx)
                3 -> prefixPath = AppFilePathManager.getVideoSourceFileAbsPath(1, ctx)
                4 -> prefixPath = AppFilePathManager.getVideoSourceFileAbsPath(1, ctx)
                else -> {
                }
            }

            return prefixPath + fullName
        }

        /**
         * Delegates straight to AppFilePathManager for the given storage type.
         */
        fun getCustomPalettePath(storageType: Int, ctx: Context): String {
            return AppFilePathManager.getCustomPalettePath(storageType, ctx)
        }

        /**
         * Removes both variants of one entry from storage type 1, infrared (ifrVisType 0) then
         * visible (1); the media scanner is told only about files that existed.
         */
        fun deleteFile(guideFile: GuideFile, ctx: Context) {
            var filePath = getGuideFilePath(guideFile, 0, ctx)
            if (FileUtils.isFileExist(filePath)) {
                FileUtils.deleteFile(filePath)
                MediaUtils.noticeMediaScanner(ctx, filePath)
            }
            filePath = getGuideFilePath(guideFile, 1, ctx)
            if (FileUtils.isFileExist(filePath)) {
                FileUtils.deleteFile(filePath)
                MediaUtils.noticeMediaScanner(ctx, filePath)
            }
        }

        /**
         * Deletes one file by path and notifies the media scanner, doing nothing when the file is
         * absent.
         */
        fun deleteFilebyPath(path: String, ctx: Context) {
            if (FileUtils.isFileExist(path)) {
                FileUtils.deleteFile(path)
                MediaUtils.noticeMediaScanner(ctx, path)
            }
        }
    }
}
