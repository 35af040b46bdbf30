/*
 * Finds the hottest and coldest pixels of a raw 16-bit frame, and the maximum, minimum and mean
 * over an analyser's outline points. Each raw value is turned into a temperature through
 * mNativeCore.imageGetTemp, using the curve tables and mMeasureParam passed in at construction.
 * Both methods write their results into fields held by BaseImageTimeCalcTempUtils rather than
 * returning them, so callers read those fields after the call. Every raw value has
 * mMeasureParam.avgB subtracted before conversion, and all conversion calls pass the same tables
 * and constant.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.graphics.PointF
import android.util.Log
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.selvino.mobileir.mobileirparts.jni.MeasureParam
import com.selvino.mobileir.mobileirparts.jni.NativeCore

/**
 * 时时计算温度的工具类
 */
class ImageTimeCalcTempUtils constructor(y16Arrays: ShortArray,private var mCurrCurveShortArray: ShortArray,
                                         private var mNearCurveShortArray: ShortArray,
                                         private var mJwTabArray:ShortArray,
                                         private var mJwTabLength:Int,
                                         private var mMeasureParam: MeasureParam,
                                         private var mNativeCore: NativeCore,
                                         mY16Width:Int, mY16Heigh:Int) : BaseImageTimeCalcTempUtils(y16Arrays, mY16Width,mY16Heigh) {
    /**
     * 获取整体的最高点，最低点温度
     */
    override fun calcOverallTemperatureAndPoint() {
        //搜索最大值和最小值
        var maxIndex = 0
        var minIndex = 0
        // Row-major scan. Because of the else-if, a pixel that sets a new minimum is not also
        // tested as a maximum. The comparison starts from whatever overallMinY16 and overallMaxY16
        // already hold.
        for (y in 0 until mY16Heigh) {
            for (x in 0 until mY16Width) {
                // Row-major index: with width 256, pixel (3, 2) is 3 + 2 * 256 = 515.
                val index = x + y * mY16Width
                val temp: Short = mY16Arrays[index]
                if (temp < overallMinY16) {
                    overallMinY16 = temp
                    minIndex = index
                } else if (temp > overallMaxY16) {
                    overallMaxY16 = temp
                    maxIndex = index
                }
            }
        }
        // The stored extremes are replaced by their offset-corrected values. The subtraction is
        // done in Int and cut back to Short, so results outside the Short range wrap.
        overallMaxY16 = (mY16Arrays[maxIndex]-mMeasureParam.avgB.toShort()).toShort()
        overallMinY16 = (mY16Arrays[minIndex]-mMeasureParam.avgB.toShort()).toShort()
        overallMaxTemperature = mNativeCore.imageGetTemp(mJwTabArray, mJwTabLength,this.mCurrCurveShortArray, this.mNearCurveShortArray, 1700, overallMaxY16, mMeasureParam)
        overallMinTemperature =  mNativeCore.imageGetTemp(mJwTabArray, mJwTabLength,this.mCurrCurveShortArray, this.mNearCurveShortArray, 1700, overallMinY16, mMeasureParam)
        // Recovers the pixel position from the flat index: 515 with width 256 gives x = 515 % 256
        // = 3 and y = 515 / 256 = 2. Unlike the matrix variant, the point stays in frame pixels
        // and is not scaled by mScale.
        overallMaxTemparaturePoint.x = (maxIndex % mY16Width).toFloat()
        overallMaxTemparaturePoint.y = (maxIndex / mY16Width).toFloat()
        overallMinTemperaturePoint.x = (minIndex % mY16Width).toFloat()
        overallMinTemperaturePoint.y = (minIndex / mY16Width).toFloat()
        Log.d(TAG,"maxIndex:$maxIndex  最高温点：(${overallMaxTemparaturePoint.x},${overallMaxTemparaturePoint.y})   maxY16T:$overallMaxY16  overallMaxTemperature:$overallMaxTemperature")
        Log.d(TAG,"minIndex:$minIndex  最低温点：(${overallMinTemperaturePoint.x},${overallMinTemperaturePoint.y})   minY16T:$overallMinY16  overallMinTemperature:$overallMinTemperature")
    }


    /**
     * 获取图像分析对象的温度信息和路径坐标
     */
    override fun calcVideoAnalyserTemparature(analyser: AnalysersInterface) {
        val paths = analyser.allPoints
        // Results are reset before the scan.
        analyserMaxTemp = 0f
        analyserMinTemp = 0f
        analyserAvgTemp = 0f
        val length = paths.size
        //一共多少个像素点对应的温度
        var sum = 0L
        // These sentinels make the first point always become the first maximum, and any value
        // below Short.MAX_VALUE become the first minimum.
        var analyserMaxY16: Short = Short.MIN_VALUE
        var analyserMinY16: Short = Short.MAX_VALUE

        //最大温度处的热图路径坐标
        var analyserMaxIndex = 0
        var analyserMinIndex = 0
        var i = 0
        while (i < length) {
            val pathPF: PointF = paths[i]
            // Maps a view coordinate to a frame index by dividing each axis by mScale and
            // truncating. With mScale 2, point (10.6, 5.0) gives column 5, row 2, so the index is
            // 5 + 2 * mY16Width.
            val cx = (pathPF.x / mScale).toInt() + (pathPF.y / mScale).toInt() * mY16Width
            val temp = mY16Arrays[cx]
            sum += temp.toLong()
            // The >= lets a later point with the same value take over the maximum, while the
            // strict < keeps the first point found at the minimum.
            if (temp >= analyserMaxY16) {
                //记录波动平台中的最大值
                analyserMaxPointF = pathPF
                analyserMaxIndex = cx
                analyserMaxY16 = temp
            }
            if (temp < analyserMinY16) {
                //记录波动平台中的最小值
                analyserMinPointF = pathPF
                analyserMinIndex = cx
                analyserMinY16 = temp
            }
            i++
        }
        //最大值：
        var analyserMaxY16T = (mY16Arrays[analyserMaxIndex]-mMeasureParam.avgB.toShort()).toShort()
        analyserMaxTemp =  mNativeCore.imageGetTemp(mJwTabArray, mJwTabLength,this.mCurrCurveShortArray, this.mNearCurveShortArray, 1700, analyserMaxY16T, mMeasureParam)
        Log.d(TAG,"分析对象最高温点：(${(analyserMaxIndex % mY16Width).toFloat()},${(analyserMaxIndex / mY16Width).toFloat()})   analyserMaxY16T:$analyserMaxY16T  analyserMaxTemp:$analyserMaxTemp")

        //最小值
        var analyserMinY16T = (mY16Arrays[analyserMinIndex]-mMeasureParam.avgB.toShort()).toShort()
        analyserMinTemp =  mNativeCore.imageGetTemp(mJwTabArray, mJwTabLength,this.mCurrCurveShortArray, this.mNearCurveShortArray, 1700, analyserMinY16T, mMeasureParam)

        //平均值
        val analyserAvgY16 = (sum / length - (mMeasureParam.avgB.toShort())).toShort()
        analyserAvgTemp =  mNativeCore.imageGetTemp(mJwTabArray, mJwTabLength,this.mCurrCurveShortArray, this.mNearCurveShortArray, 1700, analyserAvgY16.toShort(), mMeasureParam)

    }
}
