/*
 * Renders bytes as uppercase hex text. Single bytes and shorts become fixed-width digits, and
 * whole arrays become a dump of 16-byte rows with an offset and an ASCII column.
 */
package com.selvino.mobileir.mobileirparts.utils;

/**
 * Hex text of bytes and shorts for version strings and USB logs.
 */
public class HexDump {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte b) {
        // Masking with 0xF after the shift drops the sign extension of negative bytes, so (byte)
        // -1 gives "FF".
        return new String(new char[]{HEX[(b >> 4) & 0xF], HEX[b & 0xF]});
    }

    public static String toHexString(short s) {
        // High byte first, so (short) 0x1A2B gives "1A2B".
        return toHexString((byte) (s >> 8)) + toHexString((byte) s);
    }

    /** Rows of 16 bytes: offset, hex bytes, printable ASCII. */
    public static String dumpHexString(byte[] array) {
        if (array == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (int row = 0; row < array.length; row += 16) {
            StringBuilder ascii = new StringBuilder();
            sb.append(String.format("%08X: ", row));
            for (int i = row; i < Math.min(row + 16, array.length); i++) {
                sb.append(toHexString(array[i])).append(' ');
                // Only 0x20 to 0x7E print as themselves; control bytes and negative bytes show as
                // '.'.
                ascii.append(array[i] >= 0x20 && array[i] < 0x7F ? (char) array[i] : '.');
            }
            sb.append(' ').append(ascii).append('\n');
        }
        return sb.toString();
    }
}
