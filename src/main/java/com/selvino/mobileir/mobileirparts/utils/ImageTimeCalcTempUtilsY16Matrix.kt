/*
 * Picks extreme pixels by their raw 16-bit values, then reads the temperatures for those pixels
 * from a parallel array of decimal strings, dividing by mTempParamSC.precision. The string array
 * is indexed with the same flat index as the raw frame, and bounds checks use its size. Results go
 * into fields of BaseImageTimeCalcTempUtils. The analyser method ranks points by raw value but
 * averages the parsed string temperatures.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.util.Log
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.selvino.mobileir.mobileirparts.model.TempParamSC

/**
 * 实时计算温度的工具类
 */
class ImageTimeCalcTempUtilsY16Matrix constructor(y16Arrays: ShortArray,private val mTempMatrix: Array<String?>,mY16Width:Int, mY16Heigh:Int, private val mTempParamSC: TempParamSC):BaseImageTimeCalcTempUtils(y16Arrays, mY16Width,mY16Heigh) {

    override fun calcOverallTemperatureAndPoint() {
        //找到矩阵中最大值和最小值的索引
        var maxIndex = 0
        var minIndex = 0
        for (y in 0 until mY16Heigh) {
            for (x in 0 until mY16Width) {
                val index = x + y * mY16Width
                val y16 = mY16Arrays[index]
                // Because of the else-if, a pixel that lowers the minimum is not also tested as a
                // maximum. The search starts from the current values of overallMinY16 and
                // overallMaxY16.
                if (y16 < overallMinY16) {
                    overallMinY16 = y16
                    minIndex = index
                } else if (y16 > overallMaxY16) {
                    overallMaxY16 = y16
                    maxIndex = index
                }
            }
        }
        overallMaxY16 = mY16Arrays[maxIndex]
        overallMinY16 = mY16Arrays[minIndex]
        // When either index lies outside the string array, both temperatures keep their previous
        // values.
        if (maxIndex < mTempMatrix.size && minIndex < mTempMatrix.size){
            // A null cell reads as 0. With precision 10, the string 365 becomes 36.5. A
            // non-numeric string throws NumberFormatException.
            overallMaxTemperature = (mTempMatrix[maxIndex]?:"0").toFloat()/mTempParamSC.precision
            overallMinTemperature = (mTempMatrix[minIndex]?:"0").toFloat()/mTempParamSC.precision
            // Keeps the maximum from falling below the minimum, since the pixels are chosen by raw
            // value rather than by the stored temperature.
            if (overallMaxTemperature < overallMinTemperature) {
                overallMaxTemperature=overallMinTemperature
            }
        }

        // Positions stay in frame pixels; no mScale factor is applied here.
        overallMaxTemparaturePoint.x = (maxIndex % mY16Width).toFloat()
        overallMaxTemparaturePoint.y = (maxIndex / mY16Width).toFloat()
        overallMinTemperaturePoint.x = (minIndex % mY16Width).toFloat()
        overallMinTemperaturePoint.y = (minIndex / mY16Width).toFloat()
        Log.d(TAG,"maxIndex:$maxIndex  最高温点：(${overallMaxTemparaturePoint.x},${overallMaxTemparaturePoint.y})   maxY16T:$overallMaxY16  overallMaxTemperature:$overallMaxTemperature")
        Log.d(TAG,"minIndex:$minIndex  最低温点：(${overallMinTemperaturePoint.x},${overallMinTemperaturePoint.y})   minY16T:$overallMinY16  overallMinTemperature:$overallMinTemperature")
    }

    override fun calcVideoAnalyserTemparature(analyser: AnalysersInterface) {
        //1. 记录次分析对象中的原始坐标路径
        val paths = analyser.allPoints
        analyserMaxTemp = 0f
        analyserMinTemp = 0f
        analyserAvgTemp = 0f
        val length = paths.size
        //2.1 一共多少个像素点，这几个像素点对应的温度进累加
        var sum = 0f
        var analyserMaxY16: Short = Short.MIN_VALUE
        var analyserMinY16: Short = Short.MAX_VALUE
        //2.3 最大温度处的热图索引坐标
        var analyserMaxIndex = 0
        var analyserMinIndex = 0
        //一、统计平均温度，最大温度信息
        //2. 获取每个像素点的温度信息
        for (i in 0 until length) {
            val pathPF = (paths[i])
            //2.2 像素点在温度矩阵中的坐标转化
            val index = (pathPF.x / mScale).toInt() + (pathPF.y / mScale).toInt() * mY16Width
            // Points whose index falls outside the string array are left out of the sum and the
            // extremes, yet they are still counted in length for the mean.
            if (index<mTempMatrix.size){
                val y16 = mY16Arrays[index]
                // A null cell at an in-range index throws here, unlike the overall scan, which
                // treats null as 0.
                val temp = mTempMatrix[index]!!
                sum += temp.toFloat()
                //找到图形内的最大，最小温度值的路径坐标
                if (y16 >= analyserMaxY16) {
                    //用来记录最大值的路径坐标
                    analyserMaxPointF = pathPF
                    analyserMaxIndex = index
                    //更新最大值
                    analyserMaxY16 = y16
                }
                if (y16 < analyserMinY16) {
                    //用来记录最小值的路径坐标
                    analyserMinPointF = pathPF
                    analyserMinIndex = index
                    //更新最小值
                    analyserMinY16 = y16
                }
            }
        }
        if (analyserMaxIndex < mTempMatrix.size){
            val tempStr = mTempMatrix[analyserMaxIndex]!!
            analyserMaxTemp = tempStr.toFloat()/mTempParamSC.precision
        }
        if (analyserMinIndex < mTempMatrix.size){
            val tempStr = mTempMatrix[analyserMinIndex]!!
            analyserMinTemp = tempStr.toFloat()/mTempParamSC.precision
        }
        // Mean of the parsed strings scaled by precision. An empty outline divides 0f by 0 and
        // yields NaN instead of throwing.
        this.analyserAvgTemp = sum/length/mTempParamSC.precision
    }
}
