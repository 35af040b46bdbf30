package com.selvino.mobileir.mobileirparts.home.fragment

import android.content.Context
import android.content.res.Resources
import android.os.CountDownTimer
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.valvatec.modules.analyser.ManagerAnalyser
import com.valvatec.modules.analyser.enumeration.AnalyserType
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.model.ImageScrollModel
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils
import com.selvino.mobileir.mobileirparts.utils.OtherUtils
import com.selvino.mobileir.mobileirparts.utils.checkPermissions
import com.selvino.mobileir.mobileirparts.view.NoTouchConstraintLayout
import com.selvino.mobileir.mobileirparts.view.camera.VisCameraSurfaceView
import com.selvino.mobileir.mobileirparts.view.widget.AnalyserView
import com.selvino.mobileir.mobileirparts.view.widget.CountDownTextView
import com.selvino.mobileir.mobileirparts.view.widget.DelayedView
import com.selvino.mobileir.mobileirparts.view.widget.ImageScrollPicker
import com.selvino.mobileir.mobileirparts.view.widget.IsothermView
import com.selvino.mobileir.mobileirparts.view.widget.LightView
import com.selvino.mobileir.mobileirparts.view.widget.OpenCloseView
import com.selvino.mobileir.mobileirparts.view.widget.StringScrollPicker
import java.util.ArrayList

class RealTimeZX10AVideoFragment constructor() : BaseFragment(), RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter> {
    /**
     * Volatile so a change made on one thread is seen by reads on another.
     */
    @Volatile
    private var isRecording = false
    private var tempUnitIndex = 0
    private var maxTemp = 0f
    private var minTemp = 0f
    private var isAddIsotherm = false
     private val toolCabinetScrollPickerDatas: MutableList<ImageScrollModel> = ArrayList()
     private val adjustScrollPickerDatas: MutableList<ImageScrollModel> = ArrayList()
     private var videoDelayTime: Int = 0
     private var photoDelayTime: Int = 0
     private lateinit var mManagerAnalyser: ManagerAnalyser
     private lateinit var mAnalysersInterfaceList: ArrayList<AnalysersInterface>
     private lateinit var visSurfaceView: VisCameraSurfaceView
    private var countDownTv: CountDownTextView? = null
    private var countDownTimerToTake: CountDownTimer? = null
    private val TAG = ""
    @Volatile
    private var isIfrPipShowMode = false
    private var mBrightnessProgress: Int = 0

    private val MODE_IR_OUT_VIS_IN: Int = 0
    private val MODE_VIS_OUT_IR_IN:Int = 6

    companion object {
        @JvmStatic
        val LEN_48 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, Resources.getSystem().displayMetrics)

        private fun setListenerLambda30(receiver: RealTimeZX10AVideoFragment, it: View) {
            receiver.showNightSeeMode()
        }

        private fun setListenerLambda31(receiver: RealTimeZX10AVideoFragment, it: View) {
            val colored_tape_view = receiver.requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view)
            // A locked tape means manual dimming. Unlocking sends the current range with true,
            // locking sends it with false.
            if (colored_tape_view.isLock) {
                receiver.requireView().findViewById<ImageView>(R.id.manual_dimming).setImageResource(R.drawable.color_auto)
                receiver.requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock = false
                // maxTemp and minTemp are held in the unit chosen by tempUnitIndex and are
                // converted to Celsius before being sent.
                receiver.presenter.sendDimming(ConvertUnitUtils.convertTemp2C(
                        receiver.tempUnitIndex, receiver.maxTemp),
                        ConvertUnitUtils.convertTemp2C(receiver.tempUnitIndex, receiver.minTemp),
                        true
                )
            } else {
                // Manual dimming cannot be locked while area dimming or an isotherm is active; a
                // toast is shown and nothing changes.
                if (receiver.mManagerAnalyser.getAnalyserDimmingState()) {
                    Toast.makeText(receiver.requireActivity() as Context, receiver.getStr(R.string.close_area_dimmen_tip), Toast.LENGTH_SHORT).show()
                } else if (receiver.isAddIsotherm) {
                    Toast.makeText(receiver.requireActivity() as Context, receiver.getStr(R.string.isotherm_tip), Toast.LENGTH_SHORT).show()
                } else {
                    receiver.requireView().findViewById<ImageView>(R.id.manual_dimming).setImageResource(R.drawable.color_m)
                    receiver.requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock = true
                    receiver.presenter.sendDimming(ConvertUnitUtils.convertTemp2C(
                            receiver.tempUnitIndex, receiver.maxTemp),
                            ConvertUnitUtils.convertTemp2C(receiver.tempUnitIndex, receiver.minTemp),
                            false
                    )
                }
            }
            // The isotherm view always ends up with the same lock state as the colored tape,
            // whichever branch ran.
            receiver.requireView().findViewById<IsothermView>(R.id.cv_isotherm).setLock(receiver.requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock)
        }

        private fun setListenerLambda32(receiver: RealTimeZX10AVideoFragment, it: View) {
            // The adjust button toggles between the media type picker and the adjust picker with
            // its light control.
            if (receiver.requireView().findViewById<ImageView>(R.id.btn_adjust).isSelected) {
                receiver.requireView().findViewById<ImageView>(R.id.btn_adjust).isSelected = false
                receiver.requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.VISIBLE
                receiver.requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).visibility = View.GONE
                receiver.requireView().findViewById<TextView>(R.id.tv_tool_cabinet).visibility = View.GONE
                receiver.requireView().findViewById<LightView>(R.id.lv_light).visibility = View.GONE
            } else {
                // Any open popup is closed before the adjust panel is shown.
                receiver.closePopup()
                receiver.requireView().findViewById<ImageView>(R.id.btn_adjust).isSelected = true
                receiver.requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.GONE
                receiver.requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).visibility = View.VISIBLE
                receiver.requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setData(receiver.adjustScrollPickerDatas)
                receiver.requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setSelectedPosition(0, true)

                // Requires adjustScrollPickerDatas to be non-empty; an empty list throws here.
                receiver.requireView().findViewById<TextView>(R.id.tv_tool_cabinet).text = receiver.adjustScrollPickerDatas[0].name
                receiver.requireView().findViewById<TextView>(R.id.tv_tool_cabinet).visibility = View.VISIBLE

                receiver.initAdjustPop()

                // The light control is restored to the last stored brightness each time the panel
                // opens.
                receiver.requireView().findViewById<LightView>(R.id.lv_light).setProgress(receiver.mBrightnessProgress)
                receiver.requireView().findViewById<LightView>(R.id.lv_light).visibility = View.VISIBLE
            }
        }

        private fun setListenerLambda33(receiver: RealTimeZX10AVideoFragment, it: View) {
            receiver.closePopup()

            receiver.requireActivity().checkPermissions(
                    receiver.setListener5Granted(),
                    receiver.setListener5Denied()
            )
        }

        private fun setListenerLambda34(receiver: RealTimeZX10AVideoFragment, it: View) {
            receiver.shoTip(R.string.calibrating, receiver.setListener6Start(), receiver.setListener6End())
        }

        private fun setListenerLambda35(receiver: RealTimeZX10AVideoFragment, it: View) {
            // Rapid repeated taps are ignored so one tap cannot add or remove area dimming twice.
            if (OtherUtils.isFastClick()) {
                return;
            }

            if (receiver.mManagerAnalyser.getAnalyserDimmingState()) {
                // Walks the list from the end so that removing an entry never shifts the indices
                // still to be visited; a forward loop would skip the item after each removal.
                for (index in receiver.mAnalysersInterfaceList.size - 1 downTo 0) {
                    val analyser = receiver.mAnalysersInterfaceList[index]
                    if (analyser.isAreaDimmingOpen()) {
                        receiver.mManagerAnalyser.removeAnalyser(analyser)
                        receiver.mAnalysersInterfaceList.remove(analyser)
                    }
                }

                // Only analysers with area dimming open are removed; the others stay in both the
                // manager and the list.
                receiver.hideAnalyserIfrCamera()
            } else {
                // With no area dimming active, a tap adds a rectangle analyser instead of removing
                // any.
                receiver.addAnalysers(AnalyserType.RECT, true)
            }
        }

        private fun setListenerLambda36(receiver: RealTimeZX10AVideoFragment, it: View) {
            // Every tool panel is hidden first, so at most the one matching the selected entry is
            // shown afterwards.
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

                // In sighting mode with type 2 the second entry is preselected, otherwise the
                // first; the size check below skips the whole panel when the list is too short.
                val position = if (MainApp.isSightingType() && mPhotoVideoType == 2) {
                    1
                } else {
                    0
                }
                if (receiver.toolCabinetScrollPickerDatas.size > position) {
                    val name = receiver.toolCabinetScrollPickerDatas[position].name
                    receiver.requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setSelectedPosition(position, true)
                    // Entries are matched by their displayed name, so the names in
                    // toolCabinetScrollPickerDatas must come from these same string resources for
                    // a panel to open.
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

        private fun setListenerLambda37(receiver: RealTimeZX10AVideoFragment, it: View) {
            // The permission request is only made once loading has finished; earlier taps do
            // nothing.
            if (receiver.isLoadingFinsh()) {
                receiver.requireActivity().checkPermissions(
                        receiver.setListener9Granted(),
                        receiver.setListener9Denied()
                )
            }
        }

        // Captures at once, or after the configured delay while a full-screen countdown is shown.
        private fun setListenerLambda38(receiver: RealTimeZX10AVideoFragment, it: View) {
            val take = receiver.setListener10Take()
            // Type 1 uses the photo delay, and type 2 uses the video delay only when starting a
            // recording; stopping a recording is never delayed.
            val delayTime = if (mPhotoVideoType == 1) {
                receiver.photoDelayTime
            } else if (mPhotoVideoType == 2 && !receiver.isRecording) {
                receiver.videoDelayTime
            } else {
                0
            }
            // With no delay the capture runs at once, and no overlay or timer is created.
            if (delayTime == 0) {
                take()
            } else {
                // Touches are intercepted while the countdown runs so the screen cannot be used
                // until the timer's callbacks finish.
                receiver.requireView().findViewById<NoTouchConstraintLayout>(R.id.id_container).setCanIntercepTouch(true)
                var params: FrameLayout.LayoutParams
                receiver.countDownTv = CountDownTextView(receiver.requireContext())
                // Both -1 values are MATCH_PARENT, so the countdown text covers the whole video
                // frame.
                params = FrameLayout.LayoutParams(-1, -1)
                params.gravity = Gravity.CENTER
                receiver.countDownTv?.layoutParams = params
                receiver.requireView().findViewById<FrameLayout>(R.id.video_framelayout).addView(receiver.countDownTv)


                // The configured delay is in seconds and the timer takes milliseconds, so a delay
                // of 3 becomes 3000.
                receiver.countDownTimerToTake = receiver.setListener10Timer(take, delayTime * 1000)
                receiver.countDownTimerToTake?.start()
            }
        }

        private fun setListenerLambda39(receiver: RealTimeZX10AVideoFragment, it: View) {
            if (!OtherUtils.isFastClick()) {
                // A tap that closes a popup does nothing else.
                if (receiver.closePopup()) {
                    return
                }
                // In picture-in-picture mode a tap on this view swaps the layout back; otherwise
                // it only triggers autofocus.
                if (receiver.isIfrPipShowMode) {
                    receiver.changeVideoMode(receiver.MODE_VIS_OUT_IR_IN)
                    receiver.isIfrPipShowMode = false
                    // The flag passed here is true when the visible view becomes the outer one and
                    // false when the infrared view does.
                    receiver.checkContainHighLowCursor(true)
                } else {
                    receiver.visSurfaceView.autoFocus()
                }
            }

        }

        private fun setListenerLambda40(receiver: RealTimeZX10AVideoFragment, it: View) {
            Log.i(receiver.TAG, "ifrSurfaceView.setOnClickListener")
            if (OtherUtils.isFastClick()) {
                return
            }

            if (receiver.closePopup()) {
                return
            }

            // A tap switches the layout only when picture-in-picture is off; when it is already
            // on, the tap does nothing.
            if (!receiver.isIfrPipShowMode) {
                Log.i(receiver.TAG, "mCuurentMode = MODE_IR_OUT_VIS_IN")
                receiver.changeVideoMode(receiver.MODE_IR_OUT_VIS_IN)
                receiver.isIfrPipShowMode = true
                receiver.checkContainHighLowCursor(false)
            }

        }

        @JvmStatic
        fun newInstance(): RealTimeZX10AVideoFragment {
            return RealTimeZX10AVideoFragment()
        }
    }


}
