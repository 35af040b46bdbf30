/*
 * Shows a live infrared preview next to the detector's parameter readout and lets the user edit
 * each parameter through a numeric dialog that hands the entered value to the presenter. The
 * presenter drives the screen through the view callbacks: updateParamLine stores the latest
 * ParamLine, and the edit dialogs read their current values from it. updateCenter stores the
 * centre X, and recoderData appends it with the realtime temperatures to a text log while that log
 * is active. Menu actions toggle Y16 and log recording, and confirm file uploads. Video starts in
 * onResume and stops in onPause, and the recording flags are reset on each resume.
 */
package com.selvino.mobileir.mobileirparts

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.engine.model.ParamLine
import com.selvino.mobileir.mobileirparts.inter.DetectorParamContract
import com.selvino.mobileir.mobileirparts.jni.MeasureParam
import com.selvino.mobileir.mobileirparts.manager.AppFilePathManager
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.utils.FileUtils
import com.selvino.mobileir.mobileirparts.utils.MediaUtils
import com.selvino.mobileir.mobileirparts.utils.OtherUtils
import com.selvino.mobileir.mobileirparts.view.dialog.AndroidStyleCommonDialog
import com.selvino.mobileir.mobileirparts.view.dialog.AndroidStyleEditDialog
import com.selvino.mobileir.mobileirparts.view.widget.IrSurfaceView
import com.valvatec.devices.BaseDeviceConfig
import java.io.File

class DetectorParamFragment: BaseFragment(), DetectorParamContract.View {
    /**
     * Reports the view as usable only while the fragment is attached and BaseFragment's
     * isViewCreat flag is set.
     */
    override fun isActive(): Boolean = isAdded&&isViewCreat
    /**
     * Falls back to an empty string when the fragment was added without a tag.
     */
    override fun getFragmentTag(): String = this.tag?:""
    /**
     * This must be assigned before onResume or any click or menu handler runs; otherwise the first
     * presenter call throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: DetectorParamContract.Presenter
    companion object {

        fun newInstance() : DetectorParamFragment {
            return DetectorParamFragment()
        }
    }

    /**
     * Holds the most recent ParamLine pushed by updateParamLine. It stays null until the first
     * push, and while it is null every edit dialog is silently skipped because showEditDialog
     * receives a null current value.
     */
    private var mParamLine:ParamLine? = null
    /**
     * Holds the absolute path of the active text log. It is chosen when recording is requested and
     * is read with !! in recoderData, which is safe only because isWenpiaoRecording is set after
     * this path.
     */
    private var mCurrWenpiaoPath:String? = null

    /**
     * Tracks the state of the Y16 recording toggle. Only the local flag is checked; the presenter
     * is not asked whether recording actually started.
     */
    private var isY16Recording = false
    private var isWenpiaoRecording = false
    /**
     * Marks whether the header row has been written to the current log, so that the header appears
     * once per recording session.
     */
    private var isWriteHead = false
    /**
     * Stores the last centre X from updateCenter; it is written as the first column of every log
     * row and is 0 until the first update.
     */
    private var centreX:Short = 0

    /**
     * Restarts video and clears all recording flags, so a recording active before a pause is
     * treated as stopped after resume, without calling stopRecY16.
     */
    override fun onResume() {
        super.onResume()
        presenter.onIrVideoStart()
        isY16Recording = false
        isWenpiaoRecording = false
        isWriteHead = false
        // setListener already ran in onViewCreated, so if the stored value differs from the
        // current state, the checked-change listener fires and writes the same value back to
        // settings.
        val measureSwitch:ToggleButton = requireView().findViewById(R.id.measure_switch)
        measureSwitch.isChecked = AppSettingsManager.getMeasureSwitch(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        presenter.onIrVideoStop()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_detector_param,container,false)
    }

    /**
     * Options only appear because onViewCreated calls setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.detector_param_fragment_menu,menu)
    }

    /**
     * setListener must run here, after the view exists, because it looks up every clickable view
     * through requireView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        setListener()
    }

    /**
     * Dispatches menu items: toggles for Y16 and text-log recording, numeric dialogs for shutter
     * and FPA settings, and confirm dialogs before each file upload. It returns true for every
     * item, including ids not matched here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {

            R.id.save_detector_param -> presenter.uploadDetectorParam()
            R.id.y16_rec -> {
                // A single menu item both starts and stops Y16 recording, flipping isY16Recording
                // after each presenter call and showing the matching toast.
                if (!isY16Recording) {
                    presenter.startRecY16()
                    OtherUtils.showToastShort(getStr(R.string.y16_rec_begin), requireActivity())
                    isY16Recording = true
                } else {
                    presenter.stopRecY16()
                    OtherUtils.showToastShort(getStr(R.string.y16_rec_end), requireActivity())
                    isY16Recording = false
                }
            }
            R.id.save_wenpiao_param -> {
                // Starting the log only prepares the path and asks for confirmation;
                // isWenpiaoRecording becomes true only on OK, so a cancel leaves logging off,
                // although mCurrWenpiaoPath has already been replaced.
                if (!isWenpiaoRecording) {
                    // Builds a fresh name from the current epoch milliseconds; for example, a
                    // value of 123456789 gives the log directory followed by 123456789.txt.
                    mCurrWenpiaoPath = AppFilePathManager.getWenpiaoFileAbsPath(requireActivity()) + System.currentTimeMillis() + ".txt"
                    val msg = getStr(R.string.wenpiao_path).format(mCurrWenpiaoPath)
                    showCommonDialog(getStr(R.string.wenpiao_rec),msg, action = {
                        val file = File(mCurrWenpiaoPath?:"")
                        if (file.exists()) {
                            // Removes any file at that path so the appends in recoderData start
                            // from an empty file.
                            file.delete()
                        }
                        OtherUtils.showToastShort(getStr(R.string.wenpiao_rec_begin), requireActivity())
                        isWenpiaoRecording = true
                    })
                } else {
                    // Stopping clears isWriteHead so the next session writes its own header, and
                    // notifies the media scanner so the finished log shows up for other apps.
                    isWenpiaoRecording = false
                    isWriteHead = false
                    MediaUtils.noticeMediaScanner(requireActivity(),mCurrWenpiaoPath)
                    OtherUtils.showToastShort(getStr(R.string.wenpiao_rec_end), requireActivity())
                }
            }

            R.id.timming_shutter_time -> {
                val title = getStr(R.string.timming_shutter_time)
                // Each shutter or FPA setting opens the edit dialog bounded by the given limits,
                // prefilled from customParamLine, and passes the accepted value to its presenter
                // save method.
                showEditDialog(title,0,32767,mParamLine?.customParamLine?.timingShutterTime) {
                    presenter.saveTimingShutterTime(it)
                }

            }
            R.id.timming_shutter_switch -> {
                val title = getStr(R.string.timming_shutter_switch)
                // The switch is edited as 0 or 1 and converted to a Boolean, so only 1 enables
                // timed shuttering.
                showEditDialog(title,0,1,mParamLine?.customParamLine?.autoTimingShutter) {
                    presenter.saveTimingShutterSwitch(it == 1)
                }

            }

            R.id.fpa_temp_gear1 -> {
                val title = getStr(R.string.fpa_temp_gear1)
                showEditDialog(title,0,32767,mParamLine?.customParamLine?.fpaTempThreshold1) {
                    presenter.saveStartupFPATemp1(it)
                }
            }
            R.id.fpa_temp_gear2 -> {
                val title = getStr(R.string.fpa_temp_gear2)
                showEditDialog(title,0,32767,mParamLine?.customParamLine?.fpaTempThreshold2) {
                    presenter.saveStartupFPATemp2(it)
                }
            }
            R.id.shutter_fpa_temp_delta -> {
                val title = getStr(R.string.shutter_fpa_temp_delta)
                showEditDialog(title,0,32767,mParamLine?.customParamLine?.shutterFPATempDelta) {
                    presenter.saveShutterFPATempDelta(it)
                }
            }
            R.id.shutter_without_nuc_fpa_temp_delta -> {
                val title = getStr(R.string.shutter_fpa_temp_delta)
                showEditDialog(title,0,32767,mParamLine?.customParamLine?.shutterWithoutNucFPATempDelta) {
                    presenter.saveShutterWithoutNucFPATempDelta(it)
                }
            }
            R.id.fpa_temp_range -> {
                val title = getStr(R.string.fpa_temp_range)
                // The temperature range accepts only 0, 1 or 2.
                showEditDialog(title,0,2,mParamLine?.customParamLine?.tempRange) {
                    presenter.saveTempRange(it)
                }
            }
            R.id.arm_update -> {
                // The confirm dialog shows the file path the upload reads from; the upload starts
                // only on OK.
                val msg = getStr(R.string.arm_update_path).format(AppFilePathManager.getArmPackageFileAbsPath(requireActivity()))
                showCommonDialog(getStr(R.string.arm_update),msg, action = {
                    presenter.uploadArmPackage()
                })
            }
            R.id.save_k -> {
                val msg = getStr(R.string.k_path).format(AppFilePathManager.getKFileAbsPath(requireActivity()))
                showCommonDialog(getStr(R.string.save_k),msg, action = {
                    presenter.uploadK()
                })
            }
            R.id.save_curve -> {
                val msg = getStr(R.string.curve_path).format(AppFilePathManager.getCurveFileAbsPath(requireActivity()))
                showCommonDialog(getStr(R.string.save_curve),msg, action = {
                    presenter.uploadCurve()
                })
            }
        }
        // Returning true marks the event as consumed, so the base Fragment handling never runs for
        // these items.
        return true
    }

    override fun confDefaultScene() {

    }

    override fun checkNewUserGuide() {

    }

    /**
     * Reports a fixed 90 degrees whatever the device rotation.
     */
    override fun getCurrentOrientation(): Float {
        return 90f
    }

    /**
     * Recording through this view method is never performed; it returns false for any path.
     */
    override fun startRecord(path: String): Boolean {
        return false
    }

    override fun stopRecord() {

    }

    /**
     * Resizes the preview frame and the surface to w by h and re-centres the cursor. oraginal_w,
     * oraginal_h and isUsbConnected are not used.
     */
    override fun changeIrViewSize(w:Int, h:Int, oraginal_w:Int, oraginal_h:Int, isUsbConnected:Boolean) {
        var vf = requireView().findViewById<FrameLayout>(R.id.video_framelayout)
        var video_layout: ViewGroup.LayoutParams = vf.layoutParams
        video_layout.width = w
        video_layout.height = h
        // The params are assigned back through the setter rather than only mutated, because
        // assigning them is what makes Android request a new layout with the new size.
        requireView().findViewById<FrameLayout>(R.id.video_framelayout).layoutParams = video_layout

        var ir_layout: ViewGroup.LayoutParams = requireView().findViewById<IrSurfaceView>(R.id.video_ir_surfaceview).layoutParams
        ir_layout.width = w
        ir_layout.height = h
        requireView().findViewById<IrSurfaceView>(R.id.video_ir_surfaceview).layoutParams = ir_layout

        // The cast assumes the cursor's parent is a FrameLayout; any other parent makes this throw
        // ClassCastException.
        var cursor_layout: FrameLayout.LayoutParams = requireView().findViewById<ImageView>(R.id.centre_cursor_imageview).layoutParams as FrameLayout.LayoutParams
        cursor_layout.gravity = Gravity.CENTER
        requireView().findViewById<ImageView>(R.id.centre_cursor_imageview).layoutParams = cursor_layout
    }

    /**
     * Shows the measure parameters as their toString text.
     */
    override fun updateMeasureParam(measureParam: MeasureParam) {
        requireView().findViewById<TextView>(R.id.measure_param_text).text = measureParam.toString()
    }

    override fun updateTemp(maxX: Int, maxY: Int, maxTemp: Float, maxY16T: Short, minX: Int, minY: Int, minTemp: Float, minY16T: Short) {

    }

    override fun waitingForStreamingByUsbStatus(isUsbConnected:Boolean) {

    }

    override fun drawY16Image(y16Array: ShortArray) {

    }

    /**
     * Forwards the frame and its shutter flag to IrSurfaceView.doDraw.
     */
    override fun drawIr(irBitmap: Bitmap, shutterFlag:Int) {
        requireView().findViewById<IrSurfaceView>(R.id.video_ir_surfaceview).doDraw(irBitmap,shutterFlag)
    }

    override fun lockIrImage(isLock: Boolean) {
        // Passes the lock state straight to the surface view.
        requireView().findViewById<IrSurfaceView>(R.id.video_ir_surfaceview).setIsLockImage(isLock)
    }

    override fun scaleIr(scale: Float) {
        requireView().findViewById<IrSurfaceView>(R.id.video_ir_surfaceview).scale(scale, 0f, 0f)
    }

    override fun threadRefresh() {

    }

    override fun setPreviewImage(width: Int, height: Int) {}

    override fun configDeviceFactoryUI(deviceConfig: BaseDeviceConfig?, usbStatus: Boolean) {}

    override fun setZoomShot(scale: Float, deviceConfig: BaseDeviceConfig?) {}

    override fun scaleFactorDrawView(scale: Float, deviceConfig: BaseDeviceConfig?) {}

    /**
     * Binds every parameter label to an edit dialog. Labels for detector registers read their
     * current value from fixedParamLine and call the presenter's write methods; coefficient labels
     * read from customParamLine and call its save methods. Each dialog's bounds are the literals
     * given in its call, so changing a register's allowed range means editing that call.
     */
    private fun setListener() {
        requireView().findViewById<TextView>(R.id.vgfid_text).setOnClickListener {
            val title = getStr(R.string.gfid)
            showEditDialog(title,0,15,mParamLine?.fixedParamLine?.detectorRegister?.vGfid) {
                presenter.writeVGFID(it)
            }

        }
        requireView().findViewById<TextView>(R.id.gfid_low_text).setOnClickListener {
            val title = getStr(R.string.gfid_low)
            showEditDialog(title,0,32767,mParamLine?.fixedParamLine?.gfidLow) {
                presenter.writeGFIDLOW(it)
            }

        }
        requireView().findViewById<TextView>(R.id.gfid_high_text).setOnClickListener {
            val title = getStr(R.string.gfid_high)
            showEditDialog(title,0,32767,mParamLine?.fixedParamLine?.gfidHigh) {
                presenter.writeGFIDHIGH(it)
            }

        }
        requireView().findViewById<TextView>(R.id.int_text).setOnClickListener {
            val title = getStr(R.string.int_str)
            // INT is the only field here with a non-zero lower bound; it accepts values from 10 to
            // 73.
            showEditDialog(title,10,73,mParamLine?.fixedParamLine?.int) {
                presenter.writeINT(it)
            }

        }
        requireView().findViewById<TextView>(R.id.nuc_low_text).setOnClickListener {
            val title = getStr(R.string.nuc_low)
            showEditDialog(title,0,32767,mParamLine?.fixedParamLine?.nucLow) {
                presenter.writeNUCLOW(it)
            }

        }
        requireView().findViewById<TextView>(R.id.nuc_high_text).setOnClickListener {
            val title = getStr(R.string.nuc_high)
            showEditDialog(title,0,32767,mParamLine?.fixedParamLine?.nucHigh) {
                presenter.writeNUCHIGH(it)
            }

        }
        requireView().findViewById<TextView>(R.id.gain_text).setOnClickListener {
            val title = getStr(R.string.gain)
            // The callback here is a separately defined listener class built with this fragment,
            // not an inline lambda, so its presenter call is not visible in this file.
            showEditDialog(title,0,7,mParamLine?.fixedParamLine?.detectorRegister?.gain, DetectorParamFragmentSetListener7Lambda(this))

        }
        requireView().findViewById<TextView>(R.id.vdac_trm_text).setOnClickListener {
            val title = getStr(R.string.vdac_trm)
            showEditDialog(title,0,15,mParamLine?.fixedParamLine?.detectorRegister?.vdacTrm, DetectorParamFragmentSetListener8Lambda(this))

        }
        requireView().findViewById<TextView>(R.id.res_sel_text).setOnClickListener {
            val title = getStr(R.string.res_sel)
            showEditDialog(title,0,15,mParamLine?.fixedParamLine?.detectorRegister?.resSel, DetectorParamFragmentSetListener9Lambda(this))

        }
        requireView().findViewById<TextView>(R.id.res_low_text).setOnClickListener {
            val title = getStr(R.string.res_low)
            showEditDialog(title,0,32767,mParamLine?.fixedParamLine?.resLow) {
                presenter.writeRESLOW(it)
            }

        }
        requireView().findViewById<TextView>(R.id.res_high_text).setOnClickListener {
            val title = getStr(R.string.res_high)
            showEditDialog(title,0,32767,mParamLine?.fixedParamLine?.resLow) {
                presenter.writeRESHIGH(it)
            }

        }
        requireView().findViewById<TextView>(R.id.pwctl_adc_text).setOnClickListener {
            val title = getStr(R.string.pwctl_adc)
            showEditDialog(title,0,3,mParamLine?.fixedParamLine?.detectorRegister?.pwctlAdc) {
                presenter.writePWCTLADC(it)
            }

        }
        requireView().findViewById<TextView>(R.id.pwctl_col_text).setOnClickListener {
            val title = getStr(R.string.pwctl_col)
            showEditDialog(title,0,3,mParamLine?.fixedParamLine?.detectorRegister?.pwctlCol) {
                presenter.writePWCTLCOL(it)
            }

        }
        requireView().findViewById<TextView>(R.id.pwctl_text).setOnClickListener {
            val title = getStr(R.string.pwctl)
            showEditDialog(title,0,3,mParamLine?.fixedParamLine?.detectorRegister?.pwctl) {
                presenter.writePWCTL(it)
            }

        }
        requireView().findViewById<TextView>(R.id.rv_sel_text).setOnClickListener {
            val title = getStr(R.string.rv_sel)
            showEditDialog(title,0,3,mParamLine?.fixedParamLine?.detectorRegister?.rvSel) {
                presenter.writeRVSEL(it)
            }

        }
        requireView().findViewById<TextView>(R.id.pcomp_text).setOnClickListener {
            val title = getStr(R.string.pcomp)
            showEditDialog(title,0,3,mParamLine?.fixedParamLine?.detectorRegister?.pComp) {
                presenter.writePCOMP(it)
            }

        }
        requireView().findViewById<TextView>(R.id.idac_text).setOnClickListener {
            val title = getStr(R.string.idac)
            showEditDialog(title,0,15,mParamLine?.fixedParamLine?.detectorRegister?.idac) {
                presenter.writeIDAC(it)
            }

        }
        requireView().findViewById<TextView>(R.id.aout_sel_text).setOnClickListener {
            val title = getStr(R.string.aout_sel)
            showEditDialog(title,0,1,mParamLine?.fixedParamLine?.detectorRegister?.aoutSel) {
                presenter.writeAOUTSEL(it)
            }

        }
        requireView().findViewById<TextView>(R.id.idac_vbias_text).setOnClickListener {
            val title = getStr(R.string.idac_vbias)
            showEditDialog(title,0,3,mParamLine?.fixedParamLine?.detectorRegister?.idacVbias) {
                presenter.writeIDACVBIAS(it)
            }

        }
        requireView().findViewById<TextView>(R.id.ref_sel).setOnClickListener {
            val title = getStr(R.string.ref_sel)
            showEditDialog(title,0,1,mParamLine?.fixedParamLine?.detectorRegister?.refSel) {
                presenter.writeREFSEL(it)
            }

        }
        requireView().findViewById<TextView>(R.id.sram_sel).setOnClickListener {
            val title = getStr(R.string.sram_sel)
            showEditDialog(title,0,1,mParamLine?.fixedParamLine?.detectorRegister?.sramSel) {
                presenter.writeSRAMSEL(it)
            }

        }
        requireView().findViewById<TextView>(R.id.up_col_text).setOnClickListener {
            val title = getStr(R.string.up_col)
            showEditDialog(title,0,1,mParamLine?.fixedParamLine?.detectorRegister?.upCol) {
                presenter.writeUPCOL(it)
            }

        }
        requireView().findViewById<TextView>(R.id.up_row_text).setOnClickListener {
            val title = getStr(R.string.up_row)
            showEditDialog(title,0,1,mParamLine?.fixedParamLine?.detectorRegister?.upRow) {
                presenter.writeUPROW(it)
            }

        }
        requireView().findViewById<TextView>(R.id.size_a_text).setOnClickListener {
            val title = getStr(R.string.size_a)
            showEditDialog(title,0,1,mParamLine?.fixedParamLine?.detectorRegister?.sizeA) {
                presenter.writeSIZEA(it)
            }

        }
        requireView().findViewById<TextView>(R.id.size_b_text).setOnClickListener {
            val title = getStr(R.string.size_b)
            showEditDialog(title,0,1,mParamLine?.fixedParamLine?.detectorRegister?.sizeB) {
                presenter.writeSIZEB(it)
            }
        }
        requireView().findViewById<TextView>(R.id.ks_text).setOnClickListener {
            val title = getStr(R.string.ks)
            // The coefficient fields accept the full signed 16-bit range, -32768 to 32767, which
            // the bounds derive from Short.MIN_VALUE and Short.MAX_VALUE.
            showEditDialog(title,Short.MIN_VALUE.toInt(),Short.MAX_VALUE.toInt(),mParamLine?.customParamLine?.ks) {
                presenter.saveKS(it)
            }
        }
        requireView().findViewById<TextView>(R.id.k0_text).setOnClickListener {
            val title = getStr(R.string.k0)
            showEditDialog(title,Short.MIN_VALUE.toInt(),Short.MAX_VALUE.toInt(),mParamLine?.customParamLine?.k0) {
                presenter.saveK0(it)
            }
        }
        requireView().findViewById<TextView>(R.id.k1_text).setOnClickListener {
            val title = getStr(R.string.k1)
            showEditDialog(title,Short.MIN_VALUE.toInt(),Short.MAX_VALUE.toInt(),mParamLine?.customParamLine?.k1) {
                presenter.saveK1(it)
            }
        }
        requireView().findViewById<TextView>(R.id.k2_text).setOnClickListener {
            val title = getStr(R.string.k2)
            showEditDialog(title,Short.MIN_VALUE.toInt(),Short.MAX_VALUE.toInt(),mParamLine?.customParamLine?.k2) {
                presenter.saveK2(it)
            }
        }
        requireView().findViewById<TextView>(R.id.k3_text).setOnClickListener {
            val title = getStr(R.string.k3)
            showEditDialog(title,Short.MIN_VALUE.toInt(),Short.MAX_VALUE.toInt(),mParamLine?.customParamLine?.k3) {
                presenter.saveK3(it)
            }
        }
        requireView().findViewById<TextView>(R.id.k4_text).setOnClickListener {
            val title = getStr(R.string.k4)
            showEditDialog(title,Short.MIN_VALUE.toInt(),Short.MAX_VALUE.toInt(),mParamLine?.customParamLine?.k4) {
                presenter.saveK4(it)
            }
        }
        requireView().findViewById<TextView>(R.id.k5_text).setOnClickListener {
            val title = getStr(R.string.k5)
            showEditDialog(title,Short.MIN_VALUE.toInt(),Short.MAX_VALUE.toInt(),mParamLine?.customParamLine?.k5) {
                presenter.saveK5(it)
            }
        }
        requireView().findViewById<TextView>(R.id.b_text).setOnClickListener {
            val title = getStr(R.string.b)
            showEditDialog(title,Short.MIN_VALUE.toInt(),Short.MAX_VALUE.toInt(),mParamLine?.customParamLine?.b) {
                presenter.saveB(it)
            }
        }
        requireView().findViewById<TextView>(R.id.kf_text).setOnClickListener {
            val title = getStr(R.string.kf)
            showEditDialog(title,Short.MIN_VALUE.toInt(),Short.MAX_VALUE.toInt(),mParamLine?.customParamLine?.kf) {
                presenter.saveKF(it)
            }
        }
        requireView().findViewById<TextView>(R.id.tref_text).setOnClickListener {
            val title = getStr(R.string.tref)
            showEditDialog(title,Short.MIN_VALUE.toInt(),Short.MAX_VALUE.toInt(),mParamLine?.customParamLine?.tref) {
                presenter.saveTREF(it)
            }
        }
        // Persists every change of the measure toggle to settings; onResume reads the value back
        // from there.
        requireView().findViewById<ToggleButton>(R.id.measure_switch).setOnCheckedChangeListener { _, isChecked ->
            AppSettingsManager.putMeasureSwitch(requireActivity(),isChecked)
        }
        // Saving the initial parameters needs confirmation; cancel does nothing.
        requireView().findViewById<Button>(R.id.init_param).setOnClickListener {
            showCommonDialog(getStr(R.string.save_init),getStr(R.string.save_init_title), action = {
                presenter.saveInitParam()
            })
        }
    }

    /**
     * Resolves strings through requireActivity, so it throws if it is called while the fragment is
     * detached.
     */
    fun getStr(strId: Int):String {
        return requireActivity().getString(strId)
    }

    /**
     * Opens a numeric edit dialog whose hint shows the current value and the allowed range. For
     * example, refValue 5 with bounds 0 and 15 gives the hint "5(:0~15)". The bounds and the
     * action are handed to the listener class, which receives the dialog itself.
     */
    private fun showEditDialog(titleStr: String, dialogMin: Int, dialogMax: Int, refValue: Int?, action: (Int) -> Unit) {
        // Until updateParamLine has run there is no current value to show, so the tap is ignored.
        if (refValue == null) return
        val editDialog = AndroidStyleEditDialog(requireActivity(),
                titleStr,"$refValue(:$dialogMin~$dialogMax)")
        editDialog.setAndroidStyleEditDialogListener(DetectorParamFragmentShowEditDialogListener(editDialog, this, dialogMin, dialogMax, action))
        editDialog.show()
    }
    /**
     * Shows a yes/no dialog. On OK the action runs before the dialog is dismissed, so an exception
     * thrown by the action leaves the dialog open. Cancel only dismisses.
     */
    private fun showCommonDialog(titleStr: String, msg: String, action: () -> Unit) {
        val commonDialog = AndroidStyleCommonDialog(requireActivity(),
                titleStr,msg)
        commonDialog.setCommonDialogListener(object : AndroidStyleCommonDialog.AndroidStyleCommonDialogListener {
            override fun onOkClick() {
                action()
                commonDialog.dismiss()
            }

            override fun onCancelClick() {
                commonDialog.dismiss()
            }
        })
        commonDialog.show()
    }

    /**
     * Lets the presenter show short toasts on this fragment's activity.
     */
    override fun showToastShort(msg: String) {
        OtherUtils.showToastShort(msg, requireActivity())
    }



    /**
     * Stores the line for later edit dialogs and shows its toString text; every dialog opened
     * after this call is prefilled from this snapshot.
     */
    override fun updateParamLine(paramLine: ParamLine) {
        mParamLine = paramLine
        requireView().findViewById<TextView>(R.id.param_line_text).text = paramLine.toString()
    }

    /**
     * Appends one row per call while the text log is active, and does nothing otherwise. The first
     * call of a session writes a header of column labels. Each later row starts with CRLF,
     * followed by centreX and the realtime shutter temperature, lens temperature, FPA temperature
     * and shutter flag from fixedParamLine, separated by two tabs and a space.
     */
    override fun recoderData(paramLine: ParamLine) {
        if (isWenpiaoRecording) {
            if (!isWriteHead) {
                isWriteHead = true
                FileUtils.appFile(("中心点X"+"\t\t "+"快门温度"+"\t\t "+"镜筒温度"+"\t\t "+"焦温"+"\t\t\\快门\\tt\r\n").toByteArray(),mCurrWenpiaoPath!!)
            }

            // centreX is whatever updateCenter stored last, so it can come from a different call
            // than the temperatures in this row.
            FileUtils.appFile(("\r\n${centreX}"+"\t\t "+"${paramLine.fixedParamLine.realtimeShutterTemp}"+"\t\t "+"${paramLine.fixedParamLine.realtimeLenTemp}"+"\t\t "+"${paramLine.fixedParamLine.realtimeFpaTemp}"+"\t\t "+"${paramLine.fixedParamLine.shutterFlag}").toByteArray(),mCurrWenpiaoPath!!)
        }
    }

    /**
     * Shows the centre readings and stores x for the log. For example, x=120, y16=8000, temp
     * "30.5" and avgB=100 while Y16 recording is active gives "Y16Recording X=120 Y16=8000
     * Temp=30.5 avgB=100".
     */
    override fun updateCenter(x: Short, y16: Short, temp: String, avgB: Short) {
        val yTag = if (isY16Recording) {
            "Y16Recording "
        } else ""
        requireView().findViewById<TextView>(R.id.center_text).text = yTag+"X=${x} Y16=${y16} Temp=${temp} avgB=${avgB}"
        centreX = x
    }
}
