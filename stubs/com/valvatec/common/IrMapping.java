// Stand-in helper shared by the stand-ins of the maker's SDK (same constants in stubs/native/NativeCore.c): the one
// Y16 <-> degrees C mapping and the one palette mapping (Y16 -> Y8 -> palette colour), see README.
package com.valvatec.common;

import android.content.Context;
import android.graphics.Color;

import java.io.InputStream;

public final class IrMapping {
    /** Y16 of 0 degrees C */
    public static final int Y16_OFFSET = 2000;
    /** Y16 steps per degree C: -20..550 C is Y16 1800..7500 */
    public static final int Y16_PER_DEGREE = 10;
    /** res/raw palette tables in the order of the app's Palette index (CUSTOM = 13 has no table) */
    public static final String[] PALETTE_RAW = {"lib_common_whitehot", "lib_common_fulgurite", "lib_common_iron_red",
            "lib_common_hotiron", "lib_common_medical", "lib_common_arctic", "lib_common_rainbow1", "lib_common_rainbow2",
            "lib_common_blackhot", "lib_common_bodydrt", "lib_common_writered", "lib_common_bluehot", "lib_common_greenhot"};

    private IrMapping() {
    }

    public static float y16ToTemp(int y16) {
        return (y16 - Y16_OFFSET) / (float) Y16_PER_DEGREE;
    }

    public static short tempToY16(float temp) {
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(temp * Y16_PER_DEGREE) + Y16_OFFSET));
    }

    /** linear stretch of [low, high] to 0..255; brightness and contrast 0..100, 50 leaves the value as it is */
    public static int toY8(int y16, int low, int high, int bright, int contrast) {
        int v = high <= low ? 128 : (y16 - low) * 255 / (high - low);
        v = (v - 128) * contrast / 50 + 128 + (bright - 50) * 255 / 100;
        return Math.max(0, Math.min(255, v));
    }

    public static int toY8(int y16, int low, int high) {
        return toY8(y16, low, high, 50, 50);
    }

    public static int color(int[] palette, int y8) {
        return palette[y8 & 0xFF] | 0xFF000000;
    }

    /** isotherm types as the app's EqualLine: 1 above high, 2 below low, 3 both (below low in otherColor), 4 between */
    public static int isotherm(int type, int y16, int high, int low, int color, int otherColor, int c) {
        if ((type == 1 || type == 3) && y16 >= high) return color | 0xFF000000;
        if (type == 2 && y16 <= low) return color | 0xFF000000;
        if (type == 3 && y16 <= low) return otherColor | 0xFF000000;
        if (type == 4 && y16 >= low && y16 <= high) return color | 0xFF000000;
        return c;
    }

    /** {min, max} of the first n values */
    public static int[] minMax(short[] y16, int n) {
        int lo = Short.MAX_VALUE, hi = Short.MIN_VALUE;
        for (int i = 0; i < n; i++) {
            lo = Math.min(lo, y16[i]);
            hi = Math.max(hi, y16[i]);
        }
        return new int[]{lo, hi};
    }

    /** palette table of a Palette index, read like IrUtils.palette2Array (256 x B, G, R, A) */
    public static int[] palette(Context ctx, int index) {
        int[] out = new int[256];
        if (ctx == null || index < 0 || index >= PALETTE_RAW.length) return grey();
        int id = ctx.getResources().getIdentifier(PALETTE_RAW[index], "raw", ctx.getPackageName());
        try (InputStream in = ctx.getResources().openRawResource(id)) {
            byte[] b = new byte[1024];
            int n = 0;
            for (int r; n < b.length && (r = in.read(b, n, b.length - n)) > 0; ) n += r;
            for (int i = 0; i < 256; i++) out[i] = Color.rgb(b[i * 4 + 2] & 0xFF, b[i * 4 + 1] & 0xFF, b[i * 4] & 0xFF);
            return out;
        } catch (Exception e) {
            return grey();
        }
    }

    public static int[] grey() {
        int[] out = new int[256];
        for (int i = 0; i < 256; i++) out[i] = Color.rgb(i, i, i);
        return out;
    }

    /** 4 bytes a colour, an int little-endian as the app's ByteUtils lays it out: ARGB (B G R A, abgr false) or ABGR (R G B A, abgr true) */
    public static int[] palette(byte[] b, boolean abgr) {
        int[] out = new int[Math.min(256, b.length / 4)];
        for (int i = 0; i < out.length; i++) {
            int x = b[i * 4 + 2] & 0xFF, z = b[i * 4] & 0xFF;
            out[i] = Color.rgb(abgr ? z : x, b[i * 4 + 1] & 0xFF, abgr ? x : z);
        }
        return out;
    }

    /** the running application, for stand-ins that get no Context */
    public static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
