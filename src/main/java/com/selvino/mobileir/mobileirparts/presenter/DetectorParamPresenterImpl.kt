/*
 * Drives a detector-tuning screen for a USB infrared module. A raw engine reads frames over the
 * USB link, and for each frame this presenter keeps the parameter line, hands it to the view,
 * renders a 120×90 palette picture through the native core and, when asked, measures the centre
 * pixel. The view's edits go back as USB commands: register writes start from the register words
 * of the last handled frame, and parameter saves copy a slice of the engine's current parameter
 * line, patch one value and send it after a save command. Saves and file uploads each run on their
 * own thread, stop the stream first, restart it at the end and report through handler.
 */
package com.selvino.mobileir.mobileirparts.presenter

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.base.BaseRealTimeImpl
import com.selvino.mobileir.mobileirparts.base.IrViewSizeUpdater
import com.selvino.mobileir.mobileirparts.engine.RawEngine
import com.selvino.mobileir.mobileirparts.engine.model.DetectorRegister
import com.selvino.mobileir.mobileirparts.engine.model.FixedParamLine
import com.selvino.mobileir.mobileirparts.engine.model.ParamLine
import com.selvino.mobileir.mobileirparts.inter.DetectorParamContract
import com.selvino.mobileir.mobileirparts.jni.MeasureParam
import com.selvino.mobileir.mobileirparts.jni.NativeCore
import com.selvino.mobileir.mobileirparts.manager.AppFilePathManager
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.utils.BaseDataTypeConvertUtils
import com.selvino.mobileir.mobileirparts.utils.ByteUtils
import com.selvino.mobileir.mobileirparts.utils.FileUtils
import com.selvino.mobileir.mobileirparts.utils.IrUtils
import com.selvino.mobileir.mobileirparts.utils.OtherUtils
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils
import com.selvino.mobileir.mobileirparts.utils.protocol.UsbIrDeviceCommand
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Registers itself as the view's presenter in init, so the view can call back as soon as
 * construction finishes.
 */
class DetectorParamPresenterImpl(internal val detectorParamView: DetectorParamContract.View,
                                 private val ctx: Context) : BaseRealTimeImpl(detectorParamView, ctx), DetectorParamContract.Presenter {

    /**
     * Source frame size in pixels. The bitmap, the Y16 and Y8 buffers and the centre index are all
     * derived from these two values.
     */
    private var mSrcH: Int = 90
    private var mSrcW: Int = 120

    init {
        detectorParamView.presenter = this
    }

    val srcWidth: Int
        get() = mSrcW

    val srcHeight: Int
        get() = mSrcH

    /**
     * Register words from the fixed line of the most recent frame; null until the engine has
     * handed over its first frame.
     */
    private var mDetectorRegister: DetectorRegister? = null

    // The legacy server (PraseVideoServer) built and started this engine; here the presenter does, over the bound
    // server's USB link: it keeps the register state, hands each parameter line to the view and measures each frame.
    private var mRawEngine: RawEngine? = RawEngine.Builder(object : RawEngine.RawInterface {
        override fun handleFrameBefore() {}
        // Called for each frame. The fixed line and register are stored first, so configIndex and
        // the write methods see this frame's values. Then the line is recorded, posted to the view
        // and measured. Every view call goes through handler and is skipped once the view is no
        // longer active.
        override fun handleFrameAfter(paramLine: ParamLine, frame: ShortArray) {
            mFixedParamLine = paramLine.fixedParamLine
            mDetectorRegister = paramLine.fixedParamLine.detectorRegister
            callBackRecoderData(paramLine)
            handler.post { if (detectorParamView.isActive()) detectorParamView.updateParamLine(paramLine) }
            measure(paramLine, frame)
        }
        // The engine pulls its bytes through the base class's USB read.
        override fun read(data: ByteArray): Int? = readIrUsbDevice(data)
    }).build()

    /**
     * Holds the native B and Y16 state between frames; it is started in onIrVideoStart and is only
     * used by measure() after that.
     */
    private val mNativeCore = NativeCore()
    /**
     * A single bitmap is reused for every frame and posted to the view, so each conversion
     * overwrites the previous picture.
     */
    private val mBitmap: Bitmap = Bitmap.createBitmap(mSrcW, mSrcH, Bitmap.Config.ARGB_8888)
    // the legacy server's default palette, iron red
    private val mPaletteArray = IrUtils.palette2Array(ctx, R.raw.lib_common_iron_red)
    private val mY16Array = ShortArray(mSrcW * mSrcH)
    private val mY8Array = ByteArray(mSrcW * mSrcH)
    // Ts, Tfpa and Tlen of the last shutter frame, in hundredths of a degree
    private val mLastShutter = ShortArray(3)

    /**
     * As the legacy server's raw path measured: a shutter frame is the new B, the frame's X becomes Y16 and a picture
     * that the view draws unless it is a shutter frame, a Y16 recording gets the frame's Y16, Y8 and readings, and
     * while the measurement switch is on the centre pixel's X, Y16 and temperature go to the view with the measuring
     * parameters of this frame.
     */
    private fun measure(paramLine: ParamLine, frame: ShortArray) {
        val fixed = paramLine.fixedParamLine
        val custom = paramLine.customParamLine
        // Each reading is scaled to hundredths and rounded to a Short, so 25.374 becomes 2537.37
        // and then 2537.
        val realTime = listOf(fixed.realtimeShutterTemp, fixed.realtimeFpaTemp, fixed.realtimeLenTemp).map { (it * 100).roundToInt().toShort() }
        // updateB runs before the conversion, so a shutter frame is itself converted with its own
        // new B.
        if (fixed.shutterFlag == 1) {
            mNativeCore.updateB(frame)
            realTime.forEachIndexed { i, t -> mLastShutter[i] = t }
        }
        mNativeCore.convertXToImage(frame, mBitmap, mPaletteArray, false, 0)
        mNativeCore.getCurrentY16(mY16Array)
        handler.post { if (detectorParamView.isActive()) detectorParamView.drawIr(mBitmap, fixed.shutterFlag) }
        // the reading is worked out only for the measurement switch or a Y16 recording
        val measuring = AppSettingsManager.getMeasureSwitch(ctx)
        if (!measuring && !isRecY16) return
        // Index of the centre pixel in row-major order: 90 / 2 * 120 + 120 / 2 = 45 * 120 + 60 =
        // 5460.
        val centre = mSrcH / 2 * mSrcW + mSrcW / 2
        // Each custom coefficient is narrowed to Short. avgB is taken from the native core, so it
        // already includes any updateB from this frame.
        val measureParam = MeasureParam().apply {
            k0 = custom.k0.toShort(); k1 = custom.k1.toShort(); k2 = custom.k2.toShort(); k3 = custom.k3.toShort()
            k4 = custom.k4.toShort(); k5 = custom.k5.toShort(); kf = custom.kf.toShort(); ks = custom.ks.toShort()
            tref = custom.tref.toShort(); b = custom.b.toShort(); avgB = mNativeCore.getAvgB()
            emiss = custom.emiss.toShort(); hum = custom.humidity.toShort(); distance = custom.distance.toShort()
            realTimeTs = realTime[0]; realTimeTfpa = realTime[1]; realTimeTlen = realTime[2]
            lastShutterTs = mLastShutter[0]; lastShutterTfpa = mLastShutter[1]; lastShutterTlen = mLastShutter[2]
        }
        val x = frame[centre]
        val y16 = mY16Array[centre]
        // String.format uses the default locale, so the decimal separator may be a comma, as in
        // "25,4".
        val temp = "%.1f".format(mNativeCore.realTimeGetTemp(y16, measureParam))
        // A recording gets the Y8 picture as well, plus one text line per frame that holds the
        // centre values and the whole measuring parameter set.
        if (isRecY16) {
            mNativeCore.getCurrentY8(mY8Array)
            appendRecY16(mY16Array, mY8Array, "X=$x Y16=$y16 Temp=$temp avgB=${measureParam.avgB} $measureParam\r\n")
        }
        // When only a recording is running, the reading is computed for the file but is not shown
        // in the view.
        if (!measuring) return
        handler.post {
            if (detectorParamView.isActive()) {
                detectorParamView.updateCenter(x, y16, temp, measureParam.avgB)
                detectorParamView.updateMeasureParam(measureParam)
            }
        }
    }

    /** As the legacy server did: stop the stream, read the module type (for the FPA temperature), start the raw engine. */
    override fun onIrVideoStart() {
        super.onIrVideoStart()
        // The picture fills the screen's width, with the view's cursor at its centre.
        val width = ScreenUtils.getScreenWidth(ctx)
        // The scale keeps the aspect ratio: a 1080-pixel-wide screen gives scale 9 and a view
        // height of 90 * 9 = 810.
        val scale = width * 1f / mSrcW
        // The updater is built and invoked at once, with the computed size and the scale passed in
        // a FloatRef.
        IrViewSizeUpdater(this, width, (mSrcH * scale).toInt(), null, true, Ref.FloatRef().apply { element = scale })()
        Thread {
            // Retries STOP_X every 100 ms while the write returns null. After 50 sleeps, roughly
            // five seconds, the thread gives up without starting the engine.
            var tries = 50
            while (writeIrUsbDevice(UsbIrDeviceCommand.STOP_X) == null) if (tries-- > 0) OtherUtils.sleep(100) else return@Thread
            // A one-byte reply. If the read returns null or 0, MainApp.moduleTP keeps its earlier
            // value.
            val moduleTP = ByteArray(1)
            writeIrUsbDevice(UsbIrDeviceCommand.getMoudleTP())
            if ((readIrUsbDevice(moduleTP) ?: 0) > 0) MainApp.moduleTP = ByteUtils.bytes2String(moduleTP)
            // Streaming is resumed before the native core and engine start, so the first frames
            // reach an engine that is about to begin reading.
            writeIrUsbDevice(UsbIrDeviceCommand.START_X)
            // The legacy server's native start for this frame size (one head line); measure() uses its B and Y16.
            // Never stopped here: the engine's frame thread may still be in a conversion after onIrVideoStop.
            mNativeCore.start(mSrcW, mSrcH + 1, 1, 1f)
            mRawEngine?.start()
        }.start()
    }

    override fun onIrVideoStop() {
        // The engine stops before the base class tears down, so no further frame callbacks reach
        // measure() through this presenter.
        mRawEngine?.stop()
        super.onIrVideoStop()
    }
    val rawEngine: RawEngine?
        get() = mRawEngine
    private var mFixedParamLine: FixedParamLine? = null
    /**
     * Throws NullPointerException until the first frame has been handled, so every register write
     * below needs a frame first.
     */
    val detectorRegister: DetectorRegister
        get() = mDetectorRegister!!

    /**
     * Also requires a handled frame. saveInitParam and uploadDetectorParam use it to choose which
     * detector configuration is saved.
     */
    val configIndex: Int
        get() = mFixedParamLine?.configIndex!!

    /**
     * Each register write passes the stored register word for its address plus the new value to a
     * command builder, then sends the bytes. That word comes from the last handled frame, so it
     * reflects the device only as of that frame. Several fields share one address, such as 10h for
     * GAIN, SRAMSEL, UPCOL, UPROW, SIZEA and SIZEB.
     */
    override fun writeVGFID(value: Int) {
        writeDetectorReg(detectorRegister.regAddr17h, value, UsbIrDeviceCommand::saveCustomDetectorVGfidCmd)
    }

    override fun writeINT(value: Int) {
        // Unlike the register writes, this sends the value alone, narrowed to Short, with no
        // register word. RESLOW through NUCHIGH below follow the same pattern.
        writeIrUsbDevice(UsbIrDeviceCommand.saveCustomDetectorIntCmd(value.toShort()))
    }

    override fun writeGAIN(value: Int) {
        writeDetectorReg(detectorRegister.regAddr10h, value, UsbIrDeviceCommand::saveCustomDetectorGainCmd)
    }

    override fun writeVDACTRM(value: Int) {
        writeDetectorReg(detectorRegister.regAddr16h, value, UsbIrDeviceCommand::saveCustomDetectorVdacTrmCmd)
    }

    override fun writeRESSEL(value: Int) {
        writeDetectorReg(detectorRegister.regAddr16h, value, UsbIrDeviceCommand::saveCustomDetectorResSelCmd)
    }

    override fun writePWCTLADC(value: Int) {
        writeDetectorReg(detectorRegister.regAddr15h, value, UsbIrDeviceCommand::saveCustomDetectorPwctlAdcCmd)
    }

    override fun writePWCTLCOL(value: Int) {
        writeDetectorReg(detectorRegister.regAddr15h, value, UsbIrDeviceCommand::saveCustomDetectorPwctlColCmd)
    }

    override fun writePWCTL(value: Int) {
        writeDetectorReg(detectorRegister.regAddr15h, value, UsbIrDeviceCommand::saveCustomDetectorPwctlCmd)
    }

    override fun writeRVSEL(value: Int) {
        writeDetectorReg(detectorRegister.regAddr1Ah, value, UsbIrDeviceCommand::saveCustomDetectorRvSelCmd)
    }

    override fun writePCOMP(value: Int) {
        writeDetectorReg(detectorRegister.regAddr1Bh, value, UsbIrDeviceCommand::saveCustomDetectorPCompCmd)
    }

    override fun writeIDAC(value: Int) {
        writeDetectorReg(detectorRegister.regAddr17h, value, UsbIrDeviceCommand::saveCustomDetectorIdacCmd)
    }

    override fun writeAOUTSEL(value: Int) {
        writeDetectorReg(detectorRegister.regAddr18h, value, UsbIrDeviceCommand::saveCustomDetectorAoutSelCmd)
    }

    override fun writeIDACVBIAS(value: Int) {
        writeDetectorReg(detectorRegister.regAddr18h, value, UsbIrDeviceCommand::saveCustomDetectorIdacVbiasCmd)
    }

    override fun writeREFSEL(value: Int) {
        writeDetectorReg(detectorRegister.regAddr19h, value, UsbIrDeviceCommand::saveCustomDetectorRefSelCmd)
    }

    override fun writeSRAMSEL(value: Int) {
        writeDetectorReg(detectorRegister.regAddr10h, value, UsbIrDeviceCommand::saveCustomDetectorSramSelCmd)
    }

    override fun writeUPCOL(value: Int) {
        writeDetectorReg(detectorRegister.regAddr10h, value, UsbIrDeviceCommand::saveCustomDetectorUpColCmd)
    }

    override fun writeUPROW(value: Int) {
        writeDetectorReg(detectorRegister.regAddr10h, value, UsbIrDeviceCommand::saveCustomDetectorUpRowCmd)
    }

    override fun writeSIZEA(value: Int) {
        writeDetectorReg(detectorRegister.regAddr10h, value, UsbIrDeviceCommand::saveCustomDetectorSizeACmd)
    }

    override fun writeSIZEB(value: Int) {
        writeDetectorReg(detectorRegister.regAddr10h, value, UsbIrDeviceCommand::saveCustomDetectorSizeBCmd)
    }

    override fun writeRESLOW(value: Int) {
        writeIrUsbDevice(UsbIrDeviceCommand.saveCustomDetectorResLowCmd(value.toShort()))
    }

    override fun writeRESHIGH(value: Int) {
        writeIrUsbDevice(UsbIrDeviceCommand.saveCustomDetectorResHighCmd(value.toShort()))
    }

    override fun writeGFIDLOW(value: Int) {
        writeIrUsbDevice(UsbIrDeviceCommand.saveCustomDetectorGfidLowCmd(value.toShort()))
    }

    override fun writeGFIDHIGH(value: Int) {
        writeIrUsbDevice(UsbIrDeviceCommand.saveCustomDetectorGfidHighCmd(value.toShort()))
    }

    override fun writeNUCLOW(value: Int) {
        writeIrUsbDevice(UsbIrDeviceCommand.saveCustomDetectorNucLowCmd(value.toShort()))
    }

    override fun writeNUCHIGH(value: Int) {
        writeIrUsbDevice(UsbIrDeviceCommand.saveCustomDetectorNucHighCmd(value.toShort()))
    }

    fun setPauseShutter(pauseShutter: Boolean) {
    }

    override fun resetFactory() {
        writeIrUsbDevice(UsbIrDeviceCommand.RESET_FACTORY)
    }

    /**
     * Writes four parameter blocks in a fixed order, each as a save command and then its data with
     * 300 ms pauses between, and resumes streaming only after the last one. The view is put in its
     * waiting state at the start and returned to its default scene at the end.
     */
    override fun saveInitParam() {
        Thread(Runnable {
            handler.post(Runnable { detectorParamView.waitingForStreamingByUsbStatus(true) })
            // Waits while a shutter is in progress, so that no block is written during one.
            while (getShutting()) {
                OtherUtils.sleep(100)
            }
            setPauseShutter(true)
            writeIrUsbDevice(UsbIrDeviceCommand.STOP_X)
            writeIrUsbDevice(UsbIrDeviceCommand.saveExpertParamCmd())
            OtherUtils.sleep(300)
            // The expert block takes its initial contents from the command class rather than from
            // the parameter line.
            writeIrUsbDevice(UsbIrDeviceCommand.getCustomExpertInitBlock())
            OtherUtils.sleep(300)
            writeIrUsbDevice(UsbIrDeviceCommand.saveUserParamCmd())
            OtherUtils.sleep(300)
            // Slices of the current parameter line, in Short units: the user block is 16 words
            // from index 48, the expert-other block is 8 words from 64, and the detector block is
            // 32 words from 16.
            val currParamLineArr = rawEngine?.getCurrParamLineArr() ?: return@Runnable
            val bArr = ShortArray(16)
            System.arraycopy(currParamLineArr, 48, bArr, 0, bArr.size)
            // Two words of the user block are patched before the write; every other word keeps the
            // device's current value.
            bArr[6] = UsbIrDeviceCommand.genCell(bArr[6], 1, 1, 1)
            bArr[7] = 0x3c
            writeIrUsbDevice(UsbIrDeviceCommand.convertShortArr2ByteArr(bArr))
            OtherUtils.sleep(300)
            writeIrUsbDevice(UsbIrDeviceCommand.saveExpertOtherParamCmd())
            OtherUtils.sleep(300)
            val cArr = ShortArray(8)
            System.arraycopy(currParamLineArr, 64, cArr, 0, cArr.size)
            // Two words of the expert-other block are overwritten with fixed values before
            // writing.
            cArr[2] = 100
            cArr[3] = 25
            writeIrUsbDevice(UsbIrDeviceCommand.convertShortArr2ByteArr(cArr))
            OtherUtils.sleep(300)
            writeIrUsbDevice(UsbIrDeviceCommand.saveDetectorParamCmd(configIndex))
            OtherUtils.sleep(300)
            val dArr = ShortArray(32)
            System.arraycopy(currParamLineArr, 16, dArr, 0, dArr.size)
            // The detector block also gets one word overwritten before it is saved under the
            // current configIndex.
            dArr[1] = 0x32
            writeIrUsbDevice(UsbIrDeviceCommand.convertShortArr2ByteArr(dArr))
            OtherUtils.sleep(300)
            writeIrUsbDevice(UsbIrDeviceCommand.START_X)
            handler.post(Runnable {
                detectorParamView.confDefaultScene()
                detectorParamView.showToastShort(ctx.getString(R.string.save_succ))
            })
        }).start()
    }

    /**
     * Each save below picks a block type and a builder object that patches the value into the
     * copied block. These builders are passed to saveData as (ShortArray, Int) -> ByteArray.
     */
    override fun saveKS(value: Int) {
        saveExpertParam(value, CustomExpertKsBlockFunction(UsbIrDeviceCommand))
    }

    override fun saveK0(value: Int) {
        saveExpertParam(value, CustomExpertK0BlockFunction(UsbIrDeviceCommand))
    }

    override fun saveK1(value: Int) {
        saveExpertParam(value, CustomExpertK1BlockFunction(UsbIrDeviceCommand))
    }

    override fun saveK2(value: Int) {
        saveExpertParam(value, CustomExpertK2BlockFunction(UsbIrDeviceCommand))
    }

    override fun saveK3(value: Int) {
        saveExpertParam(value, CustomExpertK3BlockFunction(UsbIrDeviceCommand))

    }

    override fun saveK4(value: Int) {
        saveExpertParam(value, CustomExpertK4BlockFunction(UsbIrDeviceCommand))

    }

    override fun saveK5(value: Int) {
        saveExpertParam(value, CustomExpertK5BlockFunction(UsbIrDeviceCommand))

    }

    override fun saveB(value: Int) {
        saveExpertParam(value, CustomExpertBBlockFunction(UsbIrDeviceCommand))
    }

    override fun saveKF(value: Int) {
        saveExpertParam(value, CustomExpertKfBlockFunction(UsbIrDeviceCommand))
    }

    override fun saveTREF(value: Int) {
        saveExpertParam(value, CustomExpertTrefBlockFunction(UsbIrDeviceCommand))
    }

    override fun saveStartupFPATemp1(value: Int) {
        saveExpertOtherParam(value, CustomExpertFpaTempThreshold1BlockFunction(UsbIrDeviceCommand))
    }

    override fun saveStartupFPATemp2(value: Int) {
        saveExpertOtherParam(value, CustomExpertFpaTempThreshold2BlockFunction(UsbIrDeviceCommand))
    }

    override fun saveTempRange(value: Int) {
        saveUserParam(value, CustomTempRangeBlockFunction(UsbIrDeviceCommand))
    }

    /**
     * The switch is stored as 1 for on and 0 for off.
     */
    override fun saveTimingShutterSwitch(value: Boolean) {
        saveUserParam(if (value) 1 else 0, CustomAutoTimingShutterBlockFunction(UsbIrDeviceCommand))
    }

    override fun saveTimingShutterTime(value: Int) {
        saveUserParam(value, CustomTimingShutterTimeBlockFunction(UsbIrDeviceCommand))
    }

    override fun saveShutterFPATempDelta(value: Int) {
        saveExpertOtherParam(value, CustomExpertShutterFpaTempDeltaBlockFunction(UsbIrDeviceCommand))
    }

    override fun saveShutterWithoutNucFPATempDelta(value: Int) {
        saveExpertOtherParam(value, CustomExpertShutterWithoutNucFpaTempDeltaBlockFunction(UsbIrDeviceCommand))
    }

    /**
     * The expert block spans 32 bytes, which is 16 Shorts from index 72 of the parameter line
     * (words 72–87).
     */
    private fun saveExpertParam(currValue: Int, saveAction: (ShortArray, Int) -> ByteArray) {
        saveData(currValue, UsbIrDeviceCommand.saveExpertParamCmd(), 32, 72, saveAction)
    }

    /**
     * The user block spans 32 bytes, which is 16 Shorts from index 48 (words 48–63).
     */
    private fun saveUserParam(currValue: Int, saveAction: (ShortArray, Int) -> ByteArray) {
        saveData(currValue, UsbIrDeviceCommand.saveUserParamCmd(), 32, 48, saveAction)
    }

    /**
     * The expert-other block spans 16 bytes, which is 8 Shorts from index 64 (words 64–71).
     */
    private fun saveExpertOtherParam(currValue: Int, saveAction: (ShortArray, Int) -> ByteArray) {
        saveData(currValue, UsbIrDeviceCommand.saveExpertOtherParamCmd(), 16, 64, saveAction)
    }

    /**
     * Shared save sequence: wait out any shutter, stop the stream, send the block's save command,
     * then send the block's data and restart streaming, with 300 ms pauses between steps. With a
     * null currValue the copied words are sent unchanged as little-endian bytes; otherwise
     * saveAction builds the bytes from the copy and the value.
     */
    private fun saveData(currValue: Int?, firstSaveCmd: ByteArray, dataByteLen: Short, paramLineIndex: Int, saveAction: (ShortArray, Int) -> ByteArray) {
        Thread(Runnable {
            handler.post(Runnable { detectorParamView.waitingForStreamingByUsbStatus(true) })
            while (getShutting()) {
                OtherUtils.sleep(100)
            }
            setPauseShutter(true)
            writeIrUsbDevice(UsbIrDeviceCommand.STOP_X)
            writeIrUsbDevice(firstSaveCmd)
            OtherUtils.sleep(300)
            // The length is in bytes, so halving it gives the Short count; 64 bytes gives 32
            // words.
            val arr = ShortArray(dataByteLen / 2)
            // Throws inside the worker thread if the engine is null or has no current parameter
            // line; in that case the stream is not restarted.
            System.arraycopy(rawEngine?.getCurrParamLineArr()!!, paramLineIndex, arr, 0, dataByteLen / 2)
            writeIrUsbDevice(if (currValue == null) BaseDataTypeConvertUtils.convertShortArr2LittleEndianByteArr(arr) else saveAction(arr, currValue))
            OtherUtils.sleep(300)
            writeIrUsbDevice(UsbIrDeviceCommand.START_X)
            handler.post(Runnable {
                detectorParamView.confDefaultScene()
                detectorParamView.showToastShort(ctx.getString(R.string.save_succ))
            })
            setPauseShutter(false)
        }).start()
    }

    override fun uploadDetectorParam() {
        // never invoked: a null value makes saveData send the raw parameter line
        val nullAction: (ShortArray, Int) -> ByteArray = { _, _ -> ByteArray(0) }
        // Sends 64 bytes, which is 32 words from index 16, under the detector save command for the
        // current configIndex.
        saveData(null, UsbIrDeviceCommand.saveDetectorParamCmd(configIndex), 64, 16, nullAction)
    }

    /**
     * The K file must be exactly 120 * 90 * 2 = 21600 bytes. That is 11 pages of 2048 bytes,
     * written from page 300 through page 310.
     */
    override fun uploadK() {
        saveFile2RemoteDisk(
            AppFilePathManager.getKFileAbsPath(ctx),
            ctx.getString(R.string.k_file_not_exist_err),
            ctx.getString(R.string.k_file_open_err),
            srcWidth * srcHeight * 2,
            ctx.getString(R.string.k_size_err),
            300, UsbIrDeviceCommand::saveKDiskDataCmd,
            ctx.getString(R.string.save_succ)
        )
    }

    /**
     * A null size skips the length check, so an arm package of any non-empty or empty length is
     * written from page 128.
     */
    override fun uploadArmPackage() {
        saveFile2RemoteDisk(
            AppFilePathManager.getArmPackageFileAbsPath(ctx),
            ctx.getString(R.string.arm_file_not_exist_err),
            ctx.getString(R.string.arm_file_open_err),
            null, ctx.getString(R.string.arm_size_err),
            128, UsbIrDeviceCommand::saveArmUpdateDiskDataCmd,
            ctx.getString(R.string.arm_package_upload_succ)
        )
    }

    /**
     * The curve file must be 3400 bytes. That fills 2 pages, written at pages 0x1ce and 0x1cf.
     */
    override fun uploadCurve() {
        saveFile2RemoteDisk(
            AppFilePathManager.getCurveFileAbsPath(ctx) + "curve-20_150_s_1.raw",
            ctx.getString(R.string.curve_file_not_exist_err),
            ctx.getString(R.string.curve_file_open_err),
            3400,
            ctx.getString(R.string.curve_size_err),
            0x1ce, UsbIrDeviceCommand::saveCurveDiskDataCmd,
            ctx.getString(R.string.save_succ)
        )
    }

    /**
     * Wraps saveLargeDataFile. Each outcome, whether success, missing file, read error or wrong
     * size, gets its own action that restarts streaming and shows its own tip. The stream is
     * therefore resumed on every path that reaches one of these actions.
     */
    private fun saveFile2RemoteDisk(filePath: String, fileNotFoundErrTip: String, ioErrTip: String, dataByteSize: Int?, dataLenCheckErrTip: String, startPage: Short, firstSaveCmdAction: (Short, Short) -> ByteArray, finishTip: String) {
        // Runs first on the worker thread. It shows the waiting state and stops streaming before
        // the file is read.
        val before: () -> Unit = {
            handler.post { detectorParamView.waitingForStreamingByUsbStatus(true) }
            setPauseShutter(true)
            writeIrUsbDevice(UsbIrDeviceCommand.STOP_X)
        }
        // builds an action that restarts streaming and shows the given tip
        val restartWithTipCurry: (String) -> () -> Unit = { tip ->
            {
                writeIrUsbDevice(UsbIrDeviceCommand.START_X)
                handler.post {
                    detectorParamView.confDefaultScene()
                    detectorParamView.showToastShort(tip)
                }
                setPauseShutter(false)
            }
        }
        // restartWithTipCurry is applied once per tip, so all four actions share the same restart
        // steps and differ only in the message.
        val finish = restartWithTipCurry(finishTip)
        val fileNotFound: () -> Unit = restartWithTipCurry(fileNotFoundErrTip)
        val ioErr = restartWithTipCurry(ioErrTip)
        val dataLenCheckErr = restartWithTipCurry(dataLenCheckErrTip)
        saveLargeDataFile(filePath,
            fileNotFound, ioErr, dataByteSize, dataLenCheckErr, startPage, firstSaveCmdAction, before, finish)
    }

    /**
     * Runs on its own thread: begin action, file read, optional size check, then a paged write and
     * the end action. Each page is sent as a page command followed by 2048 data bytes, with 300 ms
     * after each.
     */
    private fun saveLargeDataFile(filePath: String, fileNotFoundErrAction: () -> Unit, ioErrAction: () -> Unit, dataByteSize: Int?, dataLenCheckAction: () -> Unit, startPage: Short, firstSaveCmdAction: (Short, Short) -> ByteArray, saveBeginAction: () -> Unit, saveEndAction: () -> Unit) {
        Thread(Runnable {
            saveBeginAction()
            // The two error actions are handed to the reader. On a null result the thread ends
            // here, without calling saveEndAction.
            val remainedFileData: ByteArray = FileUtils.readFile2ByteArr(filePath, fileNotFoundErrAction, ioErrAction) ?: return@Runnable
            val fileLen: Int = remainedFileData.size
            // With a size given, an empty file or any length mismatch runs the length action and
            // ends the thread.
            dataByteSize?.apply {
                if (remainedFileData.isEmpty() || fileLen != this) {
                    dataLenCheckAction()
                    return@Runnable
                }
            }
            // The page count rounds up: 3400 bytes gives 3400 / 2048 = 1 with a remainder of 1352,
            // so 2 pages.
            val totalSon = fileLen / 2048 + if (fileLen % 2048 == 0) 0 else 1
            // The buffer is padded to whole pages with 0xff bytes, so the tail of the last page is
            // 0xff rather than 0.
            val remainedFileDataUnused = ByteArray(totalSon * 2048)
            for (i in 0 until remainedFileDataUnused.size) {
                remainedFileDataUnused[i] = 0xff.toByte()
            }
            System.arraycopy(remainedFileData, 0, remainedFileDataUnused, 0, fileLen)
            val remainedFileDataUnused2pageArr = ByteArray(2048)
            for (i in 0 until totalSon) {
                // Shadows the parameter. Page numbers count up from startPage and are narrowed to
                // Short.
                val startPage = (startPage + i).toShort()
                // 烧写第n页
                writeIrUsbDevice(firstSaveCmdAction(startPage, 2048.toShort()))
                OtherUtils.sleep(300)
                // 写入数据
                System.arraycopy(remainedFileDataUnused, i * 2048, remainedFileDataUnused2pageArr, 0, 2048)
                writeIrUsbDevice(remainedFileDataUnused2pageArr)
                OtherUtils.sleep(300)
            }
            // 写入完成
            saveEndAction()
        }).start()
    }

    /**
     * Logs the command bytes as hex under TAG before sending them, with an empty string if the
     * conversion returns null.
     */
    private fun writeDetectorReg(regAddrDat: Short, value: Int, saveDetectorRegCmdAction: (Short, Short) -> ByteArray) {
        val gain1 = saveDetectorRegCmdAction(regAddrDat, value.toShort())
        val hexString = BaseDataTypeConvertUtils.byteArr2HexString(gain1)
        Log.d(TAG, hexString ?: "")
        writeIrUsbDevice(gain1)
    }

    companion object {
        private const val TAG = "DetectorParamPresenter"
    }
}
