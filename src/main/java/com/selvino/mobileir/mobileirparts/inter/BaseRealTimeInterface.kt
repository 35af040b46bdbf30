package com.selvino.mobileir.mobileirparts.inter

import android.graphics.Bitmap
import com.selvino.mobileir.mobileirparts.engine.model.ParamLine
import com.selvino.mobileir.mobileirparts.jni.MeasureParam
import com.valvatec.devices.BaseDeviceConfig
import java.io.IOException

/**
 * Screen callbacks for the live IR stream. DetectorParamContract.View and RealTimeVideoContract's
 * views combine this interface with a BaseView.
 */
interface BaseRealTimeInterface {

    fun scaleIr(scale: Float)

    fun threadRefresh()

    fun getCurrentOrientation(): Float

    /**
     * BaseView declares the same signature, so a class implementing both interfaces supplies one
     * getFragmentTag() for both.
     */
    fun getFragmentTag(): String

    fun checkNewUserGuide()

    fun updateMeasureParam(measureParam: MeasureParam)

    /*
    输入y16
    output temps
     */
    fun updateTemp(maxX: Int, maxY: Int, maxTemp: Float, maxY16T: Short,
                   minX: Int, minY: Int, minTemp: Float, minY16T: Short)

    /**
     * This is also declared in BaseView with the same signature, so one implementation serves both
     * interfaces.
     */
    fun isActive(): Boolean

    // 视频录制开始触发
    fun startRecord(path: String): Boolean

    // 视频录制结束触发
    fun stopRecord()

    // 锁定ir画面
    fun lockIrImage(isLock: Boolean)

    /*
    输入:ir bitmap
    shutterFlag:是否lock，当shutterFlag > 0 时，表示当前是锁图
     */
    fun drawIr(irBitmap: Bitmap, shutterFlag: Int)

    //连接数据线进入页面
    fun waitingForStreamingByUsbStatus(isUsbConnected: Boolean)

    /**
     * Here we calculate the start with width and heith,and center with new width and height,
     * Analyser with old width and height,caution!!!!
     * Thark you!!!
     *
     * @param w
     * @param h
     * @param oraginal_w oraginal_h is for Analyser
     */
    fun changeIrViewSize(w: Int, h: Int, oraginal_w: Int, oraginal_h: Int, isUsbConnected: Boolean)

    /**
     * The IOException is declared for Java callers, who must catch it. Kotlin callers are not
     * forced to.
     */
    @Throws(IOException::class)
    fun recoderData(paramLine: ParamLine)
    fun confDefaultScene()

    /**
     * 绘制y16图像
     * @param y16Array
     */
    fun drawY16Image(y16Array: ShortArray)

    fun setPreviewImage(width: Int, height: Int)

    fun configDeviceFactoryUI(deviceConfig: BaseDeviceConfig?, usbStatus: Boolean)

    fun setZoomShot(scale: Float, deviceConfig: BaseDeviceConfig?)

    fun scaleFactorDrawView(scale: Float, deviceConfig: BaseDeviceConfig?)
}
