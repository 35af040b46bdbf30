package com.selvino.mobileir.mobileirparts.home.fragment

import android.app.Dialog
import android.media.MediaActionSound
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.OrientationEventListener
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.valvatec.modules.analyser.ManagerAnalyser
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.Isotherm
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.album.adapter.ModeAdapter
import com.selvino.mobileir.mobileirparts.analyser.AlalyzeTemperature
import com.selvino.mobileir.mobileirparts.analyser.adapter.AnalyserInfoListAdapter
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.engine.RealTimeOperation
import com.selvino.mobileir.mobileirparts.home.view.AuFocusView
import com.selvino.mobileir.mobileirparts.home.view.ScanFaceView
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.jni.EqualLine
import com.selvino.mobileir.mobileirparts.model.ImageScrollModel
import com.selvino.mobileir.mobileirparts.model.ModeModel
import com.selvino.mobileir.mobileirparts.utils.AnnunciatorMediaPlay
import com.selvino.mobileir.mobileirparts.utils.GuideAlphaAnimation
import com.selvino.mobileir.mobileirparts.utils.OtherUtils
import com.hwangjr.rxbus.RxBus
import com.selvino.mobileir.mobileirparts.view.HighLowCursorMarkShow
import com.selvino.mobileir.mobileirparts.view.camera.VisCameraSurfaceView
import com.selvino.mobileir.mobileirparts.view.dialog.ErrorTipDialog
import com.selvino.mobileir.mobileirparts.view.popup.NightModePopup
import com.selvino.mobileir.mobileirparts.view.popup.TipPopup
import com.selvino.mobileir.mobileirparts.view.switchcolorview.ModeSwitchView
import com.selvino.mobileir.mobileirparts.view.widget.CountDownTextView
import com.selvino.mobileir.mobileirparts.view.widget.IrYuvSurfaceView

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import zhy.com.highlight.HighLight

/**
 * 实时视频页面，使用MVP实现
 */
class RealTimeZX10AVideoFragment : BaseFragment(), RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter> {

    override lateinit var presenter : RealTimeVideoContract.Presenter


    companion object {
        val LEN_48 = 48.0f

        fun newInstance():  RealTimeZX10AVideoFragment {
            return  RealTimeZX10AVideoFragment()
        }
    }





    var mMediaActionSound : MediaActionSound ?= null

    private val TAG = "Realtimevideo"
    private var w: Int = 0
    private var h: Int = 0
    //高温报警数值
    private var alarmHumanHighValue = 0f
    //高温报警开关
    private var alarmHumainHighSwicth = false
    //声音开关
    private var alarmVoiceSwitch = false
    private var hotSpotTrackingSwicth = false
    private var autoAfRoughNotifyThread: Thread? = null

    private var nightModePopup: NightModePopup? = null
    @Volatile
    var isPalettePopShow = false
    private var photoDelayTime = 0//延时拍照
    private var videoDelayTime = 0//延时拍摄

    lateinit var mFlashAnimation: GuideAlphaAnimation
    private lateinit var mediaPlayer: MediaPlayer
    private lateinit var annunciatorMediaPlay: AnnunciatorMediaPlay //蜂鸣器
    private var modeAdapter: ModeAdapter? = null
    private var headerLayout: View? = null
    private var rvModeList: RecyclerView? = null
    private var tipDialog: ErrorTipDialog? = null
    private var tipPopup: TipPopup? = null
    private var analyserPopup: PopupWindow? = null

    private var dialogGuideAutoFocus: Dialog? = null

    lateinit var ifrSurfaceView: IrYuvSurfaceView
    lateinit var visSurfaceView: VisCameraSurfaceView
    private var inSurfaceLayoutParams: FrameLayout.LayoutParams? = null
    private var outSurfaceLayoutParams: FrameLayout.LayoutParams? = null
    private var mZoomInWidth: Int = 0
    private var mZoomInHeight: Int = 0
    private var mZoomOutWidth: Int = 0
    private var mZoomOutHeight: Int = 0
    private var ifrWidth = 192
    private var ifrHeigh = 256


    var MODE_ONLY_IR = 0
    var isVisOpen = false
    private var isFirst = false
    private var isOpenMore = false
    var isStartRecord = false

    /**
     * Volatile so that writes made on one thread are seen by reads on another thread without extra
     * locking.
     */
    @Volatile
    var isIfrPipShowMode = true//标记ifr是不是小图模式
    private var countDownTimerToTake: CountDownTimer? = null
    var mLastOrientation = 0F

    private var mScanFaceView: ScanFaceView? = null
    lateinit var auFocusShow: AuFocusView
    private var mHighLowCursorMarkShow: HighLowCursorMarkShow? = null  //高低温点显示view
    private var mNightModeLightView:HighLight ?= null
    private var mHumanModeLightView:HighLight ?= null
    private var mMine:RelativeLayout ?=null
    private var mMobIRHightLight:HighLight ?= null
    private var mMobIRModeLightView:HighLight ?= null
    private var mHightLight:HighLight ?= null
    private var clDeviceMode: ConstraintLayout? = null
    private var ivDeviceModeTitleSelect: ImageView? = null
    private var mOrientationEventListener: OrientationEventListener? = null


    var mManagerAnalyser: ManagerAnalyser? = null
    var mAnalysersInterfaceList: ArrayList<AnalysersInterface>?=null
    private var mAnalyserInfoListAdapter: AnalyserInfoListAdapter? =null

    private var bootIcon = true
    @Volatile
    var isTakeIfrSucc = true

    @Volatile
    var isTakeVisSucc = true

    private var calRangeMinTemp = -20f
    private var calRangeMaxTemp = 120f


    var toggle: ActionBarDrawerToggle? = null

    @Volatile
    var isIfrSurfaceViewLoadSucc = false


    private var mContrastProgress = 50
    private var mBrightnessProgress = 50

    private var hightIsothermColor = 0
    private var middleIsothermColor = 0
    private var lowIsothermColor = 0
    private var centerTemp = 0F

    @Volatile
    var isFontBackSwitch = false
    private val modeModelList: List<ModeModel> = ArrayList()

    private var mModeSwitchView: ModeSwitchView? = null

    /**
     * Worked value: 1f / 3f is about 0.333.
     */
    private var widthRate = 1f / 3f
    private var temperatureUnit = "\u2103"
    //====================人體測溫模塊===========================
    private var isHighAlbum = false //是否是高温报警生成的图片
    private var isLowAlbum = false //是否是低温报警生成的图片

    lateinit var countDownTv: CountDownTextView
    private var minTemp = 0f
    private var maxTemp = 0f

    private var humanMeasureOpen: Boolean = false //人體測溫测量模式是否开启
    @Volatile
    private var isLoadIfrSucc = false
    private var isAddIsotherm = false

    @Volatile
    private var isRecording = false

    @Volatile
    private var recordingTimes = 0L



    var lockMaxTemp = 0F
    var lockMinTemp = 0F
    var mRecordCountTimer: Timer? = null //录像计时器
    var mRecordCountTimerTask: RecordCountTimerTask? = null


    var mAnalyserList = ArrayList<AlalyzeTemperature>()

    private val equalLine = EqualLine()
  private val mIsotherm = Isotherm()

    private var minY16T: Short = 0
    private var maxY16T: Short = 0
    private var lastOperateTimeBaseView = 0L

    private var isFocusLock = false
    private var isHigAlarmOpen = false
    private var isLowAlarmOpen = false
    private var isHighLowAlarmOpen = false

     var tempUnitIndex: Int = 0


    /**
     * The type must be stored before showDelayHint runs, because the hint reads mPhotoVideoType.
     */
    private fun setMode(type: Int) {
        mPhotoVideoType = type
        mModeSwitchView?.setModeImgView(type)
        showDelayHint()
    }

    /**
     * Uses view!!, so this throws if called before the view is created or after it is destroyed.
     * Type 2 is video and type 1 is photo. Any other type leaves the hint untouched. A delay of 0
     * hides the hint group.
     */
    fun showDelayHint() {
        if (mPhotoVideoType == 2) {
            view!!.findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.video_end)
            if (videoDelayTime > 0) {
                // The selected state marks the hint icon as video. The photo branch clears it.
                view!!.findViewById<ImageView>(R.id.iv_delay_hint).isSelected = true
                view!!.findViewById<TextView>(R.id.tv_delay_hint).text = "${videoDelayTime}s"
                view!!.findViewById<Group>(R.id.gp_delay_hint).visibility = View.VISIBLE
            } else {
                view!!.findViewById<Group>(R.id.gp_delay_hint).visibility = View.GONE
            }
        } else if (mPhotoVideoType == 1) {
            view!!.findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.picture)

            if (photoDelayTime > 0) {
                view!!.findViewById<ImageView>(R.id.iv_delay_hint).isSelected = false
                view!!.findViewById<TextView>(R.id.tv_delay_hint).text = "${photoDelayTime}s"
                view!!.findViewById<Group>(R.id.gp_delay_hint).visibility = View.VISIBLE
            } else {
                view!!.findViewById<Group>(R.id.gp_delay_hint).visibility = View.GONE
            }
        }
    }


    private fun initOrientationEventListener() {
        // The previous listener is disabled before being replaced, so two listeners never update
        // mLastOrientation at once.
        if (mOrientationEventListener != null) {
            mOrientationEventListener?.disable()
        }
        // 横竖屏改变的监听 不用监听configChanges
        mOrientationEventListener = object : OrientationEventListener(requireActivity()) {
            // Only readings of exactly 0, 360 or 180 change mLastOrientation. Every other angle,
            // and ORIENTATION_UNKNOWN, keeps the last value.
            override fun onOrientationChanged(orientation: Int) {
                if (orientation != ORIENTATION_UNKNOWN) {
                    if (orientation == 0 || orientation == 360) {
                        mLastOrientation = 0.0f
                    } else if (orientation == 180) {
                        mLastOrientation = 180f
                    }
                }
            }
        }
        // Enabled only when the device has a usable orientation sensor. Otherwise mLastOrientation
        // stays at its current value.
        if (mOrientationEventListener?.canDetectOrientation()!!) {
            mOrientationEventListener?.enable()
        }
    }
    private val imageModeScrollPickerDatas: List<ImageScrollModel> = ArrayList()
    private val toolCabinetScrollPickerDatas: List<ImageScrollModel> = ArrayList()
    private val adjustScrollPickerDatas: List<ImageScrollModel> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "$this fragment onCreate()")
        // The surface views are created here in onCreate, before any view inflation, so they exist
        // when the layout is built.
        initSurfaceView()
        RxBus.get().register(this)
    }

   /**
    * Starts as MODE_ONLY_IR, which is 0. The three modes 0, 1 and 2 must stay distinct, because
    * canFocus and onClick compare against them.
    */
   var mCurrentMode = MODE_ONLY_IR
    private val MODE_IR_OUT_VIS_IN = 1
    private val MODE_VIS_OUT_IR_IN = 2

    private val mAuFocusViewListner = object : AuFocusView.DoubleClickCallback {
        override fun onDoubleFocusClick() {
            Log.d(TAG, "setAutoAf  isLoadIfrSucc    $isLoadIfrSucc")
            // While the focus sound is still playing, the tap is dropped, so repeated taps cannot
            // queue several autofocus requests.
            if (mediaPlayer.isPlaying) {
                return
            }
            // The sound is started before the request is sent, so isPlaying is already true for
            // any tap that arrives while autofocus runs.
            mediaPlayer.start()
            presenter.setAutoAf()
        }

        override fun onTouch(): Boolean {
            return closePopup()
        }

        // Focus is only allowed once the infrared stream has loaded and infrared is not the inset
        // picture.
        override fun canFocus(): Boolean {
            return mCurrentMode != MODE_VIS_OUT_IR_IN && isLoadIfrSucc
        }

        // Only the focused state resets the half-text overlay and repositions it. Other states are
        // ignored.
        override fun onFocusStateChanged(mFocusState: AuFocusView.FocusState) {
            when (mFocusState) {
                AuFocusView.FocusState.FOCUS_ED -> {
                    auFocusShow.resetHalfTextSize()
                    auFocusShow.setHalfVisibeState(0)
                    refreshAuFoucsPositin(tag = mFocusState.toString())
                }
                else -> {
                }
            }
        }

        override fun onPercentRefresh() {
            refreshAuFoucsPositin(tag = "onPercentRefresh")
        }

        // The beep plays on every lock state change, both locking and unlocking. isFocusLock is
        // true only for FOCUS_LOCK.
        override fun onFocusLock(mFocusState: AuFocusView.FocusState) {
            isFocusLock = mFocusState == AuFocusView.FocusState.FOCUS_LOCK
            annunciatorMediaPlay.playOnece()
        }

        // Same guard as the double-click path: no new autofocus request while the previous sound
        // is playing.
        override fun onFocusClick() {
            Log.d(TAG, "setAutoAf  isLoadIfrSucc    $isLoadIfrSucc")
            if (mediaPlayer.isPlaying) {
                return
            }
            mediaPlayer.start()
            presenter.setAutoAf()
        }

        // Fast repeated clicks are dropped. When infrared is already in picture-in-picture mode
        // the click only logs. Otherwise the layout switches to infrared outside with visible
        // inside, and the overlay cursor is refreshed.
        override fun onClick() {
            if (OtherUtils.isFastClick()) {
                return
            }
            if (isIfrPipShowMode) {
                Log.d(TAG, "is ifr pip show mode $isIfrPipShowMode")
            } else {
                changeVideoMode(MODE_IR_OUT_VIS_IN)
                isIfrPipShowMode = true
                checkContainHighLowCursor(false)
            }
        }
    }

    /**
     * Bound to the main looper, so messages sent from timer threads are handled on the UI thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }


    /**
     * Runs on the Timer's own background thread, so it only posts a message to the main-looper
     * handler instead of touching views. The message "what" is the ordinal of
     * REAL_TIME_RECORD_ING, so reordering that enum changes the value a receiver has to match.
     */
    inner class RecordCountTimerTask : TimerTask() {
        override fun run() {
            mHandler.sendEmptyMessage(RealTimeOperation.REAL_TIME_RECORD_ING.ordinal)
        }
    }

}
