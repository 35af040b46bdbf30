/*
 * Hosts a real-time infrared video screen as a support-library Fragment that also serves as the
 * contract View and as the navigation drawer's item listener. Most state is held in fields, and
 * the ones marked @Volatile are meant to be read and written from more than one thread. Two
 * TimerTask subclasses run on Timer threads and post message codes to mHandler, which turns timer
 * ticks into work on the handler's thread. onCreate prepares the surface views before subscribing
 * to RxBus. The photo/video mode is kept in the companion object, so one value is shared by every
 * instance.
 */
package com.selvino.mobileir.mobileirparts.view

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaActionSound
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.valvatec.modules.analyser.ManagerAnalyser
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.Isotherm
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.album.activity.AlbumFragmentActivity
import com.selvino.mobileir.mobileirparts.analyser.AlalyzeTemperature
import com.selvino.mobileir.mobileirparts.analyser.adapter.AnalyserInfoListAdapter
import com.selvino.mobileir.mobileirparts.utils.GuideAlphaAnimation
import com.selvino.mobileir.mobileirparts.camera.VisCameraSurfaceView
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.jni.EqualLine
import com.selvino.mobileir.mobileirparts.setting.HelpInfoActivity
import com.selvino.mobileir.mobileirparts.setting.SettingAboutActivity
import com.selvino.mobileir.mobileirparts.setting.SettingMainActivity
import com.hwangjr.rxbus.RxBus
import com.selvino.mobileir.mobileirparts.view.popup.AdjustPrecentPopup
import com.selvino.mobileir.mobileirparts.view.switchcolorview.ModeSwitchView
import com.selvino.mobileir.mobileirparts.view.widget.IrSurfaceView
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.JvmField
import org.json.JSONObject

class RealTimeVideoFragment : Fragment(), RealTimeVideoContract.View,
    NavigationView.OnNavigationItemSelectedListener {

    private val TAG: String = "RealTimeFragment"
    @Volatile
    private var isLock = false

    // 是否已拍照
    @Volatile
    var isTakeIfrSucc = true
    /**
     * Both capture flags start true and are volatile.
     */
    @Volatile
    var isTakeVisSucc = true

    // 录像时间
    @Volatile
    var recordingTimes: Long = 0
    private var LoginToken: String? = null
    /**
     * Holds the Timer and task used to count up recording time; each time the task fires it posts
     * REAL_TIME_REFRESH_VIDEO to mHandler.
     */
    var mRecordCountTimer: Timer? = null
    var mRecordCountTimerTask: RecordCountTimerTask? = null

    private val ifrWidth = 90
    private val ifrHeigh = 120

    // USB 是否连接
    @Volatile
    private var isUsbConnecteds = false

    /**
     * Message code 1 for a recording-time refresh, distinct from code 0 sent by TimingShutterTask,
     * so the handler can tell the two timer sources apart.
     */
    val REAL_TIME_REFRESH_VIDEO = 1
    @Volatile
    var isRecording = false

    /**
     * The handler is built with a reference to this fragment; the annotation only silences the
     * HandlerLeak lint warning.
     */
    @SuppressLint("HandlerLeak")
    val mHandler = RealTimeHandler(this)

    override lateinit var presenter: RealTimeVideoContract.Presenter

    /**
     * Each recognised drawer id opens one activity and any other id opens nothing, but every path
     * closes the drawer and returns true so the item counts as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        val id = item.itemId
        if (id == R.id.mine_album) {
            startActivity(Intent(activity, AlbumFragmentActivity::class.java))
            Log.d(TAG, "headerLayout333333 " + headerLayout)
        } else if (id == R.id.mine_help) {
            startActivity(Intent(activity, HelpInfoActivity::class.java))
        } else if (id == R.id.mine_about) {
            var it: Intent = Intent(activity, SettingAboutActivity::class.java)
            // Sends the fragment's current USB connection flag under the key "isUsbConnected".
            it.putExtra("isUsbConnected", isUsbConnecteds)
            startActivity(it)
        } else if (id == R.id.mine_set) {
            startActivity(Intent(activity, SettingMainActivity::class.java))
        }
        // The drawer is found through the fragment's own view, so this must run while that view
        // exists.
        val drawer: DrawerLayout = view!!.findViewById<View>(R.id.drawer_layout) as DrawerLayout
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    private var headerLayout: View? = null
    private var mMine: RelativeLayout? = null
    private var mUserName: String? = null
    private var mPortrait: String? = null

    /**
     * 拍照录像模式切换
     *
     * @param type: 模式类型
     */
    private fun setMode(type: Int) {
        // Writes the companion-level mode, so the change is visible beyond this instance; the
        // switch view is updated only when it is non-null.
        mPhotoVideoType = type
        mModeSwitchView?.setModeImgView(type)
    }

    /**
     * True only while the fragment is added to an activity, so callers can check it before
     * touching the UI.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    //第一次启动
    private var isFirst = false
    private var isIfrSurfaceViewLoadSucc = false
    private var ischangeLunguage = false//是否改变语言

    @Volatile
    private var isLoadIfrSucc = false

    private var ifrSurfaceView: IrSurfaceView? = null
    var isVisOpen = false

    lateinit var visSurfaceView: VisCameraSurfaceView

    private var mBrightnessProgress = 50

    private var mContrastProgress = 50
    /**
     * Order matters here: surface views are prepared first, and only then is the fragment
     * registered with RxBus.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "fragment onCreate()")
        initSurfaceView()
        // 注册rxbus消息
        RxBus.get().register(this)

    }

    // 计时
    private var mTimer: Timer? = null

    private var mTimingShutterTask: TimingShutterTask? = null

    private var isAddIsotherm = false


    private lateinit var mManagerAnalyser: ManagerAnalyser

    private lateinit var analysersInterfaceList: ArrayList<AnalysersInterface>

    @Volatile
    private var isFirstLoadColorTape = false

    private var h = 0
    private var w = 0
    /**
     * Ten colour resource ids for isotherm lines.
     */
    private val colorArrays = intArrayOf(
        R.color.equal_line_red,
        R.color.equal_line_orange,
        R.color.equal_line_yellow,
        R.color.equal_line_green,
        R.color.equal_line_blueness,
        R.color.equal_line_blue,
        R.color.equal_line_purple,
        R.color.equal_line_magenta,
        R.color.equal_line_white,
        R.color.equal_line_pink
    )

    private var maxTemp: Float = 0.toFloat()
    private var minTemp: Float = 0.toFloat()
    var isLowAlbum: Boolean = false
    var isHighAlbum: Boolean = false
    lateinit var mMediaActionSound: MediaActionSound
    // 录像边框闪动效果
    lateinit var mFlashAnimation: GuideAlphaAnimation

    internal var mFrameIndex = 0
    private var videoBitmap: Bitmap? = null

    private var registerState: Boolean? = null


    private val equalLine = EqualLine()

    // 等温线
    private val mIsotherm = Isotherm()

    var mModeSwitchView: ModeSwitchView? = null

    /**
     * The default calibration range runs from -20.0f to 120.0f.
     */
    private var calRangeMinTemp = -20.0f
    private var calRangeMaxTemp = 120.0f
    private var minY16T: Short = 0
    private var maxY16T: Short = 0

    private var tempUnitIndex = 0

    // 高低温光标显
    private var mHighLowCursorMarkShow: HighLowCursorMarkShow? = null
    // isotherm Color
    private var lowIsothermColor: Int = 0
    private var middleIsothermColor: Int = 0
    private var hightIsothermColor: Int = 0
    private var mZoomOutWidth: Int = 0
    private var mZoomOutHeight: Int = 0
    private var mZoomInWidth: Int = 0
    private var mZoomInHeight: Int = 0

    /**
     * A float third, about 0.333, computed as 1f divided by 3f.
     */
    private var widthRate = 1f / 3f
    private val paletteViewLocation = IntArray(2)
    // 双视切换
    @Volatile
    private var isIfrPipShowMode = true

    private var dataJson: JSONObject? = null
    private var jsonObject: JSONObject? = null

    @Volatile
    private var isLowAlarmOpen = false
    @Volatile
    private var isHigAlarmOpen = false
    @Volatile
    private var isHighLowAlarmOpen = false

    /**
     * 统计信息数据集合
     */
    private var mAnalyserList: List<AlalyzeTemperature> = ArrayList()

    /**
     * 分析器列表适配器
     */
    private lateinit var mAnalyserInfoListAdapter: AnalyserInfoListAdapter

    private var lockMinTemp: Float = 0.toFloat()
    private var lockMaxTemp: Float = 0.toFloat()
    // 悬浮窗
    private var adjustPrecentPopup: AdjustPrecentPopup? = null
    @Volatile
    var isPalettePopShow = false

    @Volatile
    private var isFontBackSwitch = false

    /**
     * Display modes: 1 puts infrared outside with visible inside, 2 swaps them, and 0
     * (MODE_ONLY_IR) shows infrared alone. Unlike the other two, it is a var.
     */
    private val MODE_IR_OUT_VIS_IN = 1
    private val MODE_VIS_OUT_IR_IN = 2
    private var MODE_ONLY_IR = 0

    //当前红外光模式
    private var mCuurentMode = MODE_ONLY_IR


    private var mTimingShutterTime: Long = 1000
    // 更多点击是否显示
    var isOpenMore = false

    /**
     * Two sets of layout params, one for the inner surface and one for the outer surface when two
     * views are combined.
     */
    private var inSurfaceLayoutParams: FrameLayout.LayoutParams? = null

    private var outSurfaceLayoutParams: FrameLayout.LayoutParams? = null


    companion object {

        @JvmField
        var TYPE_PHOTO = 1
        @JvmField
        var TYPE_VIDEO = 2

        // 当前拍照/录像模式
        var mPhotoVideoType = TYPE_PHOTO

        /**
         * Returns a new fragment with no arguments bundle; all setup happens later in the
         * lifecycle.
         */
        fun newInstance(): RealTimeVideoFragment {
            return RealTimeVideoFragment()
        }

    }


    /**
     * Runs on the Timer's thread and only posts empty message 0, so any UI work for the timed
     * shutter happens on mHandler's thread.
     */
    inner class TimingShutterTask : TimerTask() {

        override fun run() {
            mHandler.sendEmptyMessage(0)
        }
    }

    /**
     * Posts REAL_TIME_REFRESH_VIDEO (1) on every tick, leaving the recording-time update to
     * mHandler's thread.
     */
    inner class RecordCountTimerTask : TimerTask() {
        override fun run() {
            mHandler.sendEmptyMessage(REAL_TIME_REFRESH_VIDEO)
        }
    }

}
