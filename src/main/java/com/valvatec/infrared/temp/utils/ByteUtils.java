/*
 * Static helpers that convert between byte arrays and shorts, ints, longs, chars and hex text,
 * plus file and stream I/O. Byte order differs by method. bytes2Shorts, bytes2Short, bytesToInt,
 * byteToLong, int2byteArray and short2byteArray are little-endian. byteToShort, bytes2long and
 * int2byteArrayforCustomColor are big-endian. Pick the method whose order matches the data.
 */
package com.valvatec.infrared.temp.utils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public class ByteUtils {

    /**
     * Creates the file if it is missing and overwrites any existing content. Any exception, such
     * as one from a missing parent directory, is only printed. The File is returned either way, so
     * callers cannot tell success from failure.
     */
    public static File saveFileFromBytes(byte[] data, String path) {
        BufferedOutputStream bos = null;
        File file  = new File(path);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    // Closing the buffered stream flushes it and also closes the wrapped
                    // FileOutputStream.
                    bos.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    public static void bytes2Shorts(byte[] byteArray, short[] shortArray) {
        int size = byteArray.length;
        int shortLen = size / 2;

        int j=0;
        // Reads pairs as little-endian, so {0x34, 0x12} gives 0x1234. A trailing odd byte is
        // ignored, and shortArray needs at least byteArray.length / 2 slots.
        for(int i=0; i<size && j<shortLen; i+=2, j++){
            shortArray[j] = (short)(
                    ((byteArray[i+1]<<8) | (byteArray[i]&0xff)));
        }
    }

    public static short bytes2Short(byte[] b) {
        // A length other than 2 prints a stack trace and returns 0, which looks the same as a real
        // zero.
        if(b.length != 2){
            try {
                throw new Exception("bytes length is not 2");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
        return (short)(((b[1]<<8) | (b[0] & 0xFF)));
    }

    /**
     * byte数组转long
     * @param bytes
     * @return
     */
    public static long bytes2long(byte[] bytes) {
        long ret=0;
        // Big-endian over the first 8 bytes, so {0,0,0,0,0,0,1,0} gives 256. An array with fewer
        // than 8 bytes throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 8; i++) {
            ret=ret<<8 | bytes[i]&0xff;
        }
        return ret;
    }

    public static byte[] chars2Bytes(char[] chars) {
        Charset cs = Charset.forName ("UTF-8");
        CharBuffer cb = CharBuffer.allocate (chars.length);
        // After the put, flip is called through Buffer, so the call binds to the method Buffer
        // declares. That also links on runtimes where CharBuffer has no covariant flip override.
        cb.put (chars);
        ((Buffer) cb).flip ();
        ByteBuffer bb = cs.encode (cb);

        // the backing array may be larger than the encoded content
        byte[] result = new byte[bb.remaining()];
        bb.get(result);
        return result;
    }

    public static byte[] inputStream2Byte(InputStream inputStream) throws Exception {
        // Blocks until at least one byte arrives, then reads that byte plus what available() reports.
        // Returns an empty array at the end of the stream.
        int first = inputStream.read();
        if (first == -1) {
            return new byte[0];
        }
        int count = inputStream.available();
        byte[] b = new byte[count + 1];
        b[0] = (byte) first;
        inputStream.read(b, 1, count);
        return b;
    }

    public static InputStream byte2InputStream(byte[] b) throws Exception {
        ByteArrayInputStream bais = new ByteArrayInputStream(b);
        return bais;
    }

    public static short byteToShort(byte[] b) {
        // Big-endian, the reverse of bytes2Short, so {0x12, 0x34} gives 0x1234.
        return (short) (((b[0]) << 8) | b[1] & 0xff);
    }

    public static int bytesToInt(byte[] bytes) {
        // Little-endian. Each mask drops the sign bits that widening a negative byte brings in, so
        // {0x78, 0x56, 0x34, 0x12} gives 0x12345678.
        int addr = bytes[0] & 0xFF;
        addr |= ((bytes[1] << 8) & 0xFF00);
        addr |= ((bytes[2] << 16) & 0xFF0000);
        addr |= ((bytes[3] << 24) & 0xFF000000);
        return addr;
    }


    public static long byteToLong(byte[] b) {
        // Little-endian, the reverse byte order of bytes2long.
        return  b[0] & 0xFF
                | (long) (b[1] & 0xff) << 8
                | (long) (b[2] & 0xff) << 16
                | (long) (b[3] & 0xff) << 24
                | (long) (b[4] & 0xff) << 32
                | (long) (b[5] & 0xff) << 40
                | (long) (b[6] & 0xff) << 48
                | (long) (b[7] & 0xff) << 56;
    }

    public static String toHex(byte b) {
        char[] HexCode = {'0', '1', '2', '3','4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        StringBuilder sb = new StringBuilder();
        // (0xf0 & b) is 0 to 240, so x is always 0 to 15 and the check always passes. For example,
        // -1 becomes "FF".
        int x = ((0xf0& b)>>>4);
        if (x<16){
            sb.append(HexCode[x]);
            sb.append(HexCode[0x0f & b]);
        }
        return sb.toString();
    }

    public static String toHex(byte[] value) {
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<value.length;i++){
            sb.append(toHex(value[i]));
        }
        return sb.toString();
    }

    /**
     * Copies bytes into temp starting at relativeOffset and returns the next free offset, so calls
     * can be chained. It stops silently at the end of temp: offset 3, four bytes and a temp of
     * length 5 copy two bytes and return 5. Null or empty input returns the offset unchanged.
     */
    public static int add(byte[] bytes, int relativeOffset, byte[] temp) {
        if(bytes == null || bytes.length == 0){
            return relativeOffset;
        }
        for(int i=0; i<bytes.length && relativeOffset < temp.length; relativeOffset++, i++){
            temp[relativeOffset] = bytes[i];
        }
        return relativeOffset;
    }
    public static byte[] int2byteArray(int i) {
        // Little-endian, the inverse of bytesToInt.
        byte[] result = new byte[4];
        result[0] = (byte)(i & 0xFF);
        result[1] = (byte)((i >> 8) & 0xFF);
        result[2] = (byte)((i >> 16) & 0xFF);
        result[3] = (byte)((i >> 24) & 0xFF);
        return result;
    }

    public static byte[] int2byteArrayforCustomColor(int i) {
        // Big-endian, so 0x11223344 becomes {0x11, 0x22, 0x33, 0x44}.
        byte[] result = new byte[4];
        result[3] = (byte)(i & 0xFF);
        result[2] = (byte)((i >> 8) & 0xFF);
        result[1] = (byte)((i >> 16) & 0xFF);
        result[0] = (byte)((i >> 24) & 0xFF);
        return result;
    }

    public static byte[] short2byteArray(short s) {
        // Little-endian, the inverse of bytes2Short.
        byte[] b = new byte[2];
        b[0] = (byte) (s & 0xff);
        b[1] = (byte) ((s >> 8) & 0xff);
        return b;
    }



}
