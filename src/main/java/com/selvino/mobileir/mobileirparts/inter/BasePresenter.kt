/*
 * Declares the presenter operations a view layer calls on an infrared camera: device queries,
 * focus and dimming control, isotherm setup, face detection, conversions between temperature and
 * Y16, image tuning, shutter handling, and video and Y16 recording.
 * DetectorParamContract.Presenter and RealTimeVideoContract.Presenter both extend it, so each of
 * their implementations must supply every member declared here.
 */
package com.selvino.mobileir.mobileirparts.inter

import android.graphics.Bitmap
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.Isotherm
import com.valvatec.zm04c.io.DataOutputImageParamInfo
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.jni.EqualLine
import com.selvino.mobileir.mobileirparts.view.popup.NightModePopup
import com.tencent.tnn.FaceInfo
import java.util.ArrayList

interface BasePresenter {

    fun getDeviceSN()

    fun getDeviceVersion()

    fun sendDimming(maxTemperature: Float, minTemperature: Float, isAutoDimming: Boolean)

    fun setFineNearAf()

    fun setFineFarAf()

    fun setNearAf()

    fun setFarAf()

    fun setAutoAf()

    fun setEqualLine(equalLine: EqualLine, isotherm: Isotherm)

    fun detectFaceInfo(): Pair<Bitmap?, Array<FaceInfo>>

    /**
     * The results come back through the two callbacks instead of a return value: callers get the
     * new parameter step and any measure-range change (type, value, flag) when the implementation
     * invokes them.
     */
    fun changDevicesMeasureParam(mode: MainApp.ScenesType,
                                 step: (sTemParam: Int) -> Unit,
                                 measureRangeState: (opType: Int, op_value: Int, op_flag: Boolean) -> Unit)

    fun setHotSpot(value: Int)

    fun saveUserParamAndClear()

    fun getAdj(): Pair<Int, Int>

    fun getCalRangeMinTemp(): Float

    /*
    @returns max_temp
     */
    fun getCalRangeMaxTemp(): Float

    fun measureBody(temp: Float): Float

    fun setFlipy(isFliptY: Boolean)

    /**
     * getY16ByTemp and getTempByY16 convert between a Y16 value and a temperature, in opposite
     * directions.
     */
    fun getY16ByTemp(temp: Float): Short

    fun getTempByY16(y16: Short): Float

    fun setContrastPercent(contrast: Int)

    fun setBrightnessPercent(bright: Int)

    fun getContrastPercentValue(): Int

    fun getBrightnessPercentValue(): Int

    fun setImageModel(model: NightModePopup.NightMode = NightModePopup.NightMode.NATURE, run: Boolean = true): DataOutputImageParamInfo?

    fun getImageModel(): Int

    fun onIrVideoStart()

    fun onIrVideoStop()

    fun getShutting():Boolean

    fun shutter()

    fun calcVideoAnalyserTemparature(analysersInterfaceList:ArrayList<AnalysersInterface>,isOpenAnalyserMeasure:Boolean)

    fun startRecY16()

    fun stopRecY16()

    /**
     * Every argument defaults to 0, so a bare call passes bAreaSwitch 0 with an empty rectangle.
     */
    fun setAreaDimming(bAreaSwitch: Int = 0, x: Int = 0, y: Int = 0, dstx: Int = 0, dsty: Int = 0, fwidth: Int = 0, fheight: Int = 0)
}
