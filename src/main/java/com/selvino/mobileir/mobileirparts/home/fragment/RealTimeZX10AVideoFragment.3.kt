package com.selvino.mobileir.mobileirparts.home.fragment

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.AnimationDrawable
import android.media.MediaActionSound
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.album.adapter.ModeAdapter
import com.selvino.mobileir.mobileirparts.analyser.AlalyzeTemperature
import com.selvino.mobileir.mobileirparts.analyser.adapter.AnalyserInfoListAdapter
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.inter.IVedioPictureSwitch
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.model.ModeModel
import com.selvino.mobileir.mobileirparts.utils.AnnunciatorMediaPlay
import com.selvino.mobileir.mobileirparts.utils.GuideAlphaAnimation
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils
import com.selvino.mobileir.mobileirparts.utils.getApplicationMetaDataVal
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils
import com.selvino.mobileir.mobileirparts.view.switchcolorview.ModeSwitchView

import java.util.ArrayList

class RealTimeZX10AVideoFragment : BaseFragment(), RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter>{
    var toggle: ActionBarDrawerToggle? = null
    private lateinit var modeAdapter: ModeAdapter
    private var mZoomOutHeight = 0      //视频区域的高度
    private var mZoomOutWidth = 0       //视频区域的宽度
    private val TAG: String = ""
    private lateinit var headerLayout: View                     // 左侧导航栏头部布局容器
    private var bootIcon: Boolean = false                       // 是否显示启动图标
    private lateinit var clDeviceMode: ConstraintLayout         // 设备模式容器
    private lateinit var rvModeList: RecyclerView               // 设备模式选项列表
    private var ivDeviceModeTitleSelect: ImageView? = null      // 左侧导航栏设备模式选中标识
    private val modeModelList = mutableListOf<ModeModel>()      // 设备模式列表数据
    private var mModeSwitchView: ModeSwitchView? = null           //视频和照片切换
    private var annunciatorMediaPlay: AnnunciatorMediaPlay? = null
    private lateinit var mAnalyserInfoListAdapter: AnalyserInfoListAdapter
    var mFlashAnimation: GuideAlphaAnimation? = null
    var mMediaActionSound: MediaActionSound? = null
    private var mMine: RelativeLayout? = null
    private lateinit var mediaPlayer: MediaPlayer
    var mAnalyserList = ArrayList<AlalyzeTemperature>()
    var mCurrentMode = 0

    companion object {
        val LEN_48: Float = 48f
        fun newInstance(): RealTimeZX10AVideoFragment{
            return RealTimeZX10AVideoFragment() }
    }

    private var isFirst: Boolean = false
    override fun onDestroyView() {
        isFirst = false
        Log.d(TAG, "$this fragment ondestroyview()")
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "$this fragment onCreateView()")
        return inflater.inflate(R.layout.fragment_real_time_yuv_video, container, false) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "$this fragment onviewcreated")
        super.onViewCreated(view, savedInstanceState)
        // 边到边沉浸式缺口屏屏幕的适配配置

        activity?.findViewById<ViewGroup>(android.R.id.content)?.apply {
            // Re-dispatches window insets to the content root so the newly attached layout
            // receives them for the edge-to-edge and notch setup.
            getChildAt(0)?.let { ViewCompat.requestApplyInsets(it) }
        }
          //状态栏的高度
        (requireView().findViewById<View>(R.id.status_bg).layoutParams as ConstraintLayout.LayoutParams).apply {
               height = ScreenUtils.getStatusBarHeight(resources)
               // Reassigning the same params object makes the view request a new layout; changing
               // the height field alone would not be picked up.
               requireView().findViewById<View>(R.id.status_bg).layoutParams = this
            }
        (requireView().findViewById<FrameLayout>(R.id.video_framelayout).layoutParams).apply {
                // Sized from mZoomOutWidth and mZoomOutHeight, which are read only here, so they
                // must hold their values before the view is created.
                width = mZoomOutWidth
                height = mZoomOutHeight
                requireView().findViewById<FrameLayout>(R.id.video_framelayout).layoutParams = this
            }

        changeVideoMode(mCurrentMode)
        initAnalyserManager()
        initColorTapeView()
        // Preloading the shutter click avoids a delay the first time it is played.
        mMediaActionSound = MediaActionSound().apply { load(MediaActionSound.SHUTTER_CLICK) }
        mFlashAnimation =  GuideAlphaAnimation(requireView().findViewById(R.id.video_surface_flash))
        mediaPlayer = MediaPlayer.create(requireContext(), R.raw.af)
        annunciatorMediaPlay = AnnunciatorMediaPlay(requireContext())

        mAnalyserInfoListAdapter = AnalyserInfoListAdapter(
            requireActivity(),
            mAnalyserList
        )
        requireView().findViewById<ListView>(R.id.guide_activity_analyser_listView)
            .adapter = mAnalyserInfoListAdapter
        // The analyser list is for display only; disabling it keeps rows from reacting to touches.
        requireView().findViewById<ListView>(R.id.guide_activity_analyser_listView).isPressed = false
        requireView().findViewById<ListView>(R.id.guide_activity_analyser_listView).isEnabled = false

        requireView().findViewById<TextView>(R.id.testTv).visibility=View.GONE
        requireView().findViewById<TextView>(R.id.testTv).text="false"
        // Read on every view creation; it gates the help and settings entries in the drawer.
        bootIcon = requireContext().getApplicationMetaDataVal("BOOT_ICON")

        setListener()
        setBackListen() // 注册返回键逻辑
        initNav()
        // The cast throws if the mode_type_video view is not a ModeSwitchView.
        mModeSwitchView=view.findViewById<View>(R.id.mode_type_video) as ModeSwitchView  //视频和照片切换

        // Must be set before updateLayout so the switch first draws in the type-1 state.
        BaseFragment.mPhotoVideoType=1
        mModeSwitchView?.updateLayout(BaseFragment.mPhotoVideoType)

        mModeSwitchView?.setiVedioPictureSwitch(object : IVedioPictureSwitch {
            override fun setModeType(modeType: Int) {
                    setMode(modeType)
            }
            override fun tounchListhen() {
                // mPhotoVideoType 2 means recording, so the shutter icon becomes the stop icon;
                // any other value is photo mode.
                if (mPhotoVideoType == 2) {//录像，停止按钮
                    when (MainApp.getScenesType()) {
                        MainApp.ScenesType.SightingType ->{}
                        else -> {
                            // `or` evaluates both scene checks. While recording, the night mode
                            // button shows as selected only in common or human-body scenes;
                            // sighting scenes leave it untouched.
                            requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected = MainApp.isCommonScenes() or MainApp.isHumanBodyScenes()
                        }
                    }
                    requireView().findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.video_end)
                } else {//拍照
                    when (MainApp.getScenesType()) {
                        MainApp.ScenesType.SightingType ->{}
                        else -> {
                            requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected =  false
                        }
                    }
                    requireView().findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.picture)
                }
            }

        })
        val animationDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.anim_loading_view) as AnimationDrawable
        animationDrawable.start()
        requireView().findViewById<ImageView>(R.id.animation_imageview).setImageDrawable(animationDrawable)

        initMediaType()
        initImageScrollPicker()
    }

    private fun initNav() {
        toggle = ActionBarDrawerToggle(activity, requireView().findViewById(R.id.drawer_layout), requireView().findViewById(R.id.toolbar),0,0)
        requireView().findViewById<DrawerLayout>(R.id.drawer_layout)
            .addDrawerListener(
                toggle!!
            )
        toggle?.syncState()
        // Turned off after syncState so the custom nav_menu icon set below replaces the hamburger
        // indicator.
        toggle?.isDrawerIndicatorEnabled=false
        toggle?.setHomeAsUpIndicator(R.drawable.nav_menu)

        // With the drawer indicator disabled, the toolbar navigation button no longer toggles the
        // drawer itself, so this listener has to open it explicitly.
        toggle?.setToolbarNavigationClickListener {
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START) }

        // Returning false leaves no menu item marked as selected.
        requireView().findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener {
            false
        }

        val colors: ColorStateList = getContext()?.resources!!.getColorStateList(R.color.color_white)
        requireView().findViewById<NavigationView>(R.id.nav_view).itemTextColor = colors
        requireView().findViewById<NavigationView>(R.id.nav_view).itemIconTintList = colors

        // 初始化 NavigationView 控件
        headerLayout = requireView().findViewById<NavigationView>(R.id.nav_view).inflateHeaderView(R.layout.nav_header_main_new)
        // 设置缺口屏顶部适配
        if (judgeNotchUtils.hasNotchScreen(activity)) {
            // The cast requires the header's mine view to sit in a LinearLayout. Its top margin of
            // one status-bar height keeps the header below the notch.
            mMine = headerLayout.findViewById<View>(R.id.mine) as RelativeLayout
            val lp = mMine!!.layoutParams as LinearLayout.LayoutParams
            lp.topMargin = ScreenUtils.getStatusBarHeight(resources)
            mMine?.layoutParams = lp
        }

        headerLayout.findViewById<View>(R.id.nav_header).setOnClickListener {
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        }
        headerLayout.findViewById<View>(R.id.v_mine_album).setOnClickListener {
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            Log.d("tttt","点击相册"+mCurrentMode)
            requireActivity().let {
                AlbumActivity.actionStart(
                    it, mCurrentMode
                )
            }
        }
        headerLayout.findViewById<View>(R.id.v_mine_help).setOnClickListener {
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            // 跳转到操作指南界面
            if (!bootIcon) {
                requireContext().startActivity(Intent(requireContext(), HelpActivity::class.java))
            }
        }

        headerLayout.findViewById<View>(R.id.v_mine_about).setOnClickListener {
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            // 跳转到关于界面
            activity?.startActivity(Intent(activity, AboutActivity::class.java))
        }

        headerLayout.findViewById<View>(R.id.v_mine_setting).setOnClickListener {
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            val intent = Intent(requireContext(), SettingActivity::class.java)
            // Settings is likewise blocked when bootIcon is true.
            if (!bootIcon) {
                startActivity(intent)
            }

        }

        clDeviceMode = headerLayout.findViewById(R.id.cl_device_mode)
        rvModeList = headerLayout.findViewById(R.id.rv_mode_list)
        ivDeviceModeTitleSelect = headerLayout.findViewById(R.id.iv_device_mode_title_select)

        // 设置 RecyclerView 的布局管理器
        val layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        rvModeList.layoutManager = layoutManager

        // 初始化 RecyclerView的设备模式数据支持
        if (MainApp.Companion.isCModule()) {
            // Exactly one entry per module is created with the third argument true.
            modeModelList.add(ModeModel(MainApp.ScenesType.CommonType, R.string.common_measure, true))
        } else if (MainApp.Companion.isSModule()) {
            modeModelList.add(ModeModel(MainApp.ScenesType.CommonType, R.string.common_measure, false))
            modeModelList.add(ModeModel(MainApp.ScenesType.SightingType, R.string.night_vision_measure, true))
        } else if (MainApp.Companion.isTModule()) {
            modeModelList.add(ModeModel(MainApp.ScenesType.CommonType, R.string.common_measure, false))
            modeModelList.add(ModeModel(MainApp.ScenesType.HumanBodyType, R.string.human_measure, true))
        } else {
            // Unknown modules get an empty list, which also keeps the picker hidden.
            modeModelList.clear()
        }
        // 初始化 RecyclerView 的设备模式选择界面
        modeAdapter = ModeAdapter(context, modeModelList)
        rvModeList.adapter = modeAdapter
        // The mode picker is shown only when there is a real choice: a C module has one entry and
        // an unknown module has none, so both hide it.
        clDeviceMode.setVisibility(if (modeModelList.size > 1) View.VISIBLE else View.GONE)
        // The clicked position is not used here; the list is only redrawn and the drawer closed.
        modeAdapter.setOnItemClickListener { position ->
            modeAdapter.notifyDataSetChanged()
            headerLayout.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
        }

        // 设置模式列表展开按钮的点击事件,列表展开折叠
        headerLayout.findViewById<View>(R.id.v_device_mode).setOnClickListener {
            // 如果是折叠,展开
            if (rvModeList.getVisibility() == View.GONE) {
                rvModeList.visibility = View.VISIBLE
                ivDeviceModeTitleSelect!!.rotation = 180f
            } else {
                //如果是展开，折叠
                rvModeList.visibility = View.GONE
                ivDeviceModeTitleSelect!!.rotation = 0f
            }
        }
    }

}
