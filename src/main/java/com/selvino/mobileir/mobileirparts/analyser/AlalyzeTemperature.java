/*
 * Holds one analysis result as display-ready text: a name, maximum, minimum and average
 * temperatures, and a type flag that the list adapters read to decide which temperatures to show.
 */
package com.selvino.mobileir.mobileirparts.analyser;

/**
 * A plain mutable bean with no validation. Any temperature may be left null, and the adapters then
 * hide that field.
 */
public class AlalyzeTemperature
{
    //类型，为1时只显示最大温度
    private int type;
    //分析点或者分析区域名称
    private String alayzeName;
    //最大温度
    private String maxAlalyzeTemperature;
    //最小温度
    private String minAlalyzeTemperature;
    //平均温度
    private String avgAlalyzeTemperature;

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getAlayzeName()
    {
        return alayzeName;
    }

    public void setAlayzeName(String alayzeName)
    {
        this.alayzeName = alayzeName;
    }

    public String getMaxAlalyzeTemperature()
    {
        return maxAlalyzeTemperature;
    }

    /**
     * Temperatures are stored as strings, so rounding and units are whatever the caller put in
     * before setting them.
     */
    public void setMaxAlalyzeTemperature(String maxAlalyzeTemperature)
    {
        this.maxAlalyzeTemperature = maxAlalyzeTemperature;
    }

    public String getMinAlalyzeTemperature()
    {
        return minAlalyzeTemperature;
    }

    public void setMinAlalyzeTemperature(String minAlalyzeTemperature)
    {
        this.minAlalyzeTemperature = minAlalyzeTemperature;
    }

    public String getAvgAlalyzeTemperature()
    {
        return avgAlalyzeTemperature;
    }

    public void setAvgAlalyzeTemperature(String avgAlalyzeTemperature)
    {
        this.avgAlalyzeTemperature = avgAlalyzeTemperature;
    }

}
