package com.selvino.mobileir.mobileirparts.home.fragment

import android.media.MediaActionSound
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.OrientationEventListener
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.drawerlayout.widget.DrawerLayout
import com.valvatec.modules.analyser.ManagerAnalyser
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.engine.RealTimeOperation
import com.selvino.mobileir.mobileirparts.home.view.AuFocusView
import com.selvino.mobileir.mobileirparts.home.view.ScanFaceView
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette
import com.selvino.mobileir.mobileirparts.utils.AnnunciatorMediaPlay
import com.selvino.mobileir.mobileirparts.utils.DataUtils
import com.hwangjr.rxbus.RxBus
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils
import com.selvino.mobileir.mobileirparts.utils.StringUtils
import com.selvino.mobileir.mobileirparts.view.NoTouchConstraintLayout
import com.selvino.mobileir.mobileirparts.view.camera.VisCameraSurfaceView
import com.selvino.mobileir.mobileirparts.view.dialog.ErrorTipDialog
import com.selvino.mobileir.mobileirparts.view.popup.NightModePopup
import com.selvino.mobileir.mobileirparts.view.switchcolorview.ModeSwitchView
import com.selvino.mobileir.mobileirparts.view.widget.CountDownTextView
import com.selvino.mobileir.mobileirparts.view.widget.IrYuvSurfaceView

class RealTimeZX10AVideoFragment : BaseFragment(), RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter> {

    private  val TAG=""

    private var tipDialog: ErrorTipDialog? = null
    private  var mBrightnessProgress = 0
    private  var mContrastProgress = 0
    internal val MODE_IR_OUT_VIS_IN = 0

     internal val MODE_VIS_OUT_IR_IN = 1
    internal var MODE_ONLY_IR=2
    internal var mCurrentMode = MODE_IR_OUT_VIS_IN
    private var countDownTimerToTake: CountDownTimer? = null
    internal var countDownTv: CountDownTextView? = null
    private var autoAfRoughNotifyThread: Thread? = null
    private var analyserPopup:PopupWindow ? = null
    private lateinit var mediaPlayer: MediaPlayer
    private lateinit var annunciatorMediaPlay: AnnunciatorMediaPlay
    private var nightModePopup:NightModePopup ?= null

    private var alarmHumainHighSwicth: Boolean = false
    private var alarmHumanHighValue: Float = 0f
    private var alarmVoiceSwitch: Boolean = false
    private var hotSpotTrackingSwicth = false
    private var isHigAlarmOpen: Boolean = false
    private var isLowAlarmOpen: Boolean = false

    private var mModeSwitchView: ModeSwitchView? = null

    internal lateinit var visSurfaceView: VisCameraSurfaceView
    internal lateinit var ifrSurfaceView: IrYuvSurfaceView
    private lateinit var outSurfaceLayoutParams: FrameLayout.LayoutParams
    private lateinit var inSurfaceLayoutParams: FrameLayout.LayoutParams
    private var mZoomInWidth: Int = 0
    private var mZoomInHeight: Int = 0
    private var mZoomOutWidth: Int = 0
    private var mZoomOutHeight: Int = 0

    /**
     * Volatile so a write on one thread is seen by reads on others.
     */
    @Volatile
    internal var isPalettePopShow = false
    @Volatile
    internal var isRecording = false

    private var mOrientationEventListener: OrientationEventListener? = null
    internal lateinit var mMediaActionSound: MediaActionSound

    internal lateinit var auFocusShow: AuFocusView
    private lateinit var mScanFaceView: ScanFaceView
    internal lateinit var mManagerAnalyser: ManagerAnalyser
    internal lateinit var mAnalysersInterfaceList: ArrayList<AnalysersInterface>
    /**
     * Messages sent here, such as the record pause, run on the main thread.
     */
    internal val mHandler = Handler(Looper.getMainLooper())

    private fun initSurfaceView(){
        val screenWidth = ScreenUtils.getScreenWidth(requireActivity())
        mZoomOutWidth = screenWidth
        // The IR view fills the screen width at a 3:4 width-to-height ratio. For example, a 1080
        // px width gives 1080 × 4 / 3 = 1440 px of height.
        mZoomOutHeight = (1.0F * mZoomOutWidth * 4 / 3).toInt()
        // The inset view is a quarter of the full width at the same 3:4 ratio. For a 1080 px
        // screen it is 270 × 360 px.
        mZoomInWidth = (1.0F * mZoomOutWidth / 4).toInt()
        mZoomInHeight = (1.0F * mZoomInWidth * 4 / 3).toInt()
        ifrSurfaceView = IrYuvSurfaceView(requireActivity())
        ifrSurfaceView.setViewSize(mZoomOutWidth,mZoomOutHeight)
        ifrSurfaceView.setPictureSize(mZoomOutWidth,mZoomOutHeight)
        ifrSurfaceView.setImgParam(false)
        visSurfaceView  = VisCameraSurfaceView(requireActivity())
        auFocusShow =  AuFocusView(requireActivity())
        mScanFaceView = ScanFaceView(requireActivity()).apply {
            initScanFaceView(object : ScanFaceView.CalcInterface {
                override fun getHighHumanAlarmTemp(): Float {
                    return alarmHumanHighValue
                }

                override fun measureY16ByTemp(temp: Float): Short {
                    return presenter.getY16ByTemp(temp)
                }

                override fun measureTemp(y16: Short): Float {
                    var temp = presenter.getTempByY16(y16)
                    // In human scan mode the raw Y16 temperature is passed through measureBody.
                    // measureTempBefore always returns the raw value.
                    if (mScanFaceView.curMode == ScanFaceView.Mode.HumanScan) {
                        temp = presenter.measureBody(temp)
                    }
                    return temp
                }

                override fun measureTempBefore(y16: Short): Float {
                    return presenter.getTempByY16(y16)
                }

                override fun needMeasureTemp(): Boolean {
                    // Temperatures are measured only while the fragment is resumed, the scene is
                    // human body, the IR image is not the small inset, and the scan view is
                    // attached to a parent.
                    return isResumed && MainApp.ScenesType.HumanBodyType == MainApp.scenesType && mCurrentMode != MODE_VIS_OUT_IR_IN && mScanFaceView.parent != null
                }

                override fun annunciator(play: Boolean) {
                    // The alarm sound stops when the high human alarm is switched off or the
                    // caller asks to stop. Otherwise it plays, with voice depending on
                    // alarmVoiceSwitch.
                    if (!alarmHumainHighSwicth || !play) {
                        annunciatorMediaPlay.stop()
                    } else {
                        annunciatorMediaPlay.play(alarmVoiceSwitch)
                    }
                }
            })
        }
        outSurfaceLayoutParams = FrameLayout.LayoutParams(mZoomOutWidth, mZoomOutHeight, Gravity.CENTER)
        // The inset surface is anchored to the bottom right corner of the frame.
        inSurfaceLayoutParams = FrameLayout.LayoutParams(mZoomInWidth, mZoomInHeight,Gravity.RIGHT or Gravity.BOTTOM)
        // The scan face overlay uses the full-size layout so it lines up with the large IR view.
        mScanFaceView.layoutParams = outSurfaceLayoutParams
    }
    override fun onResume() {
        Log.d(TAG, "$this fragment onResume()")
        mModeSwitchView?.updateLayout(BaseFragment.mPhotoVideoType)
        val lastFile = DataUtils.getDataBaseLastFilePath(activity)
        if (StringUtils.isNotEmpty(lastFile)) {
            // Any path ending in "jpg" is shown as a picture. Every other non-empty path is
            // treated as a video.
            if (lastFile.endsWith("jpg")) {
                showLastPic(lastFile)
                Log.d(TAG, "showLastPic :$lastFile")
            } else {
                showLastVideo(lastFile)
                Log.d(TAG, "showLastVideo :$lastFile")
            }
        } else {
            // With no stored file, an empty path is passed to the picture preview.
            showLastPic("")
        }
        setTemperatureUnit()
        setIsothermColor()

        // Alarm and tracking settings are read again on every resume, so changes made while paused
        // take effect.
        alarmHumanHighValue = AppSettingsManager.getAlarmHumainHighValue(requireActivity())
        alarmVoiceSwitch = AppSettingsManager.getAlarmVoiceSwitch(requireActivity())
        alarmHumainHighSwicth = AppSettingsManager.getAlarmHumainHighSwitch(requireActivity())
        hotSpotTrackingSwicth = AppSettingsManager.getHotSpotTrackingSwitch(requireActivity())
        isHigAlarmOpen = AppSettingsManager.getAlarmHighSwitch(requireActivity())
        isLowAlarmOpen = AppSettingsManager.getAlarmLowSwitch(requireActivity())
        // The presenter takes hotspot tracking as 1 for on and 0 for off.
        presenter.setHotSpot(if (hotSpotTrackingSwicth) 1 else 0)
        presenter.initPalettePop(isPalettePopShow)

        //初始化水印开关
        if (AppSettingsManager.getWatermarkSwitch(requireActivity())) {
            requireView().findViewById<ImageView>(R.id.logo_imageview).apply {
                alpha = 1.0F
            }
        } else {
            requireView().findViewById<ImageView>(R.id.logo_imageview).apply {
                alpha = 0.0F
            }
        }
        initOrientationEventListener()

        // The focus control applies only in the modes where IR is the main image. It is hidden
        // when autofocus is not supported.
        if (mCurrentMode == MODE_ONLY_IR || mCurrentMode == MODE_IR_OUT_VIS_IN) {
            auFocusShow.setCanNotManualAdjustment(!MainApp.isSupportAF())
            auFocusShow.visibility =  if (MainApp.isSupportAF())View.VISIBLE else View.GONE
        }
        checkContainHighLowCursor(false)
        showAnalyserIfrCamera()
        super.onResume()
        checkLoginState()
        // The IR stream starts last, after settings, overlays and alarm values are in place.
        presenter.onIrVideoStart()
    }


    private fun initAdjustPop() {
        mBrightnessProgress = presenter.getBrightnessPercentValue()
        mContrastProgress = presenter.getContrastPercentValue()
        Log.d(TAG, "mBrightnessProgress    $mBrightnessProgress")
        Log.d(TAG, "mContrastProgress    $mContrastProgress")
    }

    private fun initAnalyserManager(){
        Log.d(TAG, "$this fragment initAnalyserManager")
        mManagerAnalyser = ManagerAnalyser()
        mAnalysersInterfaceList =  mManagerAnalyser.allAnalyser
    }

    private fun initColorTapeView(){
        requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setLockStateOpenDailog(true)
        // The tape starts with a 0 to 10 range.
        requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setLowHight(0f, 10f)
        requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setColorTapeCount(Palette.CUSTOM.index)
        requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).currentIndex = Palette.IRON_RED.index
        // The custom palette image is the file "color_tape.png" inside the custom palette
        // directory.
        requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setCustomPalettePath(
            SDCardUtils.getCustomPalettePath(1, requireActivity()) + "color_tape.png"
        )
    }

    override fun onPause() {
        Log.d(TAG, "$this fragment onPause()")
        // A pause message is posted to the main-thread handler only while recording.
        if (isRecording) {
            mHandler.sendEmptyMessage(RealTimeOperation.REAL_TIME_RECORD_PAUSE.ordinal)
        }
        val mDrawerLayout = requireView().findViewById<DrawerLayout>(R.id.drawer_layout)
        mDrawerLayout?.closeDrawers()
        presenter.onIrVideoStop()
        // The dialog is dropped after dismissing so a new one is created on the next use.
        if (tipDialog != null) {
            tipDialog?.dismiss()
            tipDialog = null
        }
        if (analyserPopup?.isShowing == true) {
            analyserPopup?.dismiss()
        }
        // The alarm sound is stopped so it does not keep playing while the fragment is hidden.
        annunciatorMediaPlay.stop()
        nightModePopup?.dismiss()
        nightModePopup = null
        countDownTimerToTake?.cancel()
        // Touch interception is released and the countdown view removed, in case a timed capture
        // was cancelled above.
        requireView().findViewById<NoTouchConstraintLayout>(R.id.id_container).setCanIntercepTouch(false)
        requireView().findViewById<FrameLayout>(R.id.video_framelayout).removeView(countDownTv)
        presenter.canclePalettePop()
        checkContainHighLowCursor(true)
        hideAnalyserIfrCamera()
        // The listener is disabled only when the device can detect orientation.
        if (mOrientationEventListener?.canDetectOrientation() == true) {
            mOrientationEventListener?.disable()
        }

        closePopup()
        super.onPause()
    }




    override fun onDestroy() {
        Log.d(TAG, "$this fragment onDestroy()")
        // The player is stopped only while playing, then always released.
        if (mediaPlayer.isPlaying){
            mediaPlayer.stop()
        }
        mediaPlayer.release()
        annunciatorMediaPlay.release()
        mMediaActionSound.release()
        RxBus.get().unregister(this)
        // The thread is interrupted and then joined, so onDestroy waits for it to finish. The
        // reference is cleared only if the join completes without an exception.
        autoAfRoughNotifyThread?.let {
            try {
                it.interrupt()
                it.join()
                autoAfRoughNotifyThread = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Pending callbacks and messages are removed so nothing posted earlier runs after destroy.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        fun getLEN_48(): Float {
            return LEN_48
        }
        @JvmStatic
        fun newInstance() = RealTimeZX10AVideoFragment()
    }
}
