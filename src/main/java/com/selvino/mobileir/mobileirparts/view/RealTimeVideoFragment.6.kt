/*
 * Handles device detachment and language-change events from the bus, and lets the user edit locked
 * high and low temperature bounds through a wheel dialog. A bound edit updates the colored tape
 * and sends both bounds to the presenter after passing them through convertTemp2C. Bus value 0
 * calls usbIaAttch, which stops any running recording and moves the screen into its detached
 * layout. Bus value 1 sets ischangeLunguage and recreates the activity. The lock bounds,
 * tempUnitIndex and the volatile recording and palette flags are shared by these paths.
 */
package com.selvino.mobileir.mobileirparts.view

import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.util.Log
import android.view.View
import com.valvatec.modules.analyser.ManagerAnalyser
import com.valvatec.modules.coloredtape.Isotherm
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.view.dialog.IntegerWheelDialog
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils
import com.selvino.mobileir.mobileirparts.view.popup.AdjustPrecentPopup
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.fragment_real_time_video.view.*

class RealTimeVideoFragment : Fragment(), RealTimeVideoContract.View, NavigationView.OnNavigationItemSelectedListener {

    // Log tag used by rxBusNotify and usbIaAttch.
    private val TAG = RealTimeVideoFragment::class.java.simpleName

    lateinit var presenter: RealTimeVideoContract.Presenter

    private val mIsotherm = Isotherm()

    // Returns the one Isotherm instance created with the fragment, not a copy.
    fun getmIsotherm(): Isotherm {
        return mIsotherm
    }

    internal var adjustPrecentPopup: AdjustPrecentPopup? = null

    // Selects the conversion that convertTemp2C applies, and starts at 0.
    private var tempUnitIndex: Int = 0

    /**
     * 录中录像计时器
     */
    internal var mRecordCountTimer: Timer? = null

    /**
     * 录像计数定时任务
     */
    internal var mRecordCountTimerTask: RecordCountTimerTask? = null

    /**
     * 录像计时任务
     */
    inner class RecordCountTimerTask : TimerTask() {
        /**
         * Runs on the Timer's thread and only posts REAL_TIME_REFRESH_VIDEO to mHandler.
         */
        override fun run() {
            mHandler.sendEmptyMessage(REAL_TIME_REFRESH_VIDEO)
        }
    }


    // Index 1 goes through k2c and index 2 through f2c; 0 or any other index returns the value
    // unchanged.
    private fun convertTemp2C(temp: Float): Float {
        var tempC = temp
        when (tempUnitIndex) {
            1 -> tempC = ConvertUnitUtils.k2c(temp)
            2 -> tempC = ConvertUnitUtils.f2c(temp)
        }
        return tempC
    }

    // @Volatile makes writes to these flags visible across threads.
    @Volatile internal var isRecording = false
    @Volatile internal var recordingTimes: Long = 0
    @Volatile internal var isPalettePopShow = false

    var ischangeLunguage: Boolean = false

    // Last bounds chosen in the wheel dialog, in the displayed unit; both start at 0, so a first
    // high edit is paired with a low of 0.
    private var lockMaxTemp: Float = 0.toFloat()
    private var lockMinTemp: Float = 0.toFloat()

    private fun showWheelDialog(isHigh: Boolean, x: Int, y: Int, minValue: Float, maxValue: Float, currentValue: Float, upOrDown: Int) {

        // Builds a dialog ranging from minValue to maxValue with a step of 0.1f.
        val integerWheelDialog = IntegerWheelDialog(requireActivity(), minValue, maxValue, currentValue, 0.1f, upOrDown)
        if (!integerWheelDialog.isShowing) {
            integerWheelDialog.show()
            // The position is applied after show().
            integerWheelDialog.setPosition(x, y)
            integerWheelDialog.setOnTextChangeListener(object : IntegerWheelDialog.OnTextChangListener {
                override fun onTextChanged(index: Int, value: Int, viewIndex: View?) {

                }

                // The edited bound is paired with the other stored bound, and sendDimming gets the
                // high value first. For example, with isHigh true, lockMinTemp 20 and dataNew 35,
                // the tape gets (20, 35) and sendDimming gets (convertTemp2C(35),
                // convertTemp2C(20), false). The lock field is updated only after both calls.
                override fun onValueSaved(dataNew: Float) {
                    if (isHigh) {
                        view!!.colored_tape_view.setLowHight(lockMinTemp, dataNew)
                        presenter.sendDimming(convertTemp2C(dataNew), convertTemp2C(lockMinTemp), false)
                        lockMaxTemp = dataNew
                    } else {
                        view!!.colored_tape_view.setLowHight(dataNew, lockMaxTemp)
                        presenter.sendDimming(convertTemp2C(lockMaxTemp), convertTemp2C(dataNew), false)
                        lockMinTemp = dataNew
                    }
                }
            })
            integerWheelDialog.setOnDismissListener { }
        }
    }

    // 0：USB 断开；1：切换语言
    @Subscribe(tags = [Tag("RXBUS_DETTCH_USB"), Tag("RXBUS_CHANGE_LAUNAGE")])
    fun rxBusNotify(position: Int?) {
        // A null position matches neither branch and is only logged.
        if (position == 0) {
            usbIaAttch()
        } else if (position == 1) {
            // The flag is set before recreate() so it is already true when the activity is
            // rebuilt.
            ischangeLunguage = true
            requireActivity().recreate()
        }
        Log.d(TAG, "TAGS position = $position")
    }

    lateinit var mManagerAnalyser: ManagerAnalyser

    fun usbIaAttch() {
        // Assumes both the timer and its task are set while isRecording is true; the !! throws if
        // either is null.
        if (isRecording) {
            mRecordCountTimer!!.cancel()
            mRecordCountTimer = null

            mRecordCountTimerTask!!.cancel()
            mRecordCountTimerTask = null

            view!!.record_tv.text = ""
            recordingTimes = 0
            view!!.guide_photo_video.setImageResource(R.drawable.video_end)
            if (view!!.record_layout.visibility == View.VISIBLE) {
                Log.d(TAG, "recorder end modify UI")
                view!!.realtime_topbar.visibility = View.VISIBLE
                view!!.guide_album.visibility = View.VISIBLE
                view!!.guide_album_crycle.visibility = View.VISIBLE
                view!!.btn_palette.visibility = View.VISIBLE
                view!!.picture_video_swicth.visibility = View.VISIBLE
                view!!.record_layout.visibility = View.GONE

                view!!.toolbar.visibility = View.VISIBLE
                view!!.topbar.visibility = View.VISIBLE

                view!!.guide_photo_video.isClickable = true
                view!!.btn_palette.isClickable = true
                view!!.picture_video_swicth.isClickable = true
            }
            // isRecording takes whatever stopVideoRecord returns rather than being forced to
            // false.
            isRecording = presenter.stopVideoRecord()

        }
        // The detached layout below is applied whether or not a recording was stopped.
        view!!.ifr_vis_framelayout.visibility = View.INVISIBLE
        view!!.analyser_ifr_camera_show.visibility = View.INVISIBLE
        view!!.loading_imageview.setImageResource(R.drawable.camera_phone)
        view!!.loading_imageview.visibility = View.VISIBLE
        view!!.attch_usb_text.visibility = View.VISIBLE
        view!!.viewpager_layout.visibility = View.GONE

        view!!.more.setImageResource(R.drawable.more_normal)
        // Closes the adjust popup only if one was created.
        if (adjustPrecentPopup != null) adjustPrecentPopup!!.dismiss()
        view!!.btn_adjust.setImageResource(R.drawable.bar_light)
        // The palette popup is dismissed through the presenter, and the flag is reset so it is not
        // dismissed twice.
        if (isPalettePopShow) {
            view!!.btn_palette.setImageResource(R.drawable.label_color_normal)
            presenter.dismissPalettePop()
            isPalettePopShow = false
        }

        view!!.guide_photo_video.isClickable = false
        view!!.btn_palette.isClickable = false
        view!!.picture_video_swicth.isClickable = false
        view!!.load_layout.visibility = View.INVISIBLE
        view!!.home_pip.visibility = View.INVISIBLE//画中画
        view!!.colortape_layout.visibility = View.INVISIBLE
        view!!.high_low_cursor_mark_show.visibility = View.INVISIBLE

        view!!.realtime_topbar.visibility = View.INVISIBLE
        view!!.toolbar.visibility = View.VISIBLE
        view!!.topbar.visibility = View.VISIBLE
        view!!.logo_imageview.visibility = View.INVISIBLE

        // mManagerAnalyser is lateinit, so it must be assigned before this method runs.
        if (mManagerAnalyser.allAnalyserNums > 0) {
            view!!.guide_activity_moved_linear_layout.visibility = View.GONE
        }
    }

}
