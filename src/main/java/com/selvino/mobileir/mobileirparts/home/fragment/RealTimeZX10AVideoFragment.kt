package com.selvino.mobileir.mobileirparts.home.fragment

import android.app.Dialog
import android.media.MediaActionSound
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.OrientationEventListener
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.valvatec.modules.analyser.ManagerAnalyser
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.Isotherm
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.album.adapter.ModeAdapter
import com.selvino.mobileir.mobileirparts.analyser.AlalyzeTemperature
import com.selvino.mobileir.mobileirparts.analyser.adapter.AnalyserInfoListAdapter
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.engine.RealTimeOperation
import com.selvino.mobileir.mobileirparts.home.view.AuFocusView
import com.selvino.mobileir.mobileirparts.home.view.ScanFaceView
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.jni.EqualLine
import com.selvino.mobileir.mobileirparts.model.ImageScrollModel
import com.selvino.mobileir.mobileirparts.model.ModeModel
import com.selvino.mobileir.mobileirparts.utils.AnnunciatorMediaPlay
import com.selvino.mobileir.mobileirparts.utils.GuideAlphaAnimation
import com.selvino.mobileir.mobileirparts.utils.OtherUtils
import com.hwangjr.rxbus.RxBus
import com.selvino.mobileir.mobileirparts.view.HighLowCursorMarkShow
import com.selvino.mobileir.mobileirparts.view.camera.VisCameraSurfaceView
import com.valvatec.devices.BaseDeviceConfig
import com.selvino.mobileir.mobileirparts.view.dialog.ErrorTipDialog
import com.selvino.mobileir.mobileirparts.view.popup.NightModePopup
import com.selvino.mobileir.mobileirparts.view.popup.TipPopup
import com.selvino.mobileir.mobileirparts.view.switchcolorview.ModeSwitchView
import com.selvino.mobileir.mobileirparts.view.widget.CountDownTextView
import com.selvino.mobileir.mobileirparts.view.widget.IrYuvSurfaceView

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import zhy.com.highlight.HighLight
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette
import com.selvino.mobileir.mobileirparts.utils.DataUtils
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils
import com.selvino.mobileir.mobileirparts.utils.StringUtils
import com.selvino.mobileir.mobileirparts.view.NoTouchConstraintLayout
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.navigation.NavigationView
import com.selvino.mobileir.mobileirparts.inter.IVedioPictureSwitch
import com.selvino.mobileir.mobileirparts.utils.getApplicationMetaDataVal
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils
import com.blankj.utilcode.util.Utils
import com.selvino.mobileir.mobileirparts.login.activitys.LoginActivity
import com.selvino.mobileir.mobileirparts.setting.HelpInfoActivity
import com.selvino.mobileir.mobileirparts.setting.PersonalInfoActivity
import com.selvino.mobileir.mobileirparts.setting.SettingAboutActivity
import com.selvino.mobileir.mobileirparts.setting.SettingMainActivity
import com.selvino.mobileir.mobileirparts.utils.PixelUtil
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil
import com.selvino.mobileir.mobileirparts.utils.checkPermissions
import com.selvino.mobileir.mobileirparts.view.widget.ScrollPickerView
import com.selvino.mobileir.mobileirparts.view.widget.StringScrollPicker
import android.graphics.BitmapFactory
import com.selvino.mobileir.mobileirparts.view.widget.AnalyserView
import com.selvino.mobileir.mobileirparts.view.widget.DelayedView
import com.selvino.mobileir.mobileirparts.view.widget.ImageScrollPicker
import com.selvino.mobileir.mobileirparts.view.widget.IsothermView
import com.selvino.mobileir.mobileirparts.view.widget.LightView
import com.selvino.mobileir.mobileirparts.view.widget.OpenCloseView
import com.selvino.mobileir.mobileirparts.view.dialog.DialogAutoFocus
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.blankj.utilcode.util.ConvertUtils
import com.selvino.mobileir.mobileirparts.utils.DensityUtils
import zhy.com.highlight.position.OnBottomPosCallback
import zhy.com.highlight.shape.CircleLightShape
import zhy.com.highlight.shape.RectLightShape
import zhy.com.highlight.view.HightLightView
import android.graphics.Point
import com.selvino.mobileir.mobileirparts.utils.ConfigUtil
import android.content.DialogInterface
import android.view.KeyEvent
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils
import com.selvino.mobileir.mobileirparts.view.dialog.IntegerWheelDialog
import android.widget.Toast
import com.valvatec.modules.analyser.enumeration.AnalyserType
import com.selvino.mobileir.mobileirparts.album.activity.AlbumActivity
import com.selvino.mobileir.mobileirparts.home.view.AnalyserIfrCameraShow
import com.selvino.mobileir.mobileirparts.presenter.RealTimeVideoZX10APresenterImpl
import com.selvino.mobileir.mobileirparts.utils.BaseImageTimeCalcTempUtils
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils.Companion.convertTemp2C
import com.selvino.mobileir.mobileirparts.utils.setSelector
import com.selvino.mobileir.mobileirparts.view.popup.AnalyserPopup
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.graphics.PointF
import android.media.ThumbnailUtils
import android.provider.MediaStore
import com.valvatec.modules.analyser.AnalyserRect
import com.selvino.mobileir.mobileirparts.album.activity.ImageActivity
import com.selvino.mobileir.mobileirparts.base.BaseActivity
import com.selvino.mobileir.mobileirparts.utils.BitmapUtils
import com.selvino.mobileir.mobileirparts.utils.FileUtils
import com.selvino.mobileir.mobileirparts.utils.checkPermissionsNoRequest
import com.selvino.mobileir.mobileirparts.view.NoTouchLayout
import com.selvino.mobileir.mobileirparts.view.switchcolorview.MainRightLayout
import kotlin.math.abs
import com.selvino.mobileir.mobileirparts.utils.ThreadPool
import com.selvino.mobileir.mobileirparts.view.widget.RoundImageView
import com.selvino.mobileir.mobileirparts.utils.BaseDataTypeConvertUtils
import com.valvatec.modules.analyser.bean.AnalyserBean
import com.valvatec.modules.analyser.enumeration.AnalyserMarkType
import android.text.TextUtils
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.selvino.mobileir.mobileirparts.engine.model.ParamLine
import com.selvino.mobileir.mobileirparts.jni.MeasureParam
import com.selvino.mobileir.mobileirparts.utils.LoginHelper
import com.selvino.mobileir.mobileirparts.utils.UiUtils

/**
 * 实时视频页面，使用MVP实现
 */
class RealTimeZX10AVideoFragment : BaseFragment(), RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter> {

    /**
     * Assigned from outside through the contract. onCreate only captures it inside callbacks, but
     * onResume calls it directly (setTemperatureUnit, setHotSpot, initPalettePop, onIrVideoStart),
     * so it must be assigned before the first resume or the lateinit read throws.
     */
    override lateinit var presenter : RealTimeVideoContract.Presenter


    companion object {
        /**
         * Guide offset in dp. newUserGuideCommonMode turns it into a negative pixel offset for the
         * tips placed under the font/back switch and the area-dimming button; for example, it
         * becomes -144 px at a density of 3.
         */
        val LEN_48 = 48.0f

        /**
         * Creates the fragment with no arguments bundle, so all of its state is rebuilt in the
         * lifecycle methods.
         */
        fun newInstance():  RealTimeZX10AVideoFragment {
            return  RealTimeZX10AVideoFragment()
        }

        /**
         * Called from the runnable that guideAlbumJumpStrategy posts, so the album button is
         * updated on the main looper after any work already queued. Strategy, bitmap, class and
         * path are passed straight through in the order applyGuideAlbumJumpStrategy declares.
         */
        private fun jumpToAlbum(f: RealTimeZX10AVideoFragment, s: GuideAlbumJumpStrategy, b: Bitmap?, c: Class<*>, p: String) =
            f.applyGuideAlbumJumpStrategy(s, b, c, p)

        /**
         * Click on night_see_mode_fl. All of its behaviour, which differs between the sighting
         * scene and the other scenes, lives in showNightSeeMode.
         */
        private fun setListenerLambda30(receiver: RealTimeZX10AVideoFragment, it: View) {
            receiver.showNightSeeMode()
        }

        /**
         * Toggles the manual lock of the color tape. Unlocking restores the auto icon and sends
         * the live range with the last flag set to true. Locking is refused with a toast while an
         * area-dimming analyser or an isotherm is active; otherwise it freezes
         * lockMaxTemp/lockMinTemp at the live range and sends that range with the flag set to
         * false.
         */
        private fun setListenerLambda31(receiver: RealTimeZX10AVideoFragment, it: View) {
            val colored_tape_view = receiver.requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view)
            if (colored_tape_view.isLock) {
                receiver.requireView().findViewById<ImageView>(R.id.manual_dimming).setImageResource(R.drawable.color_auto)
                receiver.requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock = false
                // maxTemp and minTemp are held in the display unit, because updateTemp converts
                // them with convertC2Temp. convertTemp2C turns them back before they reach the
                // presenter, with the maximum going first.
                receiver.presenter.sendDimming(ConvertUnitUtils.convertTemp2C(
                        receiver.tempUnitIndex, receiver.maxTemp),
                        ConvertUnitUtils.convertTemp2C(receiver.tempUnitIndex, receiver.minTemp),
                        true
                )
            } else {
                // Area dimming and manual lock exclude each other here. addAnalysers enforces the
                // other direction by refusing an area-dimming rectangle while the tape is locked.
                if (receiver.mManagerAnalyser.getAnalyserDimmingState()) {
                    Toast.makeText(receiver.requireActivity() as Context, receiver.getStr(R.string.close_area_dimmen_tip), Toast.LENGTH_SHORT).show()
                } else if (receiver.isAddIsotherm) {
                    Toast.makeText(receiver.requireActivity() as Context, receiver.getStr(R.string.isotherm_tip), Toast.LENGTH_SHORT).show()
                } else {
                    receiver.requireView().findViewById<ImageView>(R.id.manual_dimming).setImageResource(R.drawable.color_m)
                    receiver.requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock = true
                    // The frozen range is what the tape keeps showing from now on, because
                    // updateTemp stops pushing live extremes into the tape while isLock is true.
                    receiver.lockMaxTemp = receiver.maxTemp
                    receiver.lockMinTemp = receiver.minTemp
                    receiver.presenter.sendDimming(ConvertUnitUtils.convertTemp2C(
                            receiver.tempUnitIndex, receiver.maxTemp),
                            ConvertUnitUtils.convertTemp2C(receiver.tempUnitIndex, receiver.minTemp),
                            false
                    )
                }
            }
            // Runs after either branch, so the isotherm panel always mirrors the tape lock. This
            // includes the case where the lock attempt was refused and nothing changed.
            receiver.requireView().findViewById<IsothermView>(R.id.cv_isotherm).setLock(receiver.requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock)
        }

        /**
         * Toggles the brightness/contrast panel. Closing hands the bottom strip back to the
         * PIP/IRI picker. Opening swaps the shared isp_tool_cabinet picker to the adjust list,
         * selects brightness and shows the slider with its current value.
         */
        private fun setListenerLambda32(receiver: RealTimeZX10AVideoFragment, it: View) {
            if (receiver.requireView().findViewById<ImageView>(R.id.btn_adjust).isSelected) {
                receiver.requireView().findViewById<ImageView>(R.id.btn_adjust).isSelected = false
                receiver.requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.VISIBLE
                receiver.requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).visibility = View.GONE
                receiver.requireView().findViewById<TextView>(R.id.tv_tool_cabinet).visibility = View.GONE
                receiver.requireView().findViewById<LightView>(R.id.lv_light).visibility = View.GONE
            } else {
                // closePopup runs while btn_adjust is still unselected. As a result,
                // closeToolCabinet closes the night-mode or more panel if one is open, and never
                // the panel being opened here.
                receiver.closePopup()
                receiver.requireView().findViewById<ImageView>(R.id.btn_adjust).isSelected = true
                receiver.requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.GONE
                receiver.requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).visibility = View.VISIBLE
                // The selection listener set in initImageScrollPicker decides which panel a
                // selection belongs to by looking at the picker's data. The data must therefore be
                // swapped before a position is selected.
                receiver.requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setData(receiver.adjustScrollPickerDatas)
                receiver.requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setSelectedPosition(0, true)

                // Index 0 is brightness because initImageScrollPicker adds brightness before
                // contrast. The list must already be filled, or this read throws.
                receiver.requireView().findViewById<TextView>(R.id.tv_tool_cabinet).text = receiver.adjustScrollPickerDatas[0].name
                receiver.requireView().findViewById<TextView>(R.id.tv_tool_cabinet).visibility = View.VISIBLE

                // Reloads both percentages from the presenter, so the slider starts at the
                // device's current values rather than the last ones held in this fragment.
                receiver.initAdjustPop()

                receiver.requireView().findViewById<LightView>(R.id.lv_light).setProgress(receiver.mBrightnessProgress)
                receiver.requireView().findViewById<LightView>(R.id.lv_light).visibility = View.VISIBLE
            }
        }

        /**
         * Album button. Any open panel is closed first. The permission check then runs the action
         * from setListener5Granted when permission is allowed, and the one from setListener5Denied
         * otherwise.
         */
        private fun setListenerLambda33(receiver: RealTimeZX10AVideoFragment, it: View) {
            receiver.closePopup()

            receiver.requireActivity().checkPermissions(
                    receiver.setListener5Granted(),
                    receiver.setListener5Denied()
            )
        }

        /**
         * The start action runs at once, before the calibrating tip appears. The end action runs
         * about 1.5 s later, when shoTip dismisses the tip.
         */
        private fun setListenerLambda34(receiver: RealTimeZX10AVideoFragment, it: View) {
            receiver.shoTip(R.string.calibrating, receiver.setListener6Start(), receiver.setListener6End())
        }

        /**
         * Area-dimming switch; isFastClick drops repeated taps. When dimming is on, every
         * rectangle with area dimming open is removed, walking the list from the end so that
         * removals do not shift entries still to be visited. Otherwise a new rectangle with
         * dimming requested is added.
         */
        private fun setListenerLambda35(receiver: RealTimeZX10AVideoFragment, it: View) {
            if (OtherUtils.isFastClick()) {
                return;
            }

            if (receiver.mManagerAnalyser.getAnalyserDimmingState()) {
                for (index in receiver.mAnalysersInterfaceList.size - 1 downTo 0) {
                    val analyser = receiver.mAnalysersInterfaceList[index]
                    if (analyser.isAreaDimmingOpen()) {
                        receiver.mManagerAnalyser.removeAnalyser(analyser)
                        receiver.mAnalysersInterfaceList.remove(analyser)
                    }
                }

                // hideAnalyserIfrCamera hides the overlay only when no analysers are left or
                // visible light is the big picture, so any remaining analysers keep it shown.
                receiver.hideAnalyserIfrCamera()
            } else {
                // addAnalysers may still refuse the request. An active isotherm, a locked tape, or
                // two rectangles already present each end in a toast instead of a new rectangle.
                receiver.addAnalysers(AnalyserType.RECT, true)
            }
        }

        /**
         * Toggles the tool cabinet. All sub-panels are hidden first, so that at most the one
         * matching the selected item shows afterwards.
         */
        private fun setListenerLambda36(receiver: RealTimeZX10AVideoFragment, it: View) {
            receiver.requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).visibility = View.GONE
            receiver.requireView().findViewById<TextView>(R.id.tv_tool_cabinet).visibility = View.GONE
            receiver.requireView().findViewById<DelayedView>(R.id.dv_delay).visibility = View.GONE
            receiver.requireView().findViewById<OpenCloseView>(R.id.cv_human_measure).visibility = View.GONE
            receiver.requireView().findViewById<AnalyserView>(R.id.cv_analyser).visibility = View.GONE
            receiver.requireView().findViewById<IsothermView>(R.id.cv_isotherm).visibility = View.GONE

            if (receiver.requireView().findViewById<ImageView>(R.id.more).isSelected) {
                receiver.requireView().findViewById<ImageView>(R.id.more).isSelected = false
                receiver.requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.VISIBLE
            } else {
                receiver.closePopup()

                receiver.requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.GONE

                receiver.requireView().findViewById<ImageView>(R.id.more).isSelected = true
                receiver.requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).visibility = View.VISIBLE
                receiver.requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setData(receiver.toolCabinetScrollPickerDatas)

                // The starting item is position 1 in the sighting scene in video mode
                // (mPhotoVideoType 2), and 0 otherwise. The sighting list holds only the two delay
                // items, so it opens on "delay video" there. In the common scene, position 0 is
                // the analyser item.
                val position = if (MainApp.isSightingType() && mPhotoVideoType == 2) {
                    1
                } else {
                    0
                }
                // Guards against a list shorter than the chosen position. In that case no
                // sub-panel or label appears, although the picker stays visible and "more" stays
                // selected.
                if (receiver.toolCabinetScrollPickerDatas.size > position) {
                    val name = receiver.toolCabinetScrollPickerDatas[position].name
                    receiver.requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setSelectedPosition(position, true)
                    // Items are matched by their localized titles. The strings compared here must
                    // be the same resources that initImageScrollPicker used to build the list.
                    when (name) {
                        receiver.resources.getString(R.string.human_measure) -> {
                            receiver.requireView().findViewById<OpenCloseView>(R.id.cv_human_measure).visibility = View.VISIBLE
                        }
                        receiver.resources.getString(R.string.analysis_menu) -> {
                            receiver.requireView().findViewById<AnalyserView>(R.id.cv_analyser).visibility = View.VISIBLE
                        }
                        receiver.resources.getString(R.string.isotherm) -> {
                            receiver.requireView().findViewById<IsothermView>(R.id.cv_isotherm).visibility = View.VISIBLE
                        }
                        receiver.resources.getString(R.string.delay_photo) -> {
                            receiver.requireView().findViewById<DelayedView>(R.id.dv_delay).setDelayedTime(receiver.photoDelayTime)
                            receiver.requireView().findViewById<DelayedView>(R.id.dv_delay).visibility = View.VISIBLE
                        }
                        receiver.resources.getString(R.string.delay_video) -> {
                            receiver.requireView().findViewById<DelayedView>(R.id.dv_delay).setDelayedTime(receiver.videoDelayTime)
                            receiver.requireView().findViewById<DelayedView>(R.id.dv_delay).visibility = View.VISIBLE
                        }
                    }
                    receiver.requireView().findViewById<TextView>(R.id.tv_tool_cabinet).text = name
                    receiver.requireView().findViewById<TextView>(R.id.tv_tool_cabinet).visibility = View.VISIBLE
                }
            }
        }

        /**
         * Palette button. It is ignored until load_layout is INVISIBLE; after that, the permission
         * check picks the setListener9 granted or denied action.
         */
        private fun setListenerLambda37(receiver: RealTimeZX10AVideoFragment, it: View) {
            if (receiver.isLoadingFinsh()) {
                receiver.requireActivity().checkPermissions(
                        receiver.setListener9Granted(),
                        receiver.setListener9Denied()
                )
            }
        }

        // Captures at once, or after the configured delay while a full-screen countdown is shown.
        private fun setListenerLambda38(receiver: RealTimeZX10AVideoFragment, it: View) {
            // Built once, so the immediate path and the delayed timer run the same capture action.
            val take = receiver.setListener10Take()
            // Photo mode uses photoDelayTime. Video mode uses videoDelayTime only to start a
            // recording, so stopping one never waits, and any other type means no delay. For
            // example, in video mode, not recording, with videoDelayTime 3, capture starts after a
            // 3 s countdown.
            val delayTime = if (mPhotoVideoType == 1) {
                receiver.photoDelayTime
            } else if (mPhotoVideoType == 2 && !receiver.isRecording) {
                receiver.videoDelayTime
            } else {
                0
            }
            if (delayTime == 0) {
                take()
            } else {
                // The container intercepts touches during the countdown. onPause, usbDetache and a
                // disconnect reported to changeIrViewSize each cancel the timer, stop the
                // interception and remove the countdown view.
                receiver.requireView().findViewById<NoTouchConstraintLayout>(R.id.id_container).setCanIntercepTouch(true)
                var params: FrameLayout.LayoutParams
                receiver.countDownTv = CountDownTextView(receiver.requireContext())
                // -1 is MATCH_PARENT on both axes, so the countdown text covers the whole video
                // frame and is centered.
                params = FrameLayout.LayoutParams(-1, -1)
                params.gravity = Gravity.CENTER
                receiver.countDownTv?.layoutParams = params
                receiver.requireView().findViewById<FrameLayout>(R.id.video_framelayout).addView(receiver.countDownTv)


                // The delay is held in seconds and the timer takes milliseconds: 3 s becomes 3000,
                // which is widened to Long and handed to CountDownFinishTimer together with the
                // capture action.
                receiver.countDownTimerToTake = receiver.setListener10Timer(take, delayTime * 1000)
                receiver.countDownTimerToTake?.start()
            }
        }

        /**
         * Tap on the visible-light surface created in onCreate. A tap that closes a panel does
         * nothing else. While IR is the big picture, the tap moves visible light to the big frame
         * and removes the high/low cursor; otherwise it asks the visible camera to autofocus. Each
         * surface made by creatVisSurfaceView gets a listener with the same steps.
         */
        private fun setListenerLambda39(receiver: RealTimeZX10AVideoFragment, it: View) {
            if (!OtherUtils.isFastClick()) {
                if (receiver.closePopup()) {
                    return
                }
                if (receiver.isIfrPipShowMode) {
                    receiver.changeVideoMode(receiver.MODE_VIS_OUT_IR_IN)
                    receiver.isIfrPipShowMode = false
                    receiver.checkContainHighLowCursor(true)
                } else {
                    receiver.visSurfaceView.autoFocus()
                }
            }

        }

        /**
         * Tap on the IR surface. It acts only while IR is the inset: it moves IR back to the big
         * frame and rebuilds the high/low cursor. A tap on the big IR picture is absorbed.
         */
        private fun setListenerLambda40(receiver: RealTimeZX10AVideoFragment, it: View) {
            Log.i(receiver.TAG, "ifrSurfaceView.setOnClickListener")
            if (OtherUtils.isFastClick()) {
                return
            }

            if (receiver.closePopup()) {
                return
            }

            if (!receiver.isIfrPipShowMode) {
                Log.i(receiver.TAG, "mCuurentMode = MODE_IR_OUT_VIS_IN")
                receiver.changeVideoMode(receiver.MODE_IR_OUT_VIS_IN)
                receiver.isIfrPipShowMode = true
                receiver.checkContainHighLowCursor(false)
            }

        }

        // 区域调光开启时不允许切换等温线
        private fun onIsothermTypeSelected(
          fragment: RealTimeZX10AVideoFragment,
          it: Isotherm.IsothermType,
        ) = if (fragment.mManagerAnalyser.analyserDimmingState) Toast.makeText(fragment.requireActivity(),
                fragment.getStr(R.string.close_area_dimmen_tip),
                Toast.LENGTH_SHORT).run {
            show()
        } else {
          // Only reached while no area-dimming analyser is active. operateIsotherm itself still
          // refuses every type except None while the tape is locked.
          fragment.operateIsotherm(it)
        }
    }





    /**
     * Loaded with the shutter click in onViewCreated and released in onDestroy.
     */
    lateinit var mMediaActionSound : MediaActionSound

    private val TAG = "Realtimevideo"
    private var w: Int = 0
    private var h: Int = 0
    //高温报警数值
    private var alarmHumanHighValue = 0f
    //高温报警开关
    private var alarmHumainHighSwicth = false
    //声音开关
    private var alarmVoiceSwitch = false
    /**
     * Reloaded in onResume. It is sent to the presenter as 1 or 0, and together with the high and
     * low alarm switches it decides whether the high/low cursor view exists at all.
     */
    private var hotSpotTrackingSwicth = false
    private var autoAfRoughNotifyThread: Thread? = null

    /**
     * Dismissed and dropped in onPause. changeSenceModeNative resets its night mode to NATURE
     * whenever one exists.
     */
    private var nightModePopup: NightModePopup? = null
    @Volatile
    var isPalettePopShow = false
    /**
     * Delays in whole seconds, where 0 means capture at once. Both are reset to 0 by
     * initImageScrollPicker and usbDetache, and set from the DelayedView listener.
     */
    private var photoDelayTime = 0//延时拍照
    private var videoDelayTime = 0//延时拍摄

    /**
     * Wraps the video_surface_flash view and is created in onViewCreated.
     */
    lateinit var mFlashAnimation: GuideAlphaAnimation
    /**
     * Plays the autofocus sound. While the sound is still playing, further autofocus taps are
     * ignored, which keeps focus requests from piling up.
     */
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * Buzzer for alarms and focus-key feedback. It is stopped on pause, on a scene change and on
     * USB detach, and released in onDestroy.
     */
    private lateinit var annunciatorMediaPlay: AnnunciatorMediaPlay //蜂鸣器
    private lateinit var modeAdapter: ModeAdapter
    private lateinit var headerLayout: View
    private lateinit var rvModeList: RecyclerView
    /**
     * At most one timeout dialog exists at a time. connectOutofTime creates a new one only when
     * this is null or not showing, and onPause and usbDetache dismiss it and set it to null.
     */
    private var tipDialog: ErrorTipDialog? = null
    /**
     * Created once, with the text of the string id passed to the first shoTip call. Later calls
     * reuse the same popup, so its text does not change after that.
     */
    private var tipPopup: TipPopup? = null
    /**
     * Popup opened by long-pressing an analyser. It is dismissed before a new one is shown, and on
     * pause or USB detach.
     */
    private var analyserPopup: PopupWindow? = null

    /**
     * Autofocus introduction dialog, shown before the guides on devices with autofocus.
     * checkCloseGuide dismisses it.
     */
    private var dialogGuideAutoFocus: Dialog? = null

    /**
     * Both surfaces are created in onCreate so that changeVideoMode can attach them.
     * visSurfaceView is replaced with a fresh instance each time a picture-in-picture mode is
     * entered.
     */
    lateinit var ifrSurfaceView: IrYuvSurfaceView
    lateinit var visSurfaceView: VisCameraSurfaceView
    /**
     * inSurfaceLayoutParams is the quarter-width inset pinned to the bottom right;
     * outSurfaceLayoutParams is the full-width frame, centered. The two surfaces trade these
     * params when the big picture swaps.
     */
    private lateinit var inSurfaceLayoutParams: FrameLayout.LayoutParams
    private lateinit var outSurfaceLayoutParams: FrameLayout.LayoutParams
    /**
     * Pixel sizes derived from the screen width with a 3:4 aspect ratio. A 1080 px wide screen
     * gives an out frame of 1080×1440 and an inset of 270×360.
     */
    private var mZoomInWidth: Int = 0
    private var mZoomInHeight: Int = 0
    private var mZoomOutWidth: Int = 0
    private var mZoomOutHeight: Int = 0
    /**
     * IR image size used by the cursor and analyser views. These are defaults until
     * changeIrViewSize stores the device's size.
     */
    private var ifrWidth = 192
    private var ifrHeigh = 256


    /**
     * Layout mode 0 means IR only. Together with MODE_IR_OUT_VIS_IN (1) and MODE_VIS_OUT_IR_IN
     * (2), these are the three values mCurrentMode takes.
     */
    var MODE_ONLY_IR = 0
    /**
     * closeHomePip acts only while this is true, and clears it on the way back to IR only.
     */
    var isVisOpen = false
    /**
     * Lets changeIrViewSize initialise the analyser overlay once per view. onDestroyView clears
     * it, so a recreated view is initialised again.
     */
    private var isFirst = false
    /**
     * While true, the back key and closePopup treat the more panel as open: they unselect "more"
     * and clear the flag.
     */
    private var isOpenMore = false
    /**
     * When set, a recreated IR surface sends REAL_TIME_RECORD_SURFACE_RECREATE to mHandler.
     */
    var isStartRecord = false

    /**
     * True while IR is the big picture (IR only, or IR with the visible inset) and false while
     * visible light is big. The visible-surface tap sets it false when it moves IR to the inset,
     * and drawIr draws the full bitmap only while it is true.
     */
    @Volatile
    var isIfrPipShowMode = true//标记ifr是不是小图模式
    /**
     * Countdown for a delayed capture. It is cancelled on pause, USB detach and disconnect.
     */
    private var countDownTimerToTake: CountDownTimer? = null
    /**
     * Returned by getCurrentOrientation.
     */
    var mLastOrientation = 0F

    /**
     * Created in initSurfaceView and attached to scanface_container only in the human-body scene.
     * Its needMeasureTemp callback returns false while it has no parent.
     */
    private lateinit var mScanFaceView: ScanFaceView
    /**
     * Focus overlay laid over the IR surface. It shares the IR surface's layout params and is
     * hidden whenever visible light is the big picture.
     */
    lateinit var auFocusShow: AuFocusView
    /**
     * Rebuilt by checkContainHighLowCursor each time it is shown. updateTemp feeds it the
     * hot-point and cold-point positions and labels.
     */
    private var mHighLowCursorMarkShow: HighLowCursorMarkShow? = null  //高低温点显示view
    /**
     * Highlight overlays of the first-run guides. checkCloseGuide removes any of them that are
     * still showing.
     */
    private var mNightModeLightView:HighLight ?= null
    private var mHumanModeLightView:HighLight ?= null
    private var mMine:RelativeLayout ?=null
    private var mMobIRHightLight:HighLight ?= null
    private var mMobIRModeLightView:HighLight ?= null
    private var mHightLight:HighLight ?= null
    /**
     * Device-mode section and list in the drawer header, looked up in initNav.
     */
    private lateinit var clDeviceMode: ConstraintLayout
    private lateinit var ivDeviceModeTitleSelect: ImageView
    private var mOrientationEventListener: OrientationEventListener? = null


    /**
     * A new manager is created on every onViewCreated. showAnalyserIfrCamera and
     * hideAnalyserIfrCamera test isInitialized because changeVideoMode can call them before the
     * manager exists.
     */
    lateinit var mManagerAnalyser: ManagerAnalyser
    /**
     * Taken from the manager's allAnalyser, and reassigned from it again on each threadRefresh
     * that finds analysers.
     */
    lateinit var mAnalysersInterfaceList: ArrayList<AnalysersInterface>
    private lateinit var mAnalyserInfoListAdapter: AnalyserInfoListAdapter

    /**
     * Read from the app metadata key BOOT_ICON. While true, the help and settings drawer items do
     * nothing, and the waiting screen shows the logo image.
     */
    private var bootIcon = true
    /**
     * Set by the presenter through takeIfrSucc and takeVisSucc.
     */
    @Volatile
    var isTakeIfrSucc = true

    @Volatile
    var isTakeVisSucc = true

    /**
     * Calibration range in Celsius. These are defaults until setTemperatureUnit reads the range
     * from the presenter; the values are converted to the display unit wherever they limit the
     * tape or the wheel dialogs.
     */
    private var calRangeMinTemp = -20f
    private var calRangeMaxTemp = 120f


    /**
     * Drawer toggle built in initNav, with its own indicator disabled.
     */
    var toggle: ActionBarDrawerToggle? = null

    /**
     * Set true when the IR surface reports its creation. closeHomePip does nothing before then.
     */
    @Volatile
    var isIfrSurfaceViewLoadSucc = false


    /**
     * Percentages, 50 by default. They are refreshed from the presenter by initAdjustPop and sent
     * back to it whenever the slider moves.
     */
    private var mContrastProgress = 50
    private var mBrightnessProgress = 50

    /**
     * Resolved color ints, filled by setIsothermColor from the saved line indexes.
     */
    private var hightIsothermColor = 0
    private var middleIsothermColor = 0
    private var lowIsothermColor = 0
    /**
     * Center-point temperature in the display unit, set by updateCenter.
     */
    private var centerTemp = 0F

    /**
     * Loaded from settings in setListener. It also sets the visible camera id: 1 when on, 0 when
     * off.
     */
    @Volatile
    var isFontBackSwitch = false
    /**
     * Scene modes listed in the drawer. Which modes appear depends on the module checks in
     * initNav.
     */
    private val modeModelList: MutableList<ModeModel> = ArrayList()

    /**
     * Photo/video switch; its listener drives setMode and the shutter icon.
     */
    private var mModeSwitchView: ModeSwitchView? = null

    /**
     * Scale passed to BitmapUtils.scaleBitmap when IR is drawn as the inset.
     */
    private var widthRate = 1f / 3f
    /**
     * Default unit text until setTemperatureUnit replaces it from the saved unit index.
     */
    private var temperatureUnit = "\u2103"
    //====================人體測溫模塊===========================
    var isHighAlbum = false //是否是高温报警生成的图片
    /**
     * updateTemp sets isHighAlbum when the maximum is above the high threshold and this flag when
     * the minimum is below the low threshold. alarmStrategy builds the alarm label from both
     * flags.
     */
    var isLowAlbum = false //是否是低温报警生成的图片

    /**
     * Countdown text added to the video frame for a delayed capture. It is removed on pause, USB
     * detach or disconnect.
     */
    var countDownTv: CountDownTextView? = null
    /**
     * Live extremes in the display unit, from updateTemp. Manual lock and the isotherm defaults
     * are computed from them.
     */
    private var minTemp = 0f
    private var maxTemp = 0f

    /**
     * Set by the human-measure switch together with the scan view's mode.
     */
    private var humanMeasureOpen: Boolean = false //人體測溫测量模式是否开启
    /**
     * False while waiting for the stream and true once confDefaultScene has run. It gates IR
     * drawing, focusing, drawer scene changes and the about page's device queries.
     */
    @Volatile
    private var isLoadIfrSucc = false
    /**
     * While true, analysers cannot be added and the tape cannot be locked.
     */
    var isAddIsotherm = false

    /**
     * Volatile state of the running recording, shared with code that runs off the main thread.
     */
    @Volatile
    var isRecording = false

    @Volatile
    var recordingTimes = 0L



    /**
     * Range frozen when the tape is locked, either from the dimming button or from the tape's own
     * lock.
     */
    var lockMaxTemp = 0F
    var lockMinTemp = 0F
    /**
     * Fires RecordCountTimerTask. usbDetache and onDestroy cancel it.
     */
    var mRecordCountTimer: Timer? = null //录像计时器
    var mRecordCountTimerTask: RecordCountTimerTask? = null


    /**
     * Rows behind the analyser info list. BaseImageTimeCalcTempUtils.updateAnalyserTemperature
     * fills it, and clearAnalyser empties it.
     */
    var mAnalyserList = ArrayList<AlalyzeTemperature>()

    /**
     * Line settings sent with setEqualLine. operateIsotherm uses type 0 for none, 1 for high, 2
     * for low, 3 for high-low and 4 for middle.
     */
    private val equalLine = EqualLine()
  /**
   * Isotherm shown on the tape; its temperatures are in the display unit.
   */
  private val mIsotherm = Isotherm()

    /**
     * Raw Y16 extremes from updateTemp, kept beside the converted temperatures so equal-line
     * thresholds can be set without a conversion.
     */
    private var minY16T: Short = 0
    private var maxY16T: Short = 0
    /**
     * Time of the last accepted focus key, used by the 500 ms throttle in rxBusAutoAfNotify.
     */
    private var lastOperateTimeBaseView = 0L

    /**
     * Set by the focus overlay's lock callback. While true, the hardware focus keys are ignored.
     */
    private var isFocusLock = false
    /**
     * Loaded in onResume. Any one of these switches, or hot-spot tracking, makes
     * isHighLowAlarmOpen true.
     */
    private var isHigAlarmOpen = false
    private var isLowAlarmOpen = false
    private var isHighLowAlarmOpen = false

     /**
      * Saved unit index used by every convertC2Temp and convertTemp2C call in this fragment.
      */
     var tempUnitIndex: Int = 0


    // Views the merged pieces name by their layout ids, looked up in the fragment view
    private val id_container get() = requireView().findViewById<NoTouchConstraintLayout>(R.id.id_container)
    /**
     * Each of these getters runs findViewById on every read, so nothing is cached, and any read
     * while the fragment has no view throws from requireView.
     */
    private val ifr_vis_framelayout get() = requireView().findViewById<FrameLayout>(R.id.ifr_vis_framelayout)
    private val video_framelayout get() = requireView().findViewById<FrameLayout>(R.id.video_framelayout)
    private val scanface_container get() = requireView().findViewById<FrameLayout>(R.id.scanface_container)
    private val high_low_cursor_mark_show get() = requireView().findViewById<FrameLayout>(R.id.high_low_cursor_mark_show)
    private val analyser_ifr_camera_show get() = requireView().findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show)
    private val toolbar get() = requireView().findViewById<Toolbar>(R.id.toolbar)
    private val topbar get() = requireView().findViewById<LinearLayout>(R.id.topbar)
    private val btn_palette get() = requireView().findViewById<ImageView>(R.id.btn_palette)
    private val manual_dimming get() = requireView().findViewById<ImageView>(R.id.manual_dimming)
    private val night_see_mode_fl get() = requireView().findViewById<FrameLayout>(R.id.night_see_mode_fl)
    private val night_see_mode get() = requireView().findViewById<ImageView>(R.id.night_see_mode)
    private val area_dimmen_switch_fl get() = requireView().findViewById<FrameLayout>(R.id.area_dimmen_switch_fl)
    private val font_back_switch_fl get() = requireView().findViewById<FrameLayout>(R.id.font_back_switch_fl)
    private val font_back_switch_iv get() = requireView().findViewById<ImageView>(R.id.font_back_switch_iv)
    private val btn_adjust_container get() = requireView().findViewById<NoTouchLayout>(R.id.btn_adjust_container)
    private val btn_adjust get() = requireView().findViewById<ImageView>(R.id.btn_adjust)
    private val more_fl get() = requireView().findViewById<FrameLayout>(R.id.more_fl)
    private val more get() = requireView().findViewById<ImageView>(R.id.more)
    private val realtime_topbar get() = requireView().findViewById<Group>(R.id.realtime_topbar)
    private val colortape_layout get() = requireView().findViewById<LinearLayout>(R.id.colortape_layout)
    private val temp_title get() = requireView().findViewById<TextView>(R.id.temp_title)
    private val temperatureunit get() = requireView().findViewById<TextView>(R.id.temperatureunit)
    private val colored_tape_view get() = requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view)
    private val record_layout get() = requireView().findViewById<RelativeLayout>(R.id.record_layout)
    private val record_tv get() = requireView().findViewById<TextView>(R.id.record_tv)
    private val gp_delay_hint get() = requireView().findViewById<Group>(R.id.gp_delay_hint)
    private val attch_usb_text get() = requireView().findViewById<RelativeLayout>(R.id.attch_usb_text)
    private val load_layout get() = requireView().findViewById<LinearLayout>(R.id.load_layout)
    private val loading_imageview get() = requireView().findViewById<ImageView>(R.id.loading_imageview)
    private val tv_tool_cabinet get() = requireView().findViewById<TextView>(R.id.tv_tool_cabinet)
    private val isp_tool_cabinet get() = requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet)
    private val cv_analyser get() = requireView().findViewById<AnalyserView>(R.id.cv_analyser)
    private val cv_isotherm get() = requireView().findViewById<IsothermView>(R.id.cv_isotherm)
    private val cv_human_measure get() = requireView().findViewById<OpenCloseView>(R.id.cv_human_measure)
    private val lv_light get() = requireView().findViewById<LightView>(R.id.lv_light)
    private val dv_delay get() = requireView().findViewById<DelayedView>(R.id.dv_delay)
    private val ssp_media_type get() = requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type)
    private val picture_video_swicth get() = requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth)
    private val album_fl get() = requireView().findViewById<FrameLayout>(R.id.album_fl)
    private val guide_album get() = requireView().findViewById<RoundImageView>(R.id.guide_album)
    private val guide_album_crycle get() = requireView().findViewById<ImageView>(R.id.guide_album_crycle)
    private val btn_shutter_fl get() = requireView().findViewById<FrameLayout>(R.id.btn_shutter_fl)
    private val guide_photo_video get() = requireView().findViewById<ImageView>(R.id.guide_photo_video)

    /**
     * Writes the shared mPhotoVideoType, which is 1 for photo and 2 for video as used throughout
     * this fragment, then updates the switch icon and refreshes the delay badge.
     */
    private fun setMode(type: Int) {
        mPhotoVideoType = type
        mModeSwitchView?.setModeImgView(type)
        showDelayHint()
    }

    /**
     * Sets the shutter icon and the delay badge for the current type. For example, video with
     * videoDelayTime 5 shows "5s" with the badge icon selected, while photo with photoDelayTime 0
     * hides the badge. Types other than 1 and 2 change nothing.
     */
    fun showDelayHint() {
        if (mPhotoVideoType == 2) {
            view!!.findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.video_end)
            if (videoDelayTime > 0) {
                view!!.findViewById<ImageView>(R.id.iv_delay_hint).isSelected = true
                view!!.findViewById<TextView>(R.id.tv_delay_hint).text = "${videoDelayTime}s"
                view!!.findViewById<Group>(R.id.gp_delay_hint).visibility = View.VISIBLE
            } else {
                view!!.findViewById<Group>(R.id.gp_delay_hint).visibility = View.GONE
            }
        } else if (mPhotoVideoType == 1) {
            view!!.findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.picture)

            if (photoDelayTime > 0) {
                view!!.findViewById<ImageView>(R.id.iv_delay_hint).isSelected = false
                view!!.findViewById<TextView>(R.id.tv_delay_hint).text = "${photoDelayTime}s"
                view!!.findViewById<Group>(R.id.gp_delay_hint).visibility = View.VISIBLE
            } else {
                view!!.findViewById<Group>(R.id.gp_delay_hint).visibility = View.GONE
            }
        }
    }


    /**
     * Called on each onResume. The previous listener is disabled before it is replaced, and the
     * new one is enabled only if the device can report orientation. onPause disables it again.
     */
    private fun initOrientationEventListener() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener?.disable()
        }
        // 横竖屏改变的监听 不用监听configChanges
        mOrientationEventListener = FragmentOrientationListener(this, activity)
        // The !! is safe on this path because the listener was assigned just above.
        if (mOrientationEventListener?.canDetectOrientation()!!) {
            mOrientationEventListener?.enable()
        }
    }
    /**
     * isp_tool_cabinet shows one of these three lists at a time. The listeners tell which one by
     * comparing its data with ==, which for lists calls equals.
     */
    private val imageModeScrollPickerDatas: MutableList<ImageScrollModel> = ArrayList()
    private val toolCabinetScrollPickerDatas: MutableList<ImageScrollModel> = ArrayList()
    private val adjustScrollPickerDatas: MutableList<ImageScrollModel> = ArrayList()


    /**
     * The surfaces are built here, before any layout exists, so onViewCreated can place them. The
     * RxBus registration pairs with the unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "$this fragment onCreate()")
        initSurfaceView()
        RxBus.get().register(this)
    }

   /**
    * Starts as IR only. changeVideoMode writes it in each of its branches.
    */
   var mCurrentMode = MODE_ONLY_IR
    internal val MODE_IR_OUT_VIS_IN = 1
    internal val MODE_VIS_OUT_IR_IN = 2

    /**
     * Callbacks from the focus overlay, shared by every re-add in changeVideoMode.
     */
    private val mAuFocusViewListner = object : AuFocusView.DoubleClickCallback {
        override fun onDoubleFocusClick() {
            Log.d(TAG, "setAutoAf  isLoadIfrSucc    $isLoadIfrSucc")
            // The sound doubles as a debounce: while it plays, a second tap sends no autofocus
            // request.
            if (mediaPlayer.isPlaying) {
                return
            }
            mediaPlayer.start()
            presenter.setAutoAf()
        }

        override fun onTouch(): Boolean {
            return closePopup()
        }

        override fun canFocus(): Boolean {
            // Focusing is allowed only with IR in the big frame and the stream loaded.
            return mCurrentMode != MODE_VIS_OUT_IR_IN && isLoadIfrSucc
        }

        override fun onFocusStateChanged(mFocusState: AuFocusView.FocusState) {
            when (mFocusState) {
                // Only the focused state resets the half label and reads the lens position; all
                // other states are ignored.
                AuFocusView.FocusState.FOCUS_ED -> {
                    auFocusShow.resetHalfTextSize()
                    auFocusShow.setHalfVisibeState(0)
                    refreshAuFoucsPositin(0, mFocusState.toString())
                }
                else -> {
                }
            }
        }

        override fun onPercentRefresh() {
            refreshAuFoucsPositin(0, "onPercentRefresh")
        }

        override fun onFocusLock(mFocusState: AuFocusView.FocusState) {
            // The lock state also blocks the hardware focus keys in rxBusAutoAfNotify.
            isFocusLock = mFocusState == AuFocusView.FocusState.FOCUS_LOCK
            annunciatorMediaPlay.playOnece()
        }

        override fun onFocusClick() {
            Log.d(TAG, "setAutoAf  isLoadIfrSucc    $isLoadIfrSucc")
            if (mediaPlayer.isPlaying) {
                return
            }
            mediaPlayer.start()
            presenter.setAutoAf()
        }

        // A tap on the overlay returns IR to the big frame when it is the inset, like a tap on the
        // IR surface.
        override fun onClick() {
            if (OtherUtils.isFastClick()) {
                return
            }
            if (isIfrPipShowMode) {
                Log.d(TAG, "is ifr pip show mode $isIfrPipShowMode")
            } else {
                changeVideoMode(MODE_IR_OUT_VIS_IN)
                isIfrPipShowMode = true
                checkContainHighLowCursor(false)
            }
        }
    }

    /**
     * Main-looper handler. Timer ticks and UI work posted from other threads reach the views
     * through it, and onDestroy removes everything still queued.
     */
    internal val mHandler = RealTimeMessageHandler(this, Looper.getMainLooper())


    /**
     * Runs on the Timer's own thread, so it only sends a message and leaves the UI update to
     * mHandler.
     */
    inner class RecordCountTimerTask : TimerTask() {
        override fun run() {
            mHandler.sendEmptyMessage(RealTimeOperation.REAL_TIME_RECORD_ING.ordinal)
        }
    }


    /**
     * Sizes come from the screen width: the out frame is full width at a 4:3 portrait height, and
     * the inset is a quarter of that. For example, a width of 1080 gives 1080×1440 and 270×360.
     * Both sizes are handed to the IR surface before it is attached.
     */
    private fun initSurfaceView(){
        val screenWidth = ScreenUtils.getScreenWidth(requireActivity())
        mZoomOutWidth = screenWidth
        mZoomOutHeight = (1.0F * mZoomOutWidth * 4 / 3).toInt()
        mZoomInWidth = (1.0F * mZoomOutWidth / 4).toInt()
        mZoomInHeight = (1.0F * mZoomInWidth * 4 / 3).toInt()
        ifrSurfaceView = IrYuvSurfaceView(requireActivity())
        ifrSurfaceView.setViewSize(mZoomOutWidth,mZoomOutHeight)
        ifrSurfaceView.setPictureSize(mZoomOutWidth,mZoomOutHeight)
        ifrSurfaceView.setImgParam(MainApp.isYuvModule())
        visSurfaceView  = VisCameraSurfaceView(requireActivity())
        auFocusShow =  AuFocusView(requireActivity())
        // The scan view measures through the presenter. measureTemp maps a Y16 value to a
        // temperature and, in HumanScan mode, passes the result through measureBody;
        // measureTempBefore skips that step.
        mScanFaceView = ScanFaceView(requireActivity()).apply {
            initScanFaceView(object : ScanFaceView.CalcInterface {
                override fun getHighHumanAlarmTemp(): Float {
                    return alarmHumanHighValue
                }

                override fun measureY16ByTemp(temp: Float): Short {
                    return presenter.getY16ByTemp(temp)
                }

                override fun measureTemp(y16: Short): Float {
                    var temp = presenter.getTempByY16(y16)
                    if (mScanFaceView.curMode == ScanFaceView.Mode.HumanScan) {
                        temp = presenter.measureBody(temp)
                    }
                    return temp
                }

                override fun measureTempBefore(y16: Short): Float {
                    return presenter.getTempByY16(y16)
                }

                override fun needMeasureTemp(): Boolean {
                    // Measures only while the fragment is resumed, in the human-body scene, with
                    // IR in the big frame, and with the view attached to a parent.
                    return isResumed && MainApp.ScenesType.HumanBodyType == MainApp.scenesType && mCurrentMode != MODE_VIS_OUT_IR_IN && mScanFaceView.parent != null
                }

                override fun annunciator(play: Boolean) {
                    // Stops the buzzer unless the high alarm switch is on and play is requested.
                    // In that case, the voice switch decides how it plays.
                    if (!alarmHumainHighSwicth || !play) {
                        annunciatorMediaPlay.stop()
                    } else {
                        annunciatorMediaPlay.play(alarmVoiceSwitch)
                    }
                }
            })
        }
        // The scan view uses the out-frame params, so it overlays the full IR picture.
        outSurfaceLayoutParams = FrameLayout.LayoutParams(mZoomOutWidth, mZoomOutHeight, Gravity.CENTER)
        inSurfaceLayoutParams = FrameLayout.LayoutParams(mZoomInWidth, mZoomInHeight,Gravity.RIGHT or Gravity.BOTTOM)
        mScanFaceView.layoutParams = outSurfaceLayoutParams
    }
    /**
     * Sets the album thumbnail, the units and isotherm colors, and the alarm settings before
     * telling the presenter the hot-spot and palette state. The IR stream is started last, after
     * super.onResume and the login check.
     */
    override fun onResume() {
        Log.d(TAG, "$this fragment onResume()")
        mModeSwitchView?.updateLayout(BaseFragment.mPhotoVideoType)
        val lastFile = DataUtils.getDataBaseLastFilePath(activity)
        if (StringUtils.isNotEmpty(lastFile)) {
            // Only a jpg suffix counts as a photo; any other saved file is treated as a video.
            if (lastFile.endsWith("jpg")) {
                showLastPic(lastFile)
                Log.d(TAG, "showLastPic :$lastFile")
            } else {
                showLastVideo(lastFile)
                Log.d(TAG, "showLastVideo :$lastFile")
            }
        } else {
            showLastPic("")
        }
        setTemperatureUnit()
        setIsothermColor()

        alarmHumanHighValue = AppSettingsManager.getAlarmHumainHighValue(requireActivity())
        alarmVoiceSwitch = AppSettingsManager.getAlarmVoiceSwitch(requireActivity())
        alarmHumainHighSwicth = AppSettingsManager.getAlarmHumainHighSwitch(requireActivity())
        hotSpotTrackingSwicth = AppSettingsManager.getHotSpotTrackingSwitch(requireActivity())
        isHigAlarmOpen = AppSettingsManager.getAlarmHighSwitch(requireActivity())
        isLowAlarmOpen = AppSettingsManager.getAlarmLowSwitch(requireActivity())
        // Tracking on sends 1, off sends 0.
        presenter.setHotSpot(if (hotSpotTrackingSwicth) 1 else 0)
        presenter.initPalettePop(isPalettePopShow)

        //初始化水印开关
        if (AppSettingsManager.getWatermarkSwitch(requireActivity())) {
            requireView().findViewById<ImageView>(R.id.logo_imageview).apply {
                alpha = 1.0F
            }
        } else {
            requireView().findViewById<ImageView>(R.id.logo_imageview).apply {
                alpha = 0.0F
            }
        }
        initOrientationEventListener()

        // The focus overlay shows only when IR is in the big frame, and only on devices with
        // autofocus.
        if (mCurrentMode == MODE_ONLY_IR || mCurrentMode == MODE_IR_OUT_VIS_IN) {
            auFocusShow.setCanNotManualAdjustment(!MainApp.isSupportAF())
            auFocusShow.visibility =  if (MainApp.isSupportAF())View.VISIBLE else View.GONE
        }
        // Passing false rebuilds the high/low cursor from the alarm switches just loaded.
        checkContainHighLowCursor(false)
        showAnalyserIfrCamera()
        super.onResume()
        checkLoginState()
        presenter.onIrVideoStart()
    }


    /**
     * Reads the values from the presenter rather than the slider, so values changed elsewhere are
     * picked up.
     */
    private fun initAdjustPop() {
        mBrightnessProgress = presenter.getBrightnessPercentValue()
        mContrastProgress = presenter.getContrastPercentValue()
        Log.d(TAG, "mBrightnessProgress    $mBrightnessProgress")
        Log.d(TAG, "mContrastProgress    $mContrastProgress")
    }

    /**
     * Creates a new manager for each view; the list is the manager's own allAnalyser.
     */
    private fun initAnalyserManager(){
        Log.d(TAG, "$this fragment initAnalyserManager")
        mManagerAnalyser = ManagerAnalyser()
        mAnalysersInterfaceList =  mManagerAnalyser.allAnalyser
    }

    /**
     * The tape starts at 0..10 until updateTemp delivers real extremes. The iron-red palette is
     * selected, and the custom palette image is read from the app's palette folder.
     */
    private fun initColorTapeView(){
        requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setLockStateOpenDailog(true)
        requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setLowHight(0f, 10f)
        requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setColorTapeCount(Palette.CUSTOM.index)
        requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).currentIndex = Palette.IRON_RED.index
        requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setCustomPalettePath(
            SDCardUtils.getCustomPalettePath(1, requireActivity()) + "color_tape.png"
        )
    }

    /**
     * Mirrors onResume. A running recording is told to pause and the stream is stopped. Dialogs,
     * popups and the buzzer are dropped, a pending delayed capture is cancelled and its view
     * removed, the cursor and analyser overlay are hidden, and orientation tracking is disabled.
     */
    override fun onPause() {
        Log.d(TAG, "$this fragment onPause()")
        if (isRecording) {
            mHandler.sendEmptyMessage(RealTimeOperation.REAL_TIME_RECORD_PAUSE.ordinal)
        }
        // findViewById may return null here, hence the safe call.
        val mDrawerLayout = requireView().findViewById<DrawerLayout>(R.id.drawer_layout)
        mDrawerLayout?.closeDrawers()
        presenter.onIrVideoStop()
        if (tipDialog != null) {
            tipDialog?.dismiss()
            tipDialog = null
        }
        if (analyserPopup?.isShowing == true) {
            analyserPopup?.dismiss()
        }
        annunciatorMediaPlay.stop()
        nightModePopup?.dismiss()
        nightModePopup = null
        countDownTimerToTake?.cancel()
        requireView().findViewById<NoTouchConstraintLayout>(R.id.id_container).setCanIntercepTouch(false)
        requireView().findViewById<FrameLayout>(R.id.video_framelayout).removeView(countDownTv)
        presenter.canclePalettePop()
        checkContainHighLowCursor(true)
        hideAnalyserIfrCamera()
        if (mOrientationEventListener?.canDetectOrientation() == true) {
            mOrientationEventListener?.disable()
        }

        closePopup()
        super.onPause()
    }




    /**
     * Releases the players and the shutter sound, and unregisters from RxBus. It stops the focus
     * notify thread if there is one, cancels the record timer and clears mHandler, so no posted
     * runnable touches the view after destruction.
     */
    override fun onDestroy() {
        Log.d(TAG, "$this fragment onDestroy()")
        if (mediaPlayer.isPlaying){
            mediaPlayer.stop()
        }
        mediaPlayer.release()
        annunciatorMediaPlay.release()
        mMediaActionSound.release()
        RxBus.get().unregister(this)
        autoAfRoughNotifyThread?.let {
            try {
                it.interrupt()
                // join waits for the interrupted thread to end before the reference is dropped;
                // any exception is only printed.
                it.join()
                autoAfRoughNotifyThread = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mRecordCountTimer?.cancel()
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Makes the next view run the one-time analyser setup in changeIrViewSize again.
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
            // Re-dispatches window insets to the activity's content root.
            getChildAt(0)?.let { ViewCompat.requestApplyInsets(it) }
        }
          //状态栏的高度
        (requireView().findViewById<View>(R.id.status_bg).layoutParams as ConstraintLayout.LayoutParams).apply {
               // The status-bar spacer takes the status-bar height.
               height = ScreenUtils.getStatusBarHeight(resources)
               requireView().findViewById<View>(R.id.status_bg).layoutParams = this
            }
        (requireView().findViewById<FrameLayout>(R.id.video_framelayout).layoutParams).apply {
                // The video frame is sized to the out frame, so both surfaces and every overlay
                // share its coordinates.
                width = mZoomOutWidth
                height = mZoomOutHeight
                requireView().findViewById<FrameLayout>(R.id.video_framelayout).layoutParams = this
            }

        // Attaches the surfaces for the current mode. It runs before initAnalyserManager, which is
        // why the analyser overlay helpers check isInitialized.
        changeVideoMode(mCurrentMode)
        initAnalyserManager()
        initColorTapeView()
        // Loads the shutter sound now so that the first capture does not wait for it.
        mMediaActionSound = MediaActionSound().apply { load(MediaActionSound.SHUTTER_CLICK) }
        mFlashAnimation =  GuideAlphaAnimation(requireView().findViewById(R.id.video_surface_flash))
        mediaPlayer = MediaPlayer.create(requireContext(), R.raw.af)
        annunciatorMediaPlay = AnnunciatorMediaPlay(requireContext())

        // The list only displays rows, so it is neither pressed nor enabled.
        mAnalyserInfoListAdapter = AnalyserInfoListAdapter(
            requireActivity(),
            mAnalyserList
        )
        requireView().findViewById<ListView>(R.id.guide_activity_analyser_listView)
            .adapter = mAnalyserInfoListAdapter
        requireView().findViewById<ListView>(R.id.guide_activity_analyser_listView).isPressed = false
        requireView().findViewById<ListView>(R.id.guide_activity_analyser_listView).isEnabled = false

        // Hidden debug text, which refreshAuFoucsPositin fills with lens position values.
        requireView().findViewById<TextView>(R.id.testTv).visibility=View.GONE
        requireView().findViewById<TextView>(R.id.testTv).text="false"
        // Read before initNav wires the help and settings clicks that test it.
        bootIcon = requireContext().getApplicationMetaDataVal("BOOT_ICON")

        // setListener must follow changeVideoMode, since it configures visSurfaceView, auFocusShow
        // and ifrSurfaceView, and its getters need the view.
        setListener()
        setBackListen() // 注册返回键逻辑
        initNav()
        mModeSwitchView=view.findViewById<View>(R.id.mode_type_video) as ModeSwitchView  //视频和照片切换

        // The screen always opens in photo mode.
        BaseFragment.mPhotoVideoType=1
        mModeSwitchView?.updateLayout(BaseFragment.mPhotoVideoType)

        mModeSwitchView?.setiVedioPictureSwitch(object : IVedioPictureSwitch {
            override fun setModeType(modeType: Int) {
                    setMode(modeType)
            }
            // A touch on the switch updates night_see_mode and the shutter icon for the chosen
            // type. In the sighting scene, night_see_mode keeps its state, because there it
            // controls the image-mode panel.
            override fun tounchListhen() {
                if (mPhotoVideoType == 2) {//录像，停止按钮
                    when (MainApp.getScenesType()) {
                        MainApp.ScenesType.SightingType ->{}
                        else -> {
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
        // Starts the loading animation as soon as the view exists.
        val animationDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.anim_loading_view) as AnimationDrawable
        animationDrawable.start()
        requireView().findViewById<ImageView>(R.id.animation_imageview).setImageDrawable(animationDrawable)

        // Builds the media-type picker first, then the tool pickers; both reuse the bottom-strip
        // views.
        initMediaType()
        initImageScrollPicker()
    }

    /**
     * Builds the drawer. A toggle with a custom menu icon opens it, header items close it before
     * acting, and the device-mode list appears only when the module offers more than one scene.
     */
    private fun initNav() {
        toggle = ActionBarDrawerToggle(activity, requireView().findViewById(R.id.drawer_layout), requireView().findViewById(R.id.toolbar),0,0)
        requireView().findViewById<DrawerLayout>(R.id.drawer_layout)
            .addDrawerListener(
                toggle!!
            )
        toggle?.syncState()
        toggle?.isDrawerIndicatorEnabled=false
        toggle?.setHomeAsUpIndicator(R.drawable.nav_menu)

        toggle?.setToolbarNavigationClickListener {
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START) }

        // Returning false leaves menu items unselected; the header views carry the real click
        // handling.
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
            // On notch screens, the header's top margin grows by the status-bar height so it
            // clears the cutout.
            mMine = headerLayout.findViewById<View>(R.id.mine) as RelativeLayout
            val lp = mMine!!.layoutParams as LinearLayout.LayoutParams
            lp.topMargin = ScreenUtils.getStatusBarHeight(resources)
            mMine?.layoutParams = lp
        }

        headerLayout.findViewById<View>(R.id.nav_header).setOnClickListener {
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            onNavPersonalClick(it)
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
                // Skipped while bootIcon is set, as is the settings entry below.
                onNavHelpClick(it)
            }
        }

        headerLayout.findViewById<View>(R.id.v_mine_about).setOnClickListener {
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            // 跳转到关于界面
            onNavAboutClick(it)
        }

        headerLayout.findViewById<View>(R.id.v_mine_setting).setOnClickListener {
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            if (!bootIcon) {
                onNavSettingClick(it)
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
            // Scenes per module: C offers only common, S offers common and sighting, and T offers
            // common and human body; other modules list none. The third ModeModel argument is the
            // initially selected flag.
            modeModelList.add(ModeModel(MainApp.ScenesType.CommonType, R.string.common_measure, true))
        } else if (MainApp.Companion.isSModule()) {
            modeModelList.add(ModeModel(MainApp.ScenesType.CommonType, R.string.common_measure, false))
            modeModelList.add(ModeModel(MainApp.ScenesType.SightingType, R.string.night_vision_measure, true))
        } else if (MainApp.Companion.isTModule()) {
            modeModelList.add(ModeModel(MainApp.ScenesType.CommonType, R.string.common_measure, false))
            modeModelList.add(ModeModel(MainApp.ScenesType.HumanBodyType, R.string.human_measure, true))
        } else {
            modeModelList.clear()
        }
        // 初始化 RecyclerView 的设备模式选择界面
        modeAdapter = ModeAdapter(context, modeModelList)
        rvModeList.adapter = modeAdapter
        // With one mode or none there is nothing to choose, so the section is hidden.
        clDeviceMode.setVisibility(if (modeModelList.size > 1) View.VISIBLE else View.GONE)
        modeAdapter.setOnItemClickListener { position ->
            modeAdapter.notifyDataSetChanged()
            // The list is redrawn first; onModeSelected then ignores the choice unless the stream
            // is loaded.
            onModeSelected(position)
        }

        // 设置模式列表展开按钮的点击事件,列表展开折叠
        headerLayout.findViewById<View>(R.id.v_device_mode).setOnClickListener {
            // 如果是折叠,展开
            if (rvModeList.getVisibility() == View.GONE) {
                // The arrow turns 180° while the list is open and back to 0 when it folds.
                rvModeList.visibility = View.VISIBLE
                ivDeviceModeTitleSelect!!.rotation = 180f
            } else {
                //如果是展开，折叠
                rvModeList.visibility = View.GONE
                ivDeviceModeTitleSelect!!.rotation = 0f
            }
        }
    }

    /**
     * Opens the drawer only once loading has finished, closing any open panel first.
     */
    private fun onNavToggleClick(view: View) {
        Log.d(TAG,"toggle start")
        if (isLoadingFinsh()) {
           closePopup()
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.START)
        }
    }

    private fun onNavPersonalClick(view: View) {
        // Signed-in users get their profile page; everyone else gets the login screen.
        if(UserinfoSpUtil.getOnlineState(requireContext())){
            startActivity(Intent(activity,PersonalInfoActivity::class.java))
        }else{
            startActivity(Intent(activity,LoginActivity::class.java))
        }
    }

    private fun onNavPermissionClick(view: View) {
       requireActivity().checkPermissions({
           Log.d(TAG, "permission granted")
       }, NavAskToSettingsAction(this))
    }

    private fun onNavHelpClick(view: View) {
        startActivity(Intent(activity,HelpInfoActivity::class.java))
    }

    /**
     * With the stream up, the presenter is first asked for the serial number and version. The
     * about page is told a device is connected when MainApp.deviceSN is non-empty.
     */
    private fun onNavAboutClick(view: View) {
        if(isLoadIfrSucc){
            presenter.getDeviceSN()
            presenter.getDeviceVersion()
        }
        val intent= Intent(activity,SettingAboutActivity::class.java)
        intent.putExtra("isUsbConnected",MainApp.deviceSN.isNotEmpty())
        startActivity(intent)
    }

    private fun onNavSettingClick(view: View) {
        startActivity(Intent(activity,SettingMainActivity::class.java))
    }

    /**
     * Switching scenes from the drawer needs a live stream. The true flag makes
     * updateUIByMeasureMode also reconfigure the device.
     */
    private fun onModeSelected(position: Int){
        if(isLoadIfrSucc) {
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
            updateUIByMeasureMode(modeModelList[position].type, true)
        }
    }

    /**
     * The arrow's selection state doubles as the open flag of the list.
     */
    private fun onModeTitleClick(view: View){
        ivDeviceModeTitleSelect.isSelected=!ivDeviceModeTitleSelect.isSelected
        rvModeList.visibility= if(ivDeviceModeTitleSelect.isSelected){
            View.VISIBLE
        }else{
            View.GONE
        }
    }

    /**
     * Always redraws the drawer selection and the scene's buttons, but returns before changing
     * anything else when modeType is already the current scene.
     */
    private fun updateUIByMeasureMode(modeType: MainApp.ScenesType, maunal: Boolean) {
        modeModelList.forEach {
            it.isSelected=it.type==modeType
        }
        modeAdapter.notifyDataSetChanged()

        when (modeType) {
            MainApp.ScenesType.SightingType ->{
                requireView().findViewById<ImageView>(R.id.night_see_mode)
                    .setImageDrawable(ContextCompat.getDrawable(requireContext(),
                        R.drawable.home_scene_mode_nature_selector))
                requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected = false
                requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).visibility = View.VISIBLE
                requireView().findViewById<Group>(R.id.gp_delay_hint).visibility =
                    View.GONE
                requireView().findViewById<FrameLayout>(R.id.area_dimmen_switch_fl).visibility =
                    View.GONE

                // Each branch resets the switch layout to photo.
                mModeSwitchView?.updateLayout(1)
            }
            MainApp.ScenesType.HumanBodyType -> {
                requireView().findViewById<ImageView>(R.id.night_see_mode)
                    .setImageDrawable(ContextCompat.getDrawable(requireContext(),
                        R.drawable.home_exchange_photo_video_selector))
                requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected = false
                requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).visibility = View.GONE
                requireView().findViewById<Group>(R.id.gp_delay_hint).visibility =
                    View.GONE
                requireView().findViewById<FrameLayout>(R.id.area_dimmen_switch_fl).visibility =
                    View.GONE

                mModeSwitchView?.updateLayout(1)
            }
            MainApp.ScenesType.CommonType -> {
                requireView().findViewById<ImageView>(R.id.night_see_mode)
                    .setImageDrawable(ContextCompat.getDrawable(requireContext(),
                        R.drawable.home_exchange_photo_video_selector))
                requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected = false
                requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).visibility = View.GONE
                requireView().findViewById<Group>(R.id.gp_delay_hint).visibility =
                    View.GONE
                // The area-dimming button appears only on the complete module, and only in the
                // common scene.
                if (MainApp.isCompleteModule()) {
                    requireView().findViewById<FrameLayout>(R.id.area_dimmen_switch_fl).visibility =
                        View.VISIBLE
                }
                mModeSwitchView?.updateLayout(1)
            }
            else -> {}
        }

        // Everything below runs only for a real scene change.
        if(MainApp.scenesType==modeType) return
        // If a panel was open, it is closed and the media picker is brought back.
        if(closeToolCabinet()){
            requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.VISIBLE
        }
        MainApp.scenesType = modeType

        annunciatorMediaPlay.stop()
        if (maunal) {
            // Only a manual change reconfigures the device. The first callback shows the loading
            // view when it receives 1, and the completion hides it and posts "sence_mode" under
            // the "rxbus_change_reset" tag.
            presenter.changDevicesMeasureParam(modeType,{
                if(it==1){
                    showLoadingView(getStr(R.string.loading))
                }
            },{i1, i2, i3 ->
                dismisLoadingView()
                RxBus.get().post("rxbus_change_reset","sence_mode")
            })
        }
    }

    /**
     * Two entries, PIP at position 0 and IRI at position 1, with 1 selected. closeHomePip selects
     * 1 again when it returns to IR only, so 1 pairs with that mode. A new selection is applied by
     * MediaTypeChangeModeAction only after the permission check passes.
     */
    private fun initMediaType() {
        requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).setTextSize(
            resources.getDimensionPixelSize(R.dimen.sp_12),
            resources.getDimensionPixelSize(R.dimen.sp_12)
        )
        requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).setColor(
            ContextCompat.getColor(requireContext(), R.color.select_text_color),
            ContextCompat.getColor(requireContext(), R.color.color_white)
        )
        requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).setItemSize(
            resources.getDimensionPixelSize(R.dimen.dimen_56dp),
            resources.getDimensionPixelSize(R.dimen.dimen_60dp)
        )

        val datas: MutableList<CharSequence> = mutableListOf<CharSequence>()
        datas.add("PIP")
        datas.add("IRI")
        requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).data = datas

        // 默认选中第二个
        requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type)
            .setSelectedPosition(1, true)
        requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type)
            .setDisallowTouch(false)
        requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type)
            .setOnSelectedListener(object : ScrollPickerView.OnSelectedListener {
                override fun onSelected(scrollPickerView: ScrollPickerView<*>, position: Int) {
                    val changeMode = MediaTypeChangeModeAction(this@RealTimeZX10AVideoFragment, position)
                    requireActivity().checkPermissions(
                        changeMode,
                        MediaTypeAskToSettingsAction(this@RealTimeZX10AVideoFragment)
                    )
                }
            })
    }

    /**
     * 底部调整选择
     */
    private fun initImageScrollPicker() {
        // Rebuilds the three lists for the current scene and resets both delays. Common gives
        // analysis, isotherm, delay photo and delay video; human body gives human measure, delay
        // photo and delay video; sighting gives delay photo and delay video. Adjust is always
        // brightness, then contrast.
        photoDelayTime = 0
        videoDelayTime = 0
        imageModeScrollPickerDatas.clear()
        toolCabinetScrollPickerDatas.clear()
        adjustScrollPickerDatas.clear()

        view!!.findViewById<OpenCloseView>(R.id.cv_human_measure).visibility = View.GONE
        view!!.findViewById<AnalyserView>(R.id.cv_analyser).visibility = View.GONE
        view!!.findViewById<IsothermView>(R.id.cv_isotherm).visibility = View.GONE
        view!!.findViewById<DelayedView>(R.id.dv_delay).visibility = View.GONE

        //图像模式标准、增强、高亮
        imageModeScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.nature), false, BitmapFactory.decodeResource(resources, R.drawable.home_scene_mode_nature_n), BitmapFactory.decodeResource(resources, R.drawable.home_scene_mode_nature_s)))
        // The image modes go in the order nature, enhance, highlight. refreshIspView and the
        // selection listener index this list by NightModePopup.NightMode values used as positions.
        imageModeScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.enhance), false, BitmapFactory.decodeResource(resources, R.drawable.home_scene_mode_enhance_n), BitmapFactory.decodeResource(resources, R.drawable.home_scene_mode_enhance_s)))
        imageModeScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.highlight), false, BitmapFactory.decodeResource(resources, R.drawable.home_scene_mode_highlight_n), BitmapFactory.decodeResource(resources, R.drawable.home_scene_mode_highlight_s)))

        //分析、等温线、人体测温、延时拍、延时录像
        if (MainApp.scenesType == MainApp.ScenesType.CommonType) {
            toolCabinetScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.analysis_menu), false, BitmapFactory.decodeResource(resources, R.drawable.home_toolkit_analyser_off), BitmapFactory.decodeResource(resources, R.drawable.home_toolkit_analyser_on)))
        }
        if (MainApp.scenesType == MainApp.ScenesType.CommonType) {
            toolCabinetScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.isotherm), false, BitmapFactory.decodeResource(resources, R.drawable.album_image_tab_isotherm_n), BitmapFactory.decodeResource(resources, R.drawable.album_image_tab_isotherm_n)))
        }
        if (MainApp.scenesType == MainApp.ScenesType.HumanBodyType) {
            toolCabinetScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.human_measure), false, BitmapFactory.decodeResource(resources, R.drawable.home_nav_temp_n), BitmapFactory.decodeResource(resources, R.drawable.home_nav_temp_s)))
        }

        toolCabinetScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.delay_photo), false, BitmapFactory.decodeResource(resources, R.drawable.home_toolkit_delay_photo_off), BitmapFactory.decodeResource(resources, R.drawable.home_toolkit_delay_photo_on)))
        toolCabinetScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.delay_video), false, BitmapFactory.decodeResource(resources, R.drawable.home_toolkit_delay_video_off), BitmapFactory.decodeResource(resources, R.drawable.home_toolkit_delay_video_on)))
        // 亮度、对比度
        adjustScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.brightness), false, BitmapFactory.decodeResource(resources, R.drawable.home_tab_adjust_sub_brightness), null))
        adjustScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.contrast), false, BitmapFactory.decodeResource(resources, R.drawable.home_tab_adjust_sub_contrast), null))

        // The picker starts on the image-mode list with ENHANCE selected.
        view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).data = imageModeScrollPickerDatas
        refreshIspView(NightModePopup.NightMode.ENHANCE.value)
        view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setSelectedPosition(NightModePopup.NightMode.ENHANCE.value, false)
        view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).isShowPonit(true)
        view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setItemSize(resources.getDimensionPixelSize(R.dimen.dimen_58dp), resources.getDimensionPixelSize(R.dimen.dimen_60dp))
        view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setImageSize(resources.getDimensionPixelSize(R.dimen.dimen_48dp), resources.getDimensionPixelSize(R.dimen.dimen_48dp))
        // One listener serves all three lists. It checks which list the picker holds and whether
        // the button owning that list is selected, and ignores the selection otherwise.
        view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setOnSelectedListener { _, position ->
            val selectAdjust = view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).data == adjustScrollPickerDatas
            val selectImageScrollMode = view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).data == imageModeScrollPickerDatas
            val selectToolCabinet = view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).data == toolCabinetScrollPickerDatas
            if (selectImageScrollMode && view!!.findViewById<ImageView>(R.id.night_see_mode).isSelected) {
                // Maps the position back to a NightMode by its value; a position with no matching
                // mode is ignored.
                val list = NightModePopup.NightMode.values().filter { it.value == position }
                if (list.isEmpty()) return@setOnSelectedListener
                presenter.setImageModel(list[0], true)
                refreshIspView(position)
            } else if (selectToolCabinet && view!!.findViewById<ImageView>(R.id.more).isSelected) { // 刷新模式
                val name = toolCabinetScrollPickerDatas[position].name
                view!!.findViewById<TextView>(R.id.tv_tool_cabinet).text = name
                view!!.findViewById<OpenCloseView>(R.id.cv_human_measure).visibility = View.GONE
                view!!.findViewById<AnalyserView>(R.id.cv_analyser).visibility = View.GONE
                view!!.findViewById<IsothermView>(R.id.cv_isotherm).visibility = View.GONE
                view!!.findViewById<DelayedView>(R.id.dv_delay).visibility = View.GONE
                when (name) {
                    resources.getString(R.string.human_measure) -> {
                        view!!.findViewById<OpenCloseView>(R.id.cv_human_measure).visibility = View.VISIBLE
                    }
                    resources.getString(R.string.analysis_menu) -> {
                        view!!.findViewById<AnalyserView>(R.id.cv_analyser).visibility = View.VISIBLE
                    }
                    resources.getString(R.string.isotherm) -> {
                        view!!.findViewById<IsothermView>(R.id.cv_isotherm).visibility = View.VISIBLE
                    }
                    resources.getString(R.string.delay_photo) -> {
                        view!!.findViewById<ImageView>(R.id.night_see_mode).isSelected = false
                        setMode(1)
                        view!!.findViewById<DelayedView>(R.id.dv_delay).visibility = View.VISIBLE
                        view!!.findViewById<DelayedView>(R.id.dv_delay).setDelayedTime(photoDelayTime)
                        mModeSwitchView?.updateLayout(mPhotoVideoType)
                    }
                    resources.getString(R.string.delay_video) -> {
                        view!!.findViewById<ImageView>(R.id.night_see_mode).isSelected = MainApp.isCommonScenes() or MainApp.isHumanBodyScenes()
                        setMode(2)
                        view!!.findViewById<DelayedView>(R.id.dv_delay).visibility = View.VISIBLE
                        view!!.findViewById<DelayedView>(R.id.dv_delay).setDelayedTime(videoDelayTime)
                        mModeSwitchView?.updateLayout(mPhotoVideoType)
                    }
                }
            } else if (selectAdjust && view!!.findViewById<ImageView>(R.id.btn_adjust).isSelected) {// 刷新亮度、对比度选择
                view!!.findViewById<TextView>(R.id.tv_tool_cabinet).text = adjustScrollPickerDatas[position].name
                // Position 1 is contrast; any other position shows brightness.
                if (position == 1) {
                    view!!.findViewById<LightView>(R.id.lv_light).setProgress(mContrastProgress)
                } else {
                    view!!.findViewById<LightView>(R.id.lv_light).setProgress(mBrightnessProgress)
                }
            }
        }
        // Stores the chosen delay for whichever delay item is selected, switches to the matching
        // capture type and refreshes the picker. It is ignored unless the more panel owns the
        // picker.
        view!!.findViewById<DelayedView>(R.id.dv_delay).setDelayedListener {
            if (view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).data == toolCabinetScrollPickerDatas && view!!.findViewById<ImageView>(R.id.more).isSelected
            ) {
                val name = toolCabinetScrollPickerDatas[view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).selectedPosition].name
                when (name) {
                    resources.getString(R.string.delay_photo) -> {
                        photoDelayTime = it
                        view!!.findViewById<ImageView>(R.id.night_see_mode).isSelected = false
                        setMode(1)
                        view!!.findViewById<DelayedView>(R.id.dv_delay).visibility = View.VISIBLE
                        view!!.findViewById<DelayedView>(R.id.dv_delay).setDelayedTime(photoDelayTime)
                    }
                    resources.getString(R.string.delay_video) -> {
                        videoDelayTime = it
                        view!!.findViewById<ImageView>(R.id.night_see_mode).isSelected = MainApp.isCommonScenes()
                        setMode(2)
                        view!!.findViewById<DelayedView>(R.id.dv_delay).visibility = View.VISIBLE
                        view!!.findViewById<DelayedView>(R.id.dv_delay).setDelayedTime(videoDelayTime)
                        mModeSwitchView?.updateLayout(mPhotoVideoType)
                    }
                }
                view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).refresh()

            }
        }
        // Slider changes go to contrast at position 1 and to brightness otherwise. Each value is
        // kept locally and sent to the presenter.
        view!!.findViewById<LightView>(R.id.lv_light).setLightListener {
            if (view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).data == adjustScrollPickerDatas && view!!.findViewById<ImageView>(R.id.btn_adjust).isSelected) {
                if (view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).selectedPosition == 1) {
                    mContrastProgress = it
                    presenter.setContrastPercent(mContrastProgress)
                } else {
                    mBrightnessProgress = it
                    presenter.setBrightnessPercent(mBrightnessProgress)
                }
            }
        }
        // Switching on puts the scan view in Measure mode; switching off returns it to HumanScan,
        // where measureTemp also applies measureBody.
        view!!.findViewById<OpenCloseView>(R.id.cv_human_measure).setListener {
            humanMeasureOpen = it
            if (it) {
                mScanFaceView.changeMode(ScanFaceView.Mode.Measure)
            } else {
                mScanFaceView.changeMode(ScanFaceView.Mode.HumanScan)
            }
        }
    }

    /**
     * Acts only in the sighting scene while the image-mode list is showing: the night button takes
     * the icon of the mode and the label takes its name. position must be a valid index into
     * imageModeScrollPickerDatas.
     */
    private fun refreshIspView(position: Int) {
        // Only refresh when the picker is currently showing the image mode data
        val isColorDataSource = isp_tool_cabinet.data == imageModeScrollPickerDatas
        if (MainApp.isSightingType() && isColorDataSource) {
            if (position == NightModePopup.NightMode.ENHANCE.value) {
                night_see_mode.setImageResource(R.drawable.home_scene_mode_enhance_selector)
            } else if (position == NightModePopup.NightMode.BRIGHTEN.value) {
                night_see_mode.setImageResource(R.drawable.home_scene_mode_highlight_selector)
            } else if (position == NightModePopup.NightMode.NATURE.value) {
                night_see_mode.setImageResource(R.drawable.home_scene_mode_nature_selector)
            }
            tv_tool_cabinet.text = imageModeScrollPickerDatas[position].name
        }
    }


    
    /***-------------------------- dialog 或 pop的一些显示状态---------------------------------**/

    internal fun closeToolCabinet() = if (MainApp.isSightingType() && night_see_mode.isSelected) {
        // Closes at most one panel per call, in this order: sighting image modes, the more panel,
        // then the adjust panel, whose closing also asks the presenter to save the user
        // parameters. Returns whether anything was closed.
        night_see_mode.isSelected = false
        isp_tool_cabinet.visibility = View.GONE
        tv_tool_cabinet.visibility = View.GONE
        true
    } else if (more.isSelected) {
        more.isSelected = false
        cv_human_measure.visibility = View.GONE
        isp_tool_cabinet.visibility = View.GONE
        tv_tool_cabinet.visibility = View.GONE
        dv_delay.visibility = View.GONE
        cv_analyser.visibility = View.GONE
        cv_isotherm.visibility = View.GONE
        true
    } else if(btn_adjust.isSelected){
        btn_adjust.isSelected = false
        isp_tool_cabinet.visibility = View.GONE
        tv_tool_cabinet.visibility = View.GONE
        lv_light.visibility = View.GONE
        presenter.saveUserParamAndClear()
        true
    }else {
        false
    }
    
    /****---------------------------------view 刷新回收的基本方法---------------------------- */

    private fun destroyedScrollPickerDatas() {
        // Releases the bitmaps of every model; the lists keep their entries.
        toolCabinetScrollPickerDatas.forEach { it.release() }
        imageModeScrollPickerDatas.forEach { it.release() }
        adjustScrollPickerDatas.forEach { it.release() }
    }

    /**
     * Posted to the main looper because checkNewUserGuide calls it from a pool thread. With
     * autofocus, the introduction dialog shows first and continues into newUserGuide; without it,
     * the guide starts directly.
     */
    private fun newUserAutoFocusGuide() {
        mHandler.post {
            if (isActive()) {
                if (MainApp.isSupportAF()) {
                    if (dialogGuideAutoFocus != null && dialogGuideAutoFocus!!.isShowing) {
                        dialogGuideAutoFocus?.dismiss()
                    }
                    dialogGuideAutoFocus = DialogAutoFocus(this.requireContext(), { newUserGuide() })
                    dialogGuideAutoFocus?.show()
                } else {
                    newUserGuide()
                }
            }
        }
    }

    /**
     * Shows the new-user guide of the common mode
     */
    private fun newUserGuideCommonMode() {

        // Guide sequence for the common scene. Step one explains the main buttons. Its next leads
        // to secondGuide, whose next selects tool item 1 and leads to thirdGuide, whose next
        // clicks more_fl. Steps one and three clear their first-use flags and set needNewUserGuid.
        val context = requireContext()
        // 2 dp in pixels, used as the gap between a highlighted view and its tip.
        val len_2 = DensityUtils.dp2pxFloat(context, 2f)

        //region guides shown after the first one
        // Step 3 of the guide panel
        val thirdGuide = {
            val highLight = HighLight(requireContext())
            highLight.autoRemove(false)
                .intercept(true)
                .addHighLight(
                    R.id.more_fl,
                    R.layout.layou_tip_more_new,
                    ThirdGuideMoreCallback(len_2),
                    RectLightShape()
                )
                .addHighLight(
                    2131297320,
                    R.layout.layou_tip_more_isotherm,
                    ThirdGuideIsothermCallback(len_2),
                    ThirdGuideIsothermShape(this)
                )
                .addHighLight(
                    R.id.next,
                    R.layout.layou_tip_next,
                    ThirdGuideNextCallback(len_2, this),
                    ThirdGuideNextShape()
                )
                .setOnLayoutCallback {
                    // Wired in the layout callback, since the next view exists only once the
                    // overlay has been laid out.
                    highLight.hightLightView.findViewById<View>(R.id.next).setOnClickListener {
                        highLight.remove()

                        UserinfoSpUtil.setFirstUserUseCommon(requireContext(), false)
                        // Lets a later checkNewUserGuide show a guide again.
                        needNewUserGuid = true

                        mHightLight?.remove()
                        // Toggles the more panel through its own click handler after the guide has
                        // been removed.
                        view!!.findViewById<FrameLayout>(R.id.more_fl).performClick()
                    }

                }
                .show()
            mHightLight = highLight
        }

        val secondGuide = {
            // Step 2 of the guide panel
            val highLight = HighLight(requireContext())
            highLight.autoRemove(false)
                .intercept(true)
                .addHighLight(
                    R.id.more_fl,
                    R.layout.layou_tip_more_new,
                    SecondGuideMoreCallback(len_2),
                    RectLightShape()
                )
                .addHighLight(
                    2131297320,
                    R.layout.layou_tip_more_analyser,
                    SecondGuideAnalyserCallback(len_2),
                    SecondGuideAnalyserShape(this)
                )
                .addHighLight(R.id.next, R.layout.layou_tip_next, SecondGuideNextCallback(len_2, this), SecondGuideNextShape())
                .setOnLayoutCallback {
                    highLight.hightLightView.findViewById<View>(R.id.next).setOnClickListener {
                        highLight.remove()
                        // switch to analyser mode
                        view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setSelectedPosition(1, true)
                        // In the common scene, item 1 of the tool list is the isotherm item, which
                        // the third guide then explains. The listener is called directly, so the
                        // label and panel update at once.
                        view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).listener.onSelected(
                            view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet),
                            1
                        )
                        thirdGuide.invoke()
                    }

                }
                .show()
            mHightLight = highLight
        }

        // Night mode guide
        val nightModeGuide = {
            val nightModeLightView = HighLight(requireContext())
            nightModeLightView.autoRemove(false)
                .intercept(true)
                .addHighLight(
                    2131297320,
                    R.layout.layou_tip_night_mode_new,
                    NightModePosCallback(len_2),
                    RectLightShape()
                )
                .addHighLight(
                    R.id.scene_mode_fl,
                    R.layout.layou_tip_scene_mode,
                    NightModeSceneCallback(len_2),
                    CircleLightShape()
                )
                .addHighLight(
                    2131297163,
                    R.layout.layou_tip_next,
                    NightModeNextCallback(len_2, this),
                    NightModeNextShape()
                )
                .setOnShowCallback {
                    // The next label becomes "know". Its click ends the night guide: it clears the
                    // night first-use flag, removes the overlay and clicks night_see_mode_fl.
                    val hightLightView = nightModeLightView.hightLightView
                    val next = hightLightView.findViewById<View>(R.id.next)
                    hightLightView.findViewById<TextView>(R.id.next_tv).text = getStr(R.string.know)
                    next.setOnClickListener {
                        UserinfoSpUtil.setFirstUserUseNight(requireContext(), false)
                        needNewUserGuid = true

                        nightModeLightView.remove()

                        view!!.findViewById<FrameLayout>(R.id.night_see_mode_fl).performClick()

                    }

                }
            mNightModeLightView = nightModeLightView.show()
        }

        // Human mode guide
        val humanModeGuide = {
            val humanModeLightView = HighLight(requireContext())
            humanModeLightView.autoRemove(false)
                .intercept(true)
                .addHighLight(
                    R.id.human_mode_fl,
                    R.layout.layou_tip_human_mode_2,
                    HumanModePosCallback(len_2, this),
                    HumanModeShape(this)
                )
                .addHighLight(
                    2131296752,
                    R.layout.layou_tip_next,
                    HumanModeNextCallback(len_2),
                    HumanModeNextShape()
                )
                .setOnShowCallback {
                    val hightLightView = humanModeLightView.hightLightView
                    val next = hightLightView.findViewById<View>(R.id.next)
                    hightLightView.findViewById<TextView>(R.id.next_tv).text = getStr(R.string.know)
                    next.setOnClickListener {
                        // Ends the human guide: it clears the human first-use flag, removes the
                        // overlay and toggles the more panel.
                        UserinfoSpUtil.setFirstUserUseHuman(requireContext(), false)
                        needNewUserGuid = true

                        humanModeLightView.remove()
                        view!!.findViewById<FrameLayout>(R.id.more_fl).performClick()
                    }

                }
            mHumanModeLightView = humanModeLightView.show()
        }
        //endregion

        val customShape = CustomShape(len_2, this)
        // Remove the previous guide if present
        mHightLight?.run {
            // Any guide still on screen is removed before a new first step is shown.
            if (this.isShowing) this.remove()
        }
        mHumanModeLightView?.run {
            if (this.isShowing) this.remove()
        }
        mNightModeLightView?.run {
            if (this.isShowing) this.remove()
        }

        // A negative 48 dp, for example -144 px at a density of 3.
        val bottomOffset  = -ConvertUtils.dp2px(LEN_48).toFloat()
        // Step 1 of the guide panel
        val light = HighLight(requireContext())
            .autoRemove(false)
            .intercept(true)
            .addHighLight(
                R.id.more_fl,
                R.layout.layou_tip_more_new,
                NewUserGuideMoreCallback(len_2),
                customShape
            )
            .addHighLight(
                R.id.img_back_font_switch,
                R.layout.layou_tip_font_back_switch_new,
                OnBottomPosCallback(bottomOffset),
                RectLightShape()
            )

        // Add guide for area dimming func if module full edition
        if (MainApp.isCompleteModule() && view!!.findViewById<FrameLayout>(R.id.area_dimmen_switch_fl).visibility==View.VISIBLE) {
            // The area-dimming step is added only on a complete module, and only when the button
            // is actually visible.
            light.addHighLight(
                R.id.area_dimmen_switch_fl,
                R.layout.layou_tip_area_dimming,
                OnBottomPosCallback(bottomOffset),
                RectLightShape()
            )
        }

        light.addHighLight(
            R.id.album_fl,
            R.layout.layou_tip_album_new,
            NewUserGuideAlbumCallback(len_2),
            CircleLightShape()
        )
            .addHighLight(
                R.id.scene_mode_fl,
                R.layout.layou_tip_scene_mode,
                NewUserGuideSceneCallback(len_2),
                CircleLightShape()
            )
            .addHighLight(
                R.id.adjustment_fl,
                R.layout.layou_tip_adjust,
                NewUserGuideAdjustCallback(len_2),
                CircleLightShape()
            )
            .addHighLight(
                R.id.palette_fl,
                R.layout.layou_tip_palette_new,
                NewUserGuidePaletteCallback(len_2),
                CircleLightShape()
            )
            .addHighLight(
                R.id.next,
                R.layout.layou_tip_next,
                NewUserGuideNextCallback(len_2, this),
                NewUserGuideNextShape()
            )
            .setOnShowCallback {
                // Next ends step one: it clears the general first-use flag, sets needNewUserGuid
                // and starts secondGuide.
                it.findViewById<View>(R.id.next).setOnClickListener {
                    light.remove()

                    UserinfoSpUtil.setFirstUserUse(requireContext(), false)
                    needNewUserGuid = true

                    secondGuide.invoke()

                }

            }
            .show()

        // Kept so that checkCloseGuide can remove it.
        mHightLight = light
    }

    /**
     * Places a tip above the highlighted view
     */
    private open class AboveTipCallback(private val len: Float) : HighLight.OnPosCallback {

        /**
         * Aligns the tip's left edge with the view. bottomMargin is the supplied one plus the view
         * height plus len; for example, 300 + 120 + 6 = 426, which lifts the tip above the view.
         */
        override fun getPos(rightMargin: Float, bottomMargin: Float, rectF: RectF, marginInfo: HighLight.MarginInfo) {
            marginInfo.leftMargin = rectF.left
            marginInfo.bottomMargin = bottomMargin + rectF.height() + len
        }

    }

    /**
     * Places a tip below the highlighted view
     */
    private open class BelowTipCallback(private val len: Float) : HighLight.OnPosCallback {

        /**
         * Aligns the tip's left edge with the view and puts it len below the view's bottom. For
         * example, a view ending at 900 px with len 6 puts the tip at 906.
         */
        override fun getPos(rightMargin: Float, bottomMargin: Float, rectF: RectF, marginInfo: HighLight.MarginInfo) {
            marginInfo.leftMargin = rectF.left
            marginInfo.topMargin = rectF.bottom + len
        }

    }

    /**
     * Places a tip below the highlighted view, centred on it
     */
    private open class CenteredTipCallback(
        private val len: Float,
        private val fragment: RealTimeZX10AVideoFragment
    ) : HighLight.OnPosCallback {

        /**
         * Puts the tip's left edge 28 dp left of the view's horizontal centre and len below it.
         * For example, a centre of 540 at density 3 gives 540 − 84 = 456.
         */
        override fun getPos(rightMargin: Float, bottomMargin: Float, rectF: RectF, marginInfo: HighLight.MarginInfo) {
            val halfWidth = DensityUtils.dp2pxFloat(fragment.requireContext(), 28f)
            marginInfo.leftMargin = rectF.centerX() - halfWidth
            marginInfo.topMargin = rectF.bottom + len
        }

    }

    /**
     * Lights the view with rounded corners
     */
    private open class RoundLightShape(private val fragment: RealTimeZX10AVideoFragment) : HighLight.LightShape {

        /**
         * Cuts a rounded window with 28 dp corners where the view is, so the view shows through
         * the dim layer.
         */
        override fun shape(bitmap: Bitmap, viewPosInfo: HighLight.ViewPosInfo) {
            val radius = DensityUtils.dp2pxFloat(fragment.requireContext(), 28f)
            Canvas(bitmap).drawRoundRect(viewPosInfo.rectF, radius, radius, Paint(Paint.ANTI_ALIAS_FLAG))
        }

    }

    /**
     * Leaves the view unlit
     */
    private open class NoLightShape : HighLight.LightShape {

        /**
         * Draws nothing, leaving the view under the dim layer.
         */
        override fun shape(bitmap: Bitmap, viewPosInfo: HighLight.ViewPosInfo) {
        }

    }

    /**
     * Rounded highlight of the more button, shrunk by [len] on each side
     */
    private class CustomShape(private val len: Float, private val fragment: RealTimeZX10AVideoFragment) : HighLight.LightShape {

        /**
         * inset shrinks viewPosInfo.rectF itself by len on every side; for example, a 200×100 rect
         * with len 6 becomes 188×88. The radius is 28 dp.
         */
        override fun shape(bitmap: Bitmap, viewPosInfo: HighLight.ViewPosInfo) {
            val radius = DensityUtils.dp2pxFloat(fragment.requireContext(), 28f)
            val rectF = viewPosInfo.rectF
            rectF.inset(len, len)
            Canvas(bitmap).drawRoundRect(rectF, radius, radius, Paint(Paint.ANTI_ALIAS_FLAG))
        }

    }

    /**
     * Each step-specific class only names one of the placements or shapes above, so a step is
     * moved by changing its base class.
     */
    private class NewUserGuideMoreCallback(len: Float) : AboveTipCallback(len)
    private class NewUserGuideAlbumCallback(len: Float) : AboveTipCallback(len)
    private class NewUserGuideSceneCallback(len: Float) : BelowTipCallback(len)
    private class NewUserGuideAdjustCallback(len: Float) : BelowTipCallback(len)
    private class NewUserGuidePaletteCallback(len: Float) : AboveTipCallback(len)
    private class NewUserGuideNextCallback(len: Float, fragment: RealTimeZX10AVideoFragment) :
        CenteredTipCallback(len, fragment)
    private class NewUserGuideNextShape : NoLightShape()

    private class SecondGuideMoreCallback(len: Float) : AboveTipCallback(len)
    private class SecondGuideAnalyserCallback(len: Float) : AboveTipCallback(len)
    private class SecondGuideAnalyserShape(fragment: RealTimeZX10AVideoFragment) : RoundLightShape(fragment)
    private class SecondGuideNextCallback(len: Float, fragment: RealTimeZX10AVideoFragment) :
        CenteredTipCallback(len, fragment)
    private class SecondGuideNextShape : NoLightShape()

    private class ThirdGuideMoreCallback(len: Float) : AboveTipCallback(len)
    private class ThirdGuideIsothermCallback(len: Float) : AboveTipCallback(len)
    private class ThirdGuideIsothermShape(fragment: RealTimeZX10AVideoFragment) : RoundLightShape(fragment)
    private class ThirdGuideNextCallback(len: Float, fragment: RealTimeZX10AVideoFragment) :
        CenteredTipCallback(len, fragment)
    private class ThirdGuideNextShape : NoLightShape()

    private class NightModePosCallback(len: Float) : AboveTipCallback(len)
    private class NightModeSceneCallback(len: Float) : BelowTipCallback(len)
    private class NightModeNextCallback(len: Float, fragment: RealTimeZX10AVideoFragment) :
        CenteredTipCallback(len, fragment)
    private class NightModeNextShape : NoLightShape()

    private class HumanModePosCallback(len: Float, fragment: RealTimeZX10AVideoFragment) :
        CenteredTipCallback(len, fragment)
    private class HumanModeShape(fragment: RealTimeZX10AVideoFragment) : RoundLightShape(fragment)
    private class HumanModeNextCallback(len: Float) : BelowTipCallback(len)
    private class HumanModeNextShape : NoLightShape()

    // Fills in the common mode guide overlay; "next" closes it and moves on to the guide of the current scene.
    private fun initCommonModeGuideView(
        highLight: HighLight,
        showNormalSecondGuide: () -> Unit,
        showNightMode: () -> Unit,
        showHumanMode: () -> Unit,
        view: HightLightView
    ) {
        // Sets the title for the sighting scene or the others, and makes next remove the overlay,
        // open the scene's panel and show that scene's own guide. For a scene outside the three,
        // next only removes the overlay.
        val hightLightView = highLight.hightLightView
        hightLightView.findViewById<TextView>(R.id.layou_tip_more_title).text =
            if (MainApp.isSightingType()) getString(R.string.delay_photography) else getString(R.string.tool_cabinet)
        hightLightView.findViewById<View>(R.id.next).setOnClickListener {
            highLight.remove()
            when (MainApp.getScenesType()) {
                MainApp.ScenesType.SightingType -> {
                    requireView().findViewById<FrameLayout>(R.id.night_see_mode_fl).performClick()
                    showNightMode()
                }
                MainApp.ScenesType.HumanBodyType -> {
                    requireView().findViewById<FrameLayout>(R.id.more_fl).performClick()
                    showHumanMode()
                }
                MainApp.ScenesType.CommonType -> {
                    requireView().findViewById<FrameLayout>(R.id.more_fl).performClick()
                    showNormalSecondGuide()
                }
                else -> {
                }
            }
        }
        // The preview line explains scene modes in the sighting scene and the recording mode in
        // every other scene.
        hightLightView.findViewById<TextView>(R.id.tv_preview2)?.let {
            when (MainApp.getScenesType()) {
                MainApp.ScenesType.HumanBodyType -> {
                    it.text = resources.getString(R.string.tip_record_mode)
                }
                MainApp.ScenesType.CommonType -> {
                    it.text = resources.getString(R.string.tip_record_mode)
                }
                MainApp.ScenesType.SightingType -> {
                    it.text = resources.getString(R.string.tip_scene_mode)
                }
                MainApp.ScenesType.NOType -> {
                    it.text = resources.getString(R.string.tip_record_mode)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Rebuilds the video frame for a mode. Moving between IR only and IR with a visible inset
     * keeps the IR surface and focus overlay attached (isVis); every other move detaches and
     * re-adds them. The visible surface is always removed, and it is recreated for both
     * picture-in-picture modes.
     */
    internal fun changeVideoMode(currentMode: Int) {
        //仅红外与红外大分屏之间切换时，红外画面保留在布局中
        val isVis = (currentMode == MODE_ONLY_IR && mCurrentMode == MODE_IR_OUT_VIS_IN || mCurrentMode == MODE_ONLY_IR && currentMode == MODE_IR_OUT_VIS_IN)

        if (isVis) {
            Log.d("changeVideoMode", "is vis $isVis")
        }
        else {
            view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).removeView(ifrSurfaceView)
            view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).removeView(auFocusShow)
        }
        // Removed while the field still points at it, before creatVisSurfaceView replaces the
        // reference.
        view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).removeView(visSurfaceView)
        //只有红外
        if (currentMode == MODE_ONLY_IR) {
            ifrSurfaceView.setLayoutParams(outSurfaceLayoutParams)
            auFocusShow.setLayoutParams(outSurfaceLayoutParams)
            if (MainApp.isSupportAF()) {
                auFocusShow.setVisibility(View.VISIBLE)
            }
            // Coming back from the visible-big mode, the IR surface was sized as an inset, so its
            // full size is restored.
            if (mCurrentMode == MODE_VIS_OUT_IR_IN) {
                ifrSurfaceView.setViewSize(mZoomOutWidth, mZoomOutHeight)
            }


            if (!isVis) {
                view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).addView(ifrSurfaceView)
                view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).addView(auFocusShow)
                // The overlay's callbacks are set again each time it is re-added.
                auFocusShow?.setCallback(mAuFocusViewListner)
            }
            mCurrentMode = currentMode
            showAnalyserIfrCamera()
        }
        //红外大分屏 可见光画中画
        else if (currentMode == MODE_IR_OUT_VIS_IN) {
            // The inset surface is put on top of the big one so it draws over it; here, visible
            // light is the inset.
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
                // Coming from IR only, IR is still attached, so only the visible surface is added.
                // Otherwise the stack is rebuilt in the order IR, overlay, visible.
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
            // The roles are reversed: IR is the inset and goes on top.
            ifrSurfaceView.setZOrderOnTop(true)
            creatVisSurfaceView()
            visSurfaceView.setZOrderOnTop(false)

            ifrSurfaceView.setZOrderMediaOverlay(true)
            visSurfaceView.setZOrderMediaOverlay(false)

            visSurfaceView.setLayoutParams(outSurfaceLayoutParams)

            ifrSurfaceView.setLayoutParams(inSurfaceLayoutParams)
            auFocusShow.setLayoutParams(inSurfaceLayoutParams)
            // The focus overlay is hidden in this mode, which matches canFocus refusing here.
            auFocusShow.setVisibility(View.GONE)
            auFocusShow.setHalfVisibeState(View.GONE)

            if (mCurrentMode == MODE_IR_OUT_VIS_IN) {
                // IR shrinks to the inset size only when coming from the IR-big picture-in-picture
                // mode. Coming from IR only, its view size is left as it was.
                ifrSurfaceView.setViewSize(mZoomInWidth, mZoomInHeight)
            }
            mCurrentMode = currentMode
            hideAnalyserIfrCamera()
            view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).addView(visSurfaceView)
            view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).addView(ifrSurfaceView)
            view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).addView(auFocusShow)
            auFocusShow?.setCallback(mAuFocusViewListner)
        }
    }

    /**
     * Creates a fresh visible surface each time, with the capture callback going to
     * presenter.takeVisPic and the same tap logic as setListenerLambda39.
     */
    private fun creatVisSurfaceView() {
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

    /**
     * The view must take focus to receive key events. Only the release of the back key is
     * consumed, and only while isOpenMore is set.
     */
    private fun setBackListen() {
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP && isOpenMore) {
                more.isSelected = false
                isOpenMore = false
                return@OnKeyListener true
            }
            false
        })

    }

    /**
     * Pulls the Celsius calibration range from the presenter and the unit from settings, then
     * limits the tape in the display unit. The display limit is widened by 2%: -20..120 becomes
     * -20.4..122.4 before conversion, because multiplying a negative minimum by 1.02 lowers it.
     */
    private fun setTemperatureUnit() {
        this@RealTimeZX10AVideoFragment.calRangeMinTemp = presenter.getCalRangeMinTemp()
        this@RealTimeZX10AVideoFragment.calRangeMaxTemp = presenter.getCalRangeMaxTemp()
        this@RealTimeZX10AVideoFragment.tempUnitIndex = AppSettingsManager.getTempUnitIndex(requireActivity())
        this@RealTimeZX10AVideoFragment.temperatureUnit = ConvertUnitUtils.convertTempUnit(this@RealTimeZX10AVideoFragment.tempUnitIndex, requireContext())
        colored_tape_view.setTemperatureRangeLimit(
            ConvertUnitUtils.convertC2Temp(this@RealTimeZX10AVideoFragment.tempUnitIndex, this@RealTimeZX10AVideoFragment.calRangeMinTemp),
                ConvertUnitUtils.convertC2Temp(this@RealTimeZX10AVideoFragment.tempUnitIndex, this@RealTimeZX10AVideoFragment.calRangeMaxTemp))

        colored_tape_view.setTemperatureRangeDisplayLimit(
            ConvertUnitUtils.convertC2Temp(this@RealTimeZX10AVideoFragment.tempUnitIndex, this@RealTimeZX10AVideoFragment.calRangeMinTemp * 1.02f),
                        ConvertUnitUtils.convertC2Temp(this@RealTimeZX10AVideoFragment.tempUnitIndex, this@RealTimeZX10AVideoFragment.calRangeMaxTemp * 1.02f))
        temperatureunit.text = "($temperatureUnit)"
        colored_tape_view.setUnit(temperatureUnit)
        temp_title.text = getStr(R.string.object_temp)
        presenter.notifyPalette()
    }

    private fun setIsothermColor() {
        // Ten colors. The saved indexes must be 0..9, or the array lookup throws.
        val isohterm_colors = intArrayOf(R.color.equal_line_red,
                R.color.equal_line_orange, R.color.equal_line_yellow, R.color.equal_line_green,
                R.color.equal_line_blueness, R.color.equal_line_blue, R.color.equal_line_purple,
                R.color.equal_line_magenta, R.color.equal_line_white, R.color.equal_line_pink)

        val highEqualLineIndex = AppSettingsManager.getHighEqualLineIndex(requireActivity())
        val middleEqualLineIndex = AppSettingsManager.getMiddleEqualLineIndex(requireActivity())
        val lowEqualLineIndex = AppSettingsManager.getLowEqualLineIndex(requireActivity())

        hightIsothermColor = ContextCompat.getColor(requireContext(), isohterm_colors[highEqualLineIndex])
        middleIsothermColor = ContextCompat.getColor(requireContext(), isohterm_colors[middleEqualLineIndex])
        lowIsothermColor = ContextCompat.getColor(requireContext(), isohterm_colors[lowEqualLineIndex])

    }
    /**
     * Resets the isotherm locally and on the tape only; unlike operateIsotherm(None), it does not
     * call presenter.setEqualLine.
     */
    private fun setNoneIsoTherm() {
        isAddIsotherm = false
        mIsotherm.isothermType = Isotherm.IsothermType.None
        colored_tape_view.setColoredTapeIsotherm(mIsotherm, false)
        equalLine.type = 0
    }
    /**
     * Hides the overlay, removes every analyser from the manager and empties the info list.
     */
    private fun clearAnalyser() {
        hideAnalyserIfrCamera()
        mManagerAnalyser.removeAllAnalyser()
        mAnalyserList.clear()
        mAnalyserInfoListAdapter.notifyDataSetChanged()
    }


    /**
     * Creates a new wheel dialog on each call, stepping 0.1 between minValue and maxValue.
     * upOrDown is 1 for the high wheel and 0 for the low one, and WheelDialogValueListener
     * receives isHigh.
     */
    private fun showWheelDialog(isHigh: Boolean, x: Int, y: Int, minValue: Float, maxValue: Float, currentValue: Float, upOrDown: Int) {
        val dialog = IntegerWheelDialog(requireActivity(), minValue, maxValue, currentValue, 0.1f, upOrDown)
        if (dialog.isShowing) {
            return
        }
        dialog.show()
        dialog.setPosition(x, y)
        dialog.setOnTextChangeListener(WheelDialogValueListener(isHigh, this))
        dialog.setOnDismissListener(WheelDialogDismissListener())
    }

    @Subscribe(tags = [Tag("rxbus_detache_usb"), Tag("rxbus_change_launage")])
    fun rxBusNotify(position: Int?) {
        // Both tags share this handler, so the value decides the action: 0 moves the screen to the
        // detached state, 1 recreates the activity, and any other value is only logged.
        when(position){
            0 -> usbDetache()
            1 -> requireActivity().recreate()
        }
        Log.d(TAG, "TAGS position = $position")
    }

    /**
     * Tears the screen down to the "attach USB" state, doing nothing when not active. A running
     * recording is stopped first, with its timer cleared. Then the countdown, buzzer, face scan,
     * picture-in-picture, analysers, dialogs, guides and focus threads are stopped, panels are
     * hidden, delays are reset and the IR surface is destroyed last.
     */
    private fun usbDetache(){
        if (!isActive()){
            return
        }
        if (isRecording) {
            mRecordCountTimerTask?.cancel()
            mRecordCountTimerTask = null
            mRecordCountTimer?.purge()
            mRecordCountTimer?.cancel()
            mRecordCountTimer = null
            record_tv.text = ""
            recordingTimes = 0
            guide_photo_video.setImageResource(R.drawable.video_end)
            // The normal bars are restored only if the recording layout was showing.
            if (record_layout.visibility == View.VISIBLE) {
                Log.d(TAG, "recorder end modify")
                realtime_topbar.visibility = View.VISIBLE
                guide_album.visibility = View.VISIBLE
                guide_album_crycle.visibility = View.VISIBLE
                btn_palette.visibility = View.VISIBLE
                picture_video_swicth.visibility = View.VISIBLE
                record_layout.visibility = View.GONE
                toolbar.visibility= View.VISIBLE
                topbar.visibility = View.VISIBLE
            }
            // Stores whatever the presenter reports after stopping.
            isRecording = presenter.stopVideoRecord()

        }

        countDownTimerToTake?.cancel()

        id_container.setCanIntercepTouch(false)
        video_framelayout.removeView(countDownTv)

        annunciatorMediaPlay.stop()

        //人脸识别
        scanface_container.removeView(mScanFaceView)

        // closeHomePip goes back to IR only if visible light was open.
        closeHomePip()

        ifr_vis_framelayout.visibility = View.INVISIBLE
        clearAnalyser()
        loading_imageview.setImageResource(R.drawable.camera_phone)
        loading_imageview.visibility = View.VISIBLE
        btn_palette.setImageResource(R.drawable.home_tab_palette_d)

        attch_usb_text.visibility = View.VISIBLE
        guide_photo_video.isClickable = false
        btn_palette.isClickable = false
        picture_video_swicth.isClickable = false
        load_layout.visibility = View.INVISIBLE
        colortape_layout.visibility = View.INVISIBLE
        high_low_cursor_mark_show.visibility = View.INVISIBLE
        realtime_topbar.visibility = View.INVISIBLE
        area_dimmen_switch_fl.visibility = View.GONE
        toolbar.visibility= View.VISIBLE
        topbar.visibility = View.VISIBLE

        if (tipDialog != null){
            tipDialog?.dismiss()
            tipDialog = null
        }

        if (analyserPopup != null && analyserPopup!!.isShowing) {
            analyserPopup?.dismiss()
        }

        checkCloseGuide()
        // The focus threads stopped here are started again by changeSenceModeNative.
        auFocusShow.destoryRoughQueueFlagThread()
        auFocusShow.destoryCancleRunable()
        auFocusShow.setHalfVisibeState(View.INVISIBLE)

        if (colored_tape_view != null) {
            colored_tape_view.onDestroyed()
        }

        // Bitmaps are released only when the tool list has entries.
        if (toolCabinetScrollPickerDatas.isNotEmpty()) {
            destroyedScrollPickerDatas()
        }
        checkContainHighLowCursor(true)
        closePopup()
        ssp_media_type.visibility = View.GONE
        night_see_mode_fl.visibility = View.GONE
        btn_adjust_container.visibility = View.GONE
        isp_tool_cabinet.visibility = View.GONE
        gp_delay_hint.visibility = View.GONE
        picture_video_swicth.visibility = View.GONE
        videoDelayTime = 0
        photoDelayTime = 0
        clDeviceMode.visibility = View.GONE
        cv_human_measure.visibility = View.GONE
        cv_analyser.visibility = View.GONE
        cv_isotherm.visibility = View.GONE
        ifrSurfaceView.onDestroyed()
    }

    /**
     * 自动对焦按键事件处理
     */
    @Subscribe(tags = [Tag("AUTO_AF")])
    fun rxBusAutoAfNotify(value: String) {
        // Hardware focus keys act only with focus unlocked, IR in the big frame and the stream
        // loaded, and at most once per 500 ms. Keys at 1000, 1300 and 1500 ms act at 1000 and
        // 1500. The time is stored before the value is checked, so unknown values also start a
        // window.
        val operateTime = System.currentTimeMillis()
        if (!isFocusLock && mCurrentMode != MODE_VIS_OUT_IR_IN && isLoadIfrSucc) {
            if (operateTime - lastOperateTimeBaseView >= 500L) {//按键操作限时
                lastOperateTimeBaseView = operateTime
                // Values 0 and 1 step near and far with the full beep and refresh the position
                // after 300 ms. Values 3 and 4 step with the short beep and no refresh. Values 5
                // and 6 are fine steps with the short beep and a refresh.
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

        // After the delay, and only if still active, the presenter's pair is written to the debug
        // text and passed to the overlay as its position values.
        mHandler.postDelayed({
            if (isActive()) {
                val pair: Pair<Int, Int> = presenter.getAdj()
                view!!.findViewById<TextView>(R.id.testTv).text = ""
                view!!.findViewById<TextView>(R.id.testTv).text = "maxTimeAdj:" + pair.first + "afCurrentPos:" + pair.second + "\n" + refreshAuFoucsPositinTip
                auFocusShow.setPosition(pair.first, pair.second)
            }
        }, delayMills)

    }

    /**
     * 关闭新手引导
     */
    private fun checkCloseGuide() {
        // Only overlays that exist and are showing are closed, and each one closed calls
        // needNewUserGuid = true.
        if (dialogGuideAutoFocus != null) {//关闭引导
            val showDialog = dialogGuideAutoFocus!!.isShowing
            if (showDialog) {
                dialogGuideAutoFocus!!.dismiss()
                needNewUserGuid = true
            }
        }

        if (mHightLight != null) {
            val show = mHightLight!!.isShowing
            if (show) {
                mHightLight!!.remove()
                needNewUserGuid = true
            }
        }

        if (mHumanModeLightView != null) {
            val show = mHumanModeLightView!!.isShowing
            if (show) {
                mHumanModeLightView!!.remove()
                needNewUserGuid = true
            }
        }

        if (mNightModeLightView != null) {
            val show = mNightModeLightView!!.isShowing
            if (show) {
                mNightModeLightView!!.remove()
                needNewUserGuid = true
            }
        }

        if (mMobIRHightLight != null) {
            val show = mMobIRHightLight!!.isShowing
            if (show) {
                mMobIRHightLight!!.remove()
                needNewUserGuid = true
            }
        }

        if (mMobIRModeLightView != null) {
            val show = mMobIRModeLightView!!.isShowing
            if (show) {
                mMobIRModeLightView!!.remove()
                needNewUserGuid = true
            }
        }

    }


    /**
     * 视频显示loading
     */
    @Subscribe(tags = [Tag("rxbus_loading_state")])
    fun rxBusNotify(state: String?) {
        // Only the two loading states change anything, and only while the fragment is active;
        // every state is logged.
        if (isActive()) {
            if (state == "rxbus_loading_start") {//正在读取图像
                showLoadingView(getStr(R.string.loading))
            } else if (state == "rxbus_loading_end") {
                dismisLoadingView()
            }
        }

        Log.d(TAG, "RXBUS_LOADING_STATE state = $state", )
    }



    /**
     * Only INVISIBLE counts as finished; GONE and VISIBLE both mean still loading.
     */
    private fun isLoadingFinsh(): Boolean{
        val loadLayout: LinearLayout? = view!!.findViewById(R.id.load_layout)
        return loadLayout != null && loadLayout.visibility == View.INVISIBLE
    }

    /**
     * Wires every control. Most buttons delegate to the companion setListenerLambda functions; the
     * color tape, analyser overlay and surface callbacks are inline objects.
     */
    private fun setListener() {

        night_see_mode_fl.setOnClickListener { setListenerLambda30(this, it) }
        manual_dimming.setOnClickListener { setListenerLambda31(this, it) }
        val colorTapeView = this.colored_tape_view
        colorTapeView.setColoredTapeListener(object : ColoredTapeView.OnColoredTapeListener {
            override fun manualDimming() {
            }
            // The tape's own lock records the range and sends it, converted to Celsius, with the
            // flag set to false.
            override fun setLock(maxTemperature: Float, minTemperature: Float) {
                this@RealTimeZX10AVideoFragment.lockMaxTemp = maxTemperature
                this@RealTimeZX10AVideoFragment.lockMinTemp = minTemperature
                presenter.sendDimming(convertTemp2C(tempUnitIndex, maxTemperature), convertTemp2C(tempUnitIndex, minTemperature),false)
            }

            // The parameters arrive min first and max second, but the presenter receives max
            // first.
            override fun sendDimming(minTemp: Float, maxTemp: Float) {
                val tempDimMax:Float = convertTemp2C(tempUnitIndex, maxTemp)
                val tempDimMin:Float = convertTemp2C(tempUnitIndex, minTemp)
                Log.d(TAG,"setLock   maxTemp       "+maxTemp)
                Log.d(TAG,"setLock   minTemp       "+minTemp)
                Log.d(TAG,"setLock   maxTemperature       "+(tempDimMax))
                Log.d(TAG,"setLock   minTemperature       "+(tempDimMin))
                presenter.sendDimming(tempDimMax,tempDimMin,false)
            }

            // The wheel opens at the high handle: the tape's screen origin plus the handle's left
            // edge, at the handle's vertical centre. The range runs from the current minimum to
            // the calibration maximum in the display unit.
            override fun onHighWheelChanged(maxTemperature: Float, minTemperature: Float) {
                val location = IntArray(2)
                this@RealTimeZX10AVideoFragment.colored_tape_view.getLocationOnScreen(location)
                showWheelDialog(true,
                        location[0] + this@RealTimeZX10AVideoFragment.colored_tape_view.highRect.left,
                        location[1] + this@RealTimeZX10AVideoFragment.colored_tape_view.highRect.top + this@RealTimeZX10AVideoFragment.colored_tape_view.highRect.height() / 2, minTemperature, ConvertUnitUtils.convertC2Temp(tempUnitIndex, calRangeMaxTemp), maxTemperature, 1)
            }

            // Low wheel: the range runs from the calibration minimum to the current maximum, and
            // the dialog opens at the low handle.
            override fun onLowWheelChanged(maxTemperature: Float, minTemperature: Float) {
                val location = IntArray(2)
                this@RealTimeZX10AVideoFragment.colored_tape_view.getLocationOnScreen(location)
                showWheelDialog(false,
                        location[0] + this@RealTimeZX10AVideoFragment.colored_tape_view.lowRect.left,
                        location[1] + this@RealTimeZX10AVideoFragment.colored_tape_view.lowRect.top + this@RealTimeZX10AVideoFragment.colored_tape_view.lowRect.height() / 2, ConvertUnitUtils.convertC2Temp(tempUnitIndex, calRangeMinTemp), maxTemperature, minTemperature, 0)
            }

            override fun sendAutoDimmerMode() {
            }

            override fun onIsothermChanged(isotherm: Isotherm) {
                // Acts only with the tape unlocked and an isotherm on. The moved bounds go from
                // display unit to Celsius to Y16, and then the line is resent. Type value 1
                // updates the high bound, 2 the low bound, and 3 and 4 both; other values resend
                // the line unchanged.
                if (!colored_tape_view.isLock()&&isAddIsotherm) {

                    when (isotherm.isothermType.value) {
                        1 -> {
                            equalLine.highY16 = presenter.getY16ByTemp(convertTemp2C(tempUnitIndex, isotherm.highTemperature))
                        }
                        2 -> {
                            equalLine.lowY16 = presenter.getY16ByTemp(convertTemp2C(tempUnitIndex, isotherm.lowTemperature))
                        }
                        3,4 -> {
                            equalLine.lowY16 = presenter.getY16ByTemp(convertTemp2C(tempUnitIndex, isotherm.lowTemperature))
                            equalLine.highY16 = presenter.getY16ByTemp(convertTemp2C(tempUnitIndex, isotherm.highTemperature))
                        }
                        else -> {
                        }

                    }
                    presenter.setEqualLine(equalLine, isotherm)
                }
            }
            override fun onColorTapePopup() {
            }
        })
        this.btn_adjust.setOnClickListener { setListenerLambda32(this, it) }
        album_fl.setOnClickListener { setListenerLambda33(this, it) }
        // The stored front/back switch sets the visible camera id: 1 when on, 0 when off.
        run {
            val activity = requireActivity()
            isFontBackSwitch = AppSettingsManager.getFontBackSwitch(activity)
            font_back_switch_iv.setSelector(requireContext(), R.drawable.nav_5mirror, R.color.selector_mirror)
            font_back_switch_iv.isSelected = isFontBackSwitch
            MainApp.setVisCameraId(if (isFontBackSwitch) 1 else 0)
            font_back_switch_fl.setOnClickListener { FontBackSwitchAction(this).invoke() }
            btn_shutter_fl.setOnClickListener { setListenerLambda34(this, it) }
            area_dimmen_switch_fl.setOnClickListener { setListenerLambda35(this, it) }
            more_fl.setOnClickListener { setListenerLambda36(this, it) }
        }

        // The album button points at the album until onResume loads the last capture.
        guideAlbumJumpStrategy(GuideAlbumJumpStrategy.Album, AlbumActivity::class.java)
        this.btn_palette.setOnClickListener { setListenerLambda37(this, it) }
        guide_photo_video.setOnClickListener { setListenerLambda38(this, it) }
        visSurfaceView.setCamOpenOverCallback(object : VisCameraSurfaceView.CamOpenOverCallback {
            override fun onTakeVisPicSucc(data: ByteArray) {
                presenter.takeVisPic(data)
            }

            override fun onPreviewSucc() {

            }
        })
        auFocusShow.setCallback(mAuFocusViewListner)
        visSurfaceView.setOnClickListener { setListenerLambda39(this, it) }
        analyser_ifr_camera_show.analyserModifiedListener = object : AnalyserIfrCameraShow.AnalyserModifiedListener {
            // Moving a rectangle re-sends the area-dimming region.
            override fun onAnalyserMoved(analysersInterface: AnalysersInterface) {
                changeDimmingState(analysersInterface)
            }

            override fun onAnalyserLongClicked(analysersInterface: AnalysersInterface) {
                if (analyserPopup?.isShowing == true) {
                    analyserPopup?.dismiss()
                }

                val location = IntArray(2)
                this@RealTimeZX10AVideoFragment.analyser_ifr_camera_show.getLocationOnScreen(location)
                val centrePoints = analysersInterface.getCentrePoints()

                val start_x = location[0]
                val start_y = location[1]
                Log.d("onAnalyserLongClicked", "start_x  $start_x  start_y  $start_y \n" + "centrePoints.x   " + centrePoints.x + "  centrePoints.y   " + centrePoints.y)


                // The popup position is the analyser centre scaled by irScale, plus the overlay's
                // screen origin. For example, centre (40, 60), irScale 4.5 and origin (0, 300)
                // give (180, 570).
                analyserPopup = AnalyserPopup(requireContext(), AnalyserPopupActions(analysersInterface, this@RealTimeZX10AVideoFragment)).show(requireActivity().findViewById<View>(android.R.id.content), 0, (centrePoints.x * irScale + start_x).toInt(), (centrePoints.y * irScale + start_y).toInt())

            }


            override fun onAnalyserDeltaTemp() {

            }
        }

        ifrSurfaceView.setIfrCamOpenOverCallback(object : IrYuvSurfaceView.IrYuvSurfaceViewCallBack {

            override fun onSurfaceCreated() {
                // Once the surface is ready, the media picker accepts touches again, and a
                // recording in progress is told that the surface was recreated.
                isIfrSurfaceViewLoadSucc = true
                ssp_media_type.setDisallowTouch(false)
                if (isStartRecord) {
                    mHandler.sendEmptyMessage(RealTimeOperation.REAL_TIME_RECORD_SURFACE_RECREATE.ordinal)
                }
            }


            // The presenter must be a RealTimeVideoZX10APresenterImpl here, or the cast throws
            // ClassCastException; the same holds for the next callback.
            override fun takePhotoCallback(bitmap: Bitmap) {
                (presenter as RealTimeVideoZX10APresenterImpl).callBackBitmap(bitmap)
            }

            override fun recordGetIrPreBitmap(praseBitmap: Bitmap): Bitmap {
                return (presenter as RealTimeVideoZX10APresenterImpl).recordGetIrPreBitmap(praseBitmap)
            }
        })


        ifrSurfaceView.setOnClickListener { setListenerLambda40(this, it) }


        // The isotherm choice goes through onIsothermTypeSelected, which refuses it while area
        // dimming is active.
        this.cv_isotherm.setListener { enableFragmentTemp ->
            onIsothermTypeSelected(this, enableFragmentTemp)
        }
        this.cv_analyser.setListener(object : AnalyserView.OnItemClickListener {
            override fun onItemClick(type: AnalyserType) {
                addAnalysers(type, false)
            }

            override fun onDeleteItem() {
                // Remove the selected analysers, walking the list from the end
                var count = 0
                // Walks from the end so removing an item does not shift the ones not yet visited.
                // If analysers remain but none were selected, a toast reports that nothing was
                // deleted.
                for (i in mAnalysersInterfaceList.size - 1 downTo 0) {
                    val analysersInterface: AnalysersInterface = mAnalysersInterfaceList.get(i)
                    if (analysersInterface.isSelect()) {
                        mManagerAnalyser.removeAnalyser(analysersInterface)
                        mAnalysersInterfaceList.remove(analysersInterface)
                        count++
                    }
                }
                if (mAnalysersInterfaceList.size > 0&&count == 0) {
                    Toast.makeText(requireActivity(), getStr(R.string.del_analyser_failed), Toast.LENGTH_SHORT).show()
                }
                hideAnalyserIfrCamera()
                // Inside run, the device config is the innermost receiver. calRangeMaxTemp and
                // calRangeMinTemp therefore resolve to its properties, the same ones threadRefresh
                // reads explicitly, rather than to the fragment's fields.
                MainApp.deviceConfig?.run {
                    BaseImageTimeCalcTempUtils.updateAnalyserTemperature(
                        requireContext(),
                        calRangeMaxTemp,
                        calRangeMinTemp,
                        tempUnitIndex,
                        mAnalyserList,
                        mAnalysersInterfaceList,
                        !isRecording
                    )
                }

            }

            override fun onDeleteAll() {
                clearAnalyser()

            }
        })
    }
    /**
     * Album opens the album list with the default icon; Image shows the thumbnail and opens
     * ImageActivity on that file.
     */
    private enum class GuideAlbumJumpStrategy {
        Album, Image
    }

    /**
     * A rectangle with area dimming open sends its two corner points and its absolute size with
     * the switch value 0x01; anything else, including null, calls setAreaDimming with its
     * defaults. For example, corners (10, 20) and (50, 5) send x 10, y 20, dstx 50, dsty 5, width
     * 40 and height 15, with the corners not reordered.
     */
    internal fun changeDimmingState(analysersInterface: AnalysersInterface?) {
        if (analysersInterface is AnalyserRect && analysersInterface.isAreaDimmingOpen) {
            requireView().findViewById<ImageView>(R.id.area_dimmen_switch_iv).isSelected = true
            val point1: PointF = analysersInterface.point1
            val point2: PointF = analysersInterface.point2
            val startX: Int = point1.x.toInt()
            val startY: Int = point1.y.toInt()
            val endX: Int = point2.x.toInt()
            val endY: Int = point2.y.toInt()
            val width: Int = abs(startX - endX)
            val height: Int = abs(startY - endY)
            presenter.setAreaDimming(bAreaSwitch = 0x01,
                    x = startX,
                    y = startY,
                    dstx = endX,
                    dsty = endY,
                    fwidth = width,
                    fheight = height
            )
        } else {
            requireView().findViewById<ImageView>(R.id.area_dimmen_switch_iv).isSelected = false
            presenter.setAreaDimming()
        }
    }

    /**
     * Re-reads the saved colors and reapplies the current type, which also resets its bounds to
     * the defaults taken from the live range.
     */
    override fun operateIsothermState() {
        setIsothermColor()
        operateIsotherm(mIsotherm.isothermType)
    }

    /**
     * Applies an isotherm type to the tape and to the device. Every type except None is refused
     * with a toast while the tape is locked.
     */
    private fun operateIsotherm(it: Isotherm.IsothermType) {
        when (it) {
            Isotherm.IsothermType.None //无等温线模式-关闭等温线
            -> {
                isAddIsotherm = false
                mIsotherm.isothermType = Isotherm.IsothermType.None
                requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setColoredTapeIsotherm(mIsotherm, false)
                equalLine.type = 0
                presenter.setEqualLine(equalLine, mIsotherm)
            }
            Isotherm.IsothermType.High //高等温线模式-开启高等温线
            -> {
                if (!requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock) {
                    isAddIsotherm = true
                    mIsotherm.isothermType = Isotherm.IsothermType.High
                    // The default sits at the midpoint: min 20 and max 40 give 30. The Y16 sum is
                    // computed as an Int, so the two Shorts cannot overflow before the division;
                    // 1000 and 3000 give 2000.
                    val differenceTemp: Float = (maxTemp + minTemp) / 2 ////默认高等温线开一半
                    mIsotherm.highTemperature = differenceTemp
                    mIsotherm.color = hightIsothermColor
                    requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setColoredTapeIsotherm(mIsotherm, false)
                    equalLine.type = 1
                    val highY16t: Short = ((maxY16T + minY16T) / 2).toShort()
                    equalLine.highY16 = highY16t
                    equalLine.color = hightIsothermColor
                    presenter.setEqualLine(equalLine, mIsotherm)
                } else {
                    Toast.makeText(requireActivity(), getStr(R.string.lock_tip), Toast.LENGTH_SHORT).show()
                }
            }
            Isotherm.IsothermType.Low //低等温线模式-开启低等温线
            -> {
                if (!requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock) {
                    isAddIsotherm = true
                    mIsotherm.isothermType = Isotherm.IsothermType.Low
                    val differenceTemp: Float = (maxTemp + minTemp) / 2 ////默认低等温线开一半
                    mIsotherm.lowTemperature = differenceTemp
                    mIsotherm.color = lowIsothermColor
                    requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setColoredTapeIsotherm(mIsotherm, false)
                    equalLine.type = 2
                    val lowY16t: Short = ((maxY16T + minY16T) / 2).toShort()
                    equalLine.lowY16 = lowY16t
                    equalLine.color = lowIsothermColor
                    presenter.setEqualLine(equalLine, mIsotherm)
                } else {
                    Toast.makeText(requireActivity(), getStr(R.string.lock_tip), Toast.LENGTH_SHORT).show()
                }
            }
            Isotherm.IsothermType.Middle //中等温线模式-开启中等温线
            -> {
                if (!requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock) {
                    isAddIsotherm = true
                    mIsotherm.isothermType = Isotherm.IsothermType.Middle
                    // Uses thirds of the span: min 20 and max 50 give high 40 and low 30. Y16 from
                    // 1200 to 3000 gives 2400 and 1800 with integer division.
                    val differenceHighTemp: Float = (maxTemp - minTemp) * 2 / 3 + minTemp
                    val differenceLowTemp: Float = (maxTemp - minTemp) / 3 + minTemp
                    mIsotherm.highTemperature = differenceHighTemp
                    mIsotherm.lowTemperature = differenceLowTemp
                    mIsotherm.color = middleIsothermColor
                    requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setColoredTapeIsotherm(mIsotherm, false)
                    // Middle uses type 4 with a single color; HighLow below uses type 3 with both
                    // the high and low colors.
                    equalLine.type = 4
                    val highY16t: Short = (((maxY16T - minY16T) * 2 / 3) + minY16T).toShort()
                    equalLine.highY16 = highY16t
                    val lowY16t: Short = (((maxY16T - minY16T) / 3) + minY16T).toShort()
                    equalLine.lowY16 = lowY16t
                    equalLine.color = middleIsothermColor
                    presenter.setEqualLine(equalLine, mIsotherm)
                } else {
                    Toast.makeText(requireActivity(), getStr(R.string.lock_tip), Toast.LENGTH_SHORT).show()
                }
            }
            Isotherm.IsothermType.HighLow //高低等温线模式-开高低等温线
            -> {
                if (!requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock) {
                    isAddIsotherm = true
                    mIsotherm.isothermType = Isotherm.IsothermType.HighLow
                    val differenceHighTemp: Float = (maxTemp - minTemp) * 2 / 3 + minTemp
                    val differenceLowTemp: Float = (maxTemp - minTemp) / 3 + minTemp
                    mIsotherm.highTemperature = differenceHighTemp
                    mIsotherm.lowTemperature = differenceLowTemp
                    mIsotherm.color = hightIsothermColor
                    mIsotherm.otherColor = lowIsothermColor
                    requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setColoredTapeIsotherm(mIsotherm, false)
                    equalLine.type = 3
                    val highY16t: Short = (((maxY16T - minY16T) * 2 / 3) + minY16T).toShort()
                    equalLine.highY16 = highY16t
                    val lowY16t: Short = (((maxY16T - minY16T) / 3) + minY16T).toShort()
                    equalLine.lowY16 = lowY16t
                    equalLine.color = hightIsothermColor
                    equalLine.otherColor = lowIsothermColor
                    presenter.setEqualLine(equalLine, mIsotherm)
                } else {
                    Toast.makeText(requireActivity(), getStr(R.string.lock_tip), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
            }
        }
    }
    /**
     * Runs only when permissions are already granted, without asking for them. With the IR surface
     * ready and visible light open, it goes back to IR only and selects IRI.
     */
    internal fun closeHomePip() {
        requireActivity().checkPermissionsNoRequest {
            if (isIfrSurfaceViewLoadSucc && isVisOpen) {
                isVisOpen = false
                isIfrPipShowMode = true//表示首页从画中画切换到了全屏
                changeVideoMode(MODE_ONLY_IR)
                requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).setSelectedPosition(1, true)
            }
        }
    }

    /**
     * In the sighting scene, toggles the image-mode panel and opens it on the presenter's current
     * mode. In other scenes, the button toggles between photo (unselected) and video (selected).
     */
    private fun showNightSeeMode() {
        when (MainApp.scenesType) {
            MainApp.ScenesType.SightingType //红外枪
            -> {
                //图片工具
                if (requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected) {
                    requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected = false
                    requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.VISIBLE
                    requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_tool_cabinet).visibility = View.GONE
                } else {
                    closePopup()
                    requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected = true
                    requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.GONE
                    requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).visibility = View.VISIBLE
                    requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setData(imageModeScrollPickerDatas)
                    val imageModel: Int = (presenter.getImageModel())
                    refreshIspView(imageModel)
                    requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setSelectedPosition(imageModel, false)
                    requireView().findViewById<TextView>(R.id.tv_tool_cabinet).visibility = View.VISIBLE
                }
            }
            else -> {
                //夜视模式
                if (requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected) {
                    requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected = false
                    setMode(0x01)
                    mModeSwitchView?.updateLayout(mPhotoVideoType)
                } else {
                    requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected = true
                    setMode(0x02)
                    mModeSwitchView?.updateLayout(mPhotoVideoType)
                }
            }
        }
    }

    override fun getBottomBarView(): View = requireView().findViewById<MainRightLayout>(R.id.realtime_bottom_bar)
    /**
     * In the ZX05A human scan mode with the human palette, the adjust button is dimmed to half and
     * swallows touches; any other palette restores it.
     */
    override fun setColoredTapeViewIndex(index: Int) {
        if (MainApp.isZX05AHumanScanMode() && index == Palette.HUMAN.index) {
            //人体调整不可用，
            requireView().findViewById<NoTouchLayout>(R.id.btn_adjust_container).alpha = 0.5f
            requireView().findViewById<NoTouchLayout>(R.id.btn_adjust_container).setCanIntercepTouch(true)
        } else {
            requireView().findViewById<NoTouchLayout>(R.id.btn_adjust_container).alpha = 1f
            requireView().findViewById<NoTouchLayout>(R.id.btn_adjust_container).setCanIntercepTouch(false)
        }
    }

    override fun getColoredTapeView() = requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view)

    internal fun getStr(strId: Int) = requireActivity().getString(strId)
    /**
     * A null path or an unreadable file falls back to the album. Otherwise a 100×100 decode is
     * rounded and posted as the Image strategy, and the decoded source is then recycled.
     */
    override fun showLastPic(path: String?) {
        if (path == null) {
            guideAlbumJumpStrategy(GuideAlbumJumpStrategy.Album, AlbumActivity::class.java)
            return
        }
        val bitmapFromPath: Bitmap? = FileUtils.getBitmapFromPath(path, 100, 100)
        if (bitmapFromPath == null) {
            guideAlbumJumpStrategy(GuideAlbumJumpStrategy.Album, AlbumActivity::class.java)
            return
        }
        val bitmapRoundCorner: Bitmap = BitmapUtils.makeRoundCorner(bitmapFromPath)
        guideAlbumJumpStrategy(GuideAlbumJumpStrategy.Image, ImageActivity::class.java, path, bitmapRoundCorner)
        bitmapFromPath.recycle()
    }

    override fun showLastVideo(path: String?) {
        if (path == null) {
            guideAlbumJumpStrategy(GuideAlbumJumpStrategy.Album, AlbumActivity::class.java)
            return
        }
        // extractThumbnail with OPTIONS_RECYCLE_INPUT can recycle the micro thumbnail itself. If
        // no thumbnail comes back, the button falls back to the album.
        val bitmap:Bitmap? = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND)
        val bitmap2:Bitmap? = ThumbnailUtils.extractThumbnail(bitmap, 100, 100, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
        if (bitmap2 == null) {
            guideAlbumJumpStrategy(GuideAlbumJumpStrategy.Album, AlbumActivity::class.java)
            return
        }
        val bitmapRoundCorner: Bitmap = BitmapUtils.makeRoundCorner(bitmap2)
        guideAlbumJumpStrategy(GuideAlbumJumpStrategy.Image, ImageActivity::class.java, path, bitmapRoundCorner)
        bitmap?.recycle()
        bitmap2.recycle()
    }

    private fun guideAlbumJumpStrategy(
      guideAlbumJumpStrategy: GuideAlbumJumpStrategy,
      clazz: Class<out BaseActivity>,
      path: String = "",
      bitmapRoundCorner: Bitmap? = null
    ) {
        // Posted so the update runs on the main looper after queued work;
        // applyGuideAlbumJumpStrategy skips it if the fragment is no longer active.
        mHandler.post { jumpToAlbum(this, guideAlbumJumpStrategy, bitmapRoundCorner, clazz, path) }
    }

	// Sets the album button's image and the activity it opens
	private fun applyGuideAlbumJumpStrategy(guideAlbumJumpStrategy: GuideAlbumJumpStrategy, bitmap: Bitmap?, clazz: Class<*>, path: String) {
		if (isActive()) {
			when (guideAlbumJumpStrategy) {
				GuideAlbumJumpStrategy.Album -> {
					requireView().findViewById<RoundImageView>(R.id.guide_album)?.setImageResource(R.drawable.label_pic_d)
					requireView().findViewById<RoundImageView>(R.id.guide_album)?.setOnClickListener {
						startActivity(Intent(activity, clazz))
					}
				}
				GuideAlbumJumpStrategy.Image -> {
					// A null bitmap keeps the current image but still points the click at the
					// file.
					if (bitmap != null) {
						requireView().findViewById<RoundImageView>(R.id.guide_album)?.setImageBitmap(bitmap)
					}
					requireView().findViewById<RoundImageView>(R.id.guide_album)?.setOnClickListener {
						val intent = Intent(activity, clazz)
						// Only the file name is passed, not the full path.
						intent.putExtra("ifr_name", StringUtils.getFileNameByFilePath(path))
						startActivity(intent)
					}
				}
			}
		}
	}

	override fun takeIfrSucc(isTakeIfrSucc: Boolean) {
		this.isTakeIfrSucc = isTakeIfrSucc
	}

	override fun takeVisSucc(isTakeVisSucc: Boolean) {
		this.isTakeVisSucc = isTakeVisSucc
	}

	override fun updateScanAndMeasure(y16: ShortArray) {
		// In HumanScan mode, face detection runs on a pool thread, and the Y16 frame plus both
		// detection results go to the scan view from there. Measure and Scan modes take the
		// maximum on the calling thread; other modes ignore the frame.
		if (ScanFaceView.Mode.HumanScan == mScanFaceView.curMode) {
			ThreadPool.instance.executeRunnable {
				val result = presenter.detectFaceInfo()
				mScanFaceView.refreshBitmapForDector(y16, result.first, result.second)
			}
		} else if (ScanFaceView.Mode.Measure == mScanFaceView.curMode
			|| ScanFaceView.Mode.Scan == mScanFaceView.curMode) {
			mScanFaceView.setCalcMaxTemp(y16)

		}
	}

	override fun changeSenceMode(mode: MainApp.ScenesType, lastScenesType: MainApp.ScenesType) {
		// Scene changes reported by the presenter are applied without reconfiguring the device.
		changeSenceModeNative(mode, lastScenesType, false)
	}

	private fun changeSenceModeNative(nextScenesType: MainApp.ScenesType, lastScenesType: MainApp.ScenesType, isAutoApply: Boolean) {
		Log.i("${TAG}", "changeSenceModeNative = ${lastScenesType}")
		Log.i("${TAG}", "changeSenceModeNative = ${nextScenesType}")
		// All scene UI work is posted to the main looper. Each branch resets the tape, analysers,
		// picture-in-picture and pickers for its scene. The branches differ in the color tape
		// (shown only in common), the scan view (attached only in human body) and the photo/video
		// switch.
		mHandler.post {
			when (nextScenesType) {
				MainApp.ScenesType.SightingType -> {
					nightModePopup?.nightMode = NightModePopup.NightMode.NATURE
					Log.d("changeSenceMode", "type  is is NightMode")
					requireView().findViewById<FrameLayout>(R.id.more_fl).visibility=View.VISIBLE
					requireView().findViewById<FrameLayout>(R.id.night_see_mode_fl).visibility=View.VISIBLE
					requireView().findViewById<ImageView>(R.id.more).setImageResource(R.drawable.btn_home_nav_toolkit_sighting_selector)
					requireView().findViewById<FrameLayout>(R.id.scanface_container).removeView(mScanFaceView)
					setColorTapVisble(false)
					var mPaletteIndex = presenter.initPalettePop(false)
					getColoredTapeView().setCurrentIndex(mPaletteIndex)
					setColoredTapeViewIndex(mPaletteIndex)
					if (isAutoApply){
						Log.d("changeSenceMode", "native  $isAutoApply")
					}else{
						// isAutoApply is false on the changeSenceMode path, so the isotherm is
						// always cleared there.
						setNoneIsoTherm()
					}
					clearAnalyser()
					closeHomePip()
					checkContainHighLowCursor(false)
					requireView().findViewById<ImageView>(R.id.guide_photo_video).isClickable = true
					requireView().findViewById<ImageView>(R.id.btn_palette).setImageResource(R.drawable.label_color_normal)
					requireView().findViewById<NoTouchLayout>(R.id.btn_adjust_container).visibility = View.VISIBLE
					requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.VISIBLE
					// The photo/video switch is shown only when MainApp.isSightingType() is set; the
					// common branch always hides it.
					if (MainApp.isSightingType()) {
						requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).visibility = View.VISIBLE
					}
					if (mPhotoVideoType == 1) {
						requireView().findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.picture)
					} else {
						requireView().findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.video_end)
					}
					requireView().findViewById<ImageView>(R.id.btn_palette).isClickable = true
					requireView().findViewById<ImageView>(R.id.btn_adjust).isClickable = true
					requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).isClickable = true
					// Passing false makes updateUIByMeasureMode update the drawer and buttons
					// without asking the presenter to reconfigure.
					updateUIByMeasureMode(MainApp.ScenesType.SightingType, isAutoApply)
					initMediaType()
					initImageScrollPicker()
				}
				MainApp.ScenesType.HumanBodyType -> {
					nightModePopup?.nightMode = NightModePopup.NightMode.NATURE
					Log.d("changeSenceMode", "type  is  HumanMode  native   $isAutoApply")
					requireView().findViewById<FrameLayout>(R.id.more_fl).visibility=View.VISIBLE
					requireView().findViewById<FrameLayout>(R.id.night_see_mode_fl).visibility=View.VISIBLE
					requireView().findViewById<ImageView>(R.id.more).setImageResource(R.drawable.btn_home_nav_toolkit_selector)
					// Removing the view first ensures addView below never receives a view that
					// still has a parent, which Android rejects.
					requireView().findViewById<FrameLayout>(R.id.scanface_container).removeView(mScanFaceView)
					requireView().findViewById<FrameLayout>(R.id.scanface_container).addView(mScanFaceView)
					if (isAutoApply){
						Log.d("changeSenceMode", "native  $isAutoApply")
					}else{
						setNoneIsoTherm()
					}
					setColorTapVisble(false)
					clearAnalyser()
					closeHomePip()

					var mPaletteIndex = presenter.initPalettePop(false)
					getColoredTapeView().setCurrentIndex(mPaletteIndex)
					Log.d("changeSenceMode", "  setReStartAndLoopTime mPaletteIndex  is $mPaletteIndex")
					setColoredTapeViewIndex(mPaletteIndex)
					checkContainHighLowCursor(true)
					requireView().findViewById<ImageView>(R.id.guide_photo_video).isClickable = true
					requireView().findViewById<ImageView>(R.id.btn_palette).setImageResource(R.drawable.label_color_normal)
					requireView().findViewById<NoTouchLayout>(R.id.btn_adjust_container).visibility = View.VISIBLE
					requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.VISIBLE

					if (mPhotoVideoType == 1) {
						requireView().findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.picture)
					} else {
						requireView().findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.video_end)
					}
					requireView().findViewById<ImageView>(R.id.btn_palette).isClickable = true
					requireView().findViewById<ImageView>(R.id.btn_adjust).isClickable = true
					requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).isClickable = true
					updateUIByMeasureMode(MainApp.ScenesType.HumanBodyType, isAutoApply)
					initMediaType()
					initImageScrollPicker()
				}
				else -> {
					nightModePopup?.nightMode = NightModePopup.NightMode.NATURE
					Log.d("changeSenceMode", "type  is  CommonMode")
					requireView().findViewById<FrameLayout>(R.id.more_fl).visibility=View.VISIBLE
					requireView().findViewById<FrameLayout>(R.id.night_see_mode_fl).visibility=View.VISIBLE
					requireView().findViewById<ImageView>(R.id.more).setImageResource(R.drawable.btn_home_nav_toolkit_selector)
					requireView().findViewById<FrameLayout>(R.id.scanface_container).removeView(mScanFaceView)
					setColorTapVisble(true)
					var mPaletteIndex = presenter.initPalettePop(false)
					getColoredTapeView().setCurrentIndex(mPaletteIndex)
					setColoredTapeViewIndex(mPaletteIndex)
					if (isAutoApply){
						Log.d("changeSenceMode", "native  $isAutoApply")
					}else{
						setNoneIsoTherm()
					}
					clearAnalyser()
					closeHomePip()
					checkContainHighLowCursor(false)
					requireView().findViewById<ImageView>(R.id.guide_photo_video).isClickable = true
					requireView().findViewById<ImageView>(R.id.btn_palette).setImageResource(R.drawable.label_color_normal)
					requireView().findViewById<NoTouchLayout>(R.id.btn_adjust_container).visibility = View.VISIBLE
					requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.VISIBLE
					requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).visibility = View.GONE

					if (mPhotoVideoType == 1) {
						requireView().findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.picture)
					} else {
						requireView().findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.video_end)
					}
					requireView().findViewById<ImageView>(R.id.btn_palette).isClickable = true
					requireView().findViewById<ImageView>(R.id.btn_adjust).isClickable = true
					requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).isClickable = true
					updateUIByMeasureMode(MainApp.ScenesType.CommonType, isAutoApply)
					initMediaType()
					initImageScrollPicker()
				}
			}

			// After any scene change, the tape is unlocked with the auto icon, the adjust values
			// are re-read, the focus threads are restarted and the unit is reapplied.
			requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setLock(false)
			requireView().findViewById<ImageView>(R.id.manual_dimming).setImageResource(R.drawable.color_auto)

			initAdjustPop()
			//把人脸识别的线程、手动点击对焦的线程start一下
			auFocusShow.startRoughQueueFlagThread()
			auFocusShow.startCancleRunable()
			//设置温度单位
			setTemperatureUnit()

		}
	}

	/**
	 * Hiding uses 0×0 layout params rather than visibility, so later visibility changes such as
	 * the one in confDefaultScene do not bring the tape back.
	 */
	private fun setColorTapVisble(visible: Boolean)
	{
		if (visible){
			val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			lp.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
			requireView().findViewById<LinearLayout>(R.id.colortape_layout).layoutParams = lp
		} else {
			requireView().findViewById<LinearLayout>(R.id.colortape_layout).layoutParams = FrameLayout.LayoutParams(0, 0)
		}
	}

    /*
    * 显示超过连接时间
    * */
    override fun connectOutofTime() {
        // Shows a new timeout dialog only when none exists or the current one is hidden.
        if (tipDialog == null || !tipDialog!!.isShowing) {
            tipDialog = ErrorTipDialog(requireContext())
            tipDialog!!.show { }
        }
    }

    /*
 * 刷新中心点
 * */
    override fun updateCenter(y16: Short, centerTemp: String) {
        // The string is parsed, then converted from Celsius to the display unit.
        this.centerTemp = ConvertUnitUtils.convertC2Temp(tempUnitIndex, BaseDataTypeConvertUtils.str2float(centerTemp)) //摄氏度转换
    }

    /**
     * 刷新最低，高点
     *
     * @param maxX     高点x
     * @param maxY     高点y
     * @param maxTemp  高点温度
     * @param maxY16T  高点y16
     * @param minX     低点x
     * @param minY     低点y
     * @param minTemp  低点温度
     * @param minY16T  低点y16
     */
    override fun updateTemp(maxX: Int, maxY: Int, maxTemp: Float, maxY16T: Short, minX: Int, minY: Int, minTemp: Float, minY16T: Short) {
        // Stores the extremes in the display unit and the raw Y16 values. The tape follows them
        // unless it is locked, and human-body scenes stop here.
        this.maxTemp = ConvertUnitUtils.convertC2Temp(tempUnitIndex, maxTemp) //摄氏度转换
        this.minTemp = ConvertUnitUtils.convertC2Temp(tempUnitIndex, minTemp) //摄氏度转换
        this.maxY16T = maxY16T
        this.minY16T = minY16T

        if (!view!!.findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock) {
            view!!.findViewById<ColoredTapeView>(R.id.colored_tape_view).setLowHight(this.minTemp, this.maxTemp)
        }

        if (MainApp.isHumanBodyScenes()) {
            return
        }
        val strMax = BaseDataTypeConvertUtils.float2StrWithOneDecimal(this.maxTemp)
        val strMin = BaseDataTypeConvertUtils.float2StrWithOneDecimal(this.minTemp)
        // The cursor and alarm logic is active if either alarm or hot-spot tracking is on.
        isHighLowAlarmOpen = isHigAlarmOpen || isLowAlarmOpen || hotSpotTrackingSwicth
        Log.d(TAG, "maxX $maxX maxY $maxY isHighLowAlarmOpen $isHighLowAlarmOpen  hotSpotTrackingSwicth $hotSpotTrackingSwicth")
        Log.d(TAG, "isHigAlarmOpen $isHigAlarmOpen isHigAlarmOpen $isHighAlbum")
        Log.d(TAG, "isLowAlarmOpen $isLowAlarmOpen isLowAlarmOpen $isLowAlbum")
        if (isHighLowAlarmOpen) {
            if (isHigAlarmOpen) {
                // The check is strictly above: with a threshold of 50, 50.0 does not alarm and
                // 50.1 does. The threshold is converted to the display unit first.
                isHighAlbum = this.maxTemp > ConvertUnitUtils.convertC2Temp(tempUnitIndex, AppSettingsManager.getTempAlarmHighValue(requireActivity()))
            } else isHighAlbum = false
            if (isLowAlarmOpen) {
                isLowAlbum = this.minTemp < ConvertUnitUtils.convertC2Temp(tempUnitIndex, AppSettingsManager.getTempAlarmLowValue(requireActivity()))
            } else isLowAlbum = false
            if (mHighLowCursorMarkShow != null) {
                mHighLowCursorMarkShow!!.setMarkInfo(PointF(maxX.toFloat(), maxY.toFloat()), PointF(minX.toFloat(), minY.toFloat()), strMax, strMin, isHighAlbum, hotSpotTrackingSwicth, isLowAlbum)
            }
            // In the sighting scene the buzzer is always stopped and no label is set.
            val isSightingType = MainApp.isSightingType()
            if (isSightingType) {
                annunciatorMediaPlay.stop()
            } else {
                // Sound and label only while the fragment is resumed; with no alarm flag set,
                // alarmStrategy clears the label.
                if (isResumed && (isHighAlbum || isLowAlbum)) {
                    annunciatorMediaPlay.play(alarmVoiceSwitch)
                    alarmStrategy()
                } else {
                    annunciatorMediaPlay.stop()
                    if (!isHighAlbum && !isLowAlbum) {
                        alarmStrategy()
                    }
                }
            }
        }
    }

    /**
     * 高低报警
     */
    private fun alarmStrategy() {
        // The label shows high, low, or both joined with "+", with the silent or sound icon. With
        // neither flag set, the label is cleared and hidden.
        if (isActive()) {
            if (isHighAlbum && isLowAlbum) {
                view!!.findViewById<TextView>(R.id.tv_alarm).setText(getStr(R.string.alarm_high) + "+" + getStr(R.string.alarm_low))
            } else if (isHighAlbum) {
                view!!.findViewById<TextView>(R.id.tv_alarm).setText(getStr(R.string.alarm_high))
            } else if (isLowAlbum) {
                view!!.findViewById<TextView>(R.id.tv_alarm).setText(getStr(R.string.alarm_low))
            } else {
                view!!.findViewById<TextView>(R.id.tv_alarm).setText("")
                view!!.findViewById<TextView>(R.id.tv_alarm).visibility = View.GONE
                return
            }
            view!!.findViewById<TextView>(R.id.tv_alarm).setCompoundDrawablesWithIntrinsicBounds(if (annunciatorMediaPlay.isSilent()) R.drawable.warning_close else R.drawable.warning_open, 0, 0, 0)
            view!!.findViewById<TextView>(R.id.tv_alarm).visibility = View.VISIBLE
        }
    }

    /**
     * 刷新测温分析器
     */
    override fun threadRefresh() {
        //测温
        if (mManagerAnalyser.allAnalyserNums > 0) {
            // Runs only with analysers present. The list is re-read, the presenter computes their
            // temperatures, and then the info rows are rebuilt with the device's calibration
            // range.
            mAnalysersInterfaceList = mManagerAnalyser.allAnalyser
            Log.d("888888888", "AnalyserRect===========" + "6=============" + mAnalysersInterfaceList.hashCode())
            presenter.calcVideoAnalyserTemparature(mAnalysersInterfaceList, true)

            // 将最新的温度更新到分析器
            val deviceConfig = MainApp.deviceConfig
            if (deviceConfig != null) {
                BaseImageTimeCalcTempUtils.updateAnalyserTemperature(requireContext(), deviceConfig.calRangeMaxTemp, deviceConfig.calRangeMinTemp, tempUnitIndex, mAnalyserList, mAnalysersInterfaceList, !isRecording)
            }
        }
    }

    /**
     * Picture size without the toolbars, from changeIrViewSize or setPreviewImage, and passed to
     * the cursor view.
     */
    private var viewWidth: Int = 0//画面去除工具栏后的宽度
    private var viewHeight: Int = 0//画面去除工具栏后的高度
    /**
     * Refused while an isotherm is on; a locked tape refuses only area-dimming rectangles. The
     * limits are three points, one line and two rectangles, and a full type gives a toast.
     */
    private fun addAnalysers(analyserType: AnalyserType, areaDimmenSwitchSelected: Boolean) {
        if (  isAddIsotherm) {
            Toast.makeText(requireActivity(), getStr(R.string.isotherm_tip), Toast.LENGTH_SHORT).show()
            return
        }
        if (  view!!.findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock()) {
            if (areaDimmenSwitchSelected) {
                Log.d(TAG, "is area dimmen can not add analysers ")
                Toast.makeText(requireActivity(), getStr(R.string.lock_tip), Toast.LENGTH_SHORT).show()
                return
            }
            Log.d(TAG, "is not area dimmen can add analysers ")
        }
        if (analyserType.getType() === AnalyserType.POINT.getType()) {
            if (mManagerAnalyser.getAnalyserNums(analyserType) < 3) {
                val analyserBean = AnalyserBean()
                analyserBean.setAnalyserType(analyserType)
                analyserBean.setMarkType(AnalyserMarkType.HIGH_AVG_LOW)
                //已有P1和P2时新点命名为X3，否则为X2
                if (mManagerAnalyser.getAnalyserNums(analyserType) === 2) {
                    // The third point is named X3 when the two existing ones are P1 and P2, and X2
                    // otherwise. The first two points keep the manager's default names.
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
        // Runs even after a refusal. It shows the overlay whenever analysers exist and IR is in
        // the big frame.
        showAnalyserIfrCamera()
    }

    /**
     * 显示细节摄像头
     */
    private fun showAnalyserIfrCamera() {
        // The isInitialized guard is needed because changeVideoMode calls this from onViewCreated
        // before initAnalyserManager.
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
        // Hides the overlay when no analysers are left, or when visible light is the big picture;
        // otherwise it stays.
        if (::mManagerAnalyser.isInitialized && mManagerAnalyser.allAnalyserNums === 0) {
            	view!!.findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show).visibility = View.INVISIBLE
            view!!.findViewById<LinearLayout>(R.id.guide_activity_moved_linear_layout).visibility = View.GONE
        }else if (mCurrentMode  == MODE_VIS_OUT_IR_IN) {
            	view!!.findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show).visibility = View.INVISIBLE
            view!!.findViewById<LinearLayout>(R.id.guide_activity_moved_linear_layout).visibility = View.GONE
        }
    }

    private fun checkContainHighLowCursor(remove: Boolean) {
        // Recomputes the alarm flag and clears the label. With alarms on, any old cursor is
        // detached, and a new one is made only when remove is false and IR is big. With alarms
        // off, the cursor is detached and dropped.
        isHighLowAlarmOpen = isHigAlarmOpen || isLowAlarmOpen || hotSpotTrackingSwicth
        view!!.findViewById<TextView>(R.id.tv_alarm).text = ""
        view!!.findViewById<TextView>(R.id.tv_alarm).visibility = View.GONE
        if (isHighLowAlarmOpen) {
            Log.d(TAG, "open alarm")
            // The type passed to the cursor view is 2 for sighting with tracking, 3 for sighting
            // without tracking, and 0 in other scenes.
            val alarmType = if (MainApp.isSightingType()) {
                if (hotSpotTrackingSwicth) 2 else 3
            } else {
                0
            }
            // After a detach with remove set to true, the field still holds the detached view, so
            // updateTemp keeps feeding it.
            if (mHighLowCursorMarkShow?.parent != null) {
                (mHighLowCursorMarkShow?.parent as ViewGroup).removeView(mHighLowCursorMarkShow)
            }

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
     * Closes at most one thing, in this order: the more flag, the palette popup, then a tool
     * panel. A true result means the tap was used up, which the surface taps check before swapping
     * pictures.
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
            presenter.dismissPalettePop()
            isPalettePopShow = false
            return true
        } else if (closeToolCabinet()) {
            view!!.findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.VISIBLE
            return true
        }
        return false
    }

    override fun scaleIr(scale: Float) {
        // irScale scales analyser centres to screen coordinates. The hidden draw image is set to
        // 20 times the IR size; for example, 192×256 becomes 3840×5120.
        irScale = scale
        view!!.findViewById<ImageView>(R.id.draw_hide_imageview).layoutParams.width = ifrWidth * 20
        view!!.findViewById<ImageView>(R.id.draw_hide_imageview).layoutParams.height = ifrHeigh * 20
    }

    override fun lockIrImage(isLock: Boolean) {
        ifrSurfaceView.setIsLockImage(isLock)
    }

    override fun drawIr(irBitmap: Bitmap, shutterFlag: Int) {
        Log.d(TAG, "drawIr shutterFlag = $shutterFlag   isLoadIfrSucc = $isLoadIfrSucc  isIfrPipShowMode = $isIfrPipShowMode")
        // Frames arriving before the stream is marked loaded are dropped. With IR big the full
        // bitmap is drawn; with IR as the inset, the widthRate-scaled bitmap is drawn.
        if (isLoadIfrSucc) {
            if (isIfrPipShowMode) {
                ifrSurfaceView.doDraw(irBitmap, shutterFlag)
            } else {
                ifrSurfaceView.doDraw(BitmapUtils.scaleBitmap(irBitmap,widthRate), shutterFlag)
            }
        }
    }

    /**
     * Stores the view and IR sizes and sizes the hidden image to the IR size. When connected, the
     * overlays are shown; when disconnected, they are hidden and any delayed capture is cancelled.
     * The first call per view also binds the analyser overlay and manager to the IR size.
     */
    override fun changeIrViewSize(w: Int, h: Int, oraginal_w: Int, oraginal_h: Int, isUsbConnected: Boolean) {

        Log.d(TAG, "$this    changeirviewsize is usbconnected $isUsbConnected")
        viewWidth = w
        viewHeight = h
        ifrWidth = oraginal_w
        ifrHeigh = oraginal_h
        view!!.findViewById<ImageView>(R.id.draw_hide_imageview).layoutParams = FrameLayout.LayoutParams(ifrWidth, ifrHeigh)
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
        if (!isFirst) {
            isFirst = true

            //表示刚进入 未开始
            view!!.findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show).initAnalyser(mManagerAnalyser, intArrayOf(ifrWidth, ifrHeigh))
            mManagerAnalyser.setContainViewInfo(requireActivity() as Context, object : ManagerAnalyser.RemoveAnalyserI {
                override fun removeAnalyser(analysersInterface: AnalysersInterface) {

                }

                override fun modifyAnalyser() {

                }

                override fun onAnalyserNumsChange() {
                    // A change in the analyser count re-sends the area dimming of whichever
                    // analyser holds it.
                    changeDimmingState(mManagerAnalyser.analyserDimmingAnalysersInterface)
                }
            }, ifrWidth, ifrHeigh, view!!.findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show) as ViewGroup)
        }


    }

    override fun setPreviewImage(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }

    // Sizes the IR views to the device's (portrait) image and shows the waiting state for the USB status.
    override fun configDeviceFactoryUI(deviceConfig: BaseDeviceConfig?, usbStatus: Boolean) {
        // The config's height is passed as the width argument and its width as the height. Without
        // a config, the current ifrWidth and ifrHeigh are kept.
        changeIrViewSize(viewWidth, viewHeight, deviceConfig?.ifrNoramlHeight ?: ifrWidth, deviceConfig?.ifrNormalWidth ?: ifrHeigh, usbStatus)
        waitingForStreamingByUsbStatus(usbStatus)
    }

    override fun setZoomShot(scale: Float, deviceConfig: BaseDeviceConfig?) {
        // Only the scale changes here; scaleIr also resizes the hidden image.
        irScale = scale
    }

    override fun scaleFactorDrawView(scale: Float, deviceConfig: BaseDeviceConfig?) {
        scaleIr(scale)
    }

    /**
     * Returns to the waiting state: controls are disabled and isLoadIfrSucc is set false. When
     * connected, the loading layout is shown, with the logo only if bootIcon is set; when
     * disconnected, the attach-USB prompt is shown.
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
        // Posted to the main looper. Marks the stream as loaded and enables the controls; the
        // color tape stays invisible in the sighting scene.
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
                view!!.findViewById<LinearLayout>(R.id.colortape_layout).visibility = if (MainApp.isSightingType()) View.INVISIBLE else View.VISIBLE
            } else {
                Log.d(TAG, "error:USB streamed")
            }
        }
    }

    override fun drawBuffer(dstData: ByteArray, rotateType: Int, isFlipy: Boolean) {
        // The raw frame buffer goes straight to the IR surface.
        ifrSurfaceView.doDraw(dstData, rotateType, isFlipy)
    }

    override fun drawY16Image(y16Array: ShortArray) {

    }

    override fun updateMeasureParam(measureParam: MeasureParam) {

    }

    override fun startRecord(path: String): Boolean {
        // Recording is done by the IR surface, and its result is returned unchanged.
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
        // Runs only while resumed and active, and reads the flags on a pool thread. The scene
        // picks the flag: sighting uses night, common uses common, human body keeps the human
        // flag, and other scenes get none. needNewUserGuid must also be true, and it is cleared
        // before the guide starts.
        Log.i(TAG, "checkNewUserGuide")
        if (this.isResumed() && this.isActive()){
            ThreadPool.instance.executeRunnable {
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
                    needNewUserGuid = false
                    newUserAutoFocusGuide()
                }
            }
        } else {
            Log.d(TAG, "  check new user guide , not attached to a context or not resumed. ")
        }

    }

    override fun isActive(): Boolean {
        // && stops at the first false, so view!! is reached only after isAdded and isViewCreat
        // both hold.
        return isAdded && isViewCreat && view!!.findViewById<ImageView>(R.id.loading_imageview) != null && view!!.findViewById<Group>(R.id.realtime_topbar) != null
    }

    override fun getCurrentOrientation(): Float {
        return mLastOrientation
    }

    override fun getFragmentTag(): String {
        // No tag gives an empty string.
        return tag.orEmpty()
    }

    /**
     * start runs at once, and the tip is shown if it is hidden. After 1.5 s, mHandler dismisses
     * the tip and runs end.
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
     * When signed in, user info is fetched; on success or failure, the header is filled if the
     * fragment is resumed and not being removed. It shows the app name and launcher icon first,
     * then the saved nickname, portrait and name where they are not empty. When signed out,
     * placeholder texts are shown.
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
                if (!TextUtils.isEmpty(mine_head ?: "")) {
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

    // What the .13 listener set hands out: the home/fragment helper actions
    private fun setListener5Granted(): () -> Unit = NavAlbumAction(this)
    private fun setListener5Denied(): () -> Unit = ListenerFiveAskToSettings(this)
    private fun setListener6Start(): () -> Unit = ListenerSixShutterTouch(this)
    private fun setListener6End(): () -> Unit = ListenerSixShutterTouchIfActive(this)
    private fun setListener9Granted(): () -> Unit = ListenerNinePaletteToggle(this)
    private fun setListener9Denied(): () -> Unit = ListenerNineAskToSettings(this)
    private fun setListener10Take(): () -> Unit = TakePhotoPermissionAction(this)
    /**
     * The Int millisecond count is widened to Long for the timer.
     */
    private fun setListener10Timer(take: () -> Unit, millis: Int): CountDownTimer = CountDownFinishTimer(this, take, millis.toLong())

    // First-run guide by scene: the common-mode steps above, else the scene overlay that hands on to the scene's guide
    private fun newUserGuide() = if (MainApp.isCommonScenes()) newUserGuideCommonMode() else newUserGuideSceneMode()

    /**
     * Base overlay: it stays until remove is called and intercepts touches.
     */
    private fun guide() = HighLight(requireContext()).autoRemove(false).intercept(true)

    /**
     * Adds the next button on the bottom bar. Next removes this overlay, sets needNewUserGuid and
     * runs onNext. Only the latest overlay is kept in mMobIRModeLightView.
     */
    private fun showGuide(light: HighLight, pos: HighLight.OnPosCallback, shape: HighLight.LightShape, onNext: () -> Unit) {
        light.addHighLight(R.id.realtime_bottom_bar, R.layout.layou_tip_next, pos, shape).setOnShowCallback {
            it.findViewById<View>(R.id.next).setOnClickListener { light.remove(); needNewUserGuid = true; onNext() }
        }
        mMobIRModeLightView = light.show()
    }

    /**
     * First step of the scene guide. It removes an earlier scene guide, highlights more_fl and the
     * media picker, and lets initCommonModeGuideView route next to the scene's own guide.
     */
    private fun newUserGuideSceneMode() {
        val len = DensityUtils.dp2pxFloat(requireContext(), 2f)
        mMobIRHightLight?.run { if (isShowing) remove() }
        val light = guide().addHighLight(R.id.more_fl, R.layout.layou_tip_more_new, GuideRightEdgeCallback(len), CommonModeCustomShape(len, this))
            .addHighLight(R.id.ssp_media_type, R.layout.layou_tip_scene_mode, GuideLeftEdgeCallback(len), CommonModeEmptyShape())
            .addHighLight(R.id.realtime_bottom_bar, R.layout.layou_tip_next, CommonModeCenterCallback(len, this), CommonModeEmptyShape())
        light.setOnShowCallback { initCommonModeGuideView(light, { showNormalSecondGuide() }, { showNightMode() }, { showHumanMode() }, it) }
        mMobIRHightLight = light.show()
    }

    /**
     * Common follow-up: the tool panel is explained first, then item 1 (isotherm in the common
     * list) is selected through the listener and explained. The last next clears the common
     * first-use flag and clicks more_fl.
     */
    private fun showNormalSecondGuide() {
        val len = DensityUtils.dp2pxFloat(requireContext(), 2f)
        showGuide(guide().addHighLight(R.id.isp_tool_cabinet, R.layout.layou_tip_more_object_layout, ShowNormalSecondGuideBottomCallback(len), ShowNormalSecondGuideRoundRectShape(this))
            .addHighLight(R.id.more_fl, R.layout.layou_tip_more_container, ShowNormalSecondGuideHiddenCallback(len), ShowNormalSecondGuideEmptyShape()),
            ShowNormalSecondGuideCenterCallback(len, this), ShowNormalSecondGuideEmptyShape()) {
            isp_tool_cabinet.setSelectedPosition(1, true)
            isp_tool_cabinet.listener.onSelected(isp_tool_cabinet, 1)
            showGuide(guide().addHighLight(R.id.isp_tool_cabinet, R.layout.layou_tip_more_isotherm_layout, ThirdGuideOffsetCallback(len), ThirdGuideRectShape(this))
                .addHighLight(R.id.more_fl, R.layout.layou_tip_more_container, HideThirdGuideCallback(len), ThirdGuideEmptyShape()),
                ThirdGuidePositionCallback(len, this), ThirdGuideEmptyShape()) {
                UserinfoSpUtil.setFirstUserUseCommon(requireContext(), false)
                more_fl.performClick()
            }
        }
    }

    /**
     * Sighting follow-up: next clears the night first-use flag and clicks night_see_mode_fl,
     * toggling the image-mode panel that was opened for the guide.
     */
    private fun showNightMode() {
        val len = DensityUtils.dp2pxFloat(requireContext(), 2f)
        showGuide(guide().addHighLight(R.id.isp_tool_cabinet, R.layout.layou_tip_night_mode_new, ShowNightModeTopCallback(len), ShowNightModeEmptyShape())
            .addHighLight(R.id.more_fl, R.layout.layou_tip_more_container, ShowNightModeHiddenCallback(len), ShowNightModeEmptyShape()),
            ShowNightModeCenterCallback(len, this), ShowNightModeEmptyShape()) {
            UserinfoSpUtil.setFirstUserUseNight(requireContext(), false)
            night_see_mode_fl.performClick()
        }
    }

    /**
     * Human follow-up: next clears the human first-use flag and clicks more_fl, toggling the tool
     * panel opened for the guide.
     */
    private fun showHumanMode() {
        val len = DensityUtils.dp2pxFloat(requireContext(), 2f)
        showGuide(guide().addHighLight(R.id.cv_human_measure, R.layout.layou_tip_human_mode_2, ShowHumanModeCallback(len, this), ShowHumanModeRoundRectShape(this)),
            ShowHumanModeMarginCallback(len), ShowHumanModeEmptyShape()) {
            UserinfoSpUtil.setFirstUserUseHuman(requireContext(), false)
            more_fl.performClick()
        }
    }
}
