/*
 * Static helpers for device storage: they find a removable card's mount point by scanning the
 * output of the mount command, and they report whether the built-in external storage is mounted,
 * writable, and how large or full it is. Everything is reached through the companion object. Each
 * size and writability query checks the mounted state first and returns 0 or false when the
 * storage is not mounted.
 */
package com.valvatec.common.utils

import android.os.Environment
import android.os.StatFs
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader

/**
 * Sd卡相关操作utils
 */
class SDCardUtils {
    init {
        // Any attempt to construct the class throws, so the members can only be reached through
        // the companion.
        throw AssertionError("cannot be instantiated")
    }

    companion object {
        private const val TAG = "SDCardUtils"

        /**
         * 得到Android SD卡路径。得到的是外置sd卡路径
         *
         * 通过解析 mount 命令的输出，查找 fat 或 fuseblk 类型的挂载点，
         * 跳过 secure 和 asec 相关的挂载。
         *
         * @return 外置sd卡路径，路径不存在时返回空字符串
         */
        val externalSdPath: String
            get() {
                // Stays empty unless a matching mount line is found. The exists check at the end
                // turns a missing or stale mount point into an empty result.
                var path = ""
                try {
                    val process = Runtime.getRuntime().exec("mount")
                    val `is` = process.inputStream
                    val reader = InputStreamReader(`is`)
                    val bufferedReader = BufferedReader(reader)
                    while (true) {
                        // Lines are scanned in order and the first one that qualifies wins.
                        // Splitting on single spaces makes the mount point the second token, so
                        // "dev /mnt/ext vfat rw" gives "/mnt/ext".
                        val line = bufferedReader.readLine() ?: break
                        val word =
                            line.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()

                        // These are substring tests on the whole line, so a line that mentions
                        // secure or asec anywhere is skipped before its filesystem type is
                        // checked.
                        if (line.contains("secure")) {
                            continue
                        }

                        if (line.contains("asec")) {
                            continue
                        }

                        // This is also a substring test, so a type such as vfat matches. The size
                        // guard avoids indexing a line that has only one token.
                        if (line.contains("fat") || line.contains("fuseblk")) {
                            if (word.size > 1) {
                                path = word[1]
                                break
                            }
                        }
                    }

                } catch (e: Exception) {
                    // A failing command is only logged, and the method still falls through to the
                    // exists check.
                    e.printStackTrace()
                }
                return if (!File(path).exists()) {
                    ""
                } else path
            }

        /**
         * 是否有外置sd卡，如果有的话，返回true，否则返回false。
         *
         *
         * 判断手机是否有外置sd卡，只与 externalSdPath 有关
         *
         * @return
         */
        val isHaveExternalSd: Boolean
            get() {
                val externalSdPath = externalSdPath
                // Reading this runs the mount scan again and launches a process each time. It is
                // true only when the found path exists.
                return externalSdPath?.let { File(it).exists() } ?: false
            }

        /**
         * 判断机身内存卡是否可用
         *
         * @return
         */
        val isInnerSDCardEnable: Boolean
            get() = Environment.getExternalStorageState() ==
                    Environment.MEDIA_MOUNTED

        /**
         * 获取机身内存卡路径
         *
         * @return
         */
        val innerSDCardPath: String
            get() = Environment.getExternalStorageDirectory().absolutePath

        /**
         * 机身内存卡是否有读写权限
         *
         * @return true：表示有权限。false：表示没权限。
         */
        fun checkInnerSDCardWritable(): Boolean {
            return if (!isInnerSDCardEnable) {
                false
            } else checkSDCardWritable(innerSDCardPath + File.separator)
        }

        private fun checkSDCardWritable(path: String?): Boolean {
            if (path == null) {
                return false
            }

            val dirFile = File(path)
            if (!dirFile.isDirectory) {
                // A missing directory is created along with its parents. If that fails, the path
                // is reported as not writable.
                if (!dirFile.mkdirs()) {
                    return false
                }

            }

            // 通过创建并删除测试文件来判断是否可写
            val file = File(dirFile, ".testfilessss")
            return try {
                // createNewFile returns false when the file already exists, so a leftover probe
                // file is removed first to avoid a false negative.
                if (file.exists()) {
                    file.delete()
                }

                if (!file.createNewFile()) {
                    return false
                }
                file.delete()
                true
            } catch (e: Exception) {
                false
            }

        }

        /**
         * 获取路径下sd卡总容量。
         *
         * @param Path
         * @return 如果没有sd卡，返回0；否则返回相应的路径的总大小，使用long类型接收，单位为bytes
         */
        private fun getSDCardTotalSize(Path: String?): Long {
            // A null or empty path returns 0 without calling StatFs.
            if (Path == null || Path == "") {
                return 0
            }
            //获取sd卡文件夹的路径
            val internalPathStatFs = StatFs(Path + File.separator)
            //获得sd卡上block的size
            val internalPathBlockSize = internalPathStatFs.blockSizeLong
            //获得sd卡上block的总数
            val internalPathBlockCount = internalPathStatFs.blockCountLong
            //获得sd卡总容量大小，单位为bytes
            val internalPathTotalSize = internalPathBlockCount * internalPathBlockSize
            return internalPathTotalSize
        }

        /**
         * 获取机身存储总容量。
         *
         * @return 如果没有sd卡，返回0；否则返回相应的路径的总大小，使用long类型接收，单位为bytes
         */
        val innerSDCardTotalSize: Long
            get() {
                return if (!isInnerSDCardEnable) {
                    0
                } else getSDCardTotalSize(innerSDCardPath)
            }

        /**
         * 获取路径sd卡剩余容量。
         *
         * @param path
         * @return 如果没有sd卡，返回0；否则返回相应的路径的容量，使用long类型接收，单位为bytes
         */
        private fun getSDCardAvailableSize(path: String?): Long {
            if (path == null || path == "") {
                return 0
            }
            // Uses the same block arithmetic as the total size, but counts only blocks available
            // to applications, so reserved free blocks are left out.
            val internalPathStatFs = StatFs(path + File.separator)
            //获得sd卡上block的size
            val internalPathBlockSize = internalPathStatFs.blockSizeLong
            //获得可用的block的大小
            val internalPathAvailableBlocks = internalPathStatFs.availableBlocksLong
            //内置SDCard剩余大小,单位为bytes
            val internalPathAvailableSize = internalPathAvailableBlocks * internalPathBlockSize
            return internalPathAvailableSize
        }

        /**
         * 获取机身内存存储剩余容量。
         *
         * @return 如果没有sd卡，返回0；否则返回相应的路径的容量，使用long类型接收，单位为bytes
         */
        val innerSDCardAvailableSize: Long
            get() = if (!isInnerSDCardEnable) 0 else getSDCardAvailableSize(innerSDCardPath)

        /**
         * 获取根目录
         *
         * @return 格式为 /system目录
         */
        fun getRootDirectoryPath(): String {
            return Environment.getRootDirectory().absolutePath
        }

        /**
         * 如果不存在，就创建新文件
         *
         * @param file
         */
        private fun createNewFileIfNOexsit(file: File) {
            if (!file.exists()) {
                try {
                    // Does nothing if the file already exists. An IOException, for instance from a
                    // missing parent directory, is only logged.
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
    }

}
