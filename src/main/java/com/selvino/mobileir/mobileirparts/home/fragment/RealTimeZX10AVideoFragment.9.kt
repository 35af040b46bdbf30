package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.Point
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.home.view.AuFocusView
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.utils.ConfigUtil
import com.selvino.mobileir.mobileirparts.utils.OtherUtils
import com.selvino.mobileir.mobileirparts.view.camera.VisCameraSurfaceView
import com.selvino.mobileir.mobileirparts.view.widget.IrYuvSurfaceView

class RealTimeZX10AVideoFragment : BaseFragment(), RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter> {

    lateinit var ifrSurfaceView: IrYuvSurfaceView
    lateinit var visSurfaceView: VisCameraSurfaceView
    lateinit var auFocusShow: AuFocusView

    private var mZoomOutWidth = 0
    private var mZoomOutHeight = 0
    private var mZoomInWidth = 0
    private var mZoomInHeight = 0

    private lateinit var inSurfaceLayoutParams: FrameLayout.LayoutParams

    private lateinit var outSurfaceLayoutParams: FrameLayout.LayoutParams

    var MODE_ONLY_IR = 0

    val MODE_IR_OUT_VIS_IN: Int

    val MODE_VIS_OUT_IR_IN: Int

    var mCurrentMode = 0

    @Volatile
    var isIfrPipShowMode = false

    internal fun changeVideoMode(currentMode: Int) {
        //仅红外与红外大分屏之间切换时，红外画面保留在布局中
        val isVis = (currentMode == MODE_ONLY_IR && mCurrentMode == MODE_IR_OUT_VIS_IN || mCurrentMode == MODE_ONLY_IR && currentMode == MODE_IR_OUT_VIS_IN)

        // Only a switch between ONLY_IR and IR_OUT_VIS_IN, in either direction, keeps the IR view
        // and focus overlay attached. Every other switch detaches and re-adds them.
        if (isVis) {
            Log.d("changeVideoMode", "is vis $isVis")
        }
        else {
            view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).removeView(ifrSurfaceView)
            view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).removeView(auFocusShow)
        }
        // The visible view is always detached. Split modes attach a fresh one from
        // creatVisSurfaceView.
        view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).removeView(visSurfaceView)
        //只有红外
        if (currentMode == MODE_ONLY_IR) {
            ifrSurfaceView.setLayoutParams(outSurfaceLayoutParams)
            auFocusShow.setLayoutParams(outSurfaceLayoutParams)
            if (MainApp.isSupportAF()) {
                auFocusShow.setVisibility(View.VISIBLE)
            }
            // IR only needs enlarging when it was the inset view. From the other modes it is
            // already full size.
            if (mCurrentMode == MODE_VIS_OUT_IR_IN) {
                ifrSurfaceView.setViewSize(mZoomOutWidth, mZoomOutHeight)
            }


            if (!isVis) {
                view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).addView(ifrSurfaceView)
                view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).addView(auFocusShow)
                auFocusShow?.setCallback(mAuFocusViewListner)
            }
            // This must stay after the checks above, because they read the previous mode.
            mCurrentMode = currentMode
            showAnalyserIfrCamera()
        }
        //红外大分屏 可见光画中画
        else if (currentMode == MODE_IR_OUT_VIS_IN) {
            // The inset surface must be marked on top and as media overlay so it draws over the
            // full-size surface.
            ifrSurfaceView.setZOrderOnTop(false)
            creatVisSurfaceView()
            visSurfaceView.setZOrderOnTop(true)

            ifrSurfaceView.setZOrderMediaOverlay(false)
            visSurfaceView.setZOrderMediaOverlay(true)

            visSurfaceView.setLayoutParams(inSurfaceLayoutParams)

            ifrSurfaceView.setLayoutParams(outSurfaceLayoutParams)
            auFocusShow.setLayoutParams(outSurfaceLayoutParams)
            if (MainApp.isSupportAF()) {
                auFocusShow.setVisibility(View.VISIBLE)
            }
            //小分屏-》大分屏
            if (mCurrentMode == MODE_VIS_OUT_IR_IN) {
                ifrSurfaceView.setViewSize(mZoomOutWidth, mZoomOutHeight)
            }
            mCurrentMode = currentMode
            showAnalyserIfrCamera()
            //双分屏之间切换不需要移除并重新添加view
            if (isVis) {
                // IR is already attached here, so adding only the new visible view places it above
                // IR.
                view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).addView(visSurfaceView)
            } else {
                view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).addView(ifrSurfaceView)
                view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).addView(auFocusShow)
                auFocusShow?.setCallback(mAuFocusViewListner)
                view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).addView(visSurfaceView)
            }
        }
        //可见光大分屏，红外画中画
        else if (currentMode == MODE_VIS_OUT_IR_IN) {
            ifrSurfaceView.setZOrderOnTop(true)
            creatVisSurfaceView()
            visSurfaceView.setZOrderOnTop(false)

            ifrSurfaceView.setZOrderMediaOverlay(true)
            visSurfaceView.setZOrderMediaOverlay(false)

            visSurfaceView.setLayoutParams(outSurfaceLayoutParams)

            ifrSurfaceView.setLayoutParams(inSurfaceLayoutParams)
            auFocusShow.setLayoutParams(inSurfaceLayoutParams)
            // The focus overlay is hidden while IR is the inset view. It is only made visible when
            // IR fills the frame and AF is supported.
            auFocusShow.setVisibility(View.GONE)
            auFocusShow.setHalfVisibeState(View.GONE)

            // IR is shrunk only when it was full size in the previous split mode.
            if (mCurrentMode == MODE_IR_OUT_VIS_IN) {
                ifrSurfaceView.setViewSize(mZoomInWidth, mZoomInHeight)
            }
            mCurrentMode = currentMode
            hideAnalyserIfrCamera()
            // Add order sets stacking: the full-size visible view first, then the IR inset, then
            // the focus overlay above it.
            view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).addView(visSurfaceView)
            view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).addView(ifrSurfaceView)
            view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).addView(auFocusShow)
            auFocusShow?.setCallback(mAuFocusViewListner)
        }
    }

    private fun creatVisSurfaceView() {
        // A new instance is made on each split-mode change, and the old one was removed before
        // this call.
        visSurfaceView = VisCameraSurfaceView(requireActivity())
        visSurfaceView.setCamOpenOverCallback(object : VisCameraSurfaceView.CamOpenOverCallback {
            override fun onPreviewSucc() {
            }

            override fun onTakeVisPicSucc(data: ByteArray) {
                presenter.takeVisPic(data)
            }
        })

        visSurfaceView?.setOnClickListener {
            if (!OtherUtils.isFastClick()) {
                if (closePopup()) {
                    return@setOnClickListener
                }
                // In IR picture-in-picture mode a tap swaps the visible view to full size.
                // Otherwise the tap triggers autofocus.
                if (isIfrPipShowMode) {
                    changeVideoMode(MODE_VIS_OUT_IR_IN)
                    isIfrPipShowMode = false
                    checkContainHighLowCursor(true)
                } else {
                    visSurfaceView.autoFocus()
                }
            }


        }
    }

    companion object {
        fun newInstance(): RealTimeZX10AVideoFragment {
            return RealTimeZX10AVideoFragment()
        }
    }
    /**
     * One- and two-finger gestures both move the favourite cursor when high/low temperature is
     * shown. Only the two-finger gesture also removes the high-temperature mark.
     */
    private val mAuFocusViewListner: AuFocusView.DoubleClickCallback =

        AuFocusView.DoubleClickCallback { mode, isSingleFinger, x, y ->
            if (isSingleFinger) {
                if (ConfigUtil.isShowHighLowTemp()) {
                    ifrSurfaceView?.favoriteCursorAxis = Point(x, y)
                }

                presenter.showFocusAeIfo(mode, x, y)
            } else {
                if (ConfigUtil.isShowHighLowTemp()) {
                    ifrSurfaceView?.favoriteCursorAxis = Point(x, y)
                    ifrSurfaceView?.removeHighTemp()
                }

                presenter.showFocusAeIfo(mode, x, y)
            }
        }
}
