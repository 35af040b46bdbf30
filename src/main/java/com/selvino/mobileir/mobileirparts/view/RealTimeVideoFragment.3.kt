/*
 * Runs the live camera screen: onCreateView inflates the layout and onViewCreated wires the notch
 * offsets, analyser list, shutter sound, flash animation, navigation drawer and photo/video mode
 * switch. Visible work goes through the presenter. onPause unbinds the video server, closes popups
 * and hides the analyser overlays. onDestroy unregisters from RxBus and, unless the language flag
 * is set, sends the video service an intent with status 0. The lateinit fields must be assigned
 * before onPause reads them, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.selvino.mobileir.mobileirparts.view

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.media.MediaActionSound
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v4.view.GravityCompat
import android.support.v7.app.ActionBarDrawerToggle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valvatec.modules.analyser.ManagerAnalyser
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.analyser.AlalyzeTemperature
import com.selvino.mobileir.mobileirparts.analyser.adapter.AnalyserInfoListAdapter
import com.selvino.mobileir.mobileirparts.utils.GuideAlphaAnimation
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.inter.IVedioPictureSwitch
import com.selvino.mobileir.mobileirparts.login.activitys.LoginActivity
import com.selvino.mobileir.mobileirparts.server.PraseVideoServer
import com.selvino.mobileir.mobileirparts.setting.PersonalInfoActivity
import com.hwangjr.rxbus.RxBus
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils
import com.selvino.mobileir.mobileirparts.view.popup.AdjustPrecentPopup
import com.selvino.mobileir.mobileirparts.view.switchcolorview.ModeSwitchView
import kotlinx.android.synthetic.main.fragment_real_time_video.*
import kotlin.jvm.JvmField

/**
 * Acts as the contract's View for the presenter and handles drawer menu selections as the
 * NavigationView listener.
 */
class RealTimeVideoFragment : Fragment(), RealTimeVideoContract.View, NavigationView.OnNavigationItemSelectedListener {

    private val TAG = "RealTimeVideoFragment"
    var adjustPrecentPopup: AdjustPrecentPopup? = null
    private var headerLayout: View? = null
    @Volatile
    private var isHighLowAlarmOpen:Boolean = false
    @Volatile
    var isPalettePopShow: Boolean = false
    private var ischangeLunguage: Boolean = false
    private lateinit var mAnalyserInfoListAdapter: AnalyserInfoListAdapter
    private var mHighLowCursorMarkShow: HighLowCursorMarkShow? = null
    lateinit var mFlashAnimation: GuideAlphaAnimation
    lateinit var mMediaActionSound: MediaActionSound
    lateinit var mManagerAnalyser: ManagerAnalyser
    private var mMine: RelativeLayout? = null
    var mModeSwitchView: ModeSwitchView? = null
    /**
     * The header click casts this to Boolean. True opens PersonalInfoActivity; false opens
     * LoginActivity.
     */
    private var registerState: Boolean? = null
    private var mAnalyserList: MutableList<AlalyzeTemperature> = ArrayList()
    /**
     * Passed to changgeVideoMode in onViewCreated, so the screen starts in mode 0 unless this
     * field is changed first.
     */
    private var mCuurentMode: Int = 0

    /**
     * Releases the video binding first, then tears down popups and overlays before calling super.
     */
    override fun onPause() {
        Log.d(TAG,"fragment onPause()")
        presenter.unBindVideoServer()
        // Only the reference is dropped here. Because the toolbar listener checks for null, a
        // later drawer press skips dismissing this popup.
        if(adjustPrecentPopup!=null){
            adjustPrecentPopup = null
        }
        presenter.canclePalettePop()
        // The cursor overlay is removed only while the alarm flag is set.
        if(isHighLowAlarmOpen){
            high_low_cursor_mark_show.removeView(mHighLowCursorMarkShow)
        }
        // Analyser views are hidden only when at least one analyser exists. With zero analysers
        // their visibility is left as it is.
        if(mManagerAnalyser.allAnalyserNums > 0){
            analyser_ifr_camera_show.visibility = View.INVISIBLE
            guide_activity_moved_linear_layout.visibility = View.INVISIBLE
        }
        super.onPause()
    }

    override fun onDestroy() {
        Log.d(TAG,"fragment onDestroy()")
        // When the flag is false, the intent carries status 0 to PraseVideoServer through
        // startService.
        if(!ischangeLunguage){
            //如果没有更改语言，退出应用程序关闭服务
            val intent = Intent(requireActivity(), PraseVideoServer::class.java)
            intent.putExtra("status",0)
            requireActivity().startService(intent)
            ischangeLunguage = false
        }
        // Done before super.onDestroy so the bus keeps no subscription to this fragment.
        RxBus.get().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        Log.d(TAG,"fragment onDestroyView()")
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG,"fragment onCreateView()")
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_real_time_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG,"fragment onViewCreated()")
        super.onViewCreated(view, savedInstanceState)
        // The int constructor takes pixels. With a status bar height of 80, topbar and
        // record_layout both become 120 px tall and sit 80 px down. They share one LayoutParams
        // object.
        if (judgeNotchUtils.hasNotchScreen(activity)){
            /*设置刘海屏幕视频显示不被遮挡*/
            val layoutParm = LinearLayout.LayoutParams(MATCH_PARENT,120)
            layoutParm.topMargin = statusBarHeight
            topbar.layoutParams = layoutParm
            record_layout.layoutParams = layoutParm
        }
        changgeVideoMode(mCuurentMode)

        initAnalyserManager()
        initColorTapeView()
        // Assigning the field replaces any other system UI flags already set on the decor view.
        requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        mMediaActionSound = MediaActionSound()
        // The shutter sound is preloaded so a later play call does not wait for loading.
        mMediaActionSound.load(MediaActionSound.SHUTTER_CLICK)
        mFlashAnimation = GuideAlphaAnimation(video_surface_flash)
        mAnalyserInfoListAdapter = AnalyserInfoListAdapter(requireActivity(),mAnalyserList)
        guide_activity_analyser_listView.adapter = mAnalyserInfoListAdapter
        // With the list disabled, its rows show analyser data but do not react to touch.
        guide_activity_analyser_listView.isPressed = false
        guide_activity_analyser_listView.isEnabled = false
        initViewPager()
        setListener()
        setBackListen()
        // The two zero arguments are the open/close description resources. The default indicator
        // is turned off and replaced with nav_menu, so toolbar taps reach the custom listener
        // below.
        val toggle = ActionBarDrawerToggle(
                activity,
                drawer_layout,
                toolbar,
                0,
                0
        )
        drawer_layout.addDrawerListener(toggle)
        toggle.syncState()
        toggle.isDrawerIndicatorEnabled = false
        toggle.setHomeAsUpIndicator(R.drawable.nav_menu)

        toggle.setToolbarNavigationClickListener {
            Log.d(TAG,"toggle.setToolbarNavigationClickListener start")
            //先判断那个信息界面是否打开
            if (adjustPrecentPopup!=null&&adjustPrecentPopup?.isShowing!!){
                adjustPrecentPopup?.dismiss()
                btn_adjust.setImageResource(R.drawable.bar_light)
            }
            if (isPalettePopShow){
                btn_palette.setImageResource(R.drawable.label_color_normal)
                presenter.dismissPalettePop()
                isPalettePopShow = false
            }
            drawer_layout.openDrawer(GravityCompat.START)
        }
        nav_view.setNavigationItemSelectedListener(this)
        // One white ColorStateList is used for both menu text and icon tint.
        val csl = (context?.resources as Resources).getColorStateList(R.color.white) as ColorStateList
        nav_view.itemTextColor = csl
        nav_view.itemIconTintList = csl

        headerLayout = nav_view?.inflateHeaderView(R.layout.nav_header_main)
        // On notch screens the header's mine block becomes 420 px tall and is pushed down by the
        // status bar height. A header without that view throws TypeCastException.
        if (judgeNotchUtils.hasNotchScreen(activity)){
            mMine = headerLayout?.findViewById<RelativeLayout>(R.id.mine) ?:
                    throw TypeCastException("null cannot be cast to non-null type android.widget.RelativeLayout")
            val laout = LinearLayout.LayoutParams(MATCH_PARENT,420)
            laout.topMargin = statusBarHeight
            mMine?.layoutParams = laout
        }
       headerLayout?.setOnClickListener {
           if (registerState as Boolean){
               startActivity(Intent(activity,PersonalInfoActivity::class.java))
           }else{
               val intent = Intent(activity,LoginActivity::class.java)
               startActivity(intent)
           }
       }
        mModeSwitchView = view.findViewById<View>(R.id.mode_switch_view) as ModeSwitchView
        // mPhotoVideoType lives in the companion object, so a new instance starts in whatever mode
        // the last one left.
        mModeSwitchView?.updateLayout(mPhotoVideoType)
        Log.d(TAG,"mPhotoVideoType=="+ mPhotoVideoType)
        mModeSwitchView?.setiVedioPictureSwitch(object : IVedioPictureSwitch {
             override fun setModeType(modeType: Int) {
                 setMode(modeType)
             }
             override fun tounchListhen() {
                 // TYPE_VIDEO is 0, so with the default mPhotoVideoType of 0 the touch shows
                 // video_end; any other value shows picture.
                 if (mPhotoVideoType == TYPE_VIDEO){
                     guide_photo_video.setImageResource(R.drawable.video_end)
                 }else{
                     guide_photo_video.setImageResource(R.drawable.picture)
                 }
             }
         })
    }

    companion object {
        fun newInstance() = RealTimeVideoFragment()
        @JvmField
        var TYPE_VIDEO = 0
        var mPhotoVideoType = 0
    }
}
