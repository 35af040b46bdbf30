/*
 * Recognises files that end with the byte trailer Constants.FILE_END_TYPE and pulls out the
 * compressed usercomment stored just before it. Read from the end, the layout is the compressed
 * usercomment, then a 4-byte length, then the trailer. readFileBytes is the positioned read that
 * both other methods use. getUsercomment reads the length first, then the block, and inflates it
 * with DeflaterUtils.unzipBytesNo64.
 */
package com.selvino.mobileir.mobileirparts.utils;

import android.text.TextUtils;
import android.util.Log;

import com.valvatec.common.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileSCUtils {
    /**
     * @param dataDatFile  文件
     * @param bytestartPos 开始位置
     * @param byteNum      读取字节数
     * @return 读取到的字节
     */
    public static byte[] readFileBytes(File dataDatFile, long bytestartPos, int byteNum) {
        FileInputStream fs = null;
        byte[] data = new byte[byteNum];
        try {
            // skip and read are each called once and their counts are not checked, so the result
            // is always byteNum long, and any bytes not filled stay zero; any exception gives
            // null.
            fs = new FileInputStream(dataDatFile);
            fs.skip(bytestartPos);
            fs.read(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    public static boolean isSCFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        long fileLen = file.length();
        int end_type_len = Constants.FILE_END_TYPE.length;
        // The read starts at the file length minus the trailer length; for example, an 8-byte
        // trailer in a 1000-byte file is read from offset 992.
        byte[] lastTypes = FileSCUtils.readFileBytes(file, fileLen - end_type_len, end_type_len);
        if (lastTypes == null) {
            return false;
        }
        boolean isScFile = true;
        // The bytes are compared in order, and the first mismatch stops the loop.
        for (int i = 0; i < end_type_len; i++) {
            if (Constants.FILE_END_TYPE[i] != lastTypes[i]) {
                isScFile = false;
                break;
            }
        }
        Log.d("isSCFile", "isSCFile:" + isScFile);
        return isScFile;
    }

    /**
     * 获取 usercomment 字段
     */
    public static String getUsercomment(String filePath) {
        // Each failure before decompression returns this empty string; only a failed inflate
        // returns null.
        String usercomment = new String();
        if (TextUtils.isEmpty(filePath)) {
            return usercomment;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return usercomment;
        }
        long fileLen = file.length();

        int end_type_len = Constants.FILE_END_TYPE.length;
        // 结尾标识前的 4 个字节为压缩后 usercomment 的长度
        long ucLength = fileLen - end_type_len-4;
        // For example, a 1000-byte file with an 8-byte trailer gives ucLength 988, so the length
        // is read from bytes 988 to 991.
        byte[] lastUcLength = FileSCUtils.readFileBytes(file, ucLength , 4);
        if (lastUcLength == null) {
            return usercomment;
        }
        int usercomLength = ByteUtils.Companion.byteArray2int(lastUcLength);
        // This rejects files too short to hold the trailer and length, and lengths that would
        // start before byte 0; with a length of 100 in the example above, the block is read from
        // bytes 888 to 987.
        if (ucLength < 0 || usercomLength < 0 || usercomLength > ucLength) {
            return usercomment;
        }
        // 长度字段之前为压缩后的 usercomment
        long usercomPos = ucLength - usercomLength;
        byte[] usercomBuf = FileSCUtils.readFileBytes(file, usercomPos, usercomLength);
        if (usercomBuf == null) {
            return usercomment;
        }
        return DeflaterUtils.unzipBytesNo64(usercomBuf);
    }
}
