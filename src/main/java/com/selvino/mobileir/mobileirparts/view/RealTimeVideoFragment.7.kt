/*
 * Builds the real-time video screen's controls. It joins the infrared and visible preview
 * surfaces, the colored tape, the bottom navigation buttons and the analyser overlay to the
 * presenter. Every listener is registered in setListener, which needs the fragment view, both
 * lateinit surfaces and presenter to be ready. The listeners share flags such as isLock,
 * isAddIsotherm, isOpenMore, isPalettePopShow, isIfrPipShowMode and mCuurentMode. Most handlers
 * first close whichever popup or panel is open, so only one overlay shows at a time. View-mode
 * switches go through changgeVideoMode with mCuurentMode.
 */
package com.selvino.mobileir.mobileirparts.view

import android.annotation.SuppressLint
import android.content.Intent
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.Isotherm
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.album.activity.AlbumActivity
import com.selvino.mobileir.mobileirparts.camera.VisCameraSurfaceView
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.home.view.AnalyserIfrCameraShow
import com.selvino.mobileir.mobileirparts.jni.EqualLine
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.utils.OtherUtils
import com.selvino.mobileir.mobileirparts.view.popup.AdjustPrecentPopup
import com.selvino.mobileir.mobileirparts.view.widget.IrSurfaceView
import kotlinx.android.synthetic.main.fragment_real_time_video.*

/**
 * 实时视频预览;
 */
class RealTimeVideoFragment : Fragment(), RealTimeVideoContract.View, NavigationView.OnNavigationItemSelectedListener {

    // Must be assigned before setListener runs, because setListener registers touch, click and
    // surface-created callbacks on it; reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var ifrSurfaceView: IrSurfaceView
    // Read by the dimming toggle and by onIsothermChanged: while true, switching to a manual tape
    // is refused with a toast, and isotherm bounds are forwarded to the presenter.
    private var isAddIsotherm = false
    @Volatile
    private var isFontBackSwitch = false
    @Volatile
    private var isHighLowAlarmOpen = false  //是否打开高低温报警功能；
    /**
     * @Fields isIfrSurfaceViewLoadSucc : 红外预览窗口是否创建成功，成功后才能进行切换点击操作！！
     */
    private var isIfrSurfaceViewLoadSucc = false
    @Volatile
    private var isLock = false
    // Bounds reported by the tape's setLock callback, kept alongside the values already sent to
    // the presenter.
    private var lockMaxTemp = 0f
    private var lockMinTemp = 0f
    // A single view that is moved between parents; it can never be attached to two parents at
    // once.
    private var mHighLowCursorMarkShow: HighLowCursorMarkShow? = null   //高低温拖力条上点显示类；
    // Must be set before any listener fires, since almost every handler calls into it.
    lateinit var presenter: RealTimeVideoContract.Presenter
    private lateinit var visSurfaceView: VisCameraSurfaceView
    @Volatile
    private var isIfrPipShowMode = true
    // Range sent with the auto flag when the dimming toggle returns the tape to automatic mode.
    private var maxTemp = 0f
    private var minTemp = 0f
    private var adjustPrecentPopup: AdjustPrecentPopup? = null
    // Readable from outside but changed only here. The picture-in-picture button flips it to show
    // or hide the visible-light window.
    var isVisOpen = false
        private set
    @Volatile
    private var isPalettePopShow = false
    private var mBottomNavigationPopTip: BottomNavigationPopTip? = null //底部导航Button上的气泡提示；
    private var MODE_ONLY_IR = RealVideo.ONLY_IR
    private val MODE_IR_OUT_VIS_IN = RealVideo.IR_OUT_VIS_IN
    private val MODE_VIS_OUT_IR_IN = RealVideo.VIS_OUT_IR_IN
    // Current layout mode. It is passed to changgeVideoMode both on a real mode change and to
    // re-apply the same mode after the visible camera changes.
    private var mCuurentMode = MODE_ONLY_IR
    // True while viewpager_layout (the bottom tab panel) is shown; the more button, touch handler
    // and analyser callback keep it in step with that visibility.
    var isOpenMore: Boolean = false   //底部显示tab界面标志；
        private set
    // One instance reused for every isotherm change: its highY16/lowY16 fields are overwritten in
    // place before being handed to the presenter.
    private val equalLine = EqualLine()
    private val mIsotherm = Isotherm()
    // Outer limits for the wheel dialogs: the high wheel runs from the current minimum up to
    // calRangeMaxTemp, the low wheel from calRangeMinTemp up to the current maximum.
    private var calRangeMinTemp = 0f        //全刷区间范围参数；
    private var calRangeMaxTemp = 0f
    // Reused buffer that getLocationOnScreen overwrites on each wheel event, with x at index 0 and
    // y at index 1.
    private val paletteViewLocation = IntArray(2)  //色带整体在屏幕上的位置;

    // Must run after the fragment view exists, because the synthetic view properties and
    // requireView both need it.
    @SuppressLint("ClickableViewAccessibility")
    private fun setListener() {
        // Leaving manual mode sends the stored maxTemp/minTemp with the final flag true. Entering
        // manual mode only locks the tape locally; the range is sent later through the setLock
        // callback.
        manual_dimming.setOnClickListener {
            if (colored_tape_view.isLock) {     //当前为手动色带，切回自动模式；
                isLock = false
                manual_dimming.setImageResource(R.drawable.color_auto)
                colored_tape_view.setLock(false)
                presenter.sendDimming(convertTemp2C(maxTemp), convertTemp2C(minTemp), true)
            } else {                            //当前为自动模式，切换为手动色带（已添加等温线时只提示）；
                if (!isAddIsotherm) {
                    isLock = true
                    manual_dimming.setImageResource(R.drawable.color_m)
                    colored_tape_view.setLock(true)
                } else {
                    Toast.makeText(requireActivity(),R.string.isotherm_tip,Toast.LENGTH_SHORT).show()
                }
            }
        }

        //色带控件监听；
        colored_tape_view.setColoredTapeListener(object : ColoredTapeView.OnColoredTapeListener {
            override fun manualDimming() {
            }

            override fun sendDimming(minTemp: Float, maxTemp: Float) {
                // The callback supplies (min, max) but presenter.sendDimming takes the maximum
                // first, so the arguments are swapped here.
                presenter.sendDimming(convertTemp2C(maxTemp), convertTemp2C(minTemp), false)
            }

            override fun setLock(maxTemperature: Float, minTemperature: Float) {
                // Stores the locked bounds, then pushes them with the auto flag false.
                lockMaxTemp = maxTemperature
                lockMinTemp = minTemperature
                presenter.sendDimming(convertTemp2C(maxTemperature), convertTemp2C(minTemperature), false)
            }

            override fun sendAutoDimmerMode() {

            }

            override fun onColorTapePopup() {
            }

            override fun onHighWheelChanged(maxTemperature: Float, minTemperature: Float) {
                // Anchors the dialog on the left edge of the high handle, at its vertical centre.
                // Example: tape at screen (20, 300), handle rect left 5, top 40, height 30 gives
                // startX 25 and startY 300 + 40 + 15 = 355.
                colored_tape_view.getLocationOnScreen(paletteViewLocation)
                val startX = paletteViewLocation[0] + colored_tape_view.getHighRect().left
                val startY = paletteViewLocation[1] + colored_tape_view.getHighRect().top + colored_tape_view.getHighRect().height() / 2
                showWheelDialog(true, startX, startY, minTemperature, calRangeMaxTemp, maxTemperature, 1)
            }

            // Mirror of the high handle: the anchor comes from the low rect, the range is
            // calRangeMinTemp..maxTemperature, and the first and last arguments become false and
            // 0.
            override fun onLowWheelChanged(maxTemperature: Float, minTemperature: Float) {
                colored_tape_view.getLocationOnScreen(paletteViewLocation)
                val startX = paletteViewLocation[0] + colored_tape_view.getLowRect().left
                val startY = paletteViewLocation[1] + colored_tape_view.getLowRect().top + colored_tape_view.getLowRect().height() / 2
                showWheelDialog(false, startX, startY, calRangeMinTemp, maxTemperature, minTemperature, 0)
            }

            override fun onIsothermChanged(isotherm: Isotherm) {
                // Type 1 moves only the high bound, 2 only the low bound, and 3 or 4 both. Any
                // other type leaves equalLine as it was but still sends it.
                if (!isLock && isAddIsotherm) {
                    //按等温线类型更新高温界、低温界或两者；
                    when (isotherm.isothermType.value) {
                        1 -> equalLine.highY16 = presenter.getY16ByTemp(convertTemp2C(isotherm.highTemperature))
                        2 -> equalLine.lowY16 = presenter.getY16ByTemp(convertTemp2C(isotherm.lowTemperature))
                        3, 4 -> {
                            equalLine.lowY16 = presenter.getY16ByTemp(convertTemp2C(isotherm.lowTemperature))

                            equalLine.highY16 = presenter.getY16ByTemp(convertTemp2C(isotherm.highTemperature))
                        }
                    }
                    presenter.setEqualLine(equalLine, mIsotherm)
                }
            }
        })

        //底部的调图按钮；
        btn_adjust.setOnClickListener(MoreClickListener(this))
        //底部按钮-前后视切换按钮；
        font_back_switch_iv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The double-click guard drops rapid taps. Rear view turns off flipping and
                // selects camera id 0; front view turns flipping on and selects id 1. The current
                // mode is re-applied only while the visible preview runs, so a stopped preview
                // stays stopped. The flag is saved either way.
                if (OtherUtils.isNotFastDoubleClick(font_back_switch_iv)) {
                    isFontBackSwitch = !isFontBackSwitch

                    if (isFontBackSwitch) { //后视模式;
                        //后视:不进行上下翻转
                        MainApp.setisFlipy(false)
                        MainApp.setVisCameraId(0)
                        if (visSurfaceView.isPreview) {
                            changgeVideoMode(mCuurentMode)
                        }
                    } else {
                        MainApp.setisFlipy(true)
                        MainApp.setVisCameraId(1)
                        if (visSurfaceView.isPreview) {
                            changgeVideoMode(mCuurentMode)
                        }
                    }
                    AppSettingsManager.putFontBackSwitch(requireActivity(), isFontBackSwitch)
                }
            }
        })
        //快门按钮;
        btn_shutter.setOnClickListener(ShutterClickListener(this))
        //更多按钮;
        more.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Closes the adjust bar and the palette popup before toggling the tab panel, so
                // they never overlap it.
                if (adjustPrecentPopup != null && adjustPrecentPopup!!.isShowing) {
                    adjustPrecentPopup!!.dismiss()
                    btn_adjust.setImageResource(R.drawable.bar_light)
                }
                if (isPalettePopShow) {             //当前有伪彩批处于显示状态；
                    btn_palette.setImageResource(R.drawable.label_color_normal)
                    presenter.dismissPalettePop()
                    isPalettePopShow = false
                }
                if (!isOpenMore) {
                    viewpager_layout.visibility = View.VISIBLE
                    more.setImageResource(R.drawable.more_pressed)
                } else {
                    viewpager_layout.visibility = View.GONE
                    more.setImageResource(R.drawable.more_normal)
                }
                isOpenMore = !isOpenMore
            }
        })
        //底部导航—相册按钮；
        guide_album!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity, AlbumActivity::class.java))
            }
        })
        btn_palette.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (adjustPrecentPopup != null && adjustPrecentPopup!!.isShowing) {
                    adjustPrecentPopup!!.dismiss()
                    btn_adjust.setImageResource(R.drawable.bar_light)
                }
                // Assuming the panel's visibility and isOpenMore agree, negating the flag here
                // leaves it false.
                if (viewpager_layout.visibility == View.VISIBLE) {
                    viewpager_layout.visibility = View.GONE
                    more.setImageResource(R.drawable.more_normal)
                    isOpenMore = !isOpenMore
                }
                if (isPalettePopShow) {
                    btn_palette.setImageResource(R.drawable.label_color_normal)
                    presenter.dismissPalettePop()
                    isPalettePopShow = false
                } else {
                    btn_palette.setImageResource(R.drawable.label_color_selected)
                    presenter.paletteAction()
                    isPalettePopShow = true
                }
            }
        })
        //拍照/录像切换按钮；
        guide_photo_video!!.setOnClickListener(RecordPhotoVideoClickListener(this))
        //可见光相机监听器（预览开启的回调、拍照结果的回调）；
        visSurfaceView.setCamOpenOverCallback(object : VisCameraSurfaceView.CamOpenOverCallback {
            override fun onPreviewSucc() {

            }

            override fun onTakeVisPicSucc(data: ByteArray) {
                // Raw visible-light picture bytes go straight to the presenter.
                presenter.takeVisPic(data)
            }
        })

        //画中画切换按钮的监听；
        home_pip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Returning to infrared-only sets isIfrPipShowMode true. Opening the visible inset
                // leaves that flag as it was and uses the IR-outside/visible-inside layout.
                if (OtherUtils.isNotFastDoubleClick(home_pip) && isIfrSurfaceViewLoadSucc) {        //is windows created successfully.
                    if (isVisOpen) {            //红外大窗显示
                        isVisOpen = false
                        isIfrPipShowMode = true
                        mCuurentMode = MODE_ONLY_IR
                        changgeVideoMode(mCuurentMode)
                        home_pip.setImageResource(R.drawable.home_pip_out)
                    } else {                    //可见小窗显示；
                        isVisOpen = true
                        mCuurentMode = MODE_IR_OUT_VIS_IN
                        changgeVideoMode(mCuurentMode)
                        home_pip.setImageResource(R.drawable.home_pip_in)
                    }
                }
            }
        })

        //红外大窗口监听；
        ifrSurfaceView.setOnTouchListener(object : View.OnTouchListener {
            // Any touch on the infrared view closes open overlays. Returning false does not
            // consume the event, so the click listener on the same view can still run.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (adjustPrecentPopup != null && adjustPrecentPopup!!.isShowing) { //调图条显示状态；
                    adjustPrecentPopup!!.dismiss()
                    btn_adjust.setImageResource(R.drawable.bar_light)
                }
                if (isOpenMore) {
                    viewpager_layout.visibility = View.GONE
                    more.setImageResource(R.drawable.more_normal)
                    isOpenMore = false
                }
                if (isPalettePopShow) {     //关闭伪彩条显示；
                    btn_palette.setImageResource(R.drawable.label_color_normal)
                    presenter.dismissPalettePop()
                    isPalettePopShow = false
                }
                return false
            }

        })

        //可见小窗口监听—切换视频聚焦；
        visSurfaceView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Acts only while infrared is the large window. It swaps to visible-outside and
                // hides the cursor-mark view and, when analysers exist, their overlay.
                if (isIfrPipShowMode && !OtherUtils.isFastClick()) {
                    mCuurentMode = MODE_VIS_OUT_IR_IN
                    changgeVideoMode(mCuurentMode)
                    isIfrPipShowMode = false
                    if (isHighLowAlarmOpen) {       //移除高低温拖力条上等温条的View显示；
                        requireView().findViewById<FrameLayout>(R.id.high_low_cursor_mark_show).removeView(mHighLowCursorMarkShow)
                    }

                    if (mManagerAnalyser.getAllAnalyserNums() > 0) {
                        requireView().findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show).visibility = View.INVISIBLE
                        requireView().findViewById<LinearLayout>(R.id.guide_activity_moved_linear_layout).visibility = View.GONE
                    }
                }
            }
        })

        //红外预览窗口监听—切换视频聚焦；
        ifrSurfaceView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Reverse swap. The cursor-mark view is detached from its current parent first,
                // because addView throws IllegalStateException for a view that already has a
                // parent.
                if (!isIfrPipShowMode && !OtherUtils.isFastClick()) {
                    mCuurentMode = MODE_IR_OUT_VIS_IN
                    changgeVideoMode(mCuurentMode)
                    isIfrPipShowMode = true
                    if (isHighLowAlarmOpen && mHighLowCursorMarkShow != null) {              //！高低温拖力条上点的显示类不能同时在两个父View上。
                        if (mHighLowCursorMarkShow!!.parent != null) {
                            (mHighLowCursorMarkShow!!.parent as ViewGroup).removeView(mHighLowCursorMarkShow)
                        }
                        requireView().findViewById<FrameLayout>(R.id.high_low_cursor_mark_show).addView(mHighLowCursorMarkShow)
                    }
                    if (mManagerAnalyser.getAllAnalyserNums() > 0) {
                        requireView().findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.guide_activity_moved_linear_layout).visibility = View.VISIBLE
                    }
                }
            }
        })

        //分析器信息显示控件监听设置；
        requireView().findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show).setAnalyserModifiedListener(object : AnalyserIfrCameraShow.AnalyserModifiedListener {
            // Moving an analyser closes the same overlays as touching the infrared view.
            override fun onAnalyserMoved(analysersInterface: AnalysersInterface) {
                if (adjustPrecentPopup != null && adjustPrecentPopup!!.isShowing) { //调图条显示状态；
                    adjustPrecentPopup!!.dismiss()
                    btn_adjust.setImageResource(R.drawable.bar_light)
                }
                if (isOpenMore) {
                    viewpager_layout.visibility = View.GONE
                    more.setImageResource(R.drawable.more_normal)
                    isOpenMore = false
                }
                if (isPalettePopShow) {     //关闭伪彩条显示；
                    btn_palette.setImageResource(R.drawable.label_color_normal)
                    presenter.dismissPalettePop()
                    isPalettePopShow = false
                }
            }

            override fun onAnalyserDeltaTemp() {
            }

            override fun onAnalyserLongClicked(analysersInterface: AnalysersInterface) {
            }

        })
        //红外预览窗监听—创建成功；
        ifrSurfaceView.setIfrCamOpenOverCallback(object : IrSurfaceView.IfrCamOpenOverCallback {
            // Enables the picture-in-picture button, which is otherwise ignored.
            override fun onSurfaceCreated() {
                isIfrSurfaceViewLoadSucc = true
            }
        })
    }

    companion object {

        var mPhotoVideoType: Int = 0

        /**
         * Takes no arguments and sets no Bundle; all state is built up after creation.
         */
        fun newInstance(): RealTimeVideoFragment {
            return RealTimeVideoFragment()
        }
        private val TAG = RealTimeVideoFragment::class.java.simpleName
    }
}
