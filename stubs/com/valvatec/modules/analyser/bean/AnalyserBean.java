// Stand-in for the maker's SDK class com.valvatec.modules.analyser.bean.AnalyserBean: the data of one analyser (shape, points, marks, measuring values, results).
package com.valvatec.modules.analyser.bean;

import android.graphics.PointF;

import com.valvatec.modules.analyser.enumeration.AnalyserAlarmType;
import com.valvatec.modules.analyser.enumeration.AnalyserMarkType;
import com.valvatec.modules.analyser.enumeration.AnalyserTempShowType;
import com.valvatec.modules.analyser.enumeration.AnalyserType;

public class AnalyserBean {
    private String name;
    private String nameP;
    private AnalyserType analyserType = AnalyserType.POINT;
    private AnalyserTempShowType showType = AnalyserTempShowType.NONE;
    private AnalyserMarkType markType = AnalyserMarkType.HIGH_AVG_LOW;
    private boolean markStatus = true;
    private AnalyserAlarmType alarmType = AnalyserAlarmType.NONE;
    private float alarmMaxTemp, alarmMinTemp, alarmAvgTemp;
    private int emiss, emissType, distance, humidity, reflectT;
    private float tempMax, tempMin, tempAvg;
    private PointF maxTempPoint, minTempPoint;
    private boolean tempBeInit;
    private int pointNumber;
    private PointBean[] pointBeans;

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getNameP() { return nameP; }
    public void setNameP(String v) { nameP = v; }
    public AnalyserType getAnalyserType() { return analyserType; }
    public void setAnalyserType(AnalyserType v) { analyserType = v; }
    public AnalyserTempShowType getShowType() { return showType; }
    public void setShowType(AnalyserTempShowType v) { showType = v; }
    public AnalyserMarkType getMarkType() { return markType; }
    public void setMarkType(AnalyserMarkType v) { markType = v; }
    public boolean isMarkStatus() { return markStatus; }
    public void setMarkStatus(boolean v) { markStatus = v; }
    public AnalyserAlarmType getAlarmType() { return alarmType; }
    public void setAlarmType(AnalyserAlarmType v) { alarmType = v; }
    public void setAlarmMaxTemp(float v) { alarmMaxTemp = v; }
    public void setAlarmMinTemp(float v) { alarmMinTemp = v; }
    public void setAlarmAvgTemp(float v) { alarmAvgTemp = v; }
    public int getEmiss() { return emiss; }
    public void setEmiss(int v) { emiss = v; }
    public int getEmissType() { return emissType; }
    public void setEmissType(int v) { emissType = v; }
    public int getDistance() { return distance; }
    public void setDistance(int v) { distance = v; }
    public int getHumidity() { return humidity; }
    public void setHumidity(int v) { humidity = v; }
    public int getReflectT() { return reflectT; }
    public void setReflectT(int v) { reflectT = v; }
    public float getTempMax() { return tempMax; }
    public void setTempMax(float v) { tempMax = v; }
    public float getTempMin() { return tempMin; }
    public void setTempMin(float v) { tempMin = v; }
    public float getTempAvg() { return tempAvg; }
    public void setTempAvg(float v) { tempAvg = v; }
    public PointF getMaxTempPoint() { return maxTempPoint; }
    public void setMaxTempPoint(PointF v) { maxTempPoint = v; }
    public PointF getMinTempPoint() { return minTempPoint; }
    public void setMinTempPoint(PointF v) { minTempPoint = v; }
    public boolean isTempBeInit() { return tempBeInit; }
    public boolean getTempBeInit() { return tempBeInit; }
    public void setTempBeInit(boolean v) { tempBeInit = v; }
    public int getPointNumber() { return pointNumber; }
    public void setPointNumber(int v) { pointNumber = v; }
    public PointBean[] getPointBeans() { return pointBeans; }
    public void setPointBeans(PointBean[] v) { pointBeans = v; }
}
