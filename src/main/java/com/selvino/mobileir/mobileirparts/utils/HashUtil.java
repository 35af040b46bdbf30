/*
 * Computes MD5 digests of a string or of a file's contents and returns them as 32 lowercase hex
 * characters. Both methods return null when MD5 is unavailable; the file method also returns null
 * on any read failure.
 */
package com.selvino.mobileir.mobileirparts.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Each byte becomes two characters, high nibble first; for example, the byte 0xA5 gives "a5".
     * Masking with 0xf0 before the shift keeps the index between 0 and 15 for negative bytes.
     */
    private static String convertToHexString(final byte[] bytes) {
        final StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (final byte b : bytes) {
            sb.append(HEX_DIGITS[(b & 0xf0) >>> 4]).append(HEX_DIGITS[b & 0xf]);
        }
        return sb.toString();
    }

    public static String getMD5String(final String string) {
        byte[] hash;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            // The string is hashed as bytes in the platform default charset.
            digest.update(string.getBytes());
            hash = digest.digest();
        } catch (final NoSuchAlgorithmException e) {
            return null;
        }
        return convertToHexString(hash);
    }

    public static String getMD5String(File file) {
        byte[] hash;
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            int ret = 0;
            byte[] buffer = new byte[1024];
            // The file is read in 1 KB chunks, and only the ret bytes filled in each read are
            // digested; the loop stops at end of file.
            while ((ret = inputStream.read(buffer)) > 0) {
                messageDigest.update(buffer,0,ret);
            }
            hash = messageDigest.digest();
            return convertToHexString(hash);
        } catch (Exception e) {
            return null;
        } finally {
            if (inputStream != null)
            {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


}
