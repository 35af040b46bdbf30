/*
 * Finds the extremes and the centre value of a matrix that already holds floating-point
 * temperatures, so no conversion step is needed. It also computes the maximum, minimum and rounded
 * mean along an analyser's outline for every type except POLYGON. Results go into fields of
 * BaseImageTimeCalcTempUtils. Positions of the overall extremes are scaled by mScale into view
 * coordinates, the inverse of the division applied to analyser points.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.util.Log
import com.valvatec.modules.analyser.enumeration.AnalyserType
import com.valvatec.modules.analyser.inter.AnalysersInterface
import kotlin.math.roundToInt

/**
 * 实时计算温度的工具类
 */
class ImageTimeCalcTempUtilsMatrix constructor(tempmatrix: FloatArray, mY16Width:Int, mY16Heigh:Int):BaseImageTimeCalcTempUtils(mY16Width,mY16Heigh) {

    private val mTempMatrix = tempmatrix;
    override fun calcOverallTemperatureAndPoint() {
        //找到矩阵中最大值和最小值的索引
        var centerIndex = 0
        var maxIndex = 0
        var minIndex = 0
        // Centre cell of the flattened matrix: for 256 x 192 this is 24576 + 128 = 24704, which is
        // row 96, column 128.
        centerIndex = mY16Width*mY16Heigh/2 + mY16Width/2
        // Uses -Float.MAX_VALUE because Float.MIN_VALUE is the smallest positive float and would
        // never be beaten by all-negative temperatures.
        var maxY16T = -Float.MAX_VALUE
        var minY16T = Float.MAX_VALUE
        for (y in 0 until mY16Heigh) {
            for (x in 0 until mY16Width) {
                val index = x + y * mY16Width
                val temp = mTempMatrix[index]
                // Because of the else-if, the first cell only updates the minimum. If all cells
                // are equal, both indexes stay 0.
                if (temp < minY16T) {
                    minIndex = index
                    minY16T = temp
                } else if (temp > maxY16T) {
                    maxIndex = index
                    maxY16T = temp
                }
            }
        }
        Log.d(TAG, "overallMaxTemp:$maxY16T")
        Log.d(TAG, "overallMinTemp:$minY16T")
        Log.d(TAG, "minIndex:$minIndex")
        Log.d(TAG, "maxIndex:$maxIndex")
        //记录中心点温度
        centerTemperature = mTempMatrix[centerIndex]
        overallMaxTemperature=mTempMatrix[maxIndex]
        overallMinTemperature = mTempMatrix[minIndex]

        // Converts the flat index back to matrix column and row, then multiplies by mScale: index
        // 515, width 256 and mScale 2 give (6, 4).
        overallMaxTemparaturePoint.x = (maxIndex % mY16Width) * mScale
        overallMaxTemparaturePoint.y = (maxIndex / mY16Width) * mScale
        overallMinTemperaturePoint.x = (minIndex % mY16Width) * mScale
        overallMinTemperaturePoint.y = (minIndex / mY16Width) * mScale
        Log.d(TAG,"maxIndex:$maxIndex  最高温点：(${overallMaxTemparaturePoint.x},${overallMaxTemparaturePoint.y})    $overallMaxTemperature")
        Log.d(TAG,"minIndex:$minIndex  最低温点：(${overallMinTemperaturePoint.x},${overallMinTemperaturePoint.y})    $overallMinTemperature")
        Log.d(TAG,"centerIndex:$centerIndex  中心温点：$centerTemperature")
    }

    override fun calcVideoAnalyserTemparature(analyser: AnalysersInterface) {
        //1. 记录次分析对象中的原始坐标路径
        val paths = analyser.allPoints
        analyserMaxTemp = 0f
        analyserMinTemp = 0f
        analyserAvgTemp = 0f
        val length = paths.size
        //2.1 一共多少个像素点，这几个像素点对应的温度进累加
        var sumTemp = 0f
        //2.3 最大温度处的热图索引坐标
        var analyserMaxIndex = 0
        var analyserMinIndex = 0

        // These locals shadow the analyserMaxTemp and analyserMinTemp fields; the fields are
        // written explicitly through this after the loop.
        var analyserMaxTemp = -Float.MAX_VALUE
        var analyserMinTemp = Float.MAX_VALUE

        val endIndex = (mTempMatrix.size)-1
        //一、统计平均温度，最大温度信息
        if (analyser.type != AnalyserType.POLYGON) {
            //2. 获取每个像素点的温度信息
            for (i in 0 until length) {
                val pathPF = (paths[i])
                //2.2 像素点在温度矩阵中的坐标转化

                var index = (pathPF.x / mScale).toInt() + (pathPF.y / mScale).toInt() * mY16Width
                // Only the upper bound is clamped: an index past the end reads the last cell.
                if (index>endIndex){
                    index = endIndex
                }
                val temp = mTempMatrix[index]
                sumTemp += temp
                //找到图形内的最大，最小温度值的路径坐标
                if (temp >= analyserMaxTemp) {
                    //用来记录最大值的路径坐标
                    analyserMaxPointF = pathPF
                    analyserMaxIndex = index
                    //更新最大值
                    analyserMaxTemp = temp
                }
                if (temp < analyserMinTemp) {
                    //用来记录最小值的路径坐标
                    analyserMinPointF = pathPF
                    analyserMinIndex = index
                    //更新最小值
                    analyserMinTemp = temp
                }
            }
            this.analyserMaxTemp = mTempMatrix[analyserMaxIndex]
            this.analyserMinTemp = mTempMatrix[analyserMinIndex]
            // Rounds the mean to one decimal: sum 101 over 3 points is 33.67, times 10 is 336.67,
            // which rounds to 337 and gives 33.7. An empty outline gives NaN, which roundToInt
            // rejects with an exception.
            this.analyserAvgTemp = (sumTemp / length * 10).roundToInt() / 10.0f/1.0f
        }
        Log.d(TAG,"analyserMaxIndex:$analyserMaxIndex   analyserMaxTemp:${this.analyserMaxTemp}  最高温点：(${analyserMaxPointF.x},${analyserMaxPointF.y})")
        Log.d(TAG,"analyserMinIndex:$analyserMinIndex   analyserMaxTemp:${this.analyserMinTemp}  最低温点：(${analyserMinPointF.x},${analyserMinPointF.y})")
    }
}
