/*
 * Runs the live camera screen: it builds an infrared view and a visible-light view with sizes
 * taken from the screen width, sets immersive or normal system bars, and restores saved display
 * settings each time the fragment resumes. onResume passes those settings to the presenter, shows
 * a preview of the last saved file, and fills the side-menu header with the account info. The
 * account info comes from an OkHttp request whose JSON reply is parsed and then shown with Glide.
 * initSurfaceView must run before anything reads the sizes, views or layout params it sets.
 * TimingShutterTask hands timer ticks off to mHandler.
 */
package com.selvino.mobileir.mobileirparts.view

import android.os.Build
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.valvatec.modules.analyser.ManagerAnalyser
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.camera.VisCameraSurfaceView
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.login.utils.SharePreferenceUtil
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.setting.PersonalInfoActivity
import com.selvino.mobileir.mobileirparts.utils.DataUtils
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils
import com.selvino.mobileir.mobileirparts.utils.StringUtils
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils
import com.selvino.mobileir.mobileirparts.view.popup.AdjustPrecentPopup
import com.selvino.mobileir.mobileirparts.view.widget.IrSurfaceView
import com.selvino.mobileir.mobileirparts.view.widget.RoundImageView
import com.selvino.mobileir.mobileirparts.yun.NetWorkStateUtils
import com.valvatec.modules.http.okhttp.OkHttpUtils
import com.valvatec.modules.http.okhttp.callback.StringCallback
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import okhttp3.Call
import org.json.JSONObject

class RealTimeVideoFragment : Fragment(), RealTimeVideoContract.View, NavigationView.OnNavigationItemSelectedListener {

    private val TAG = ""

    /**
     * Full-size preview dimensions, in pixels. The zoom-in pair below is the small inset preview.
     */
    private var mZoomOutWidth: Int = 0// 大View宽
    private var mZoomOutHeight: Int = 0// 大View高
    private var mZoomInWidth: Int = 0// 小View宽
    private var mZoomInHeight: Int = 0// 小View高
    var mContrastProgress: Int = 0
    var mBrightnessProgress: Int = 0// 亮度调节值
    /**
     * Marked volatile so a write on one thread is seen by reads on other threads. It is loaded
     * from AppSettingsManager at the end of initSurfaceView.
     */
    @Volatile
    private var isFontBackSwitch: Boolean = false// 前后视开关状态
    @Volatile
    var isPalettePopShow: Boolean = false
    private var mTimingShutterTime: Long = 0// 定时快门时间

    private var ifrSurfaceView: IrSurfaceView? = null
    var visSurfaceView: VisCameraSurfaceView? = null
    private var outSurfaceLayoutParams: FrameLayout.LayoutParams? = null
    private var inSurfaceLayoutParams: FrameLayout.LayoutParams? = null

    private var analysersInterfaceList: ArrayList<AnalysersInterface>? = null

    private var registerState: Boolean? = null
    private var LoginToken: String? = null
    var adjustPrecentPopup: AdjustPrecentPopup? = null
    lateinit var mManagerAnalyser: ManagerAnalyser
    private var mTimer: Timer? = null
    private var mTimingShutterTask: TimingShutterTask? = null

    private var jsonObject: JSONObject? = null
    private var dataJson: JSONObject? = null
    private var mPortrait: String? = null
    private var mUserName: String? = null


    /**
     * All sizes use a 3:4 width-to-height ratio. For a 1080 px wide screen, the full view is
     * 1080x1440 and the inset is 270x360, a quarter of the width. The large view is centred, while
     * the inset is pinned to the bottom-right corner. The timer is only created when the
     * frame-time display setting is on. It repeats TimingShutterTask with mTimingShutterTime as
     * both the delay and the period.
     */
    fun initSurfaceView() {
        mZoomOutWidth = ScreenUtils.getScreenWidth(requireActivity())
        mZoomOutHeight = (mZoomOutWidth * 4 / 3.0f).toInt()
        mZoomInWidth = (mZoomOutWidth / 4.0f).toInt()
        mZoomInHeight = (mZoomInWidth * 4 / 3.0f).toInt()

        // 红外View
        ifrSurfaceView = IrSurfaceView(requireActivity())

        // 可见光View
        visSurfaceView = VisCameraSurfaceView(requireActivity())

        outSurfaceLayoutParams = FrameLayout.LayoutParams(mZoomOutWidth, mZoomOutHeight, Gravity.CENTER)
        inSurfaceLayoutParams = FrameLayout.LayoutParams(mZoomInWidth, mZoomInHeight, Gravity.BOTTOM or Gravity.RIGHT)

        if (AppSettingsManager.getDisplayFrameTimeSwitch(requireActivity())) {
            mTimer = Timer()
            mTimingShutterTask = TimingShutterTask()
            mTimingShutterTask?.let { mTimer?.schedule(it, mTimingShutterTime, mTimingShutterTime) }
        }
        isFontBackSwitch = AppSettingsManager.getFontBackSwitch(requireActivity())
    }

    // 隐藏状态栏
    private fun hideStatusBar() {
        val uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        requireActivity().window.decorView.systemUiVisibility = uiFlags
        // Android11之前
        if (Build.VERSION.SDK_INT < 30) {
            requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        } else {
            // Android11之后
            val flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            requireActivity().window.decorView.systemUiVisibility = flag
        }
    }

    //显示状态栏
    private fun showStatusBar() {
        requireActivity().window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * System bars are chosen first: from KitKat on, the bars are hidden unless the device has a
     * notch. A last file path ending in "jpg" is shown as a photo, and any other non-empty path is
     * treated as a video. The raw brightness and contrast progress go to AdjustPrecentPopup, while
     * the presenter receives the values converted by getBrightnessValue and getContrastValue.
     */
    override fun onResume() {
        if (Build.VERSION.SDK_INT in 12..18) { // lower api
            val v = requireActivity().window.decorView
            v.systemUiVisibility = View.GONE
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !judgeNotchUtils.hasNotchScreen(activity)) {
            hideStatusBar()
        } else {
            showStatusBar()
        }
        Log.d(TAG, "fragment onResume()")
        setMode(mPhotoVideoType)
        val lastFilePath = DataUtils.getDataBaseLastFilePath(activity)
        if (StringUtils.isNotEmpty(lastFilePath)) {
            if (lastFilePath.endsWith("jpg")) {
                // 显示照片
                showLastPic(lastFilePath)
                Log.d(TAG, "showLastPic :$lastFilePath")
            } else { // 显示视频最后一帧
                showLastVideo(lastFilePath)
                Log.d(TAG, "showLastVideo :$lastFilePath")
            }
        }
        // 绑定后台服务
        presenter.bindDealVideoServer()

        // 设置温度单位
        setTemperatureUnit()
        setIsothermColor()

        mBrightnessProgress = AppSettingsManager.getBrightnessPrecent(requireActivity())
        mContrastProgress = AppSettingsManager.getContrastPrecent(requireActivity())
        adjustPrecentPopup = AdjustPrecentPopup(
            requireActivity(), mBrightnessProgress,
            mContrastProgress
        )
        presenter.setBrightness(getBrightnessValue(mBrightnessProgress))
        presenter.setContrast(getContrastValue(mContrastProgress))

        presenter.initPalettePop(isPalettePopShow)

        //如果登陆 则显示用户的昵称 头像  未登录则显示默认信息
        if (!NetWorkStateUtils.isNetworkConnected(MainApp.context!!)) {    //判断网络是否处于连接状态
            SharePreferenceUtil.setRegisterState(MainApp.context!!, false)    //未联网时视为未登录
        }
        registerState = SharePreferenceUtil.getRegisterState(MainApp.context!!)   //获取登陆注册信息，以判断是否登陆

        // When registered, the header keeps whatever it showed before until the request answers.
        // If the request fails, onError does nothing, so the header stays as it was.
        if (registerState as Boolean) {
            getUserInfo()
        } else {
            (requireView().findViewById(R.id.mine_info) as TextView?)?.setText(R.string.personal_info)
            (requireView().findViewById(R.id.mine_login) as TextView?)?.setText(R.string.longing_now)
            (requireView().findViewById(R.id.mine_person) as RoundImageView?)?.setImageResource(R.drawable.camera_menu_head_in)
        }

        // 设置视频中水印的显示
        if (AppSettingsManager.getWatermarkSwitch(requireActivity())) {
            (requireView().findViewById<ImageView>(R.id.logo_imageview)).visibility = View.VISIBLE
        } else {
            (requireView().findViewById<ImageView>(R.id.logo_imageview)).visibility = View.GONE
        }

        super.onResume()
    }


    /**
     * Looks up the platform's status_bar_height dimension by name. It returns 0 when the resource
     * does not exist.
     */
    fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = getResources().getIdentifier(
            "status_bar_height",
            "dimen", "android"
        )
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId)
        }
        return result
    }
    /**
     * getUserinfo
     * url: /v1/user/getinfo
     * method:post
     */
    private fun getUserInfo() {
        // The token is read again on every call, so it reflects the latest login.
        LoginToken = SharePreferenceUtil.getToken(MainApp.context!!)

        OkHttpUtils
            .post()
            .url(com.selvino.mobileir.mobileirparts.UrlString.Getinfo)
            .addParams("token", LoginToken)
            .build()
            .execute(object : StringCallback() {

                override fun onResponse(response: String, id: Int) {
                    Log.d("jdoe", "onResponse" + response)
                    parseJSONWithUserInfo(response)
                }

                override fun onError(call: Call, e: Exception, id: Int) {

                }

            })

    }

    /**
     * Any missing key or bad JSON throws, and the catch block then only prints the trace. Keys are
     * read in order, so if "portrait" is missing, mNickname is already stored but no view has
     * changed. An empty portrait path falls back to the default head image. An empty nickname
     * falls back to the app name, and an empty username falls back to the personal-info string.
     */
    private fun parseJSONWithUserInfo(response: String) {
        try {
            jsonObject = JSONObject(response)
            dataJson = jsonObject!!.getJSONObject("data")
            Log.d("jdoe", "dataJson==" + dataJson)
            if (null != dataJson) {

                PersonalInfoActivity.mNickname = dataJson!!.getString("nickname")
                mPortrait = dataJson!!.getString("portrait")
                mUserName = dataJson!!.getString("username")


                if (mPortrait != "") {
                    Log.d("jdoe", "mPortrait==$mPortrait")
                    // The relative portrait path is appended to UrlString.urlGet to form the full
                    // URL, which Glide caches on disk.
                    val portrait = (com.selvino.mobileir.mobileirparts.UrlString.urlGet
                            + mPortrait)
                    Glide.with(requireActivity())
                        .load(portrait)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into((requireView().findViewById(R.id.mine_person) as RoundImageView?)!!)
                } else
                    (requireView().findViewById(R.id.mine_person) as RoundImageView?)!!.setImageResource(R.drawable.camera_menu_head_in)
                Log.d("jdoe", "mNickname==" + PersonalInfoActivity.mNickname)
                if (PersonalInfoActivity.mNickname != "") {
                    (requireView().findViewById(R.id.mine_login) as TextView?)!!.text = PersonalInfoActivity.mNickname
                } else (requireView().findViewById(R.id.mine_login) as TextView?)!!.setText(R.string.app_name)
                if (mUserName != "") {
                    (requireView().findViewById(R.id.mine_info) as TextView?)!!.text = mUserName
                } else (requireView().findViewById(R.id.mine_info) as TextView?)!!.setText(R.string.personal_info)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Must run before any code reads mManagerAnalyser, because it is lateinit and would throw if
     * read too early.
     */
    private fun initAnalyserManager() {
        Log.d(TAG, "fragment initAnalyserManager()")
        mManagerAnalyser = ManagerAnalyser()
        analysersInterfaceList = mManagerAnalyser.getAllAnalyser()
    }

    /**
     * Each setter looks up the view again with findViewById. The custom palette image is
     * "color_tape.png", inside the directory that SDCardUtils returns for index 1.
     */
    private fun initColorTapeView() {
        // setting color tape view value.
        // ZX01A Mode
        (requireView().findViewById(R.id.colored_tape_view) as ColoredTapeView).setIsZX01A(true)
        (requireView().findViewById(R.id.colored_tape_view) as ColoredTapeView).setLowHight(0f, 10f)
        (requireView().findViewById(R.id.colored_tape_view) as ColoredTapeView).setColorTapeCount(9)
        (requireView().findViewById(R.id.colored_tape_view) as ColoredTapeView).setCurrentIndex(2)
        (requireView().findViewById(R.id.colored_tape_view) as ColoredTapeView)
            .setCustomPalettePath(
                SDCardUtils.getCustomPalettePath(
                    1,
                    requireActivity()
                ) + "color_tape.png"
            )
    }

    /**
     * The Timer calls run on its own background thread. The task only sends an empty message 0 to
     * mHandler, so the real work happens on whichever thread that handler dispatches to.
     */
    inner class TimingShutterTask : TimerTask() {

        override fun run() {
            mHandler.sendEmptyMessage(0)
        }

    }

    companion object {

        // Photo or Video mode
        var mPhotoVideoType: Int = 0

        fun newInstance(): RealTimeVideoFragment {
            return RealTimeVideoFragment()
        }
    }
}
