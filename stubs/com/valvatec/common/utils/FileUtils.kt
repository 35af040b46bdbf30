// Stand-in for the maker's SDK class com.valvatec.common.utils.FileUtils: writes raw debug dumps (Y16 values little-endian) and deletes files.
package com.valvatec.common.utils

import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class FileUtils {
    companion object {
        fun saveFile(data: ByteArray?, path: String, append: Boolean): Boolean {
            if (data == null) return false
            return try {
                File(path).parentFile?.mkdirs()
                FileOutputStream(path, append).use { it.write(data) }
                true
            } catch (e: java.io.IOException) {
                false
            }
        }

        fun saveFile(data: ShortArray?, path: String, append: Boolean): Boolean {
            if (data == null) return false
            val buf = ByteBuffer.allocate(data.size * 2).order(ByteOrder.LITTLE_ENDIAN)
            buf.asShortBuffer().put(data)
            return saveFile(buf.array(), path, append)
        }

        fun deleteFile(path: String): Boolean {
            val f = File(path)
            return !f.exists() || f.delete()
        }
    }
}
