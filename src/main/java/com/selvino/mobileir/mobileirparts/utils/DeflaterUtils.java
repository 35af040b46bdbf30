/*
 * Compresses a string with zlib at best compression and inflates it back, in two pairs:
 * zipString/unzipString carry the data as unpadded Base64 text, and zipBytesNo64/unzipBytesNo64
 * carry raw bytes. Each call creates and ends its own Deflater or Inflater, so calls share no
 * state. The charset field is used only for the logged input length.
 */
package com.selvino.mobileir.mobileirparts.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class DeflaterUtils {
    private static Charset charset = Charset.forName("UTF-8");

    /**
     * 压缩
     */
    public static String zipString(String unzipString) {
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(unzipString.getBytes());
        // finish() marks the input as complete; without it finished() never turns true and the
        // loop below would not end.
        deflater.finish();
        // The 256-byte buffer is reused for every deflate call, and only the byteNum bytes written
        // by that call are copied out.
        byte[] buffer = new byte[256];
        ByteArrayOutputStream bos = new ByteArrayOutputStream(buffer.length);
        while (!deflater.finished()) {
            int byteNum = deflater.deflate(buffer);
            bos.write(buffer, 0, byteNum);
        }
        // end() frees the native zlib memory, which would otherwise stay held until garbage
        // collection.
        deflater.end();
        // NO_PADDING drops the trailing '=' characters, and unzipString decodes with the same
        // flag.
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_PADDING);
    }

    public static byte[] zipBytesNo64(String unzipString) {
        Log.d("压缩前","unzip bytes lenght " + unzipString.getBytes(charset).length);
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(unzipString.getBytes());
        deflater.finish();
        byte[] buffer = new byte[256];
        ByteArrayOutputStream bos = new ByteArrayOutputStream(buffer.length);
        while (!deflater.finished()) {
            int byteNum = deflater.deflate(buffer);
            bos.write(buffer, 0, byteNum);
        }
        deflater.end();
        byte[] bytes = bos.toByteArray();
        Log.d("压缩后","zipBytesNo64 " + bytes.length);
        return bytes;
    }

    /**
     * 解压缩
     */
    public static String unzipString(String zipString) {
        // A null or empty input returns null without touching an Inflater.
        if (TextUtils.isEmpty(zipString)) {
            return null;
        }
        byte[] data = Base64.decode(zipString, Base64.NO_PADDING);
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        byte[] buffer = new byte[256];
        ByteArrayOutputStream bos = new ByteArrayOutputStream(buffer.length);
        try {
            while (!inflater.finished()) {
                int byteNum = inflater.inflate(buffer);
                // Zero output while more input or a preset dictionary is needed means the stream
                // ended before its end marker or needs a dictionary that is never supplied;
                // returning null here stops the loop from spinning forever.
                if (byteNum == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                bos.write(buffer, 0, byteNum);
            }
        } catch (DataFormatException ex) {
            // Corrupt compressed data also yields null rather than an exception.
            ex.printStackTrace();
            return null;
        } finally {
            // The finally block runs on every path, including both early returns, so the Inflater
            // is always ended.
            inflater.end();
        }
        return bos.toString();
    }
    /**
     * Raw-byte counterpart of zipBytesNo64, used by FileSCUtils.getUsercomment; it has the same
     * loop and null results, but no empty-input check.
     */
    public static String unzipBytesNo64(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        byte[] buffer = new byte[256];
        ByteArrayOutputStream bos = new ByteArrayOutputStream(buffer.length);
        try {
            while (!inflater.finished()) {
                int byteNum = inflater.inflate(buffer);
                if (byteNum == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                bos.write(buffer, 0, byteNum);
            }
        } catch (DataFormatException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            inflater.end();
        }
        return bos.toString();
    }
}
