/*
 * Shows live infrared frames in a fragment and switches its screen between a loading or USB-prompt
 * state and a live state. A caller pushes each frame through drawIr, which draws it only while
 * isLoadIfrSucc is true. The two showHandling methods and dismissHandling post their view changes
 * through mHandler. Those posted runnables set isLoadIfrSucc, and drawIr reads it, so
 * showHandling(Boolean) must be undone by dismissHandling before frames appear. The timer tasks
 * only send message codes to mHandler.
 */
package com.selvino.mobileir.mobileirparts.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Handler
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.engine.model.ParamLine
import com.selvino.mobileir.mobileirparts.jni.MeasureParam
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.utils.BitmapUtils
import com.selvino.mobileir.mobileirparts.view.switchcolorview.ModeSwitchView
import com.selvino.mobileir.mobileirparts.view.widget.IrSurfaceView
import java.util.TimerTask

class RealTimeVideoFragment : Fragment(), RealTimeVideoContract.View, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the fragment; every view change in this class runs on that looper.
     */
    @SuppressLint("HandlerLeak")
    val mHandler = object : Handler() {}

    /**
     * Message code that RecordCountTimerTask sends to mHandler.
     */
    val REAL_TIME_REFRESH_VIDEO = 0x30
    companion object {
        /**
         * Lives in the companion object, so every instance of the fragment shares this one value.
         */
        var mPhotoVideoType = 0

        fun newInstance(): RealTimeVideoFragment {
            return RealTimeVideoFragment()
        }
    }

    override fun dismissPaletteView() {
    }

    @SuppressLint("SetTextI18n")
    override fun updateCenter(x: Short, y16: Short, temp: String, avgB: Short) {
    }

    /**
     * The frame counter is advanced before the load check, so it counts every call while the
     * frame-time setting is on, including calls that draw nothing. In PiP mode the bitmap is drawn
     * unchanged; otherwise it is first scaled by widthRate.
     */
    override fun drawIr(irBitmap: Bitmap, shutterFlag: Int) {

        if(AppSettingsManager.getDisplayFrameTimeSwitch(requireActivity()))
            mFrameIndex++

        val surfaceView = ifrSurfaceView
        if (isLoadIfrSucc) {
            if (isIfrPipShowMode)
                surfaceView.doDraw(irBitmap, shutterFlag)
            else {
                surfaceView.doDraw(BitmapUtils.scaleBitmap(irBitmap,widthRate), shutterFlag)
            }
        }
    }

    override fun showPaletteView() {

    }

    override fun updateContrastBar(percent: Int) {

    }

    override fun updateBrightnessBar(percent: Int) {

    }

    override fun recoderData(paramLine: ParamLine) {
    }

    override fun updateMeasureParam(measureParam: MeasureParam) {
    }
    override fun drawY16Image(y16Array: ShortArray) {
    }

    /**
     * Puts the screen into its loading state: hides the realtime top bar, makes three controls
     * unclickable and stops drawing. With USB connected it shows the logo loader and applies the
     * watermark setting; without USB it shows the phone image and the attach-USB prompt.
     */
    override fun showHandling(isUsbConnected: Boolean) {
        mHandler.post {
            view!!.findViewById<LinearLayout>(R.id.realtime_topbar).visibility = View.INVISIBLE
            view!!.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.topbar).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.guide_photo_video).isClickable = false
            view!!.findViewById<ImageView>(R.id.btn_palette).isClickable = false
            view!!.findViewById<ModeSwitchView>(R.id.picture_video_swicth).isClickable = false
            // From here on drawIr skips every frame until dismissHandling sets this flag back to
            // true.
            isLoadIfrSucc = false

            if(isUsbConnected) {
                isUsbConnecteds = true
                view!!.findViewById<ImageView>(R.id.loading_imageview).setImageResource(R.drawable.guide_logo)
                view!!.findViewById<ImageView>(R.id.loading_imageview).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.load_layout).visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(R.id.attch_usb_text).visibility = View.INVISIBLE
                view!!.findViewById<ImageView>(R.id.home_pip).visibility = View.INVISIBLE
                view!!.findViewById<LinearLayout>(R.id.colortape_layout).visibility = View.INVISIBLE

                if (AppSettingsManager.getWatermarkSwitch(requireActivity()))
                    view!!.findViewById<ImageView>(R.id.logo_imageview).visibility = View.VISIBLE
                else
                    view!!.findViewById<ImageView>(R.id.logo_imageview).visibility = View.GONE
            }
            else{
                isUsbConnecteds = false
                view!!.findViewById<ImageView>(R.id.loading_imageview).setImageResource(R.drawable.camera_phone)
                view!!.findViewById<ImageView>(R.id.loading_imageview).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.load_layout).visibility = View.INVISIBLE
                view!!.findViewById<RelativeLayout>(R.id.attch_usb_text).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.logo_imageview).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Turns drawing back on and hides the loading overlays. load_layout is set to GONE, so it also
     * stops taking up layout space.
     */
    override fun dismissHandling() {
        mHandler.post {
            isLoadIfrSucc = true
            view!!.findViewById<ImageView>(R.id.loading_imageview).visibility = View.INVISIBLE
            view!!.findViewById<ImageView>(R.id.home_pip).visibility = View.INVISIBLE
            view!!.findViewById<LinearLayout>(R.id.colortape_layout).visibility = View.INVISIBLE
            view!!.findViewById<LinearLayout>(R.id.load_layout).visibility = View.GONE
        }
    }

    /**
     * Brings back the live controls. The three top bars are shown only when record_layout is not
     * visible, so they stay hidden while recording is on screen.
     */
    override fun showHandling() {
        mHandler.post {
            if(view!!.findViewById<RelativeLayout>(R.id.record_layout).visibility != View.VISIBLE){
                view!!.findViewById<LinearLayout>(R.id.realtime_topbar).visibility = View.VISIBLE
                view!!.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.topbar).visibility = View.VISIBLE
            }

            view!!.findViewById<ImageView>(R.id.home_pip).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.colortape_layout).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.guide_photo_video).isClickable = true
            view!!.findViewById<ImageView>(R.id.btn_palette).isClickable = true
            view!!.findViewById<ModeSwitchView>(R.id.picture_video_swicth).isClickable = true
        }
    }

    /**
     * Maps a percent to a 0–255 range by truncating, for example 100 gives 255 and 50 gives 127,
     * since 127.5 is cut toward zero.
     */
    internal fun getBrightnessValue(precent: Int): Int {
        return (precent * 2.55f).toInt()
    }

    /**
     * Multiplies by four and truncates, for example 25 gives 100 and 100 gives 400.
     */
    internal fun getContrastValue(precent: Int): Int {
        return (precent * 4f).toInt()
    }

    /**
     * Runs on the Timer's thread, so it only sends a message and does no view work itself.
     */
    internal inner class RecordCountTimerTask : TimerTask() {
        override fun run() {
            mHandler.sendEmptyMessage(REAL_TIME_REFRESH_VIDEO)
        }
    }

    /**
     * Frame count that drawIr increments only when the display-frame-time setting is on.
     */
    var mFrameIndex = 0

    @Volatile
    private var isIfrPipShowMode = false

    private lateinit var ifrSurfaceView: IrSurfaceView

    @Volatile
    private var isUsbConnecteds: Boolean = false

    /**
     * Written inside runnables posted to mHandler and read in drawIr.
     */
    @Volatile
    private var isLoadIfrSucc: Boolean = false

    /**
     * Sends message code 0 to mHandler each time the timer fires.
     */
    inner class TimingShutterTask : TimerTask() {
        override fun run() {
            mHandler.sendEmptyMessage(0)

        }
    }
    /**
     * Scale factor passed to BitmapUtils.scaleBitmap whenever PiP mode is off.
     */
    private var widthRate: Float = 0.toFloat()

}
