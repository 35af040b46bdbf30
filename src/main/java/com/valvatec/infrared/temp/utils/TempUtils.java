/*
 * Reads asset files into byte arrays and unpacks little-endian byte data into short or int arrays
 * that the caller supplies.
 */
package com.valvatec.infrared.temp.utils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.Utils;

import java.io.IOException;

public class TempUtils {

    /**
     * Returns an empty array when the asset cannot be opened or read, so an empty result can also
     * mean failure.
     */
    public static byte[] readAssetsFile2Bytes(String name) {
        try {
            return ConvertUtils.inputStream2Bytes(Utils.getApp().getAssets().open(name));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    public static void byteArray2ShortArray(byte[] byteArray, short[] shortArray) {
        int size = byteArray.length;
        int shortLen = size / 2;

        int j=0;
        for(int i=0; i<size && j<shortLen; i+=2, j++){
            shortArray[j] = (short)(
                    ((byteArray[i+1]<<8) | (byteArray[i]&0xff)));
        }
    }

    public static void byteArray2IntArray(byte[] byteArray, int[] intArray) {
        int size = byteArray.length;
        int intLen = size / 4;

        int j = 0;
        // Each 4 bytes form one int, lowest byte first. One to three trailing bytes are ignored,
        // and intArray needs at least byteArray.length / 4 slots.
        for (int i = 0; i < size && j < intLen; i += 4, j++) {
            intArray[j] = ((byteArray[i + 3] << 24) & 0xFF000000) | ((byteArray[i + 2] << 16) & 0xFF0000)
                    | ((byteArray[i + 1] << 8) & 0xFF00) | ((byteArray[i + 0]<<0) & 0xFF);
        }
    }
}
