package com.selvino.mobileir.mobileirparts.home.fragment

import android.content.Context
import android.graphics.Bitmap
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.valvatec.modules.analyser.ManagerAnalyser
import com.valvatec.modules.analyser.bean.AnalyserBean
import com.valvatec.modules.analyser.enumeration.AnalyserMarkType
import com.valvatec.modules.analyser.enumeration.AnalyserType
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.home.view.AnalyserIfrCameraShow
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.utils.BitmapUtils
import com.selvino.mobileir.mobileirparts.view.HighLowCursorMarkShow
import com.selvino.mobileir.mobileirparts.view.NoTouchConstraintLayout
import com.selvino.mobileir.mobileirparts.view.widget.CountDownTextView
import com.selvino.mobileir.mobileirparts.view.widget.ImageScrollPicker
import com.selvino.mobileir.mobileirparts.view.widget.IrYuvSurfaceView
import com.selvino.mobileir.mobileirparts.view.widget.StringScrollPicker

class RealTimeZX10AVideoFragment : BaseFragment(), RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter> {

    private val TAG = this.javaClass.simpleName

    @Volatile
    internal var isPalettePopShow = false //画面颜色条是否显示

    @Volatile
    private var isLoadIfrSucc = false //初始化红外

    @Volatile
    internal var isIfrPipShowMode = true //画面状态模式


    /**
     * viewWidth and viewHeight are the view size; ifrWidth and ifrHeigh are the IR image size.
     * Both are set only in changeIrViewSize.
     */
    private var viewWidth: Int = 0//画面去除工具栏后的宽度
    private var viewHeight: Int = 0//画面去除工具栏后的高度
    private var ifrWidth: Int = 0//画面可能存在缩放
    private var ifrHeigh: Int = 0//画面可能存在缩放
    private var widthRate: Float = 0f
    private var isHigAlarmOpen: Boolean = false//是否开启高温报警
    private var isLowAlarmOpen: Boolean = false//是否开启低温报警
    private var hotSpotTrackingSwicth: Boolean = false
    private var isHighLowAlarmOpen = false//是否开启高低温报警或 热点追踪
    private var isAddIsotherm = false
    private var isOpenMore = false
    private var isFirst = false
    private var countDownTimerToTake : CountDownTimer? = null

    private var countDownTv: CountDownTextView? = null

    private var mHighLowCursorMarkShow: HighLowCursorMarkShow? = null

    internal var MODE_ONLY_IR = 0//只有红外图像
    internal val MODE_IR_OUT_VIS_IN = 1//（大画中画）红外主屏 可见光副屏
    internal val MODE_VIS_OUT_IR_IN = 2//（大画中画）可见光主屏 红外副屏
    internal var mCurrentMode = MODE_ONLY_IR

    private lateinit var ifrSurfaceView: IrYuvSurfaceView

    private  lateinit var mManagerAnalyser: ManagerAnalyser

    private  lateinit var mAnalysersInterfaceList: ArrayList<AnalysersInterface>

    private fun addAnalysers(analyserType: AnalyserType, areaDimmenSwitchSelected: Boolean) {
        if (  isAddIsotherm) {
            Toast.makeText(requireActivity(), getStr(R.string.isotherm_tip), Toast.LENGTH_SHORT).show()
            return
        }
        // A locked colour tape blocks adding only when area dimming is selected; otherwise it is
        // just logged and adding goes ahead.
        if (  view!!.findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock()) {
            if (areaDimmenSwitchSelected) {
                Log.d(TAG, "is area dimmen can not add analysers ")
                Toast.makeText(requireActivity(), getStr(R.string.lock_tip), Toast.LENGTH_SHORT).show()
                return
            }
            Log.d(TAG, "is not area dimmen can add analysers ")
        }
        if (analyserType.getType() === AnalyserType.POINT.getType()) {
            // Limits: three points, one line, two rectangles. Past the limit only a hint is shown.
            if (mManagerAnalyser.getAnalyserNums(analyserType) < 3) {
                val analyserBean = AnalyserBean()
                analyserBean.setAnalyserType(analyserType)
                analyserBean.setMarkType(AnalyserMarkType.HIGH_AVG_LOW)
                //已有P1和P2时新点命名为X3，否则为X2
                if (mManagerAnalyser.getAnalyserNums(analyserType) === 2) {
                    // Counts titles equal to P1 or P2. Only when both are present is the new point
                    // named X3; otherwise X2. With fewer than two points no name is set here.
                    var xCount = 0
                    for (ai in mAnalysersInterfaceList) {
                        if (ai.title == "P1") xCount++
                        if (ai.title == "P2") xCount++
                    }
                    if (xCount === 2) {
                        analyserBean.setNameP("X3")
                    } else {
                        analyserBean.setNameP("X2")
                    }
                }
                mManagerAnalyser.addDefaultAnalyser(analyserBean)
            } else {
                Toast.makeText(requireActivity(), getStr(R.string.add_point_hint), Toast.LENGTH_SHORT).show()
            }
        } else if (analyserType.getType() === AnalyserType.LINE.getType()) {
            if (mManagerAnalyser.getAnalyserNums(analyserType) < 1) {
                val analyserBean = AnalyserBean()
                analyserBean.setAnalyserType(analyserType)
                analyserBean.setMarkType(AnalyserMarkType.HIGH_AVG_LOW)
                mManagerAnalyser.addDefaultAnalyser(analyserBean)

            } else {
                Toast.makeText(requireActivity(), getStr(R.string.add_line_hint), Toast.LENGTH_SHORT).show()
            }
        } else if (analyserType.getType() === AnalyserType.RECT.getType()) {
            if (mManagerAnalyser.getAnalyserNums(analyserType) < 2) {
                val analyserBean = AnalyserBean()
                analyserBean.setAnalyserType(analyserType)
                analyserBean.setMarkType(AnalyserMarkType.HIGH_AVG_LOW)
                mManagerAnalyser.addDefaultAnalyser(analyserBean, areaDimmenSwitchSelected)
            } else {
                Toast.makeText(requireActivity(), getStr(R.string.add_rect_hint), Toast.LENGTH_SHORT).show()
            }
        }
        // Reached after a limit hint too, not only after an add. The early returns above skip it.
        showAnalyserIfrCamera()
    }

    /**
     * 显示细节摄像头
     */
    private fun showAnalyserIfrCamera() {
        // Shown only with at least one analyser and IR as the main screen; in MODE_VIS_OUT_IR_IN
        // it stays hidden.
        if (::mManagerAnalyser.isInitialized && mManagerAnalyser.allAnalyserNums > 0) {
            if (mCurrentMode == MODE_ONLY_IR || mCurrentMode == MODE_IR_OUT_VIS_IN) {
                	view!!.findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.guide_activity_moved_linear_layout).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 隐藏细节摄像头
     */
    internal fun hideAnalyserIfrCamera() {
        // Hides when no analyser is left, or whenever visible light is the main screen. The camera
        // view stays INVISIBLE and keeps its space; the layout goes GONE.
        if (::mManagerAnalyser.isInitialized && mManagerAnalyser.allAnalyserNums === 0) {
            	view!!.findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show).visibility = View.INVISIBLE
            view!!.findViewById<LinearLayout>(R.id.guide_activity_moved_linear_layout).visibility = View.GONE
        }else if (mCurrentMode  == MODE_VIS_OUT_IR_IN) {
            	view!!.findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show).visibility = View.INVISIBLE
            view!!.findViewById<LinearLayout>(R.id.guide_activity_moved_linear_layout).visibility = View.GONE
        }
    }

    private fun checkContainHighLowCursor(remove: Boolean) {
        // Recomputed on every call from the two alarm switches and hot-spot tracking.
        isHighLowAlarmOpen = isHigAlarmOpen || isLowAlarmOpen || hotSpotTrackingSwicth
        view!!.findViewById<TextView>(R.id.tv_alarm).text = ""
        view!!.findViewById<TextView>(R.id.tv_alarm).visibility = View.GONE
        if (isHighLowAlarmOpen) {
            Log.d(TAG, "open alarm")
            // Only the sighting type gets a non-zero type, chosen by whether hot-spot tracking is
            // on.
            val alarmType = if (MainApp.isSightingType()) {
                if (hotSpotTrackingSwicth) 2 else 3
            } else {
                0
            }
            // Detach the previous overlay first so the container never holds two. The new one is
            // built from the current view and IR sizes.
            if (mHighLowCursorMarkShow?.parent != null) {
                (mHighLowCursorMarkShow?.parent as ViewGroup).removeView(mHighLowCursorMarkShow)
            }

            // When remove is true, or visible light is the main screen, the old overlay is
            // detached but its reference is kept non-null.
            if (!remove  && mCurrentMode !== MODE_VIS_OUT_IR_IN) {
                mHighLowCursorMarkShow = HighLowCursorMarkShow(context, alarmType, ifrWidth, ifrHeigh, viewWidth, viewHeight)
                Log.d(TAG, "mHighLowCursorMarkShow  w     $viewWidth  h     $viewHeight")
                view!!.findViewById<FrameLayout>(R.id.high_low_cursor_mark_show).addView(mHighLowCursorMarkShow)
            }else{
                 Log.d("mHighLowCursorMarkShow", "remove  $remove  current mode  $mCurrentMode")
            }
        } else if (mHighLowCursorMarkShow != null) {
            view!!.findViewById<FrameLayout>(R.id.high_low_cursor_mark_show).removeView(mHighLowCursorMarkShow)
            mHighLowCursorMarkShow = null
        }
    }

    /**
     * Closes one layer per call, in this order: the more tools, then the palette popup, then the
     * tool cabinet. Returns true if something was closed.
     */
    internal fun closePopup(): Boolean {
        Log.d(TAG, "hide views")
        if (isOpenMore) {
            view!!.findViewById<ImageView>(R.id.more).isSelected = false
            isOpenMore = false
            view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).visibility = View.GONE
            return true
        } else if (isPalettePopShow) {
            view!!.findViewById<ImageView>(R.id.btn_palette).setImageResource(R.drawable.label_color_normal)
            getPresenter().dismissPalettePop()
            isPalettePopShow = false
            return true
        } else if (closeToolCabinet()) {
            view!!.findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.VISIBLE
            return true
        }
        return false
    }

    override fun scaleIr(scale: Float) {
        setIrScale(scale)
        // Twenty times the IR size from the last changeIrViewSize, e.g. 256 x 192 gives 5120 x
        // 3840.
        view!!.findViewById<ImageView>(R.id.draw_hide_imageview).layoutParams.width = ifrWidth * 20
        view!!.findViewById<ImageView>(R.id.draw_hide_imageview).layoutParams.height = ifrHeigh * 20
    }

    override fun lockIrImage(isLock: Boolean) {
        ifrSurfaceView.setIsLockImage(isLock)
    }

    override fun drawIr(irBitmap: Bitmap, shutterFlag: Int) {
        Log.d(TAG, "drawIr shutterFlag = $shutterFlag   isLoadIfrSucc = $isLoadIfrSucc  isIfrPipShowMode = $isIfrPipShowMode")
        // Frames are dropped until isLoadIfrSucc is set. The flags read here are @Volatile so
        // writes made elsewhere are seen.
        if (isLoadIfrSucc) {
            if (isIfrPipShowMode) {
                ifrSurfaceView.doDraw(irBitmap, shutterFlag)
            } else {
                // Outside PIP mode each frame is scaled by widthRate before drawing.
                ifrSurfaceView.doDraw(BitmapUtils.scaleBitmap(irBitmap,widthRate), shutterFlag)
            }
        }
    }

    override fun changeIrViewSize(w: Int, h: Int, oraginal_w: Int, oraginal_h: Int, isUsbConnected: Boolean) {

        Log.d(TAG, "$this    changeirviewsize is usbconnected $isUsbConnected")
        viewWidth = w
        viewHeight = h
        ifrWidth = oraginal_w
        ifrHeigh = oraginal_h
        // Resets the hidden image to the unscaled IR size, undoing any scaleIr enlargement.
        view!!.findViewById<ImageView>(R.id.draw_hide_imageview).layoutParams = FrameLayout.LayoutParams(ifrWidth, ifrHeigh)
        // On disconnect the overlays are hidden, any pending timed capture is cancelled, touch
        // interception is turned off and the countdown view is removed.
        if (isUsbConnected) {
            view!!.findViewById<FrameLayout>(R.id.high_low_cursor_mark_show).visibility = View.VISIBLE
            view!!.findViewById<FrameLayout>(R.id.scanface_container).visibility = View.VISIBLE
            view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).visibility = View.VISIBLE
            view!!.findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.guide_activity_moved_linear_layout).visibility = View.VISIBLE

        } else {
            view!!.findViewById<FrameLayout>(R.id.high_low_cursor_mark_show).visibility = View.INVISIBLE
            view!!.findViewById<FrameLayout>(R.id.scanface_container).visibility = View.INVISIBLE
            view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).visibility = View.INVISIBLE
            countDownTimerToTake?.cancel()
            view!!.findViewById<NoTouchConstraintLayout>(R.id.id_container).setCanIntercepTouch(false)
            view!!.findViewById<FrameLayout>(R.id.video_framelayout).removeView(countDownTv)

            view!!.findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show).visibility = View.INVISIBLE
            view!!.findViewById<LinearLayout>(R.id.guide_activity_moved_linear_layout).visibility = View.GONE
        }
        // Runs once, on the first size callback; the analyser is bound to the IR size from that
        // call, and later calls do not re-initialise it.
        if (!isFirst) {
            isFirst = true

            //表示刚进入 未开始
            view!!.findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show).initAnalyser(mManagerAnalyser, intArrayOf(ifrWidth, ifrHeigh))
            mManagerAnalyser.setContainViewInfo(requireActivity() as Context, object : ManagerAnalyser.RemoveAnalyserI {
                override fun removeAnalyser(analysersInterface: AnalysersInterface) {

                }

                override fun modifyAnalyser() {

                }

                // Dimming state is refreshed whenever the analyser count changes; the remove and
                // modify callbacks do nothing here.
                override fun onAnalyserNumsChange() {
                    changeDimmingState(mManagerAnalyser.analyserDimmingAnalysersInterface)
                }
            }, ifrWidth, ifrHeigh, view!!.findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show) as ViewGroup)
        }


    }
}
