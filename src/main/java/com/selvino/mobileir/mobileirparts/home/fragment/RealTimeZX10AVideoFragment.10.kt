package com.selvino.mobileir.mobileirparts.home.fragment

import android.content.DialogInterface
import android.os.CountDownTimer
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valvatec.modules.analyser.ManagerAnalyser
import com.valvatec.modules.coloredtape.Isotherm
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.analyser.AlalyzeTemperature
import com.selvino.mobileir.mobileirparts.analyser.adapter.AnalyserInfoListAdapter
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.engine.RealTimeOperation
import com.selvino.mobileir.mobileirparts.home.view.AuFocusView
import com.selvino.mobileir.mobileirparts.home.view.ScanFaceView
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.jni.EqualLine
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.model.ImageScrollModel
import com.selvino.mobileir.mobileirparts.utils.AnnunciatorMediaPlay
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils
import com.selvino.mobileir.mobileirparts.view.dialog.ErrorTipDialog
import com.selvino.mobileir.mobileirparts.view.dialog.IntegerWheelDialog
import com.selvino.mobileir.mobileirparts.view.widget.CountDownTextView
import com.selvino.mobileir.mobileirparts.view.widget.IrYuvSurfaceView
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class RealTimeZX10AVideoFragment : BaseFragment(), RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter> {

    private val TAG = RealTimeZX10AVideoFragment::class.java.simpleName

    private var videoDelayTime = 0
    private var photoDelayTime = 0

    private lateinit var clDeviceMode: ConstraintLayout
    private lateinit var annunciatorMediaPlay: AnnunciatorMediaPlay
    private val toolCabinetScrollPickerDatas: MutableList<ImageScrollModel> = ArrayList()

    @Volatile private var isRecording = false
    private var isOpenMore = false

    private var calRangeMinTemp: Float = 0f
    private var calRangeMaxTemp: Float = 0f
    private var hightIsothermColor: Int = 0
    private var middleIsothermColor: Int = 0
    private var lowIsothermColor: Int = 0
    private var temperatureUnit: String = ""
    private var tempUnitIndex: Int = 0

    private var analyserPopup: PopupWindow? = null

    private var tipDialog: ErrorTipDialog? = null
    var mAnalyserList = ArrayList<AlalyzeTemperature>()
    private var countDownTimerToTake: CountDownTimer? = null
    var countDownTv: CountDownTextView? = null
    private lateinit var mAnalyserInfoListAdapter: AnalyserInfoListAdapter
    lateinit var mManagerAnalyser: ManagerAnalyser
    private lateinit var mScanFaceView: ScanFaceView
    lateinit var auFocusShow: AuFocusView
    lateinit var ifrSurfaceView: IrYuvSurfaceView

    private val mIsotherm = Isotherm()
    private val equalLine = EqualLine()

    private fun setBackListen() {
        // The root view must be focusable and hold focus, or the key listener never receives the
        // back key.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP && isOpenMore) {
                more.isSelected = false
                isOpenMore = false
                return@OnKeyListener true
            }
            false
        })

    }

    /**
     * Pulls the calibrated range from the presenter, in Celsius, and the unit choice from
     * settings. It then refreshes the colour tape and the unit labels, and finally asks the
     * presenter to redraw the palette.
     */
    private fun setTemperatureUnit() {
        this@RealTimeZX10AVideoFragment.calRangeMinTemp = presenter.calRangeMinTemp
        this@RealTimeZX10AVideoFragment.calRangeMaxTemp = presenter.calRangeMaxTemp
        this@RealTimeZX10AVideoFragment.tempUnitIndex = AppSettingsManager.getTempUnitIndex(requireActivity())
        this@RealTimeZX10AVideoFragment.temperatureUnit = ConvertUnitUtils.convertTempUnit(this@RealTimeZX10AVideoFragment.tempUnitIndex, requireContext())
        // Both range ends stay in Celsius until this point, where they are converted to the unit
        // selected by tempUnitIndex.
        colored_tape_view.setTemperatureRangeLimit(
            ConvertUnitUtils.convertC2Temp(this@RealTimeZX10AVideoFragment.tempUnitIndex, this@RealTimeZX10AVideoFragment.calRangeMinTemp),
                ConvertUnitUtils.convertC2Temp(this@RealTimeZX10AVideoFragment.tempUnitIndex, this@RealTimeZX10AVideoFragment.calRangeMaxTemp))

        // The display limits scale the Celsius bounds by 1.02 before conversion. For example, a
        // max of 550 becomes 561 and a min of -20 becomes -20.4; a positive min such as 20 rises
        // to 20.4.
        colored_tape_view.setTemperatureRangeDisplayLimit(
            ConvertUnitUtils.convertC2Temp(this@RealTimeZX10AVideoFragment.tempUnitIndex, this@RealTimeZX10AVideoFragment.calRangeMinTemp * 1.02f),
                        ConvertUnitUtils.convertC2Temp(this@RealTimeZX10AVideoFragment.tempUnitIndex, this@RealTimeZX10AVideoFragment.calRangeMaxTemp * 1.02f))
        temperatureunit.text = "($temperatureUnit)"
        colored_tape_view.setUnit(temperatureUnit)
        temp_title.text = getStr(R.string.object_temp)
        presenter.notifyPalette()
    }

    private fun setIsothermColor() {
        val isohterm_colors = intArrayOf(R.color.equal_line_red,
                R.color.equal_line_orange, R.color.equal_line_yellow, R.color.equal_line_green,
                R.color.equal_line_blueness, R.color.equal_line_blue, R.color.equal_line_purple,
                R.color.equal_line_magenta, R.color.equal_line_white, R.color.equal_line_pink)

        val highEqualLineIndex = AppSettingsManager.getHighEqualLineIndex(requireActivity())
        val middleEqualLineIndex = AppSettingsManager.getMiddleEqualLineIndex(requireActivity())
        val lowEqualLineIndex = AppSettingsManager.getLowEqualLineIndex(requireActivity())

        // Settings indexes are used directly into this ten-entry table, so a stored index outside
        // 0..9 throws here.
        hightIsothermColor = ContextCompat.getColor(requireContext(), isohterm_colors[highEqualLineIndex])
        middleIsothermColor = ContextCompat.getColor(requireContext(), isohterm_colors[middleEqualLineIndex])
        lowIsothermColor = ContextCompat.getColor(requireContext(), isohterm_colors[lowEqualLineIndex])

    }

    var isAddIsotherm = false
    /**
     * Resets the Isotherm type and the equalLine type together so the tape and the line data agree
     * on "none".
     */
    private fun setNoneIsoTherm() {
        isAddIsotherm = false
        mIsotherm.isothermType = Isotherm.IsothermType.None
        colored_tape_view.setColoredTapeIsotherm(mIsotherm, false)
        equalLine.type = 0
    }

    var mRecordCountTimer: Timer? = null
    var mRecordCountTimerTask: RecordCountTimerTask? = null
    @Volatile var recordingTimes: Long = 0

    /**
     * Runs on the Timer's own thread, so it only posts a tick to mHandler instead of touching
     * views.
     */
    inner class RecordCountTimerTask : TimerTask() {
        override fun run() {
            mHandler.sendEmptyMessage(RealTimeOperation.REAL_TIME_RECORD_ING.ordinal)
        }
    }

    private fun clearAnalyser() {
        hideAnalyserIfrCamera()
        mManagerAnalyser.removeAllAnalyser()
        mAnalyserList.clear()
        mAnalyserInfoListAdapter.notifyDataSetChanged()
    }


    private fun showWheelDialog(isHigh: Boolean, x: Int, y: Int, minValue: Float, maxValue: Float, currentValue: Float, upOrDown: Int) {
        val dialog = IntegerWheelDialog(requireActivity(), minValue, maxValue, currentValue, 0.1f, upOrDown)
        if (dialog.isShowing) {
            return
        }
        dialog.show()
        // The position is applied after show().
        dialog.setPosition(x, y)
        dialog.setOnTextChangeListener(IntegerWheelDialog.OnTextChangListener { value ->
            // the wheel edits either the upper or the lower isotherm bound
            if (isHigh) {
                mIsotherm.highTemp = value
            } else {
                mIsotherm.lowTemp = value
            }
            // Redraws the tape after every wheel change, so the isotherm band follows the value
            // live.
            colored_tape_view.setColoredTapeIsotherm(mIsotherm, true)
        })
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
            }
        })
    }

    /**
     * Both bus tags share this handler, so the payload picks the action: 0 is USB detach and 1
     * recreates the activity. Any other value, including null, is only logged.
     */
    @Subscribe(tags = [Tag("rxbus_detache_usb"), Tag("rxbus_change_launage")])
    fun rxBusNotify(position: Int?) {
        when(position){
            0 -> usbDetache()
            1 -> requireActivity().recreate()
        }
        Log.d(TAG, "TAGS position = $position")
    }

    private fun usbDetache(){
        // Skips all teardown when isActive is false.
        if (!isActive){
            return
        }
        if (isRecording) {
            // The task and the timer are cancelled before the counter resets, so no new ticks get
            // scheduled. A cancelled Timer cannot be reused, which is why both references are
            // nulled.
            mRecordCountTimerTask?.cancel()
            mRecordCountTimerTask = null
            mRecordCountTimer?.purge()
            mRecordCountTimer?.cancel()
            mRecordCountTimer = null
            record_tv.text = ""
            recordingTimes = 0
            guide_photo_video.setImageResource(R.drawable.video_end)
            if (record_layout.visibility == View.VISIBLE) {
                Log.d(TAG, "recorder end modify")
                realtime_topbar.visibility = View.VISIBLE
                guide_album.visibility = View.VISIBLE
                guide_album_crycle.visibility = View.VISIBLE
                btn_palette.visibility = View.VISIBLE
                picture_video_swicth.visibility = View.VISIBLE
                record_layout.visibility = View.GONE
                toolbar.visibility= View.VISIBLE
                topbar.visibility = View.VISIBLE
            }
            // The recording flag takes whatever stopVideoRecord returns rather than being forced
            // to false.
            isRecording = presenter.stopVideoRecord()

        }

        // Any pending capture countdown is stopped, and its overlay and touch interception are
        // released, before the preview is torn down.
        countDownTimerToTake?.cancel()

        id_container.isCanIntercepTouch = false
        video_framelayout.removeView(countDownTv)

        annunciatorMediaPlay.stop()

        //人脸识别
        scanface_container.removeView(mScanFaceView)

        closeHomePip()

        ifr_vis_framelayout.visibility = View.INVISIBLE
        // Analysers are cleared after the preview is hidden, so the overlay list and the adapter
        // end up empty together.
        clearAnalyser()
        loading_imageview.setImageResource(R.drawable.camera_phone)
        loading_imageview.visibility = View.VISIBLE
        btn_palette.setImageResource(R.drawable.home_tab_palette_d)

        attch_usb_text.visibility = View.VISIBLE
        guide_photo_video.isClickable = false
        btn_palette.isClickable = false
        picture_video_swicth.isClickable = false
        load_layout.visibility = View.INVISIBLE
        colortape_layout.visibility = View.INVISIBLE
        high_low_cursor_mark_show.visibility = View.INVISIBLE
        realtime_topbar.visibility = View.INVISIBLE
        area_dimmen_switch_fl.visibility = View.GONE
        toolbar.visibility= View.VISIBLE
        topbar.visibility = View.VISIBLE

        if (tipDialog != null){
            tipDialog?.dismiss()
            tipDialog = null
        }

        if (analyserPopup != null && analyserPopup!!.isShowing) {
            analyserPopup?.dismiss()
        }

        checkCloseGuide()
        auFocusShow.destoryRoughQueueFlagThread()
        auFocusShow.destoryCancleRunable()
        auFocusShow.halfVisibeState = View.INVISIBLE

        if (colored_tape_view != null) {
            colored_tape_view.onDestroyed()
        }

        if (toolCabinetScrollPickerDatas.isNotEmpty()) {
            destroyedScrollPickerDatas()
        }
        checkContainHighLowCursor(true)
        closePopup()
        ssp_media_type.visibility = View.GONE
        night_see_mode_fl.visibility = View.GONE
        btn_adjust_container.visibility = View.GONE
        isp_tool_cabinet.visibility = View.GONE
        gp_delay_hint.visibility = View.GONE
        picture_video_swicth.visibility = View.GONE
        // Delay settings go back to 0 so the next attach starts without a capture delay.
        videoDelayTime = 0
        photoDelayTime = 0
        clDeviceMode.visibility = View.GONE
        cv_human_measure.visibility = View.GONE
        cv_analyser.visibility = View.GONE
        cv_isotherm.visibility = View.GONE
        // The IR surface is released last, after every view that draws over it has been hidden.
        ifrSurfaceView.onDestroyed()
    }

}
