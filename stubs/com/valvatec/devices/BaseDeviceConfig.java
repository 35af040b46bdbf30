// Stand-in for the maker's SDK class com.valvatec.devices.BaseDeviceConfig: the plain settings of one
// camera model (identity, outputs, geometry and framing, measurement ranges, defaults, palettes),
// filled in by the app's device/*Config subclasses.
package com.valvatec.devices;

import com.valvatec.OutputType;
import com.valvatec.TransformType;
import com.valvatec.ita.io.EnumITARange;

import java.util.ArrayList;
import java.util.Arrays;

public class BaseDeviceConfig {
    private DeviceType device = DeviceType.UNKNOW;
    private String deviceName = "";
    private String name = "";
    private OutputType[] supportOutputTypes = new OutputType[]{OutputType.RGB};
    private TransformType defaultTransformType = TransformType.X16_ParamLine;
    private boolean supportChangeTransformType;
    private EnumITARange defaultMeasureRange = EnumITARange.ITA_INDUSTRY_LOW;
    private EnumITARange[] supportMeasureRanges = new EnumITARange[]{EnumITARange.ITA_INDUSTRY_LOW};
    private float calRangeMinTemp = -20f;
    private float calRangeMaxTemp = 150f;
    private int ifrNormalWidth;
    private int ifrNoramlHeight;
    private int srcRefHight;
    private int srcParamHight;
    private int headSize;
    private int paramSize;
    private int y16Size;
    private int yuvSize;
    private int tempMatrixSize;
    private int frameSize;
    private int packageLowSize;
    private int packageHighSize;
    private int packageSightSize;
    private int packageHumanSize;
    private int frameRate = 25;
    private int frameTossCount;
    private int mark;
    private int shutterDelay;
    private int defaultBright = 50;
    private int defaultContrast = 50;
    /** emissivity in hundredths, distance in tenths of a metre */
    private int defaultEmiss = 95;
    private int defaultDistance = 10;
    private boolean supportAF;
    private boolean supportScale = true;
    private boolean supportMeasureTemp = true;
    private boolean supportAutoRpbdps;
    private boolean supportDistanceCompen;
    private boolean supportParseMeasureParam;
    private boolean supportSubAvgB;
    private boolean displayImmediately;
    private final transient ArrayList<Object> palettelList = new ArrayList<>(); // bitmaps: not part of the JSON the About screen hands on

    public boolean isSupportOutputTypes(OutputType type) { return Arrays.asList(supportOutputTypes).contains(type); }
    /** switches by itself between the industry low and high ranges (the app then leaves the range to it) */
    public boolean isSupportChangeMeasureRange() { return supportMeasureRanges != null && Arrays.asList(supportMeasureRanges).contains(EnumITARange.ITA_INDUSTRY_HIGH); }
    public int getVideoWidth() { return ifrNormalWidth; }
    public int getVideoHeight() { return ifrNoramlHeight; }
    public ArrayList<Object> getPalettelList() { return palettelList; }

    public DeviceType getDevice() { return device; }
    public void setDevice(DeviceType device) { this.device = device; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public OutputType[] getSupportOutputTypes() { return supportOutputTypes; }
    public void setSupportOutputTypes(OutputType[] v) { supportOutputTypes = v; }
    public TransformType getDefaultTransformType() { return defaultTransformType; }
    public void setDefaultTransformType(TransformType v) { defaultTransformType = v; }
    public boolean getSupportChangeTransformType() { return supportChangeTransformType; }
    public void setSupportChangeTransformType(boolean v) { supportChangeTransformType = v; }
    public EnumITARange getDefaultMeasureRange() { return defaultMeasureRange; }
    public void setDefaultMeasureRange(EnumITARange v) { defaultMeasureRange = v; }
    public EnumITARange[] getSupportMeasureRanges() { return supportMeasureRanges; }
    public void setSupportMeasureRanges(EnumITARange[] v) { supportMeasureRanges = v; }
    public float getCalRangeMinTemp() { return calRangeMinTemp; }
    public void setCalRangeMinTemp(float v) { calRangeMinTemp = v; }
    public float getCalRangeMaxTemp() { return calRangeMaxTemp; }
    public void setCalRangeMaxTemp(float v) { calRangeMaxTemp = v; }
    public int getIfrNormalWidth() { return ifrNormalWidth; }
    public void setIfrNormalWidth(int v) { ifrNormalWidth = v; }
    public int getIfrNoramlHeight() { return ifrNoramlHeight; }
    public void setIfrNoramlHeight(int v) { ifrNoramlHeight = v; }
    public int getSrcRefHight() { return srcRefHight; }
    public void setSrcRefHight(int v) { srcRefHight = v; }
    public int getSrcParamHight() { return srcParamHight; }
    public void setSrcParamHight(int v) { srcParamHight = v; }
    public int getHeadSize() { return headSize; }
    public void setHeadSize(int v) { headSize = v; }
    public int getParamSize() { return paramSize; }
    public void setParamSize(int v) { paramSize = v; }
    public int getY16Size() { return y16Size; }
    public void setY16Size(int v) { y16Size = v; }
    public int getYuvSize() { return yuvSize; }
    public void setYuvSize(int v) { yuvSize = v; }
    public int getTempMatrixSize() { return tempMatrixSize; }
    public void setTempMatrixSize(int v) { tempMatrixSize = v; }
    public int getFrameSize() { return frameSize; }
    public void setFrameSize(int v) { frameSize = v; }
    public int getPackageLowSize() { return packageLowSize; }
    public void setPackageLowSize(int v) { packageLowSize = v; }
    public int getPackageHighSize() { return packageHighSize; }
    public void setPackageHighSize(int v) { packageHighSize = v; }
    public int getPackageSightSize() { return packageSightSize; }
    public void setPackageSightSize(int v) { packageSightSize = v; }
    public int getPackageHumanSize() { return packageHumanSize; }
    public void setPackageHumanSize(int v) { packageHumanSize = v; }
    public int getFrameRate() { return frameRate; }
    public void setFrameRate(int v) { frameRate = v; }
    public int getFrameTossCount() { return frameTossCount; }
    public void setFrameTossCount(int v) { frameTossCount = v; }
    public int getMark() { return mark; }
    public void setMark(int v) { mark = v; }
    public int getShutterDelay() { return shutterDelay; }
    public void setShutterDelay(int v) { shutterDelay = v; }
    public int getDefaultBright() { return defaultBright; }
    public void setDefaultBright(int v) { defaultBright = v; }
    public int getDefaultContrast() { return defaultContrast; }
    public void setDefaultContrast(int v) { defaultContrast = v; }
    public int getDefaultEmiss() { return defaultEmiss; }
    public void setDefaultEmiss(int v) { defaultEmiss = v; }
    public int getDefaultDistance() { return defaultDistance; }
    public void setDefaultDistance(int v) { defaultDistance = v; }
    public boolean isSupportAF() { return supportAF; }
    public boolean getSupportAF() { return supportAF; }
    public void setSupportAF(boolean v) { supportAF = v; }
    public boolean getSupportScale() { return supportScale; }
    public void setSupportScale(boolean v) { supportScale = v; }
    public boolean getSupportMeasureTemp() { return supportMeasureTemp; }
    public void setSupportMeasureTemp(boolean v) { supportMeasureTemp = v; }
    public boolean getSupportAutoRpbdps() { return supportAutoRpbdps; }
    public void setSupportAutoRpbdps(boolean v) { supportAutoRpbdps = v; }
    public boolean getSupportDistanceCompen() { return supportDistanceCompen; }
    public void setSupportDistanceCompen(boolean v) { supportDistanceCompen = v; }
    public boolean getSupportParseMeasureParam() { return supportParseMeasureParam; }
    public void setSupportParseMeasureParam(boolean v) { supportParseMeasureParam = v; }
    public boolean getSupportSubAvgB() { return supportSubAvgB; }
    public void setSupportSubAvgB(boolean v) { supportSubAvgB = v; }
    public boolean getDisplayImmediately() { return displayImmediately; }
    public void setDisplayImmediately(boolean v) { displayImmediately = v; }
}
