/*
 * Lays out the real-time infrared video screen and manages its measurement analysers.
 * changeIrViewSize() is the main entry: it resizes the video frame, shows or hides and enables or
 * disables the controls depending on the USB state, attaches or detaches the high/low marker
 * overlay from the saved alarm switches, and on its first run links the analyser manager to the
 * analyser view. addAnalysers() adds a point, line or rectangle analyser up to a fixed limit, and
 * scaleIr() and lockIrImage() pass straight through to the IR surface view.
 */
package com.selvino.mobileir.mobileirparts.view

import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.valvatec.modules.analyser.ManagerAnalyser
import com.valvatec.modules.analyser.bean.AnalyserBean
import com.valvatec.modules.analyser.enumeration.AnalyserMarkType
import com.valvatec.modules.analyser.enumeration.AnalyserType
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.home.view.AnalyserIfrCameraShow
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.view.switchcolorview.ModeSwitchView
import com.selvino.mobileir.mobileirparts.view.widget.IrSurfaceView

class RealTimeVideoFragment : Fragment(), RealTimeVideoContract.View,
    NavigationView.OnNavigationItemSelectedListener {
    private val TAG = RealTimeVideoFragment::class.java.simpleName

    private val MODE_VIS_OUT_IR_IN = 0x1c01 //画中画默认模式可替换模式
    private var mCuurentMode = MODE_VIS_OUT_IR_IN//记录当前状态
    /**
     * Base IR image size. Every use in this class multiplies it by 3, giving a 270 x 360 analyser
     * area.
     */
    private val ifrWidth = 90
    private val ifrHeigh = 120
    /**
     * Set on the first changeIrViewSize() call, so the analyser setup below runs only once.
     */
    private var isFirst: Boolean = false//IR SurfaceView 第一次

    /**
     * Marked volatile so that a write made on one thread is seen by reads on other threads.
     */
    @Volatile
    private var isUsbConnecteds: Boolean = false

    private lateinit var ifrSurfaceView: IrSurfaceView

    /**
     * Must be assigned before addAnalysers() or changeIrViewSize() run, or the lateinit access
     * throws.
     */
    lateinit var mManagerAnalyser: ManagerAnalyser

    private lateinit var analysersInterfaceList: ArrayList<AnalysersInterface>


    @Volatile
    private var isLowAlarmOpen: Boolean = false
    @Volatile
    private var isHigAlarmOpen: Boolean = false
    @Volatile
    private var isHighLowAlarmOpen: Boolean = false
    /**
     * Last width and height passed to changeIrViewSize().
     */
    private var w = 0
    private var h = 0

    /**
     * Created lazily the first time an alarm is on, then reused and moved between attached and
     * detached.
     */
    private var mHighLowCursorMarkShow: HighLowCursorMarkShow? = null // 最大最小值的图标


    /**
     * 添加分析器
     */ //点最多3个、线最多1个、框最多2个
    private fun addAnalysers(type: AnalyserType) {
        when (type.type) {
            AnalyserType.POINT.type -> {
                if (mManagerAnalyser.getAnalyserNums(type) < 3) {
                    val bean = AnalyserBean()
                    bean.analyserType = type
                    bean.markType = AnalyserMarkType.HIGH_AVG_LOW
                    // Only a third point is named here. The loop counts list entries titled P1 or
                    // P2; for example, titles P1 and P2 give 2, so the point is named X3. If P1
                    // was removed and another point stays, the count is 1, so it is named X2.
                    // Iterating in reverse does not change the count.
                    if (mManagerAnalyser.getAnalyserNums(type) == 2) {
                        var haveP1 = 0
                        for (i in analysersInterfaceList.indices.reversed()) {//倒序
                            val ai = analysersInterfaceList[i]
                            if (ai.title == "P1") haveP1 = haveP1 + 1
                            if (ai.title == "P2") haveP1 = haveP1 + 1
                        }
                        if (haveP1 == 2) {
                            bean.nameP = "X3"
                        } else {
                            bean.nameP = "X2"
                        }
                    }
                    mManagerAnalyser.addDefaultAnalyser(bean)
                } else {
                    Toast.makeText(
                        requireActivity(), R.string.add_point_hint,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            AnalyserType.LINE.type -> {
                if (mManagerAnalyser.getAnalyserNums(type) < 1) {
                    val bean = AnalyserBean()
                    bean.analyserType = type
                    bean.markType = AnalyserMarkType.HIGH_AVG_LOW
                    mManagerAnalyser.addDefaultAnalyser(bean)
                } else {
                    Toast.makeText(
                        requireActivity(),
                        R.string.add_line_hint,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            AnalyserType.RECT.type -> {
                if (mManagerAnalyser.getAnalyserNums(type) < 2) {
                    val bean = AnalyserBean()
                    bean.analyserType = type
                    bean.markType = AnalyserMarkType.HIGH_AVG_LOW
                    mManagerAnalyser.addDefaultAnalyser(bean)
                } else {
                    Toast.makeText(
                        requireActivity(),
                        R.string.add_rect_hint,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        // This runs even when the add was refused, so the guide bar stays visible whenever any
        // analyser exists.
        if (mManagerAnalyser.allAnalyserNums > 0)
            view!!.findViewById<LinearLayout>(R.id.guide_activity_moved_linear_layout).visibility = View.VISIBLE
    }


    /**
     * Uses view!! throughout, so it must be called only while the fragment's view exists, or it
     * throws a NullPointerException.
     */
    override fun changeIrViewSize(w: Int, h: Int, isUsbConnected: Boolean) {
        Log.d(TAG, "changeIrViewSize()")
        this.w = w
        this.h = h
        // The toolbar and top bar are shown in both USB states. Only the controls below depend on
        // the connection.
        view!!.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.topbar).visibility = View.VISIBLE
        if (isUsbConnected) {
            isUsbConnecteds = true
            view!!.findViewById<ImageView>(R.id.home_pip).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.colortape_layout).visibility = View.VISIBLE
            view!!.findViewById<FrameLayout>(R.id.high_low_cursor_mark_show).visibility = View.VISIBLE

            view!!.findViewById<LinearLayout>(R.id.realtime_topbar).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.guide_photo_video).isClickable = true
            view!!.findViewById<ImageView>(R.id.btn_palette).isClickable = true
            view!!.findViewById<ModeSwitchView>(R.id.picture_video_swicth).isClickable = true
            view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).visibility = View.VISIBLE
            // The analyser view is shown only when the current mode differs from
            // MODE_VIS_OUT_IR_IN.
            if (mCuurentMode != MODE_VIS_OUT_IR_IN) {
                view!!.findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show).visibility = View.VISIBLE
                if (mManagerAnalyser.allAnalyserNums > 0)
                    view!!.findViewById<LinearLayout>(R.id.guide_activity_moved_linear_layout).visibility = View.VISIBLE
            }
        } else {
            isUsbConnecteds = false
            view!!.findViewById<ImageView>(R.id.home_pip).visibility = View.INVISIBLE
            view!!.findViewById<LinearLayout>(R.id.colortape_layout).visibility = View.INVISIBLE
            view!!.findViewById<FrameLayout>(R.id.high_low_cursor_mark_show).visibility = View.INVISIBLE

            view!!.findViewById<LinearLayout>(R.id.realtime_topbar).visibility = View.INVISIBLE
            view!!.findViewById<ImageView>(R.id.guide_photo_video).isClickable = false
            view!!.findViewById<ImageView>(R.id.btn_palette).isClickable = false
            view!!.findViewById<ModeSwitchView>(R.id.picture_video_swicth).isClickable = false
            view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).visibility = View.INVISIBLE
            view!!.findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show).visibility = View.INVISIBLE
            if (mManagerAnalyser.allAnalyserNums > 0)
                // GONE, unlike the INVISIBLE used above, also gives up the bar's layout space.
                view!!.findViewById<LinearLayout>(R.id.guide_activity_moved_linear_layout).visibility = View.GONE
        }
        // The alarm state is read again from the settings on every call, so a change there takes
        // effect on the next resize.
        isHigAlarmOpen = AppSettingsManager.getAlarmHighSwitch(requireActivity())
        isLowAlarmOpen = AppSettingsManager.getAlarmLowSwitch(requireActivity())
        isHighLowAlarmOpen = isHigAlarmOpen || isLowAlarmOpen
        if (isHighLowAlarmOpen) {
            Log.d(TAG, "open alarm")
            if (mHighLowCursorMarkShow == null) {
                // Width and height are fixed when the overlay is built. A later call with a new w
                // or h reuses the overlay built with the first size.
                mHighLowCursorMarkShow = HighLowCursorMarkShow(context, 0, ifrWidth, ifrHeigh, w, h)

            }
            // A view can have only one parent, and addView() throws if it already has one, so the
            // overlay is detached first.
            if (mHighLowCursorMarkShow?.parent != null) {
                (mHighLowCursorMarkShow?.parent as ViewGroup).removeView(mHighLowCursorMarkShow)
            }
            view!!.findViewById<FrameLayout>(R.id.high_low_cursor_mark_show).addView(mHighLowCursorMarkShow)
        } else {
            if (mHighLowCursorMarkShow != null) {
                view!!.findViewById<FrameLayout>(R.id.high_low_cursor_mark_show).removeView(mHighLowCursorMarkShow)
            }
        }
        val layoutParams =
            view!!.findViewById<FrameLayout>(R.id.video_framelayout).layoutParams
        layoutParams.width = w
        layoutParams.height = h
        // Setting the layoutParams back triggers a new layout at the new size. Changing the fields
        // alone may not.
        view!!.findViewById<FrameLayout>(R.id.video_framelayout).layoutParams = layoutParams
        if (!isFirst) {
            isFirst = true
            // Both the analyser view and the manager get the same tripled size, so analyser
            // positions line up with the view.
            view!!.findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show).initAnalyser(
                mManagerAnalyser,
                intArrayOf((3f * ifrWidth).toInt(), (3f * ifrHeigh).toInt())
            )//目前图像放大三倍
            mManagerAnalyser.setContainViewInfo(
                requireActivity(), ManagerAnalyser.RemoveAnalyserI { }, (3f * ifrWidth).toInt(), (3f * ifrHeigh).toInt(),
                view!!.findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show)
            )
        }

    }

    override fun scaleIr(scale: Float) {
        // Scales about the top-left corner (0, 0). ifrSurfaceView must already be initialized, or
        // the lateinit access throws.
        ifrSurfaceView.scale(scale, 0f, 0f)
    }

    override fun lockIrImage(isLock: Boolean) {
        // Passes the lock flag straight to the surface view, which decides what locking does.
        ifrSurfaceView.setIsLockImage(isLock)
    }
}
