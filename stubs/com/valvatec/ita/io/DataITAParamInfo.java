// Stand-in for the maker's SDK class com.valvatec.ita.io.DataITAParamInfo: the image library's current measuring and image-tuning settings.
package com.valvatec.ita.io;

public class DataITAParamInfo {
    private float distance;
    private float emiss;
    private EnumITAEqualLineType equalLineType = EnumITAEqualLineType.ITA_EQUAL_NONE;
    private EnumITADRTType drtType = EnumITADRTType.ITA_DRT_LINEAR;
    private int tffStd, restrainRange, discardUpratio, discardDownratio, heqPlatThresh, heqRangeMax, heqMidvalue;
    private int iieEnhanceCoef, iieGaussStd, gmcType;
    private float gmcGamma;

    public float getDistance() { return distance; }
    public void setDistance(float v) { distance = v; }
    public float getEmiss() { return emiss; }
    public void setEmiss(float v) { emiss = v; }
    public EnumITAEqualLineType getEqualLineType() { return equalLineType; }
    public void setEqualLineType(EnumITAEqualLineType v) { equalLineType = v; }
    public EnumITADRTType getDrtType() { return drtType; }
    public void setDrtType(EnumITADRTType v) { drtType = v; }
    public int getTffStd() { return tffStd; }
    public void setTffStd(int v) { tffStd = v; }
    public int getRestrainRange() { return restrainRange; }
    public void setRestrainRange(int v) { restrainRange = v; }
    public int getDiscardUpratio() { return discardUpratio; }
    public void setDiscardUpratio(int v) { discardUpratio = v; }
    public int getDiscardDownratio() { return discardDownratio; }
    public void setDiscardDownratio(int v) { discardDownratio = v; }
    public int getHeqPlatThresh() { return heqPlatThresh; }
    public void setHeqPlatThresh(int v) { heqPlatThresh = v; }
    public int getHeqRangeMax() { return heqRangeMax; }
    public void setHeqRangeMax(int v) { heqRangeMax = v; }
    public int getHeqMidvalue() { return heqMidvalue; }
    public void setHeqMidvalue(int v) { heqMidvalue = v; }
    public int getIieEnhanceCoef() { return iieEnhanceCoef; }
    public void setIieEnhanceCoef(int v) { iieEnhanceCoef = v; }
    public int getIieGaussStd() { return iieGaussStd; }
    public void setIieGaussStd(int v) { iieGaussStd = v; }
    public float getGmcGamma() { return gmcGamma; }
    public void setGmcGamma(float v) { gmcGamma = v; }
    public int getGmcType() { return gmcType; }
    public void setGmcType(int v) { gmcType = v; }
}
