package com.selvino.mobileir.mobileirparts.home.fragment

import android.app.Dialog
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.home.view.AuFocusView
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.utils.AnnunciatorMediaPlay
import zhy.com.highlight.HighLight

class RealTimeZX10AVideoFragment : BaseFragment(), RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter> {

    private val TAG: String

    private lateinit var annunciatorMediaPlay: AnnunciatorMediaPlay

    internal val MODE_VIS_OUT_IR_IN: Int

    internal var mCurrentMode = 0
    private var lastOperateTimeBaseView: Long = 0
    private var isFocusLock = false
    @Volatile
    private var isLoadIfrSucc: Boolean = false
    private var dialogGuideAutoFocus: Dialog? = null
    internal val mHandler: Handler
    private var mHumanModeLightView: HighLight? = null
    private var mNightModeLightView: HighLight? = null
    private var mHightLight: HighLight? = null
    private var mMobIRModeLightView: HighLight? = null
    private var mMobIRHightLight: HighLight? = null

    internal lateinit var auFocusShow: AuFocusView//对焦焦距显示view

    /**
     * 自动对焦按键事件处理
     */
    @Subscribe(tags = [Tag("AUTO_AF")])
    fun rxBusAutoAfNotify(value: String) {
        val operateTime = System.currentTimeMillis()
        // Focus keys are ignored while focus is locked, in MODE_VIS_OUT_IR_IN, or before
        // isLoadIfrSucc is set. That flag is volatile so a write from another thread is seen here.
        if (!isFocusLock && mCurrentMode != MODE_VIS_OUT_IR_IN && isLoadIfrSucc) {
            // This drops presses less than 500 ms after the last accepted one. For example,
            // presses at 1000, 1400 and 1500 ms: the one at 1400 is dropped and the one at 1500 is
            // accepted. Unknown values also restart the window, because the timestamp is stored
            // before the when.
            if (operateTime - lastOperateTimeBaseView >= 500L) {//按键操作限时
                lastOperateTimeBaseView = operateTime
                when (value) {
                    "0" -> {//near
                        annunciatorMediaPlay.playOnece()
                        presenter.setNearAf()
                        auFocusShow.setHalfVisibeState(0)
                        refreshAuFoucsPositin(300)
                    }
                    "1" -> {//far
                        annunciatorMediaPlay.playOnece()
                        presenter.setFarAf()
                        auFocusShow.setHalfVisibeState(0)
                        refreshAuFoucsPositin(300, value)
                    }
                    "3" -> {
                        annunciatorMediaPlay.playSmallOnece()
                        presenter.setNearAf()
                    }
                    "4" -> {//far
                        annunciatorMediaPlay.playSmallOnece()
                        presenter.setFarAf()
                    }
                    "5" -> {//微调 near
                        annunciatorMediaPlay.playSmallOnece()
                        presenter.setFineNearAf()

                        refreshAuFoucsPositin(300, value)
                    }
                    "6" -> {//微调 far
                        annunciatorMediaPlay.playSmallOnece()
                        presenter.setFineFarAf()

                        refreshAuFoucsPositin(300, value)
                    }
                    else -> {

                    }
                }
            }
        }
    }


    /**
     * 刷新对焦焦距的view
     */
    private fun refreshAuFoucsPositin(delayMills: Long, refreshAuFoucsPositinTip: String = "") {

        // isActive is checked when the delayed task runs, not when it is posted, so a fragment
        // that stopped during the delay is not updated.
        mHandler.postDelayed({
            if (isActive) {
                val pair: Pair<Int, Int> = presenter.adj
                view!!.findViewById<TextView>(R.id.testTv).text = ""
                view!!.findViewById<TextView>(R.id.testTv).text = "maxTimeAdj:" + pair.first + "afCurrentPos:" + pair.second + "\n" + refreshAuFoucsPositinTip
                // The first value is shown as maxTimeAdj and the second as afCurrentPos.
                auFocusShow.setPosition(pair.first, pair.second)
            }
        }, delayMills)

    }

    /**
     * 关闭新手引导
     */
    private fun checkCloseGuide() {
        // Only overlays that exist and are showing are closed, and each one closed calls
        // setNeedNewUserGuid(true).
        if (dialogGuideAutoFocus != null) {//关闭引导
            val showDialog = dialogGuideAutoFocus!!.isShowing
            if (showDialog) {
                dialogGuideAutoFocus!!.dismiss()
                setNeedNewUserGuid(true)
            }
        }

        if (mHightLight != null) {
            val show = mHightLight!!.isShowing
            if (show) {
                mHightLight!!.remove()
                setNeedNewUserGuid(true)
            }
        }

        if (mHumanModeLightView != null) {
            val show = mHumanModeLightView!!.isShowing
            if (show) {
                mHumanModeLightView!!.remove()
                setNeedNewUserGuid(true)
            }
        }

        if (mNightModeLightView != null) {
            val show = mNightModeLightView!!.isShowing
            if (show) {
                mNightModeLightView!!.remove()
                setNeedNewUserGuid(true)
            }
        }

        if (mMobIRHightLight != null) {
            val show = mMobIRHightLight!!.isShowing
            if (show) {
                mMobIRHightLight!!.remove()
                setNeedNewUserGuid(true)
            }
        }

        if (mMobIRModeLightView != null) {
            val show = mMobIRModeLightView!!.isShowing
            if (show) {
                mMobIRModeLightView!!.remove()
                setNeedNewUserGuid(true)
            }
        }

    }


    /**
     * 视频显示loading
     */
    @Subscribe(tags = [Tag("rxbus_loading_state")])
    fun rxBusNotify(state: String?) {
        // Loading events that arrive while inactive change nothing, but are still logged below.
        if (isActive) {
            if (state == "rxbus_loading_start") {//正在读取图像
                showLoadingView(getStr(R.string.loading))
            } else if (state == "rxbus_loading_end") {
                dismisLoadingView()
            }
        }

        Log.d(TAG, "RXBUS_LOADING_STATE state = $state", )
    }



    private fun isLoadingFinsh(): Boolean{
        val loadLayout: LinearLayout? = view!!.findViewById(R.id.load_layout)
        // Loading counts as finished only if the layout exists and is INVISIBLE. GONE does not
        // count.
        return loadLayout != null && loadLayout.visibility == View.INVISIBLE
    }


}
