/*
 * Loads a 256-entry pseudo-colour palette from a raw resource into opaque packed colours.
 */
package com.valvatec.mcu.jni;

import android.content.Context;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;

/**
 * description：伪彩工具
 */

public class IrUtil {

    /**
     * 获取伪彩色256图
     *
     * @param rawId 伪彩资源
     * @return 颜色数组
     */
    public static int[] palette2Array(Context mContext, int rawId) {
        // Starts as 256 zeros, which is what comes back when the resource has another size or
        // reading fails.
        int[] result = new int[256];
        try {
            InputStream in = mContext.getResources().openRawResource(rawId);
            byte[] buffer = new byte[in.available()];
            in.read(buffer);

            // Each entry takes four bytes, stored blue, green, red and then one ignored byte, so
            // 1024 bytes make 256 colours.
            final int length = buffer.length / 4;
            if (length != result.length) return result;

            result = new int[length];
            for (int i = 0; i < length; i++) {
                int r = buffer[i * 4 + 2] & 0xff;
                int g = buffer[i * 4 + 1] & 0xff;
                int b = buffer[i * 4] & 0xff;
                result[i] = Color.rgb(r, g, b);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        }
        return result;
    }

}
