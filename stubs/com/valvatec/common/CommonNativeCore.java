// Stand-in for the maker's SDK class com.valvatec.common.CommonNativeCore: colour conversion and scaling of camera
// images (nearest neighbour) and the camera header of a frame package, in plain Java.
package com.valvatec.common;

import android.graphics.Bitmap;

import com.valvatec.mcu.jni.Header;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class CommonNativeCore {
    private static byte[] sPackage = new byte[0];

    /** RGB888 (w x h) scaled to dw x dh, as B G R A bytes and as A R G B bytes */
    public static void rgb2abgr(byte[] rgb, int w, int h, byte[] bgra, byte[] argb, int dw, int dh) {
        for (int y = 0; y < dh; y++)
            for (int x = 0; x < dw; x++) {
                int s = ((y * h / dh) * w + x * w / dw) * 3, d = (y * dw + x) * 4;
                bgra[d] = rgb[s + 2]; bgra[d + 1] = rgb[s + 1]; bgra[d + 2] = rgb[s]; bgra[d + 3] = (byte) 0xFF;
                argb[d] = (byte) 0xFF; argb[d + 1] = rgb[s]; argb[d + 2] = rgb[s + 1]; argb[d + 3] = rgb[s + 2];
            }
    }

    public static void rgb2Scale(byte[] rgb, int w, int h, byte[] dst, int dw, int dh) {
        for (int y = 0; y < dh; y++)
            for (int x = 0; x < dw; x++)
                System.arraycopy(rgb, ((y * h / dh) * w + x * w / dw) * 3, dst, (y * dw + x) * 3, 3);
    }

    /** RGB888 -> R G B A bytes and the bitmap's pixels */
    public static void rgb888ToRgb8888(Bitmap bitmap, byte[] rgb, byte[] rgba, int w, int h) {
        int[] px = new int[w * h];
        for (int i = 0; i < w * h; i++) {
            int r = rgb[i * 3] & 0xFF, g = rgb[i * 3 + 1] & 0xFF, b = rgb[i * 3 + 2] & 0xFF;
            rgba[i * 4] = (byte) r; rgba[i * 4 + 1] = (byte) g; rgba[i * 4 + 2] = (byte) b; rgba[i * 4 + 3] = (byte) 0xFF;
            px[i] = 0xFF000000 | r << 16 | g << 8 | b;
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    public static void guideCoreRealTimeHeaderInit(byte[] pkg) {
        sPackage = pkg.clone();
    }

    /** header, little-endian: u16 head length, 16 chars module mark, u8 focus number, gear, gain, int, res, curve
     *  number, distance mode, distance number, u16 width, height, curve temperature number, focus array length,
     *  u32 curve data length, K matrix length */
    public static void guideGetCoreRealTimeHeader(Header h) {
        if (sPackage.length < 44) return;
        ByteBuffer b = ByteBuffer.wrap(sPackage).order(ByteOrder.LITTLE_ENDIAN);
        h.usHeadLength = b.getShort() & 0xFFFF;
        byte[] mark = new byte[16];
        b.get(mark);
        h.cModuleMtMark = new String(mark, StandardCharsets.US_ASCII).trim();
        h.ucFocusNumber = (char) (b.get() & 0xFF);
        h.ucGearMark = b.get() & 0xFF;
        h.ucGain = (char) (b.get() & 0xFF);
        h.ucInt = (char) (b.get() & 0xFF);
        h.ucRes = (char) (b.get() & 0xFF);
        h.ucCurveNumber = (char) (b.get() & 0xFF);
        h.ucDistanceCompensateMode = (char) (b.get() & 0xFF);
        h.ucDistanceNumber = (char) (b.get() & 0xFF);
        h.usWidth = b.getShort();
        h.usHeight = b.getShort();
        h.usCurveTemperatureNumber = b.getShort();
        h.usFocusArrayLength = b.getShort();
        h.usCurveDataLength = b.getInt();
        h.usKMatLength = b.getInt();
    }
}
