// Stands in for the camera device: the maker's SDK class com.valvatec.infrared.io.GuideInterface (ZX10A-family USB
// camera). No USB traffic: startGetImage runs a thread that hands the callback frames of the IrScene at the device
// config's size and frame rate (Y16, Y8, RGB888 or UYVY image, measuring values), obeying the settings sent
// (and moving a focus motor on the autofocus commands).
package com.valvatec.infrared.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import com.valvatec.BaseParameter;
import com.valvatec.OutputType;
import com.valvatec.common.IrMapping;
import com.valvatec.common.IrScene;
import com.valvatec.devices.DeviceType;
import com.valvatec.infrared.temp.helper.ITAHelper;
import com.valvatec.infrared.temp.helper.MeasureTempParam;
import com.valvatec.infrared.temp.helper.RealTimeCalcTempHelper;
import com.valvatec.infrared.temp.parameter.model.FPGATransferParameter;
import com.valvatec.infrared.temp.parameter.model.TempParameter;
import com.valvatec.infrared.temp.parameter.parse.FPGAParameterParseDefault;
import com.valvatec.io.DataOutputEqualLine;
import com.valvatec.io.DataOutputIr;
import com.valvatec.io.INativeCallBack;
import com.valvatec.ita.io.DataITAPoint;
import com.valvatec.ita.io.EnumITADRTType;
import com.valvatec.ita.io.EnumITAEqualLineType;
import com.valvatec.ita.io.EnumITAMode;
import com.valvatec.ita.io.EnumITARange;

public class GuideInterface extends UsbGuideInterface {
    public final IrScene scene = new IrScene();
    private final IrScene.Pump pump = new IrScene.Pump();
    private int bright = 50, contrast = 50, range, sence;
    /** focus motor position 0..100 (autofocus settles at 50, near / far steps of 10, fine steps of 1) */
    public volatile int focus = 50;
    private boolean flip;

    @Override
    public void guideCoreInit(Context ctx) {
        mCtx = ctx;
        mITAHelper = new ITAHelper(mDeviceConfig, EnumITAMode.values()[0], mDeviceConfig.getDefaultMeasureRange(), "");
        mRealTimeCalcUtils = new RealTimeCalcTempHelper();
        mITAHelper.setRotation(rototeType);
        range = mDeviceConfig.getDefaultMeasureRange().ordinal();
        bright = mDeviceConfig.getDefaultBright();
        contrast = mDeviceConfig.getDefaultContrast();
        mITAHelper.setBright(bright * 250 / 100);
        mITAHelper.setContrast(contrast * 240 / 100 + 60);
        scene.emiss = mDeviceConfig.getDefaultEmiss() / 100f;
        mITAHelper.getParamInfo().setEmiss(scene.emiss);
        setRange();
        measure();
        ispResult = 0;
    }

    private void setRange() {
        scene.rangeMin = mDeviceConfig.getCalRangeMinTemp();
        scene.rangeMax = range == EnumITARange.ITA_INDUSTRY_LOW.ordinal() && mDeviceConfig.isSupportChangeMeasureRange()
                ? Math.min(150, mDeviceConfig.getCalRangeMaxTemp()) : mDeviceConfig.getCalRangeMaxTemp();
    }

    @Override
    public int startGetImage(INativeCallBack cb) {
        mINativeCallBack = cb;
        isRunning = true;
        pump.start(mDeviceConfig.getFrameRate(), () -> cb.callBackOneFrame(frame(), mOutputtype));
        return 1;
    }

    private DataOutputIr frame() {
        int w = InitSrcWidth, h = InitSrcHight;
        short[] raw = scene.next(w, h, mDeviceConfig.getFrameRate());
        byte[] y8 = new byte[w * h];
        byte[] rgb = mITAHelper.refreshY16Header(null, IrScene.bytes(raw), y8).imgDst;
        DataOutputIr d = new DataOutputIr();
        d.width = mSrcWidth;
        d.height = mSrcHight;
        d.y16Data = IrScene.turn(raw, w, h, rototeType, flip);
        d.mY8Array = y8;
        d.dstData = rgb;
        d.yuvData = mOutputtype == OutputType.UYVY ? IrScene.uyvy(y8) : rgb;
        d.paramLineArr = new byte[w * 2];
        d.tempRange = range;
        d.distance = scene.distance;
        d.opticalTransmittance = 100;
        d.emiss = Math.round(scene.emiss * 100);
        d.humility = (int) scene.humidity;
        d.envTemp = scene.ambient;
        d.reflectT = scene.reflect;
        d.atmosphericT = scene.ambient;
        return d;
    }

    @Override
    public void stopGetImage() {
        pump.stop();
        isRunning = false;
    }

    @Override
    public void pauseGetImage() { pump.pause(true); }

    @Override
    public void resumeGetImage() { pump.pause(false); }

    @Override
    public void initUsbManager(Context ctx) { mGuideUsbManager = new BaseUsbManager(ctx); }

    @Override
    public void setUsbConnnect(UsbDeviceConnection c, UsbEndpoint in, UsbEndpoint out, UsbEndpoint ispIn) {}

    @Override
    public int getImageParamsInt(PartEnumImgParamType t) {
        switch (t) {
            case GET_BRIGHTNESS: return bright;
            case GET_CONTRAST: return contrast;
            case GET_MAX_TIME_ADJ: return 100;
            default: return 0;
        }
    }

    @Override
    public int setImageParamsInt(PartEnumImgParamType t, int v) {
        switch (t) {
            case SET_ROTATION: mITAHelper.setRotation(v); getRotatWH(v); return 0;
            case SET_PALETTE: return mITAHelper.changePalette(v);
            case SET_FLIP: flip = v != 0; return mITAHelper.setFlip(flip);
            case SET_BRIGHTNESS: bright = v; return mITAHelper.setBright(v * 250 / 100);
            case SET_CONTRAST: contrast = v; return mITAHelper.setContrast(v * 240 / 100 + 60);
            case AUTO_FOCUS: focus = 50; return 0;
            case AF_NEAR: case AF_FAR: case AF_FINE_NEAR: case AF_FINE_FAR:
                focus = Math.max(0, Math.min(100, focus + (t == PartEnumImgParamType.AF_NEAR ? -10 : t == PartEnumImgParamType.AF_FAR ? 10 : t == PartEnumImgParamType.AF_FINE_NEAR ? -1 : 1)));
                return 0;
            default: return 0;
        }
    }

    @Override
    public int setImageISPParamsInt(PartEnumISPParamType t, int v) { return 0; }

    @Override
    public int setMeasureParams(PartEnumParamType key, String value) {
        return setMeasureParamsFloat(key, value == null || value.isEmpty() ? 0 : Float.parseFloat(value));
    }

    @Override
    public int setMeasureParamsFloat(PartEnumParamType key, float v) {
        switch (key) {
            case SET_EMISS: scene.emiss = v; mITAHelper.getParamInfo().setEmiss(v); break;
            case SET_DISTANCE: scene.distance = v; mITAHelper.getParamInfo().setDistance(v); break;
            case SET_ENVIRON: scene.ambient = v; break;
            case SET_HUMIDITY: scene.humidity = v; break;
            case SET_REFLECT_TEMP: scene.reflect = v; break;
            case SHUTTER_NOW: scene.shutterUntil = System.currentTimeMillis() + Math.max(300, mDeviceConfig.getShutterDelay()); break;
            default: return -1;
        }
        measure();
        return 0;
    }

    /** the measuring values (getTemperatureParameter) follow the scene: emissivity in hundredths, distance and
     *  reflected temperature in tenths, humidity in %, ambient in whole degrees on the MCU models, else in tenths */
    private void measure() {
        MeasureTempParam m = mRealTimeCalcUtils.getMeasureObj();
        m.emiss = Math.round(scene.emiss * 100);
        m.distance = Math.round(scene.distance * 10);
        m.ambient = Math.round(isMcu() ? scene.ambient : scene.ambient * 10);
        m.rel_hum = Math.round(scene.humidity);
        m.reflectT = Math.round(scene.reflect * 10);
    }

    private boolean isMcu() {
        DeviceType d = mDeviceConfig.getDevice();
        return d == DeviceType.ZX10A || d == DeviceType.ZX01A || d == DeviceType.CB360;
    }

    @Override
    public float getMeasureParamsFloat(PartEnumParamType t) {
        return t == PartEnumParamType.GET_ENVIRON ? scene.ambient : super.getMeasureParamsFloat(t);
    }

    /** as ZX10AEngine sends them: emissivity 0..1, humidity, ambient, reflected, atmospheric temperature */
    @Override
    public void setTemperatureParameter(short[] y16, TempParameter p, float emiss, int humidity, float environ, float reflect, float atmospheric) {
        scene.emiss = emiss;
        scene.humidity = humidity;
        scene.ambient = environ;
        scene.reflect = reflect;
        if (p != null) scene.distance = p.distance;
        measure();
    }

    @Override
    public int setMeasureRange(int r) {
        range = r;
        setRange();
        return 0;
    }

    @Override
    public int getMeasureRange() { return range; }

    public void setDimmingType(int type, float maxTemp, float minTemp) {
        setDimmingType(type, maxTemp, minTemp, 0, 0, 0, 0);
    }

    public void setDimmingType(int type, float maxTemp, float minTemp, int x, int y, int dstx, int dsty) {
        mITAHelper.getParamInfo().setDrtType(type == EnumITADRTType.ITA_DRT_MANUAL.ordinal() ? EnumITADRTType.ITA_DRT_MANUAL : EnumITADRTType.ITA_DRT_LINEAR);
        setDimmingType(type, calcY16ByTemp(maxTemp), calcY16ByTemp(minTemp), new DataITAPoint(x, y), new DataITAPoint(dstx, dsty));
    }

    @Override
    public int setEqualLine(DataOutputEqualLine e) {
        int r = super.setEqualLine(e);
        int t = e.getType();
        mITAHelper.getParamInfo().setEqualLineType(t == 1 ? EnumITAEqualLineType.ITA_EQUAL_HIGH : t == 2 ? EnumITAEqualLineType.ITA_EQUAL_LOW
                : t == 3 ? EnumITAEqualLineType.ITA_EQUAL_HIGHLOW : t == 4 ? EnumITAEqualLineType.ITA_EQUAL_MIDDLE : EnumITAEqualLineType.ITA_EQUAL_NONE);
        return r;
    }

    @Override
    public void getColorImage(Bitmap bitmap, byte[] argbPalette) {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), n = w * h;
        short[] y16 = scene.next(w, h, mDeviceConfig.getFrameRate());
        int[] mm = IrMapping.minMax(y16, n), pal = IrMapping.palette(argbPalette, false), px = new int[n];
        for (int i = 0; i < n; i++) px[i] = IrMapping.color(pal, IrMapping.toY8(y16[i], mm[0], mm[1], bright, contrast));
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    @Override
    public void setSence(int s) { sence = s; mITAHelper.detailEnhance(s); }

    @Override
    public int getSenceModel() { return sence; }

    public void reset() {
        stopGetImage();
        if (mINativeCallBack != null) startGetImage(mINativeCallBack);
    }

    @Override
    public String getSn() { return "SN" + mDeviceConfig.getDevice().ordinal(); }

    @Override
    public String getModuleID() { return mDeviceConfig.getDevice().name(); }

    @Override
    public String getFirmwareVersion() { return getVersion(); }

    @Override
    public boolean setSn(String sn) { return false; }

    @Override
    public boolean getPackageData(EnumITARange r) { return false; }

    @Override
    public int restoreFactory() { return 0; }

    @Override
    public int saveCopyUserParam() { return 0; }

    @Override
    public int sendResetCmd() { return 0; }

    @Override
    public int saveUserParamAndClear() { return 0; }

    @Override
    public int itaStart() { return 0; }

    @Override
    public int asicAddCustomPalette(byte[] p) { return itaAddCustomPalette(p); }

    @Override
    public void startListenThirdPort() {}

    @Override
    public void stopListenThirdPort() {}

    @Override
    public BaseParameter getTransferParams() { return new FPGATransferParameter(); }

    @Override
    public FPGATransferParameter parseParamLine(FPGAParameterParseDefault parser, short[] paramLine) { return new FPGATransferParameter(); }

    @Override
    public void guideCoreDestory() {
        stopGetImage();
        mITAHelper.uninit();
    }

    @Override
    public void setHotSpot(boolean isSave) {}

    @Override
    public int getShutterStatus() { return System.currentTimeMillis() < scene.shutterUntil ? 1 : 0; }

    @Override
    public void showLoadingView() {}

    @Override
    public void dismisLoadingView() {}
}
