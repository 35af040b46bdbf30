package com.valvatec.mcu.jni;

import java.io.Serializable;

/**
 * description：测温结构体
 */

public class MeasureParam implements Serializable {

    /////////////////////// Y16与温度转换时的函数狀態參數，外部灌入，不可更改 //////////////////
    public short realTimeTs = 0; //探测器温度
    public short realTimeTfpa = 0;//机芯温度
    public short realTimeTlen = 0;//镜头温度

    public short lastShutterTs = 0;//用户保存的快门时刻探测器温度
    public short lastShutterTfpa = 0;//用户保存的快门时刻机芯温度
    public short lastShutterTlen = 0;//用户保存的快门时刻镜头温度

    public short lastLastShutterTs = 0;//用户保存的上上次快门时刻探测器温度
    public short lastLastShutterTfpa = 0;//用户保存的上上次快门时刻机芯温度
    public short lastLastShutterTlen = 0;//用户保存的上上次快门时刻镜头温度

    /**
     * The auto-correct natives also take this index as a separate argument.
     */
    public short changRTfpgIndex = 0;


    public short emiss = 0;//发射率
    public short hum = 0;//湿度
    public short distance = 0;//视场
    public short reflectT = 0;//反射温度
    public short ks = 0;//空气透过率
    public short k0 = 0;//rFront, 窄带滤光片在ca波段的折射率
    public short k1 = 0;  //tFront, 前保护窗在ca波段的透过率
    public short k2 = 0; //rMid, 窄带滤光片在cb波段的反射率
    public short k3 = 0; //tMid, 后保护窗在cb波段的透过率
    public short k4 = 0;  //能量波段的中心波长（可见光模组的能量波段为256波段，故考虑日光的影响）
    /**
     * This stores 100 times the offset, so -0.03 is stored as -3.
     */
    public short k5 = 0;  //100*线性区域的偏移（即K5=（-0.03）*100)
    public short b = 0;

    public short kf = 0;//校准用的斜率

    public short nearB = 0;//近焦系数B
    /**
     * Both Kf sets default to 10000 and every B defaults to 0.
     */
    public short nearKf = 10000;//近焦系数KF
    public short farB = 0;//远焦系数B
    public short farKf = 10000;//远焦系数KF

    public short nearKf2 = 10000;  //{低}高  近焦系数KF
    public short nearB2 = 0;//{低}高  近焦系数B

    public short farKf2 = 10000;//{低}高 远焦系数KF
    public short farB2 = 0;//{低}高  远焦系数B

    /**
     * The unit is 1/100 K, so 29315 means 293.15 K. A short caps this at 327.67 K.
     */
    public short tref = 0;//系数的参考温 1/100K
    public short jwbLength = 0;//中高段的长度 中高档适用于5x/8mm,只有中高档的产品中高段的长度只有1个，
    public short avgB = 0;//中高段分界点的B值
    public float startupShutterTemp=0;
    public boolean bShutterCorrection = false;  //用于生成修正曲线的段
    public boolean bEmissCorrection = false;

    /**
     * Both lens correction defaults are negative: -200 for high gain and -300 for low gain.
     */
    public short fHighLensCorrK = -200;    //高放系数
    public short fLowLensCorrK = -300;    //低放系数

}
