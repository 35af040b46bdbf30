/*
 * Converts numbers and text to and from byte arrays in little-endian order, with the lowest byte
 * at index 0. Floats and doubles pass through their raw bit patterns and reuse the int and long
 * converters, so every pair round-trips exactly except that NaN payloads are normalised. Readers
 * take fixed positions from the start of the array: they need at least 2, 4 or 8 bytes, ignore any
 * extra, and throw ArrayIndexOutOfBoundsException on shorter input. String methods without a
 * charset use GBK.
 */
package com.valvatec.ita.util;

import java.nio.charset.Charset;

public class ByteUtil {

    public static byte[] floatToBytes(float f) {
        // 把float转换为byte[]
        int intBits = Float.floatToIntBits(f);
        // floatToIntBits maps every NaN to one canonical bit pattern before the bytes are taken.
        byte[] bytes = intToBytes(intBits);
        return bytes;
    }

    public static byte[] doubleToBytes(double d) {
        long longBits = Double.doubleToLongBits(d);
        byte[] bytes = longToBytes(longBits);
        return bytes;
    }

    public static byte[] stringToBytes(String value, String charsetName) {
        // Charset.forName throws for an unknown or unsupported name, and a null value throws
        // NullPointerException.
        Charset charset = Charset.forName(charsetName);
        return value.getBytes(charset);
    }

    public static byte[] stringToBytes(String value) {
        return stringToBytes(value, "GBK");
    }

    public static short bytesToShort(byte[] bytes) {
        // Masking undoes the sign extension of the promoted bytes: {0x34, 0x12} gives 0x1234, and
        // the short cast keeps the top bit, so {0xFF, 0xFF} gives -1.
        int a = bytes[0] & 0xFF;
        int b = (bytes[1] << 8) & 0xFF00;// | 表示安位或
        return (short) (a | b);
    }

    public static char bytesToChar(byte[] bytes) {
        int a = bytes[0] & 0xFF;
        int b = (bytes[1] << 8) & 0xFF00;// | 表示安位或
        return (char) (a | b);
    }

    public static int bytesToInt(byte[] src) {
        int value;
        // Each byte is shifted into place and masked, so {0x78, 0x56, 0x34, 0x12} yields
        // 0x12345678.
        value = (src[0] & 0xFF)
                | ((src[1] << 8) & 0xFF00)
                | ((src[2] << 16) & 0xFF0000)
                | ((src[3] << 24) & 0xFF000000);
        return value;

    }

    public static long bytesToLong(byte[] src) {
        long value;
        // Each byte is widened to long before shifting, because an int shift by 32 or more would
        // wrap its distance modulo 32.
        value = (src[0] & 0xFFL)
                | (((long) src[1] << 8) & 0xFF00L)
                | (((long) src[2] << 16) & 0xFF0000L)
                | (((long) src[3] << 24) & 0xFF000000L)
                | (((long) src[4] << 32) & 0xFF00000000L)
                | (((long) src[5] << 40) & 0xFF0000000000L)
                | (((long) src[6] << 48) & 0xFF000000000000L)
                | (((long) src[7] << 56) & 0xFF00000000000000L);
        return value;
    }

    public static float bytesToFloat(byte[] bytes) {
        return Float.intBitsToFloat(bytesToInt(bytes));
    }

    public static double bytesToDouble(byte[] bytes) {
        return Double.longBitsToDouble(bytesToLong(bytes));
    }

    public static String bytesToString(byte[] bytes, String charsetName) {
        Charset charset = Charset.forName(charsetName);
        return new String(bytes, charset);
    }


    public static String bytesToString(byte[] bytes) {
        return bytesToString(bytes, "GBK");
    }

    public static byte[] charToBytes(char s) {
        byte[] buf = new byte[2];
        // The byte casts keep only the low eight bits, so 'A' (0x0041) becomes {0x41, 0x00}.
        buf[0] = (byte) s;
        buf[1] = (byte) (s >> 8);
        return buf;
    }

    public static byte[] intToBytes(int s) {
        byte[] buf = new byte[4];
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (byte) (s & 0xff); // 取每次的最后八位
            s = s >> 8; // 然后向右移八位，准备取下八位
        }
        return buf;
    }

    public static byte[] longToBytes(long s) {
        byte[] buf = new byte[8];
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (byte) (s & 0xff); // 取每次的最后八位
            s = s >> 8; // 然后向右移八位，准备取下八位
        }
        return buf;
    }


    public static byte[] shortToBytes(short s) {
        byte[] buf = new byte[2];
        for (int i = 0; i < buf.length; i++) {
            int offset = i * 8;
            // s is promoted to int and masked before the right shift, so sign bits never reach the
            // byte: 0x1234 gives {0x34, 0x12}.
            buf[i] = (byte) ((s & (0xff << offset)) >> offset);// 把16进制的数转换成byte类型
        }
        return buf;
    }

}
