package com.selvino.mobileir.mobileirparts.home.fragment

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.engine.RealTimeOperation
import com.selvino.mobileir.mobileirparts.engine.model.ParamLine
import com.selvino.mobileir.mobileirparts.home.view.ScanFaceView
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.jni.MeasureParam
import com.selvino.mobileir.mobileirparts.utils.LoginHelper
import com.selvino.mobileir.mobileirparts.utils.ThreadPool
import com.selvino.mobileir.mobileirparts.utils.UiUtils
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil
import com.selvino.mobileir.mobileirparts.view.popup.TipPopup
import com.selvino.mobileir.mobileirparts.view.switchcolorview.ModeSwitchView
import com.selvino.mobileir.mobileirparts.view.widget.IrYuvSurfaceView
import java.util.TimerTask

class RealTimeZX10AVideoFragment : BaseFragment(), RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter> {

    /** 开机显示logo  **/
    private var bootIcon = false

    private var tipPopup: TipPopup? = null

    private val TAG = "RealTimeZX10AVideoFragment"

    companion object {

        /**
         * 48 dp in pixels, computed once when the companion object is initialised.
         */
        val LEN_48 = UiUtils.dpToPixel(48.0f)

        fun newInstance(): RealTimeZX10AVideoFragment {
            return RealTimeZX10AVideoFragment()
        }
    }


    /**
     * Bound to the main looper, so anything posted or sent here runs on the UI thread, whichever
     * thread calls it.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {}

    private var mLastOrientation: Float = 0.toFloat()

    private lateinit var ifrSurfaceView: IrYuvSurfaceView

    @Volatile
    private var isLoadIfrSucc = false

    private lateinit var headerLayout: View

    private enum class GuideAlbumJumpStrategy {
        Album,
        Image
    }

    /**
     * TimerTask runs on the Timer's own thread, so it only sends a message to the main-looper
     * handler and never touches views itself.
     */
    inner class RecordCountTimerTask : TimerTask() {

        override fun run() {
            // The enum ordinal is used as the message's what code.
            mHandler.sendEmptyMessage(RealTimeOperation.REAL_TIME_RECORD_ING.ordinal)
        }
    }

    /**
     * Clears isLoadIfrSucc and disables the photo, palette and mode controls until
     * confDefaultScene enables them again. Connected shows the loading layout, and not connected
     * shows the phone picture and the attach-USB hint.
     */
    override fun waitingForStreamingByUsbStatus(isUsbConnected: Boolean) {
        if (this.isActive()) {
            Log.d(TAG, "USB connection waiting for streaming usb state ：$isUsbConnected")
            view!!.findViewById<Group>(R.id.realtime_topbar).visibility = View.INVISIBLE
            view!!.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.topbar).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.guide_photo_video).isClickable = false
            view!!.findViewById<ImageView>(R.id.btn_palette).isClickable = false
            view!!.findViewById<ModeSwitchView>(R.id.picture_video_swicth).isClickable = false
            isLoadIfrSucc = false
            if (isUsbConnected) {
                view!!.findViewById<ImageView>(R.id.btn_palette).setImageResource(R.drawable.label_color_normal)
                // The logo image is set either way, but it is only visible when bootIcon is true,
                // and bootIcon starts false.
                view!!.findViewById<ImageView>(R.id.loading_imageview).visibility = if (bootIcon) View.VISIBLE else View.INVISIBLE
                view!!.findViewById<ImageView>(R.id.loading_imageview).setImageResource(R.drawable.guide_logo)
                view!!.findViewById<LinearLayout>(R.id.load_layout).visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(R.id.attch_usb_text).setVisibility(View.INVISIBLE)
                view!!.findViewById<LinearLayout>(R.id.colortape_layout).visibility = View.INVISIBLE
            } else {
                view!!.findViewById<ImageView>(R.id.btn_palette).setImageResource(R.drawable.home_tab_palette_d)
                view!!.findViewById<ImageView>(R.id.loading_imageview).setImageResource(R.drawable.camera_phone)
                view!!.findViewById<ImageView>(R.id.loading_imageview).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.load_layout).visibility = View.INVISIBLE
                view!!.findViewById<RelativeLayout>(R.id.attch_usb_text).setVisibility(View.VISIBLE)
            }

        } else {
            Log.d(TAG, "error:USB connection waiting for streaming ")
        }
    }

    override fun confDefaultScene() {
        // The visibility changes are posted to the main handler so this may be called from any
        // thread. isActive is checked inside the post because the view can be gone by the time it
        // runs.
        mHandler.post {
            if (this.isActive()) {
                Log.d(TAG, "USB streamed")
                isLoadIfrSucc = true
                view!!.findViewById<ImageView>(R.id.loading_imageview).visibility = View.INVISIBLE
                view!!.findViewById<LinearLayout>(R.id.load_layout).visibility = View.INVISIBLE
                view!!.findViewById<ImageView>(R.id.guide_photo_video).isClickable = true
                view!!.findViewById<ImageView>(R.id.btn_palette).isClickable = true
                view!!.findViewById<ModeSwitchView>(R.id.picture_video_swicth).isClickable = true
                view!!.findViewById<Group>(R.id.realtime_topbar).visibility = View.VISIBLE
                view!!.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.topbar).visibility = View.VISIBLE
                view!!.findViewById<FrameLayout>(R.id.scanface_container).visibility = View.VISIBLE
                // The colour tape stays hidden in the sighting scene.
                view!!.findViewById<LinearLayout>(R.id.colortape_layout).visibility = if (MainApp.isSightingType()) View.INVISIBLE else View.VISIBLE
            } else {
                Log.d(TAG, "error:USB streamed")
            }
        }
    }

    override fun drawBuffer(dstData: ByteArray, rotateType: Int, isFlipy: Boolean) {
        ifrSurfaceView.doDraw(dstData, rotateType, isFlipy)
    }

    override fun drawY16Image(y16Array: ShortArray) {

    }

    override fun updateMeasureParam(measureParam: MeasureParam) {

    }

    override fun startRecord(path: String): Boolean {
        return ifrSurfaceView.startRecord(path)
    }

    override fun stopRecord() {
        ifrSurfaceView.stopRecord()
    }

    override fun recoderData(paramLine: ParamLine) {

    }

    override fun changeHumanMeauserMode(mode: ScanFaceView.Mode) {

    }

    override fun checkNewUserGuide() {
        Log.i(TAG, "checkNewUserGuide")
        if (this.isResumed() && this.isActive()){
            // The preferences are read off the UI thread. The scene picks which first-use flag
            // counts: sighting uses the night flag, human body keeps the human flag, common uses
            // the common flag, and any other scene never shows the guide.
            ThreadPool.getInstance().executeRunnable {
                var needShowNewUserUseGuide = UserinfoSpUtil.getFirstUserUseHuman(this@RealTimeZX10AVideoFragment.requireContext())
                val firstUserUseNight = UserinfoSpUtil.getFirstUserUseNight(this@RealTimeZX10AVideoFragment.requireContext())
                val firstUserUseCommon = UserinfoSpUtil.getFirstUserUseCommon(this@RealTimeZX10AVideoFragment.requireContext())
                when (MainApp.scenesType) {
                    MainApp.ScenesType.SightingType -> needShowNewUserUseGuide = firstUserUseNight
                    MainApp.ScenesType.HumanBodyType -> {}
                    MainApp.ScenesType.CommonType -> needShowNewUserUseGuide = firstUserUseCommon
                    else -> needShowNewUserUseGuide = false
                }
                if (needNewUserGuid && needShowNewUserUseGuide) {
                    // The flag is cleared before the guide starts, so one set flag starts the
                    // guide only once.
                    needNewUserGuid = false
                    newUserAutoFocusGuide()
                }
            }
        } else {
            Log.d(TAG, "  check new user guide , not attached to a context or not resumed. ")
        }

    }

    override fun isActive(): Boolean {
        // Both lookups must succeed, so callers that pass this check can use view!! on these ids.
        return isAdded && isViewCreat && view!!.findViewById<ImageView>(R.id.loading_imageview) != null && view!!.findViewById<Group>(R.id.realtime_topbar) != null
    }

    override fun getCurrentOrientation(): Float {
        return mLastOrientation
    }

    override fun getFragmentTag(): String {
        // A null tag becomes an empty string.
        return tag.orEmpty()
    }

    /**
     * start runs before the popup shows. The popup is built once, so its text comes from the first
     * i passed. end runs after the dismiss, 1500 ms later on the main thread, even if the popup
     * was already showing.
     */
    private fun shoTip(i: Int, start: () -> Unit, end: () -> Unit) {
        start()
        if (tipPopup == null)
            tipPopup = TipPopup(requireContext(), getStr(i))
        tipPopup?.apply {
            if (!isShowing) {
                show(this@RealTimeZX10AVideoFragment.view!!.findViewById<View>(R.id.line), Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            }
        }
        mHandler.postDelayed({
            tipPopup?.dismiss()
            end()
        }, 1500)
    }

    /**
     * When online, user info is fetched first and the stored nickname, portrait and name then
     * replace the defaults. When offline, the login prompt is shown.
     */
    private fun checkLoginState() {
        val showDefaultData = {
            val mine_nick = UserinfoSpUtil.getCurrentNickName(MainApp.context)
            val mine_head = UserinfoSpUtil.getCurrentPortrait(MainApp.context)
            val mine_personal_info = UserinfoSpUtil.getCurrentUserName(MainApp.context)
            this.headerLayout.apply {
                findViewById<TextView>(R.id.mine_login).text = getStr(R.string.app_name)
                findViewById<ImageView>(R.id.mine_person).setImageResource(R.mipmap.ic_launcher)
                findViewById<TextView>(R.id.mine_info).text = getStr(R.string.personal_info)
                // "?: \"\"" treats a null value as empty, so Glide only loads a non-empty
                // portrait.
                if (!TextUtils.isEmpty(mine_head ?: "")) {
                    // Glide is tied to the activity's lifecycle. DiskCacheStrategy.ALL keeps the
                    // loaded image in the disk cache.
                    Glide.with(this@RealTimeZX10AVideoFragment.requireActivity()).load(mine_head)
                            .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(findViewById<ImageView>(R.id.mine_person))
                }
                if (!TextUtils.isEmpty(mine_nick ?: ""))
                    findViewById<TextView>(R.id.mine_login).text = mine_nick
                if (!TextUtils.isEmpty(mine_personal_info ?: ""))
                    findViewById<TextView>(R.id.mine_info).text = mine_personal_info
            }
        }
        if (UserinfoSpUtil.getOnlineState(requireContext())) {
            LoginHelper.getUserInfo(UserinfoSpUtil.getToken(requireContext()), object: LoginHelper.LoginCallBack {
                override fun loginUserPhoneNotRegiste() {
                }

                override fun loginUserNamePwdFailed() {

                }

                override fun loginSuccFull() {
                    // The result can arrive after the fragment has left the resumed state, so the
                    // header is only updated while resumed and not being removed.
                    if ((!this@RealTimeZX10AVideoFragment.isRemoving()) && this@RealTimeZX10AVideoFragment.isResume) {
                        showDefaultData()
                    }
                }

                override fun requestFailed(msg: String) {
                    if ((!this@RealTimeZX10AVideoFragment.isRemoving()) && this@RealTimeZX10AVideoFragment.isResume) {
                        showDefaultData()
                    }
                }

                override fun loginUserEmailNotRegiste() {
                }
            })
        } else {
            headerLayout.findViewById<TextView>(R.id.mine_info)?.text = getStr(R.string.personal_info)
            headerLayout.findViewById<TextView>(R.id.mine_login)?.text = getStr(R.string.longing_now)
            headerLayout.findViewById<ImageView>(R.id.mine_person)?.setImageResource(R.drawable.mine_person)
        }
    }

    private fun connectOutofTimeLambda48() {

    }

    private fun initNavLambda3(menuItem: MenuItem): Boolean {
        return true
    }

}
