/*
 * Declares the Java entry points of the mcu_guidecore native library, which the static initialiser
 * loads once, when the class is first initialised. Every method is native, so all work happens in
 * that library. Callers pass sample arrays, Bitmaps, and MeasureParam, Header or AutoCorrectResult
 * objects. Results come back as return values, or as caller-allocated arguments such as the result
 * array of guideCoreGetTempMatrix. Most methods need an instance, while the log and
 * array-conversion methods are static. The class keeps no Java state of its own.
 */
package com.valvatec.mcu.jni;

import android.graphics.Bitmap;

public class NativeGuideCore {

    static {
        // loadLibrary throws UnsatisfiedLinkError if the library is missing, and the class then
        // fails to initialise.
        System.loadLibrary("mcu_guidecore");
    }

    /**
     * guide mcu core
     */
    public native long guideCoreConvertXToImage(short[] paramsXData, Bitmap image,
                                                int[] ptrPt, boolean regionColor, int regionType);
    public native long guideCoreConvertXToImage1(short[] paramsXData, Bitmap image,
                                                int[] ptrPt, boolean regionColor, int regionType);
    /**
     * Only this variant takes a bOutY16 flag, placed between the Bitmap and the point array.
     */
    public native long guideCoreConvertXToImageZx01c(short[] paramsXData, Bitmap image, boolean bOutY16, int[] ptrPt, boolean regionColor, int regionType);
    public native long guideCoreConvertXToY16(short[] paramsXData, boolean regionColor, int regionType);



    public native long guideCoreConvertY16ToImage(short[] paramsY16, Bitmap image,
                                                  int[] ptrPt, boolean regionColor, int regionType);

    public native long guideCoreConvertY16ToY8(short[] paramsY16, byte[] y8Param, boolean regionColor, int regionType);

    public native long guideCoreConvertY8ToImage(byte[] paramsY16, Bitmap image,
                                                  int[] ptrPt, boolean regionColor, int regionType);

    public native float guideCoreGetMapTemperature(float x, float y, MeasureParam params);


    /**
     * result is supplied by the caller, and width and height are passed separately from the array
     * lengths.
     */
    public native void guideCoreGetTempMatrix(float[] result,short[] paramsY16, int width,int height,MeasureParam params);

    public native void guideCoreRealTimeMeasureInit(short[] camParams, int len_camParams, short[] shutterParams, int len_shutterParams, int width, int height);

    public native short guideCoreRealTimeGetY16(float tempValue, short eviTemp, MeasureParam params);

    public native short guideCoreRealTimeGetFilterY16(short[] param,int width, int height) ;



    public native float guideCoreRealTimeGetTemp(short tempValue, MeasureParam params);

    public native void guideCoreRealTimeHeaderInit(byte[] param);

    public native void guideCoreCreate(int width, int height, int sensorIdexNow, float productNum);

    //..............画面增强............................
    public native void guideCoreSetBright(int i);

    public native void guideCoreSetContrast(int i);

    public native void guideCoreDimming(MaxMin range, boolean manual);

    /**
     * Takes an existing Header object rather than returning a new one.
     */
    public native void guideGetCoreRealTimeHeader(Header head);

    public native void guideCoreDestory();


    //..............画面转换................
    public native float guideCoreSmoothFocusTemp(float currentMeasureTemp);

    public native void guideCoreUpdateB(short[] Jwb);

    public native short guideCoreGetAvgB();

    public native void guideCoreSetCurrentK(short[] KF);

    public native void guideCoreGetCurrentY16(short[] B);

    public native boolean guideCoreGetColdHot(float tmin);

    public native void guideCoreOpenImageOptimizer(boolean open);


    /**
     * Static, so logging can start and stop without an instance.
     */
    public static native void guideCoreMtLogStart(String path, String version);

    public static native void guideCoreMtLogStop();

    /**
     * The int return carries all 32 bits. A value above 2^31 - 1 reads as negative, so use
     * Integer.toUnsignedLong where an unsigned comparison is needed.
     */
    public native int guideCoreCalcCRC32(byte[] src, int length);
    public native int guideCoreCalcCRC32Short(short[] data, int length);
    //....................自动校准..................
    //近焦
    public native void guideCoreAutoCorrectNear(AutoCorrectResult autoCorrectResult, MeasureParam measureParam,
                                                short changRTfpgIndex, short tfpa, short blockT, float t1_240, float t2_240, float t3_240);

    //次温远焦
    public native void guideCoreAutoCorrectFar(AutoCorrectResult autoCorrectResult, MeasureParam measureParam,
                                               short changRTfpgIndex, short tfpa, short blockT, float t1_240, float t2_240, float t3_240);

    //自动修正
    public native boolean guideCoreAutoCorrectIndustry(AutoCorrectResult result, MeasureParam measureParam,
                                                       short changRTfpgIndex, short tfpa, short blockT, float t1_240, float t2_240, float t3_240);

    /**
     * Static, and takes both arrays from the caller rather than returning a new one.
     */
    public static native void guideCoreShortArr2ByteArr(short[] shortArr, byte[] byteArr);

    public static native void guideCoreByteArr2ShortArr(byte[] byteArr, short[] shortArr);

    public native boolean isChangeDeviceType(int deviceType);

    public native void setChangeCurMode(int deviceMode);

    public native void setChangeCurModeAndDeviceType(int deviceMode, int deviceType);
}
