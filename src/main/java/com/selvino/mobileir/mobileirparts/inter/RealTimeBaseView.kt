/*
 * Extends BaseView with the callbacks a real-time preview screen receives: Y16 frames for scanning
 * and measuring, center temperature, last picture or video path, capture results, timeouts, raw
 * buffer drawing and mode changes.
 */
package com.selvino.mobileir.mobileirparts.inter

import android.view.View
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.home.view.ScanFaceView

interface RealTimeBaseView<T> : BaseView<T> {

    /*
        updatescan
        center temp
         */
    fun updateScanAndMeasure(y16: ShortArray)

    fun updateCenter(y16: Short, centerTemp:String)

    fun operateIsothermState()

    /**
     * The picture path is nullable and implementations must accept null. showLastVideo takes a
     * nullable path too.
     */
    fun showLastPic(path: String?)

    fun showLastVideo(path: String?)

    fun getColoredTapeView(): ColoredTapeView

    fun getBottomBarView(): View

    fun takeIfrSucc(isTakeIfrSucc: Boolean)

    fun takeVisSucc(isTakeVisSucc: Boolean)

    fun connectOutofTime()

    fun drawBuffer(dstData: ByteArray, rotateType: Int, isFlipy:Boolean)

    fun changeHumanMeauserMode(mode:  ScanFaceView.Mode)

    fun setColoredTapeViewIndex(index: Int)

    /**
     * Both the new and the previous scene type are passed, so an implementation can react to the
     * transition.
     */
    fun changeSenceMode(mode: MainApp.ScenesType, lastScenesType: MainApp.ScenesType)
}
