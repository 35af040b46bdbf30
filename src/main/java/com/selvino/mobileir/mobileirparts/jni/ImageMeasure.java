/*
 * Holds the measurement state stored with a thermal image: lens, FPA and housing temperatures at
 * capture and at the last shutter correction, reflected and ambient temperature, humidity,
 * emissivity, image size, calibration coefficients, an average B value and distance. Most values
 * are shorts scaled by 100, so 2550 reads as 25.50 °C. Because a short tops out at 32767, these
 * fields cannot exceed 327.67 in their unit, and they cannot go below −327.68. Only the image size
 * and kj are ints.
 */
package com.selvino.mobileir.mobileirparts.jni;

/**
 * This class has no toString, so ImageRetuenParam prints it in the default class-name-and-hash
 * form.
 */
public class ImageMeasure {
    /**
     * 拍摄参数：
     * 长焦镜头温度  <摄氏度*100>
     */
    public short realTimeTlen;
    /**
     * 拍摄参数：
     * FPA温度  <摄氏度*100>
     */
    public short realTimeTfpa;
    /**
     * 拍摄参数：
     * 变焦镜头FPA系数  <>
     */
    public short changRTfpgIndex;
    /**
     * 上次快门校正的参数：
     * FPA温度  <摄氏度*100>
     */
    public short lastShutterTfpa;
    /**
     * 上次快门校正的参数：
     * 长焦镜头温度  <摄氏度*100>
     */
    public short lastShutterTlen;
    /**
     * 上次快门校正的参数：
     * 壳温  <摄氏度*100>
     */
    public short lastShutterTs;
    /**
     * 拍摄参数：
     * 壳温  <摄氏度*100>
     */
    public short realTimeTs;
    /**
     * 拍摄参数：
     * 福射温度<摄氏度*100>
     */
    public short reflectT;
    /**
     * 拍摄参数：
     * 大气温度<摄氏度*100>
     */
    public short tref;
    /**
     * 拍摄参数：
     * 湿度<%*100>
     */
    public short hum;
    /**
     * 拍摄参数：
     * 发射率<%*100>
     */
    public short emiss;
    /**
     * 拍摄参数：
     * 图像宽度<byte>
     */
    public int image_width;
    /**
     * 拍摄参数：
     * 图像高度<byte>
     */
    public int image_height;
    /**
     * 计算色阶为8bit分辨率时的第一个B
     */
    public short b;
    /**
     * g_CalibrationKj
     */
    public int kj;
    /**
     * g_CalibrationKf
     */
    public short kf;
    /**
     * g_CalibrationKs
     */
    public short ks;
    /**
     * g_CalibrationK0
     */
    public short k0;
    /**
     * g_CalibrationK1
     */
    public short k1;
    /**
     * g_CalibrationK2
     */
    public short k2;
    /**
     * g_CalibrationK3
     */
    public short k3;
    /**
     * g_CalibrationK4
     */
    public short k4;
    /**
     * g_CalibrationK5
     */
    public short k5;
    /**
     * g_JWBLength
     */
    public short jwbLength;
    /**
     * 本次快门校正后，第1分钟内的平均B
     */
    public short avgB;

    /**
     * 拍摄时的测温距离：被测目标大小确定。
     */
    public short distance;
}
