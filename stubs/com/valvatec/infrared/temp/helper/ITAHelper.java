// Stand-in for the maker's SDK class com.valvatec.infrared.temp.helper.ITAHelper (image and temperature library of
// the cameras): Y16 <-> temperature, dimming, palettes, isotherm, brightness / contrast, rotation, flip, through the
// shared IrMapping.
package com.valvatec.infrared.temp.helper;

import android.util.Base64;

import com.valvatec.common.IrMapping;
import com.valvatec.devices.BaseDeviceConfig;
import com.valvatec.infrared.temp.t664.T664IrDescriptionData;
import com.valvatec.ita.io.DataITAEqualLineParam;
import com.valvatec.ita.io.DataITAParamInfo;
import com.valvatec.ita.io.DataITAPoint;
import com.valvatec.ita.io.EnumITACalibrateType;
import com.valvatec.ita.io.EnumITADRTType;
import com.valvatec.ita.io.EnumITAEqualLineType;
import com.valvatec.ita.io.EnumITAMode;
import com.valvatec.ita.io.EnumITARange;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class ITAHelper {
    /** outcome of refreshY16Header: 0 and an RGB888 image, or -1 */
    public static class ImageResult {
        public int result;
        public byte[] imgDst;

        ImageResult(int result, byte[] imgDst) { this.result = result; this.imgDst = imgDst; }
    }

    private final int width, height;
    private final String testPath;
    private int[] palette;
    private int paletteIndex, customIndex = -1, bright = 50, contrast = 50, rotation, enhance, sharpen, rpbdps;
    private boolean flip, recording;
    private int dimmingType;
    private short dimMax, dimMin;
    private DataITAPoint regionA, regionB;
    private EnumITAEqualLineType equalType = EnumITAEqualLineType.ITA_EQUAL_NONE;
    private DataITAEqualLineParam equal;
    private DataITAParamInfo paramInfo = new DataITAParamInfo();
    private T664IrDescriptionData.MeasureParam curve;
    private final Map<String, Float> calibration = new HashMap<>();
    private short[] lastY16 = new short[0];

    public ITAHelper(BaseDeviceConfig config, EnumITAMode mode, EnumITARange range, String testPath) {
        this(config.getIfrNormalWidth(), config.getIfrNoramlHeight(), testPath);
        rotation = 1;   // a camera's frame turns a quarter clockwise to the upright picture, as UsbGuideInterface starts it
    }

    public ITAHelper(int width, int height, String testPath) {
        this.width = width;
        this.height = height;
        this.testPath = testPath;
        paramInfo.setEmiss(0.98f);
        changePalette(0);
    }

    /** index of the first user palette (after the app's 13 built-in ones) */
    public int getFirstPalettesNum() {
        return IrMapping.PALETTE_RAW.length;
    }

    public int changePalette(int index) {
        paletteIndex = index;
        if (index != customIndex || palette == null) palette = IrMapping.palette(IrMapping.app(), index);
        return 0;
    }

    /** 256 colours, ABGR ints of 4 little-endian bytes (R G B A); becomes the current palette, returns its index */
    public int customPalette(byte[] abgr) {
        customIndex = getFirstPalettesNum();
        paletteIndex = customIndex;
        palette = IrMapping.palette(abgr, true);
        return customIndex;
    }

    public float getTempByY16(short y16) {
        return IrMapping.y16ToTemp(y16);
    }

    public short getY16ByTemp(float temp) {
        return IrMapping.tempToY16(temp);
    }

    public void createCurvData(T664IrDescriptionData.MeasureParam measureParam) {
        curve = measureParam;
        if (measureParam != null) {
            paramInfo.setEmiss(measureParam.emiss / 100f);
            paramInfo.setDistance(measureParam.distance / 10f);
        }
    }

    /** the mapping and the measuring values of the current curve, as Base64 text */
    public ItaParamForEditPic getSceneParamFromITA() {
        ItaParamForEditPic p = new ItaParamForEditPic();
        p.curveDataStr = b64(IrMapping.Y16_OFFSET + "," + IrMapping.Y16_PER_DEGREE);
        p.mtParamStr = curve == null ? "" : b64(curve.emiss + "," + curve.distance + "," + curve.humidity + ","
                + curve.reflect_temp + "," + curve.atmosphericT);
        p.reserveStr = "";
        return p;
    }

    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Temperatures measured with the curve's emissivity and reflected temperature, measured again with new ones
     * (grey body, radiance ~ T^4 in kelvin). emiss in percent, reflectT in hundredths of a degree.
     */
    public float[] getSecondTempMatrix(float[] temps, int emiss, int humidity, int atmosphericTransmittance,
                                       int distance, int reflectT, int atmosphericT) {
        float[] out = new float[temps.length];
        double e0 = curve == null ? 0.98 : curve.emiss / 100.0, r0 = curve == null ? 25 : curve.reflect_temp / 10.0;
        double e1 = emiss / 100.0, r1 = reflectT / 100.0;
        double w0 = Math.pow(r0 + 273.15, 4), w1 = Math.pow(r1 + 273.15, 4);
        for (int i = 0; i < temps.length; i++) {
            double w = e0 * Math.pow(temps[i] + 273.15, 4) + (1 - e0) * w0;
            out[i] = e1 <= 0 ? temps[i] : (float) (Math.pow(Math.max(0, (w - (1 - e1) * w1) / e1), 0.25) - 273.15);
        }
        return out;
    }

    public int setEqualLine(EnumITAEqualLineType type, DataITAEqualLineParam param) {
        equalType = type;
        equal = param;
        return 0;
    }

    /** dimming types: 1 or 3 (manual) use maxY16 / minY16, 5 (region) the extremes between two points, else the frame's */
    public int setDimmingTypeDefault(int type, short maxY16, short minY16) {
        return setDimmingType(type, maxY16, minY16, null, null);
    }

    public int setDimmingType(int type, short maxY16, short minY16, DataITAPoint a, DataITAPoint b) {
        dimmingType = type;
        dimMax = maxY16;
        dimMin = minY16;
        regionA = a;
        regionB = b;
        return 0;
    }

    /** the photo header's scales: brightness 0-250, contrast 60-300 (neutral 125 / 180) */
    public int setBright(int value) { bright = value * 100 / 250; return 0; }

    public int setContrast(int value) { contrast = (value - 60) * 100 / 240; return 0; }

    public int setRotation(int degree) { rotation = (degree >= 4 ? degree / 90 : degree) & 3; return 0; }

    public int setFlip(boolean vertical) { flip = vertical; return 0; }

    public int detailEnhance(int level) { enhance = level; return 0; }

    public int sharpening(int level) { sharpen = level; return 0; }

    public int autoRpbdps(int value) { rpbdps = value; return 0; }

    public DataITAParamInfo getParamInfo() { return paramInfo; }

    public int setParamInfo(DataITAParamInfo info, EnumITADRTType drtType) {
        paramInfo = info;
        info.setDrtType(drtType);
        dimmingType = drtType == EnumITADRTType.ITA_DRT_MANUAL ? 1 : 0;
        return 0;
    }

    /** ambient temperature of the curve, degrees C */
    public float getEnviron() { return curve == null ? 25f : curve.atmosphericT / 10f; }

    /** mean Y16 of the last frame */
    public float getAvg() {
        long s = 0;
        for (short v : lastY16) s += v;
        return lastY16.length == 0 ? 0 : (float) s / lastY16.length;
    }

    public int calibrateByUser(EnumITARange range, EnumITACalibrateType type, float value) {
        calibration.put(range + "/" + type, value);
        return 0;
    }

    /**
     * Needs a change of range when, in the low range, more than highThreshold of the pixels are above highTemp degrees,
     * or, in the high range, at least lowThreshold of them are below lowTemp. Returns 1 for a change, else 0.
     */
    public int autoChangeRange(short[] y16, int w, int h, int range, float highThreshold, float lowThreshold, int highTemp, int lowTemp) {
        int n = Math.min(y16.length, w * h), above = 0, below = 0;
        for (int i = 0; i < n; i++) {
            float t = IrMapping.y16ToTemp(y16[i]);
            if (t > highTemp) above++;
            if (t < lowTemp) below++;
        }
        if (n == 0) return 0;
        if (range == EnumITARange.ITA_INDUSTRY_LOW.ordinal()) return above > highThreshold * n ? 1 : 0;
        if (range == EnumITARange.ITA_INDUSTRY_HIGH.ordinal()) return below >= lowThreshold * n ? 1 : 0;
        return 0;
    }

    public int convertY8(byte[] src, int sw, int sh, byte[] dst, int dw, int dh) {
        for (int y = 0; y < dh; y++)
            for (int x = 0; x < dw; x++) dst[y * dw + x] = src[(y * sh / dh) * sw + x * sw / dw];
        return 0;
    }

    /** Y8 -> RGB888 through a palette of 256 colours, ARGB ints of 4 little-endian bytes (B G R A) */
    public int getColorImage(byte[] rgb, byte[] y8, int w, int h, byte[] argbPalette) {
        int[] pal = IrMapping.palette(argbPalette, false);
        for (int i = 0; i < w * h && i < y8.length; i++) put(rgb, i, IrMapping.color(pal, y8[i]));
        return 0;
    }

    private static void put(byte[] rgb, int i, int c) {
        rgb[i * 3] = (byte) (c >> 16); rgb[i * 3 + 1] = (byte) (c >> 8); rgb[i * 3 + 2] = (byte) c;
    }

    /**
     * A Y16 frame (little-endian bytes) to Y8 (into y8, as far as it fits) and to an RGB888 image in the current
     * palette, with dimming, brightness, contrast, sharpening, isotherm, and, for a frame of the helper's size,
     * rotation and flip.
     */
    public ImageResult refreshY16Header(byte[] head, byte[] y16Bytes, byte[] y8) {
        int n = y16Bytes.length / 2;
        if (n == 0) return new ImageResult(-1, null);
        short[] y16 = new short[n];
        ByteBuffer.wrap(y16Bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(y16);
        lastY16 = y16;
        int[] mm = dimmingRange(y16);
        int w = n == width * height ? width : n, h = n / w;
        int[] v8 = new int[n];
        for (int i = 0; i < n; i++) v8[i] = IrMapping.toY8(y16[i], mm[0], mm[1], bright, contrast);
        if (sharpen > 0 || enhance > 0) v8 = sharpen(v8, w, h);
        boolean turn = rotation != 0 || flip;
        int ow = (rotation & 1) == 1 ? h : w;
        byte[] rgb = new byte[n * 3];
        for (int i = 0; i < n; i++) {
            int x = i % w, y = i / w, o = i;
            if (turn) {
                int rx = x, ry = y;
                switch (rotation) {
                    case 1: rx = h - 1 - y; ry = x; break;
                    case 2: rx = w - 1 - x; ry = h - 1 - y; break;
                    case 3: rx = y; ry = w - 1 - x; break;
                }
                if (flip) ry = ((rotation & 1) == 1 ? w : h) - 1 - ry;
                o = ry * ow + rx;
            }
            if (o < y8.length) y8[o] = (byte) v8[i];
            int c = IrMapping.color(palette, v8[i]);
            if (equal != null) c = IrMapping.isotherm(equalType.ordinal(), y16[i], equal.highY16, equal.lowY16, equal.color, equal.otherColor, c);
            put(rgb, o, c);
        }
        if (recording) save("record.raw", y16Bytes, true);
        return new ImageResult(0, rgb);
    }

    private int[] dimmingRange(short[] y16) {
        if (dimmingType == 1 || dimmingType == 3) return new int[]{dimMin, dimMax};
        if (dimmingType == 5 && regionA != null && regionB != null && y16.length == width * height) {
            int lo = Short.MAX_VALUE, hi = Short.MIN_VALUE;
            for (int y = Math.max(0, Math.min(regionA.y, regionB.y)); y <= Math.min(height - 1, Math.max(regionA.y, regionB.y)); y++)
                for (int x = Math.max(0, Math.min(regionA.x, regionB.x)); x <= Math.min(width - 1, Math.max(regionA.x, regionB.x)); x++) {
                    lo = Math.min(lo, y16[y * width + x]);
                    hi = Math.max(hi, y16[y * width + x]);
                }
            if (lo <= hi) return new int[]{lo, hi};
        }
        return IrMapping.minMax(y16, y16.length);
    }

    /** 3x3 unsharp mask */
    private static int[] sharpen(int[] v, int w, int h) {
        int[] out = v.clone();
        for (int y = 1; y < h - 1; y++)
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x, s = v[i - 1] + v[i + 1] + v[i - w] + v[i + w];
                out[i] = Math.max(0, Math.min(255, 2 * v[i] - s / 4));
            }
        return out;
    }

    private void save(String name, byte[] data, boolean append) {
        new File(testPath).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(testPath, name), append)) {
            out.write(data);
        } catch (Exception ignored) {
        }
    }

    private byte[] lastBytes() {
        ByteBuffer b = ByteBuffer.allocate(lastY16.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.asShortBuffer().put(lastY16);
        return b.array();
    }

    /** Y16 frames of every refresh are appended to testPath/record.raw until stopItaRecord */
    public void startItaRecord(String path) { recording = true; }

    public void stopItaRecord(String path) { recording = false; }

    public void itaSnapshot(String path) { save("snapshot.raw", lastBytes(), false); }

    public void uninit() {
        lastY16 = new short[0];
        recording = false;
    }
}
