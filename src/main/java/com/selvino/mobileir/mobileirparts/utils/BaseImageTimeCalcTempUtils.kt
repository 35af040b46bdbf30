/*
 * Holds one frame of raw 16-bit samples with its width and height, and defines the fields where
 * subclasses store whole-frame and per-analyser temperature results. Subclasses fill the overall
 * max/min fields in calcOverallTemperatureAndPoint and the analyser fields in
 * calcVideoAnalyserTemperature. Callers then read those fields directly. The companion turns each
 * analyser's Celsius statistics into labelled display strings in the chosen unit, clamped to the
 * calibrated range.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.content.Context
import android.graphics.PointF
import com.valvatec.modules.analyser.bean.AnalyserBean
import com.valvatec.modules.analyser.enumeration.AnalyserType
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.analyser.AlalyzeTemperature

abstract class BaseImageTimeCalcTempUtils {
    protected val TAG = javaClass.simpleName

    /**
     * Kotlin runs the property initializers before this body, so the passed array replaces the
     * empty default.
     */
    constructor(mY16Arrays: ShortArray, mY16Width: Int, mY16Heigh: Int) {
        this.mY16Arrays = mY16Arrays
        this.mY16Width = mY16Width
        this.mY16Heigh = mY16Heigh
    }

    /**
     * Leaves mY16Arrays as the empty array until a caller assigns one.
     */
    constructor(mY16Width: Int, mY16Heigh: Int) {
        this.mY16Width = mY16Width
        this.mY16Heigh = mY16Heigh
    }

    var mY16Arrays = ShortArray(0)

    var mScale: Float = 1f

    /**
     * Y16数据宽度
     */
    var mY16Width: Int = 0

    /**
     * Y16数据高度
     */
    var mY16Heigh: Int = 0

    var overallMaxTemperature = 0f
    /**
     * Starts at Short.MIN_VALUE so that the first sample compared against it is kept as the
     * maximum.
     */
    var overallMaxY16: Short = -0x8000
    var overallMaxTemparaturePoint = PointF(0f, 0f)
    var overallMinTemperature = 0f
    /**
     * Starts at Short.MAX_VALUE, the mirror of overallMaxY16, so that any sample can become the
     * minimum.
     */
    var overallMinY16: Short = 0x7FFF
    var overallMinTemperaturePoint = PointF(0f, 0f)
    var centerTemperature = 0f


    var analyserAvgTemp: Float = 0f

    var analyserMaxTemp: Float = 0f
    var analyserMinTemp: Float = 0f
    var analyserMaxPointF = PointF(0f, 0f)
    var analyserMinPointF = PointF(0f, 0f)


    abstract fun calcVideoAnalyserTemparature(analyser:AnalysersInterface)

    abstract fun calcOverallTemperatureAndPoint()

    companion object{

        /**
         * 更新温度相关数据
         */
        fun updateAnalyserTemperature(context: Context,
                        calRangeMaxTemp: Float,
                        calRangeMinTemp: Float,
                        tempUnitIndex: Int,
                        mAnalyserList: ArrayList<AlalyzeTemperature>,
                        mAnalysersInterfaceList: ArrayList<AnalysersInterface>,
                        refresh: Boolean = true) {
            // Rebuilds the list from scratch, one entry per analyser interface, in the same order
            // as mAnalysersInterfaceList.
            mAnalyserList.clear()
            mAnalysersInterfaceList.forEach { analysersInterface ->
                val analyserEntity = analysersInterface.analyserEntity
                AlalyzeTemperature().apply {
                    alayzeName = analysersInterface.title
                    type = analyserEntity.analyserType.type
                }.also { alalyzeTemperature ->
                    analysersInterface.setMaxMin(calRangeMaxTemp, calRangeMinTemp)
                    analysersInterface.setAnalyserEntity(analyserEntity, refresh)
                    analyserEntity.tempBeInit=true

                    // Always asks for the label prefix, so every string here starts with the
                    // localized label and a space.
                    constructAnalyserBeanStr(context,
                        calRangeMaxTemp,
                        calRangeMinTemp,
                        tempUnitIndex,
                        analyserEntity,
                        alalyzeTemperature,
                        true)
                    mAnalyserList.add(alalyzeTemperature)
                }
            }
        }

        fun constructAnalyserBeanStr(context: Context,
                                     calRangeMaxTemp: Float,
                                     calRangeMinTemp: Float,
                                     tempUnitIndex: Int,
                                     analyserBean: AnalyserBean, alalyzeTemperature: AlalyzeTemperature, needmark: Boolean) {
            // The bean's max, min and average are in Celsius; tempUnitIndex picks the output unit.
            var maxTemperature = ConvertUnitUtils.convertC2Temp(tempUnitIndex, analyserBean.tempMax)
            var minTemperature = ConvertUnitUtils.convertC2Temp(tempUnitIndex, analyserBean.tempMin)
            var avgTemperature = ConvertUnitUtils.convertC2Temp(tempUnitIndex, analyserBean.tempAvg)
            // The display bounds are the calibrated limits scaled by 1.02 in Celsius, then
            // converted and rounded to one decimal. A range of -20 to 150 gives -20.4 and 153
            // before conversion. A positive minimum such as 10 rises to 10.2.
            var sourceMaxTemp = BaseDataTypeConvertUtils.float2StrWithOneDecimalRetFloat(ConvertUnitUtils.convertC2Temp(tempUnitIndex, calRangeMaxTemp * 1.02f))
            var sourceMinTemp = BaseDataTypeConvertUtils.float2StrWithOneDecimalRetFloat(ConvertUnitUtils.convertC2Temp(tempUnitIndex, calRangeMinTemp * 1.02f))

            // With needmark false the prefix is a single space rather than an empty string.
            var getmark:(Context,Int)->String = {mContext: Context, mark: Int ->
                if (needmark) "${mContext.getString(mark)} " else " "
            }

            // A point analyser fills only maxAlalyzeTemperature. Its min and average strings keep
            // whatever they held before.
            if (analyserBean.analyserType == AnalyserType.POINT) {
                alalyzeTemperature.maxAlalyzeTemperature =
                    "${getmark(context,R.string.point_t)}${if (maxTemperature > sourceMaxTemp) {
                        ">$sourceMaxTemp"
                    } else if (maxTemperature < sourceMinTemp) {
                        "<$sourceMinTemp"
                    } else {
                        BaseDataTypeConvertUtils.float2StrWithOneDecimal(maxTemperature)
                    }}"
            } else {
                // Each value above the upper bound prints as ">" plus the bound, and below the
                // lower bound as "<" plus the bound. For example, with a bound converting to
                // 153.0, a max of 160 shows as ">153.0".
                alalyzeTemperature.maxAlalyzeTemperature = "${getmark(context,R.string.max)}${if (maxTemperature > sourceMaxTemp) {
                    ">$sourceMaxTemp"
                } else if (maxTemperature < sourceMinTemp) {
                    "<$sourceMinTemp"
                } else {
                    BaseDataTypeConvertUtils.float2StrWithOneDecimal(maxTemperature)
                }}"
                alalyzeTemperature.minAlalyzeTemperature = "${getmark(context,R.string.min)}${if (minTemperature > sourceMaxTemp) {
                    ">$sourceMaxTemp"
                } else if (minTemperature < sourceMinTemp) {
                    "<$sourceMinTemp"
                } else {
                    BaseDataTypeConvertUtils.float2StrWithOneDecimal(minTemperature)
                }}"

                alalyzeTemperature.avgAlalyzeTemperature = "${getmark(context,R.string.avg)}${if (avgTemperature > sourceMaxTemp) {
                    ">$sourceMaxTemp"
                } else if (avgTemperature < sourceMinTemp) {
                    "<$sourceMinTemp"
                } else {
                    BaseDataTypeConvertUtils.float2StrWithOneDecimal(avgTemperature)
                }}"
            }
        }



    }
}
