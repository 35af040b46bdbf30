package com.selvino.mobileir.mobileirparts.home.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast
import com.valvatec.modules.analyser.ManagerAnalyser
import com.valvatec.modules.analyser.enumeration.AnalyserType
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.Isotherm
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.album.activity.AlbumActivity
import com.selvino.mobileir.mobileirparts.analyser.AlalyzeTemperature
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.engine.RealTimeOperation
import com.selvino.mobileir.mobileirparts.home.view.AnalyserIfrCameraShow
import com.selvino.mobileir.mobileirparts.home.view.AuFocusView
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.jni.EqualLine
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.presenter.RealTimeVideoZX10APresenterImpl
import com.selvino.mobileir.mobileirparts.utils.BaseImageTimeCalcTempUtils
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils.Companion.convertTemp2C
import com.selvino.mobileir.mobileirparts.utils.setSelector
import com.selvino.mobileir.mobileirparts.view.camera.VisCameraSurfaceView
import com.selvino.mobileir.mobileirparts.view.popup.AnalyserPopup
import com.selvino.mobileir.mobileirparts.view.widget.AnalyserView
import com.selvino.mobileir.mobileirparts.view.widget.IrYuvSurfaceView
import kotlinx.android.synthetic.main.fragment_real_time_zx10a_video.*

import java.util.ArrayList

/**
 * Live view with a visible camera and an IR surface. It hosts colour-tape dimming, isotherm and
 * analyser controls, and forwards them to the presenter.
 */
class RealTimeZX10AVideoFragment : BaseFragment(),RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter> {
    private var analyserPopup: PopupWindow? = null
    lateinit var auFocusShow: AuFocusView
    lateinit var ifrSurfaceView: IrYuvSurfaceView
    var isAddIsotherm = false
    /**
     * These flags are written from surface and settings callbacks. Volatile makes each write
     * visible to other threads.
     */
    @Volatile
    var isFontBackSwitch = false
    @Volatile
    var isIfrSurfaceViewLoadSucc = false
    @Volatile
    var isRecording = false
    var isStartRecord = false
    /**
     * Stored in the display unit, not Celsius.
     */
    var lockMaxTemp = 0f
    var lockMinTemp = 0f
    lateinit var mAnalysersInterfaceList: ArrayList<AnalysersInterface>
    lateinit var mManagerAnalyser: ManagerAnalyser
    private var maxTemp = 0f
    private var minTemp = 0f
    /**
     * Display unit passed to convertTemp2C before any temperature reaches the presenter.
     */
    var tempUnitIndex = 0
    lateinit var visSurfaceView: VisCameraSurfaceView
    private val TAG = "RealTimeZX10AVideoFragment"
    var mAnalyserList = ArrayList<AlalyzeTemperature>()
    /**
     * Shared across isotherm changes so one-sided edits keep the other bound.
     */
    private val equalLine = EqualLine()
    private var calRangeMinTemp = 0f
    private var calRangeMaxTemp = 0f
    private val mAuFocusViewListner = object : AuFocusView.DoubleClickCallback {
    }
    val mHandler = object : Handler(Looper.getMainLooper()) {
    }

    companion object {
        fun newInstance(): RealTimeZX10AVideoFragment = RealTimeZX10AVideoFragment()
    }

    private fun setListener() {

        night_see_mode_fl.setOnClickListener {

            AppSettingsManager.setNightSeeMode(context, isNightSeeMode)
        }
        manual_dimming.setOnClickListener {


        }
        val colorTapeView = this.colored_tape_view
        colorTapeView.setColoredTapeListener(object : ColoredTapeView.OnColoredTapeListener {
            override fun manualDimming() {
            }
            override fun setLock(maxTemperature: Float, minTemperature: Float) {
                this@RealTimeZX10AVideoFragment.lockMaxTemp = maxTemperature
                this@RealTimeZX10AVideoFragment.lockMinTemp = minTemperature
                // Lock bounds are sent to the presenter in Celsius, but lockMaxTemp and
                // lockMinTemp keep the values in the display unit given by tempUnitIndex.
                presenter.sendDimming(convertTemp2C(tempUnitIndex, maxTemperature), convertTemp2C(tempUnitIndex, minTemperature),false)
            }

            // This callback receives min first, but presenter.sendDimming takes max first, so the
            // arguments are swapped on the way through.
            override fun sendDimming(minTemp: Float, maxTemp: Float) {
                val tempDimMax:Float = convertTemp2C(tempUnitIndex, maxTemp)
                val tempDimMin:Float = convertTemp2C(tempUnitIndex, minTemp)
                Log.d(TAG,"setLock   maxTemp       "+maxTemp)
                Log.d(TAG,"setLock   minTemp       "+minTemp)
                Log.d(TAG,"setLock   maxTemperature       "+(tempDimMax))
                Log.d(TAG,"setLock   minTemperature       "+(tempDimMin))
                presenter.sendDimming(tempDimMax,tempDimMin,false)
            }

            override fun onHighWheelChanged(maxTemperature: Float, minTemperature: Float) {
                val location = IntArray(2)
                this@RealTimeZX10AVideoFragment.colored_tape_view.getLocationOnScreen(location)
                // The dialog is anchored at the vertical middle of highRect in screen coordinates.
                // For example, screen y 200, rect top 40 and height 30 give 255. The current low
                // value and calRangeMaxTemp are passed beside the current high value.
                showWheelDialog(true,
                        location[0] + this@RealTimeZX10AVideoFragment.colored_tape_view.highRect.left,
                        location[1] + this@RealTimeZX10AVideoFragment.colored_tape_view.highRect.top + this@RealTimeZX10AVideoFragment.colored_tape_view.highRect.height() / 2, minTemperature, calRangeMaxTemp, maxTemperature, 1)
            }

            override fun onLowWheelChanged(maxTemperature: Float, minTemperature: Float) {
                val location = IntArray(2)
                this@RealTimeZX10AVideoFragment.colored_tape_view.getLocationOnScreen(location)
                // This mirrors the high wheel. It uses lowRect, calRangeMinTemp, the current high
                // value and index 0.
                showWheelDialog(false,
                        location[0] + this@RealTimeZX10AVideoFragment.colored_tape_view.lowRect.left,
                        location[1] + this@RealTimeZX10AVideoFragment.colored_tape_view.lowRect.top + this@RealTimeZX10AVideoFragment.colored_tape_view.lowRect.height() / 2, calRangeMinTemp, maxTemperature, minTemperature, 0)
            }

            override fun sendAutoDimmerMode() {
            }

            override fun onIsothermChanged(isotherm: Isotherm) {
                // Isotherm edits are ignored while the colour tape is locked or before cv_isotherm
                // has enabled isotherms. equalLine is reused, so a type 1 change keeps the lowY16
                // set by an earlier change, and type 2 keeps highY16.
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
                    // Types outside 1 to 4 leave equalLine unchanged but are still passed to the
                    // presenter together with the isotherm.
                    presenter.setEqualLine(equalLine, isotherm)
                }
            }
            override fun onColorTapePopup() {
            }
        })
        this.btn_adjust.setOnClickListener {
            // While any analyser exists, auto dimming is not sent. The presenter gets the analyser
            // list through getFlagDimming and a toast is shown instead.
            if (mAnalysersInterfaceList.size > 0) {
                presenter.getFlagDimming(mAnalysersInterfaceList)
                Toast.makeText(requireActivity(), R.string.toast_has_adjuster, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            presenter.sendAutoDimmingCmd()
        }
        run {
            val activity = requireActivity()
            // The saved switch chooses camera id 1 when set and 0 otherwise. It is applied to
            // MainApp so the visible camera matches the button state.
            isFontBackSwitch = AppSettingsManager.getFontBackSwitch(activity)
            font_back_switch_iv.setSelector(requireContext(), R.drawable.nav_5mirror, R.color.selector_mirror)
            font_back_switch_iv.isSelected = isFontBackSwitch
            MainApp.setVisCameraId(if (isFontBackSwitch) 1 else 0)
            font_back_switch_fl.setOnClickListener {
                // The new state is saved before the camera switches, so the next launch starts on
                // the same camera.
                isFontBackSwitch = !isFontBackSwitch
                AppSettingsManager.setFontBackSwitch(requireActivity(), isFontBackSwitch)
                getView()!!.findViewById<ImageView>(R.id.font_back_switch_iv).isSelected = isFontBackSwitch
                visSurfaceView.switchActivieCamera(if (isFontBackSwitch) 1 else 0)
            }
            btn_shutter_fl.setOnClickListener {
                presenter.takePhotoBackground()
            }
            area_dimmen_switch_fl.setOnClickListener {
                this.auto_area_dimming_fl.let {
                    this.auto_area_dimming_fl.visibility = View.VISIBLE
                }
            }
            more_fl.setOnClickListener { view ->
                val mutableListOf = mutableListOf<MoreMenu>()
                mutableListOf.add( MoreMenu(R.mipmap.ic_guide_setting, getString(R.string.btn_setting),view){ startActivity(Intent(requireActivity(),SettingAct::class.java)) })
                mutableListOf.add(MoreMenu(R.mipmap.ic_guide_report, getString(R.string.report),view){guideReport()})
                mutableListOf.add(   MoreMenu(R.mipmap.ic_guide_about, getString(R.string.app_about),view){ startActivity(Intent(requireActivity(),AboutAct::class.java))})
                val moreWindow = _MoreWindow(context, mutableListOf)
                moreWindow.show(view)
            }
        }

        guideAlbumJumpStrategy(GuideAlbumJumpStrategy.Album, AlbumActivity::class.java)
        this.btn_palette.setOnClickListener {
        }
        guide_photo_video.setOnClickListener { guidePhotoVideo(GuidePhotoVideo.VIDEO) }
        visSurfaceView.setCamOpenOverCallback(object : VisCameraSurfaceView.CamOpenOverCallback {
            override fun onTakeVisPicSucc(data: ByteArray) {
                presenter.takeVisPic(data)
            }

            override fun onPreviewSucc() {

            }
        })
        auFocusShow.callback = mAuFocusViewListner
        // Tapping either camera surface closes the area-dimming panel and the analyser overlay.
        visSurfaceView.setOnClickListener {
            this@RealTimeZX10AVideoFragment.auto_area_dimming_fl.visibility = View.GONE
            this@RealTimeZX10AVideoFragment.hideAnalyserIfrCamera()
        }
        analyser_ifr_camera_show.analyserModifiedListener = object : AnalyserIfrCameraShow.AnalyserModifiedListener {
            override fun onAnalyserMoved(analysersInterface: AnalysersInterface) {
                changeDimmingState(analysersInterface)
            }

            override fun onAnalyserLongClicked(analysersInterface: AnalysersInterface) {
                // Only one analyser popup is open at a time. A previous one is dismissed first.
                if (analyserPopup?.isShowing == true) {
                    analyserPopup?.dismiss()
                }

                val location = IntArray(2)
                this@RealTimeZX10AVideoFragment.analyser_ifr_camera_show.getLocationOnScreen(location)
                val centrePoints = analysersInterface.getCentrePoints()

                val start_x = location[0]
                val start_y = location[1]
                Log.d("onAnalyserLongClicked", "start_x  $start_x  start_y  $start_y \n" + "centrePoints.x   " + centrePoints.x + "  centrePoints.y   " + centrePoints.y)


                // The popup is anchored at the analyser centre, scaled by irScale and offset by
                // the view's screen origin. For example, centre x 100 with irScale 2 and start_x
                // 30 gives 230.
                analyserPopup = AnalyserPopup(requireContext(), object : AnalyserPopup.AnalyserPopupListerner {
                    override fun onAutoTempClick(isAutoTemp: Boolean) {
                        analysersInterface.setAutoTemp(isAutoTemp)
                        updateAnalyserTemperature()
                    }

                    override fun onAutoDimmClick(isAutoDimm: Boolean) {

                        var isAuto = true
                        // A single multi analyser in the list blocks region dimming. The toast is
                        // shown and no analyser state changes.
                        for (i in mAnalysersInterfaceList.indices.reversed()) {
                            if (mAnalysersInterfaceList[i].isMulti) {
                                Toast.makeText(requireActivity(), getStr(R.string.toast_mul_cannt_reg), Toast.LENGTH_SHORT).show()
                                return
                            }
                        }
                        calFrameTempRgn(isAuto)
                        analysersInterface.setAutoDimm(isAuto)
                        updateSelectedAnalyser()
                        // isAuto is always true here, so sub-imaging is always switched off after
                        // the frame range is computed.
                        if (isAuto) {
                            presenter.sendSubimaging(false)
                        }
                    }

                    override fun onDeleteClick() {
                        // The analyser is removed from both the manager and the local list so the
                        // two stay in step.
                        mManagerAnalyser.removeAnalyser(analysersInterface)
                        mAnalysersInterfaceList.remove(analysersInterface)
                        hideAnalyserIfrCamera()
                    }

                    override fun onCancelClick() {
                        if (analyserPopup != null && analyserPopup!!.isShowing) {
                            analyserPopup!!.dismiss()
                        }
                    }

                }).show(requireActivity().findViewById<View>(android.R.id.content), 0, (centrePoints.x * irScale + start_x).toInt(), (centrePoints.y * irScale + start_y).toInt())

            }


            override fun onAnalyserDeltaTemp() {

            }
        }

        ifrSurfaceView.setIfrCamOpenOverCallback(object : IrYuvSurfaceView.IrYuvSurfaceViewCallBack {

            override fun onSurfaceCreated() {
                isIfrSurfaceViewLoadSucc = true
                // The media-type selector accepts touches only after the IR surface exists.
                ssp_media_type.setDisallowTouch(false)
                // When recording was started before the surface was recreated, a message is posted
                // to the main-looper handler so recording can continue on the new surface.
                if (isStartRecord) {
                    mHandler.sendEmptyMessage(RealTimeOperation.REAL_TIME_RECORD_SURFACE_RECREATE.ordinal)
                }
            }


            // The cast throws ClassCastException unless the presenter is a
            // RealTimeVideoZX10APresenterImpl. The same holds for recordGetIrPreBitmap.
            override fun takePhotoCallback(bitmap: Bitmap) {
                (presenter as RealTimeVideoZX10APresenterImpl).callBackBitmap(bitmap)
            }

            override fun recordGetIrPreBitmap(praseBitmap: Bitmap): Bitmap {
                return (presenter as RealTimeVideoZX10APresenterImpl).recordGetIrPreBitmap(praseBitmap)
            }
        })


        ifrSurfaceView.setOnClickListener {
            this@RealTimeZX10AVideoFragment.auto_area_dimming_fl.visibility = View.GONE
            this@RealTimeZX10AVideoFragment.hideAnalyserIfrCamera()
        }


        this.cv_isotherm.setListener { enableFragmentTemp ->
            isAddIsotherm = enableFragmentTemp
        }
        this.cv_analyser.setListener(object : AnalyserView.OnItemClickListener {
            override fun onItemClick(type: AnalyserType) {
                addAnalysers(type)
            }

            override fun onDeleteItem() {
                // Remove the selected analysers, walking the list from the end
                var count = 0
                for (i in mAnalysersInterfaceList.size - 1 downTo 0) {
                    val analysersInterface: AnalysersInterface = mAnalysersInterfaceList.get(i)
                    // Removing at index i only shifts elements that were already visited. Walking
                    // forward would skip the element that moves into i.
                    if (analysersInterface.isSelect()) {
                        mManagerAnalyser.removeAnalyser(analysersInterface)
                        mAnalysersInterfaceList.remove(analysersInterface)
                        count++
                    }
                }
                // The failure toast appears only when analysers remain and none was selected. An
                // empty list deletes nothing and shows no message.
                if (mAnalysersInterfaceList.size > 0&&count == 0) {
                    Toast.makeText(requireActivity(), getStr(R.string.del_analyser_failed), Toast.LENGTH_SHORT).show()
                }
                hideAnalyserIfrCamera()
                // Analyser temperatures are refreshed only when a device config is present. The
                // last argument is false while recording.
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
     * Passed to guideAlbumJumpStrategy to choose where the album button leads.
     */
    private enum class GuideAlbumJumpStrategy {
        Album, Image
    }

}
