// Stand-in for the maker's SDK class com.valvatec.asic.jni.NativeGuideCore: palette byte order, Y16 frame to a
// coloured bitmap (the shared IrMapping), rotation of a Y16 frame and scaling of an RGB image, in plain Java.
package com.valvatec.asic.jni;

import android.graphics.Bitmap;

import com.valvatec.common.IrMapping;
import com.valvatec.utils.EnumRotationMode;

public class NativeGuideCore {
    /** count colours, ARGB ints -> ABGR ints, little-endian 4 bytes each (B G R A -> R G B A) */
    public static void argb2abgr(byte[] src, byte[] dst, int count, int unused) {
        for (int i = 0; i < count; i++) {
            dst[i * 4] = src[i * 4 + 2]; dst[i * 4 + 1] = src[i * 4 + 1];
            dst[i * 4 + 2] = src[i * 4]; dst[i * 4 + 3] = src[i * 4 + 3];
        }
    }

    /** mode 0 stretches between the frame's extremes, 1 between minY16 and maxY16; the frame is the bitmap size / scale */
    public static void temp2BitmapPro(short[] y16, int mode, short maxY16, short minY16, int paletteIndex, float scale,
                                      int eqType, short eqHigh, short eqLow, int eqColor, int eqOther,
                                      int bright, int contrast, int[] palette, Bitmap bitmap) {
        int dw = bitmap.getWidth(), dh = bitmap.getHeight();
        int w = Math.round(dw / scale), h = Math.round(dh / scale);
        int[] mm = mode == 0 ? IrMapping.minMax(y16, w * h) : new int[]{minY16, maxY16};
        int[] px = new int[dw * dh];
        for (int y = 0; y < dh; y++)
            for (int x = 0; x < dw; x++) {
                int v = y16[(y * h / dh) * w + x * w / dw];
                int c = IrMapping.color(palette, IrMapping.toY8(v, mm[0], mm[1], bright, contrast));
                px[y * dw + x] = IrMapping.isotherm(eqType, v, eqHigh, eqLow, eqColor, eqOther, c);
            }
        bitmap.setPixels(px, 0, dw, 0, 0, dw, dh);
    }

    /** w x h frame rotated clockwise by the mode's angle */
    public static void rawrotateShort(int w, int h, short[] src, short[] dst, EnumRotationMode mode) {
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                short v = src[y * w + x];
                switch (mode) {
                    case kRotate90: dst[x * h + (h - 1 - y)] = v; break;
                    case kRotate180: dst[(h - 1 - y) * w + (w - 1 - x)] = v; break;
                    case kRotate270: dst[(w - 1 - x) * h + y] = v; break;
                    default: dst[y * w + x] = v;
                }
            }
    }

    /** RGB888 (w x h) scaled into the bitmap (dw x dh); rgba receives R G B A bytes */
    public static void rgb2ScalBitmap(byte[] rgb, int w, int h, Bitmap bitmap, byte[] rgba, int dw, int dh) {
        int[] px = new int[dw * dh];
        for (int y = 0; y < dh; y++)
            for (int x = 0; x < dw; x++) {
                int s = ((y * h / dh) * w + x * w / dw) * 3, d = y * dw + x;
                int r = rgb[s] & 0xFF, g = rgb[s + 1] & 0xFF, b = rgb[s + 2] & 0xFF;
                rgba[d * 4] = (byte) r; rgba[d * 4 + 1] = (byte) g; rgba[d * 4 + 2] = (byte) b; rgba[d * 4 + 3] = (byte) 0xFF;
                px[d] = 0xFF000000 | r << 16 | g << 8 | b;
            }
        bitmap.setPixels(px, 0, dw, 0, 0, dw, dh);
    }
}
