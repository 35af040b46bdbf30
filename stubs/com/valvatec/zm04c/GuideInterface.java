// Stands in for the camera device: the maker's SDK class com.valvatec.zm04c.GuideInterface (ZX05A USB camera, handle
// based). No USB traffic: registerImgCallBack runs a thread that hands the callback frames of the IrScene at 256 x 192
// (turned as set) and 25 frames a second: RGB888 yuvData, Y8 rawData, Y16 y16Data; obeys the settings sent.
package com.valvatec.zm04c;

import android.graphics.Bitmap;

import com.valvatec.common.IrMapping;
import com.valvatec.common.IrScene;
import com.valvatec.infrared.temp.helper.ITAHelper;
import com.valvatec.infrared.temp.helper.RealTimeCalcTempHelper;
import com.valvatec.ita.io.DataITAEqualLineParam;
import com.valvatec.ita.io.DataITAPoint;
import com.valvatec.ita.io.EnumITAEqualLineType;
import com.valvatec.zm04c.io.DataOutputEqualLine;
import com.valvatec.zm04c.io.DataOutputImageParamInfo;
import com.valvatec.zm04c.io.DataOutputIr;
import com.valvatec.zm04c.io.EnumFlipType;
import com.valvatec.zm04c.io.EnumImgParamType;
import com.valvatec.zm04c.io.EnumInitType;
import com.valvatec.zm04c.io.EnumParamType;
import com.valvatec.zm04c.jni.IDisconnectCallBack;
import com.valvatec.zm04c.jni.INativeCallBack;

public class GuideInterface {
    private static final int W = 256, H = 192, FPS = 25;
    public final IrScene scene = new IrScene();
    private final IrScene.Pump pump = new IrScene.Pump();
    private final ITAHelper ita = new ITAHelper(W, H, "");
    private DataOutputImageParamInfo info = new DataOutputImageParamInfo();
    private int rotation, bright = 125, contrast = 125, range = 1, palette;
    private boolean flip, equalOn;
    private DataOutputEqualLine equal;
    private volatile short[] last = new short[W * H];
    private long fd;
    private IDisconnectCallBack disconnect;

    public void setUsbFileDescriptor(long fd) { this.fd = fd; }

    public int createModuleInstance(EnumInitType type) { scene.rangeMax = 550; return 1; }

    public void destroyModuleInstance(long h) { pump.stop(); ita.uninit(); }

    public void registerDeviceDisconnect(long h, IDisconnectCallBack cb, int arg) { disconnect = cb; }

    public int registerImgCallBack(long h, INativeCallBack cb, byte[] param, float scale) {
        pump.start(FPS, () -> {
            short[] raw = scene.next(W, H, FPS);
            last = raw;
            byte[] y8 = new byte[W * H];
            byte[] rgb = ita.refreshY16Header(null, IrScene.bytes(raw), y8).imgDst;
            boolean q = (rotation & 1) == 1;
            short[] y16 = IrScene.turn(raw, W, H, rotation, flip);
            cb.ImageCallBack(new DataOutputIr(q ? H : W, q ? W : H, rgb, rgb.length, y16, y16.length, y8, y8.length), param);
        });
        return 0;
    }

    public int setMeasureParams(long h, EnumParamType t, String v) { return 0; }

    public int setMeasureParamsInt(long h, EnumParamType t, int v) { return 0; }

    public int setMeasureParamsFloat(long h, EnumParamType t, float v) {
        if (t == EnumParamType.SET_EMISS) scene.emiss = v;
        else if (t == EnumParamType.SHUTTER_NOW) scene.shutterUntil = System.currentTimeMillis() + 500;
        return 0;
    }

    public float getMeasureParamsFloat(long h, EnumParamType t) {
        return t == EnumParamType.GET_ENVIRON ? scene.ambient : 0;
    }

    public int setImageParamsInt(long h, EnumImgParamType t, int v) {
        switch (t) {
            case SET_ROTATION: rotation = v & 3; return ita.setRotation(rotation);
            case SET_PALETTE: palette = v; return ita.changePalette(v);
            case SET_BRIGHTNESS: bright = v; return ita.setBright(v);
            case SET_CONTRAST: contrast = v; return ita.setContrast(60 + v * 240 / 250);
            default: return 0;
        }
    }

    public int getImageParamsInt(long h, EnumImgParamType t) {
        switch (t) {
            case GET_BRIGHTNESS: return bright;
            case GET_CONTRAST: return contrast;
            case GET_FRAME_RATE: return FPS;
            default: return 0;
        }
    }

    public int controlEqualLine(long h, boolean open) {
        equalOn = open;
        return applyEqual();
    }

    public int setEqualLine(long h, DataOutputEqualLine e) {
        equal = e;
        return applyEqual();
    }

    private int applyEqual() {
        if (!equalOn || equal == null) return ita.setEqualLine(EnumITAEqualLineType.ITA_EQUAL_NONE, null);
        return ita.setEqualLine(EnumITAEqualLineType.values()[Math.min(4, equal.type + 1)],
                new DataITAEqualLineParam(equal.highY16, equal.lowY16, equal.color, equal.otherColor));
    }

    /** colours as Color ints; the palette becomes the current one when set with SET_PALETTE at index */
    public int addCustomPalette(long h, int index, int[] colors) {
        byte[] abgr = new byte[colors.length * 4];
        for (int i = 0; i < colors.length; i++) {
            int c = colors[i];
            abgr[i * 4] = (byte) (c >> 16); abgr[i * 4 + 1] = (byte) (c >> 8); abgr[i * 4 + 2] = (byte) c; abgr[i * 4 + 3] = (byte) 0xFF;
        }
        ita.customPalette(abgr);
        return ita.changePalette(palette);
    }

    public int setImageParamInfo(long h, DataOutputImageParamInfo p) {
        info = p;
        return 0;
    }

    public DataOutputImageParamInfo getImageParamInfo(long h) { return info; }

    /** dimming types as the app's eDRT_TYPE: 3 manual between the two temperatures, else automatic */
    public int setDimmingType(long h, int type, float maxTemp, float minTemp) {
        info.n_drt_type = type;
        return ita.setDimmingTypeDefault(type, IrMapping.tempToY16(maxTemp), IrMapping.tempToY16(minTemp));
    }

    public void SetAreaDimmen(long h, int on, int x1, int y1, int x2, int y2, int fw, int fh) {
        if (on != 1 || fw <= 0 || fh <= 0) { ita.setDimmingTypeDefault(0, (short) 0, (short) 0); return; }
        ita.setDimmingType(5, (short) 0, (short) 0, new DataITAPoint(x1 * W / fw, y1 * H / fh), new DataITAPoint(x2 * W / fw, y2 * H / fh));
    }

    /** Y16 of each temperature from -20 C in 0.1 C steps into curve; returns the Y16 offset (0) */
    public short getCurTempParamCurve(long h, short[] curve, byte[] params) {
        for (int i = 0; i < curve.length; i++) curve[i] = IrMapping.tempToY16(-20f + i / 10f);
        return 0;
    }

    public static short getY16ByPictureTemp(short[] curve, byte[] params, float temp) {
        int i = Math.round((temp + 20f) * 10f);
        return curve == null || i < 0 || i >= curve.length ? IrMapping.tempToY16(temp) : curve[i];
    }

    public void measureTempMatrix(long h, short[] y16, int x, int y, int w, int hh, float[] out) {
        for (int r = 0; r < hh; r++)
            for (int c = 0; c < w; c++) {
                int i = (y + r) * w + x + c;
                if (i < y16.length && r * w + c < out.length) out[r * w + c] = IrMapping.y16ToTemp(y16[i]);
            }
    }

    public short calcY16ByTemp(long h, float t) { return IrMapping.tempToY16(t); }

    public float measureTempByY16(long h, short y16) { return IrMapping.y16ToTemp(y16); }

    public float measureBody(long h, float t, float environ) { return new RealTimeCalcTempHelper().measureBody(t, environ); }

    public int getFirmwareVersion(long h, byte[] buf) { return put(buf, "ZX05A-1.0.0"); }

    public int getSerialNumber(long h, byte[] buf) { return put(buf, "SN05A" + fd); }

    private static int put(byte[] buf, String s) {
        byte[] b = s.getBytes();
        System.arraycopy(b, 0, buf, 0, Math.min(b.length, buf.length));
        return 0;
    }

    public int setFlip(long h, boolean on, EnumFlipType t) {
        flip = on;
        return ita.setFlip(on);
    }

    /** 0 human body (30..45 C), 1 industry (-20..550 C) */
    public int setMeasureRange(long h, int r) {
        range = r;
        scene.rangeMin = r == 0 ? 30 : -20;
        scene.rangeMax = r == 0 ? 45 : 550;
        return 0;
    }

    /** the last frame coloured with the given palette, scaled to the bitmap */
    public boolean getImage(long h, Bitmap bitmap, int[] pal) {
        short[] y16 = last;
        int bw = bitmap.getWidth(), bh = bitmap.getHeight();
        int[] mm = IrMapping.minMax(y16, y16.length), px = new int[bw * bh];
        for (int i = 0; i < px.length; i++)
            px[i] = pal[IrMapping.toY8(y16[(i / bw) * H / bh * W + (i % bw) * W / bw], mm[0], mm[1]) % pal.length] | 0xFF000000;
        bitmap.setPixels(px, 0, bw, 0, 0, bw, bh);
        return true;
    }

    public void argbScale(int[] src, int w, int h, int[] dst, int dw, int dh) {
        for (int y = 0; y < dh; y++)
            for (int x = 0; x < dw; x++) dst[y * dw + x] = src[(y * h / dh) * w + x * w / dw];
    }
}
