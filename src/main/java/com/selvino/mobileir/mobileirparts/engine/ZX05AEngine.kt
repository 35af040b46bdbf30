/*
 * Wraps a native thermal-imaging module, reached through a GuideInterface handle: it starts the
 * module on a background thread, turns its frames into bitmaps and exposes measurement and
 * image-tuning calls. init creates the module and registers a frame callback. The first frame runs
 * the scene setup, waits 3.5 s, then starts the face model and the dimming timer. Later frames are
 * copied out to the caller once faceDectorSuccess is true. Every forwarding method dereferences
 * guideInterface with !!, so none may run before init's worker thread has created it. Palette
 * changes and the timer share cur_edrt_type and last_edrt_type to decide which dynamic-range mode
 * is sent to the module.
 */
package com.selvino.mobileir.mobileirparts.engine

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.valvatec.asic.MeasureRangeRet
import com.valvatec.zm04c.GuideInterface
import com.valvatec.zm04c.io.DataOutputEqualLine
import com.valvatec.zm04c.io.DataOutputImageParamInfo
import com.valvatec.zm04c.io.DataOutputIr
import com.valvatec.zm04c.io.EnumFlipType
import com.valvatec.zm04c.io.EnumImgParamType
import com.valvatec.zm04c.io.EnumInitType
import com.valvatec.zm04c.io.EnumParamType
import com.valvatec.zm04c.jni.IDisconnectCallBack
import com.valvatec.zm04c.jni.INativeCallBack
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.manager.AppFilePathManager
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.manager.USBIrDeviceManager
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette
import com.selvino.mobileir.mobileirparts.utils.OtherUtils
import com.selvino.mobileir.mobileirparts.view.popup.NightModePopup.NightMode

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlin.text.Charsets

/**
 * Holds one module instance at a time; mHandle is the key passed to every GuideInterface call.
 */
class ZX05AEngine : BaseEngine() {
    /**
     * Zero means no module instance exists; init treats a zero return from createModuleInstance as
     * failure.
     */
    private var mHandle: Long = 0L
    private var guideInterface: GuideInterface? = null
    /**
     * Written on init's worker thread and read in the image callback, hence volatile; exit
     * destroys the module only when it is true.
     */
    @Volatile
    private var initSuccess = false
    private var usbIrDeviceManager: USBIrDeviceManager? = null
    /**
     * Stays false until the first non-null frame arrives; that frame runs the one-time setup and
     * sets it, so the setup happens once per successful init.
     */
    private var isRealSuccess: Boolean = false
    /**
     * Per-frame ARGB work buffers; data2rgb reallocates each one only when the frame or bitmap
     * size changes.
     */
    var imgargbdata: IntArray = intArrayOf()
    var destImgargbdata: IntArray = intArrayOf()
    var destVideoargbIntdata: IntArray = intArrayOf()
    var destVideoargbdata: ByteArray = byteArrayOf()

    private var resetShowImgCallBack: Boolean = true
    /**
     * cur_edrt_type is the dynamic-range mode sent to the module; last_edrt_type keeps the
     * non-medical mode to go back to when the palette leaves HUMAN.
     */
    private var cur_edrt_type = eDRT_TYPE.DRT_TYPE_NO
    private var last_edrt_type = eDRT_TYPE.DRT_TYPE_NO
    /**
     * Returns at once and does all its work on a cached-pool thread, so initState and the frame
     * callback never run on the caller's thread; with a null manager nothing runs and initState is
     * never called.
     */
    fun init(
        mUSBIrDeviceManager: USBIrDeviceManager?,
        processingData: (DataOutputIr) -> Unit,
        initState: (Boolean) -> Unit,
        mIDisconnectCallBack: IDisconnectCallBack
    ) {
        usbIrDeviceManager = mUSBIrDeviceManager
        mUSBIrDeviceManager?.let {
            ThreadUtils.getCachedPool().execute {
                guideInterface = GuideInterface()
                // The descriptor is handed over before createModuleInstance; keep this order when
                // changing the setup.
                guideInterface!!.setUsbFileDescriptor(usbIrDeviceManager!!.getUsbDescripter())
                // The native result is widened to Long and kept as the handle for all later calls.
                mHandle = guideInterface!!.createModuleInstance(EnumInitType.MODE_ASIC_Y16_2).toLong()
                initSuccess = mHandle != 0L
                if (initSuccess) {
                    // Reset so that the first frame from this new instance reruns the one-time
                    // setup in the callback.
                    isRealSuccess = false
                    // Width 120, height 160; data2rgb later fills it with the scaled grayscale
                    // face image.
                    originalBitmap = Bitmap.createBitmap(
                        120, 160,
                        Bitmap.Config.ARGB_8888
                    )
                    guideInterface?.registerDeviceDisconnect(mHandle, mIDisconnectCallBack, 1)
                    Log.i(
                        TAG, "init fun    $mHandle ${Thread.currentThread().name}   ${Thread.currentThread().id}"
                    )
                    AppFilePathManager.getLogFileAbsPath(MainApp.context!!)
                    // If the debug file exists or can be created, the module gets its path, mode 2
                    // and debugging on; otherwise debugging is switched off.
                    if (FileUtils.createOrExistsFile("debug.log")) {
                        guideInterface?.setMeasureParams(
                            mHandle, EnumParamType.DEBUGGING_PATH,
                            "debug.log"
                        )
                        guideInterface?.setMeasureParamsInt(
                            mHandle,
                            EnumParamType.DEBUGGING_MODE, 2
                        )
                        guideInterface?.setMeasureParamsInt(
                            mHandle,
                            EnumParamType.SET_DEBUGGING, 1
                        )
                    } else {
                        guideInterface?.setMeasureParamsInt(mHandle, EnumParamType.SET_DEBUGGING, 0)
                    }

                    // rotateDegree 1 selects rotation value 3; any other value selects 1.
                    guideInterface?.setImageParamsInt(
                        mHandle, EnumImgParamType.SET_ROTATION,
                        if (MainApp.rotateDegree == 1) 3 else 1
                    )
                    // Uses the non-short-circuit or, so both scan-mode checks run; human scan mode
                    // wins over sighting, and IRON_RED is the fallback.
                    val tempPalette =
                        if (MainApp.isZX05AHumanScanMode() or MainApp.isZX05BHumanScanMode()) Palette.HUMAN else
                            if (MainApp.isSightingType()) Palette.WIRTE_RED else
                                Palette.IRON_RED
                    // Goes through this class's setImageParamsInt, whose else branch passes the
                    // palette index through unchanged.
                    setImageParamsInt(
                        EnumImgParamType.SET_PALETTE,
                        tempPalette.index
                    )
                    // Success is reported before the image callback is registered, so the caller
                    // may act before any frame arrives.
                    initState(true)

                    guideInterface?.registerImgCallBack(mHandle, object : INativeCallBack {
                        // Frames with a null outputIr are ignored entirely.
                        override fun ImageCallBack(outputIr: DataOutputIr?, param: ByteArray?) {
                            if (outputIr != null) {
                                try {
                                    // Only the first frame after a successful init enters this
                                    // block; it resets the dimming state and the night mode before
                                    // the scene setup.
                                    if (initSuccess && !isRealSuccess) {
                                        isRealSuccess = true
                                        startLoopTime = System.currentTimeMillis()
                                        cur_edrt_type = eDRT_TYPE.DRT_TYPE_NO
                                        last_edrt_type = eDRT_TYPE.DRT_TYPE_NO
                                        curModel = NightMode.NATURE
                                        // HumanBodyType gets measure range 0 and the HUMAN palette
                                        // setup; CommonType and SightingType get WIRTE_RED and
                                        // range 1; other scenes keep only the reset state.
                                        when (MainApp.scenesType) {
                                            MainApp.ScenesType.HumanBodyType -> {
                                                guideInterface?.setMeasureRange(mHandle, 0)
                                                setHumanDimmeningAndImageModel(Palette.HUMAN.index, true)
                                                // In human scan mode, the call above already moved
                                                // cur_edrt_type to PERSONMEDICAL, so the
                                                // setHumanPaletteDimming inside this call changes
                                                // nothing.
                                                setReStartAndLoopTime(Palette.HUMAN.index)
                                            }
                                            MainApp.ScenesType.CommonType,
                                            MainApp.ScenesType.SightingType -> {
                                                setHumanDimmeningAndImageModel(Palette.WIRTE_RED.index, true)
                                                guideInterface?.setMeasureRange(mHandle, 1)
                                            }
                                            else -> {
                                            }
                                        }
                                        // Holds this callback for 3.5 s after the settings above,
                                        // and only then starts the face model and the dimming
                                        // timer.
                                        OtherUtils.sleep(3500L)
                                        startFaceModel()
                                        startDimmenTimer()
                                    }
                                    // Frames reach processingData only after the setup and while
                                    // faceDectorSuccess is true; all others are dropped.
                                    if (isRealSuccess && faceDectorSuccess) {
                                        // Each of the three buffers is copied into a new array of
                                        // the reported length, so processingData gets arrays
                                        // separate from those of outputIr.
                                        val mDataOutputIr: DataOutputIr = DataOutputIr(
                                            outputIr.width, outputIr.height,
                                            ByteArray(outputIr.yuvLength), outputIr.yuvLength,
                                            ShortArray(outputIr.y16Length), outputIr.y16Length,
                                            ByteArray(outputIr.rawLength), outputIr.rawLength
                                        );

                                        System.arraycopy(
                                            outputIr.yuvData, 0,
                                            mDataOutputIr.yuvData, 0, outputIr.yuvLength
                                        )
                                        System.arraycopy(
                                            outputIr.y16Data, 0,
                                            mDataOutputIr.y16Data, 0, outputIr.y16Length
                                        )
                                        System.arraycopy(
                                            outputIr.rawData, 0,
                                            mDataOutputIr.rawData, 0, outputIr.rawLength
                                        )
                                        processingData(mDataOutputIr)
                                    }
                                } catch (e: InterruptedException) {
                                    Log.e(TAG, "error", e)
                                }
                            }
                        }


                    }, byteArrayOf(), 1.0f)
                } else {
                    // The handle was zero: the caller is told of the failure and no callbacks are
                    // registered.
                    initState(false)
                }
                Log.e(TAG, "create engine complet：$initSuccess mHandle $mHandle")
            }
        }
    }

    /**
     * Timer state: canLoopDimmen gates each tick, startLoopTime marks the start of the fast
     * window, loopPeriod is the tick interval in ms and loopNum counts ticks after that window.
     */
    private var canLoopDimmen: Boolean = false
    var dimmenTimer: Timer? = null
    private var startLoopTime: Long = 0L
    var dimmenTask: TimerTask? = null
    private var loopPeriod = 750L
    private var loopNum = 0

    /**
     * Expects data to hold at least 3*w*h bytes and facedata at least w*h. Fills mBitmap with the
     * colour frame scaled to its own size, and originalBitmap with the grayscale face frame scaled
     * to 120 by 160.
     */
    fun data2rgb(
        data: ByteArray, facedata: ByteArray, mY16Frame: ShortArray,
        mBitmap: Bitmap, w: Int, h: Int
    ) {
        val dw: Int = mBitmap.width
        val dh: Int = mBitmap.height

        // Reallocating only on a size change lets frames of the same size reuse the buffers
        // without new allocations.
        if (imgargbdata.size != w * h) imgargbdata = IntArray(w * h)
        if (imgfaceargbdata.size != w * h) imgfaceargbdata = IntArray(w * h)
        if (imgfacescalargbdata.size != 120 * 160) imgfacescalargbdata =
            IntArray(120 * 160)
        if (destImgargbdata.size != dw * dh) destImgargbdata = IntArray(dw * dh)
        if (destVideoargbIntdata.size != 3 * w * h * 3) destVideoargbIntdata =
            IntArray(3 * w * h * 3)
        if (destVideoargbdata.size != 3 * 3 * w * h * 3) destVideoargbdata =
            ByteArray(3 * 3 * w * h * 3)
        System.currentTimeMillis()

        for (i in 0 until w * h) {
            // The three bytes go, in order, into bits 16–23, 8–15 and 0–7 under an opaque alpha:
            // bytes 0x12, 0x34, 0x56 give 0xFF123456. Masking with 0xff undoes sign extension, so
            // byte 0x90 stays 0x90.
            val red = data[3 * i]
            val blue = data[3 * i + 1]
            val green = data[3 * i + 2]
            imgargbdata[i] =
                (-0x1000000 or (red.toInt() and 0xff shl 16) or (blue.toInt() and 0xff shl 8) or (green.toInt() and 0xff))

            // 脸用灰阶不是伪彩
            val faceGray = facedata[i].toInt()
            // The face byte fills all three colour channels, so 0x80 becomes 0xFF808080, a mid
            // gray.
            imgfaceargbdata[i] = (faceGray and 0xFF
                    or (faceGray and 0xFF shl 16) or -0x1000000 or (faceGray and 0xFF shl 8))

        }
        // With guideInterface null both argbScale calls are skipped, and the bitmaps are still set
        // from whatever the destination buffers already hold.
        guideInterface?.argbScale(
            imgfaceargbdata, w, h, imgfacescalargbdata, 120, 160
        )
        originalBitmap?.let { it1 ->
            it1.setPixels(
                imgfacescalargbdata, 0, 120, 0, 0,
                120, 160
            )
        }

        // Scales to mBitmap's own dimensions, which is why destImgargbdata is sized dw*dh.
        guideInterface?.argbScale(imgargbdata, w, h, destImgargbdata, dw, dh)
        mBitmap.setPixels(destImgargbdata, 0, dw, 0, 0, dw, dh)

    }

    /**
     * The module is destroyed only if a handle was created, after the dimming timer has stopped so
     * that no tick reaches a destroyed handle. usbIrDeviceManager is dereferenced with !!, so exit
     * throws if init was given a null manager.
     */
    override fun exit() {
        stopDimmenTimer()
        super.exit()
        if (initSuccess) guideInterface?.destroyModuleInstance(mHandle)
        usbIrDeviceManager!!.openIrUsbDevice()
    }

    /**
     * This and the forwarders below pass mHandle unchanged and throw if guideInterface has not yet
     * been created by init.
     */
    fun setMeasureParamsFloat(type: EnumParamType, param: Float): Int {
        return guideInterface!!.setMeasureParamsFloat(mHandle, type, param)
    }

    fun getMeasureParamsFloat(type: EnumParamType): Float {
        return guideInterface!!.getMeasureParamsFloat(mHandle, type)
    }

    fun getImageParamsInt(type: EnumImgParamType): Int {
        return guideInterface!!.getImageParamsInt(mHandle, type)
    }

    /**
     * Passes open straight to the module's equal-line control and returns the module's result.
     */
    fun controlEqualLine(open: Boolean): Int {
        return if (open)
            guideInterface!!.controlEqualLine(mHandle, open)
        else guideInterface!!.controlEqualLine(mHandle, open)
    }

    /**
     * Sets the palette; in human scan mode it then switches the dynamic-range mode if the palette
     * moved to or from HUMAN, and restarts the fast dimming window.
     */
    fun changePalette(mPaletteIndex: Int) {
        setImageParamsInt(EnumImgParamType.SET_PALETTE, mPaletteIndex)
        Log.d(TAG, "sendChangePaletteCmd    mPaletteIndex        $mPaletteIndex")
        //zx05a is human or scence
        setHumanDimmeningAndImageModel(mPaletteIndex)
        setStartLoopTime(mPaletteIndex)
    }


    /**
     * Each input int is read as red in bits 0–7, green in 8–15 and blue in 16–23, then repacked
     * with Color.rgb: input 0x563412 becomes 0xFF123456.
     */
    fun addCustomPalette(index: Int, customArray: IntArray, set: Boolean = false): Int {
        //转换
        val palette = IntArray(customArray.size)
        // Inside this lambda, index is the position in customArray and shadows the palette slot
        // parameter.
        customArray.forEachIndexed { index, i ->
            palette[index] = Color.rgb(i and 255, i shr 8 and 255, i shr 16 and 255)
        }
        val result = guideInterface!!.addCustomPalette(mHandle, index, palette)
        // With set true the new palette is selected, followed by the same dimming and loop-time
        // steps as changePalette.
        if (set) {
            setImageParamsInt(EnumImgParamType.SET_PALETTE, index)
            Log.d(TAG, "sendCustomChangePaletteCmd $result")
            setHumanDimmeningAndImageModel(index)
            setStartLoopTime(index)
        }
        return result
    }

    /**
     * 设置图像算法参数信息
     */
    fun setImageParamInfo(param: DataOutputImageParamInfo): Int {
        return guideInterface!!.setImageParamInfo(mHandle, param)
    }

    fun setMeasureParams(type: EnumParamType, param: String): Int {
        return guideInterface!!.setMeasureParams(mHandle, type, param)
    }

    /**
     * 设置动态范围
     */
    fun setDimmingType(
        type: eDRT_TYPE, maxTemp: Float, humainHighValue: Float
    ): Int {
        Log.d(TAG, "  dimmingMaxT===>$maxTemp dimmingMinT===>$humainHighValue")
        // The module receives type.ordinal, so reordering the eDRT_TYPE constants changes the
        // value sent.
        return guideInterface!!.setDimmingType(
            mHandle, type
            .ordinal, maxTemp, humainHighValue
        )
    }

    fun setAreaDimming(
        b_area_switch: Int, x1: Int, y1: Int,
        x2: Int, y2: Int, fwidth: Int, fheight: Int
    ) {
        // The switch, the two corner points and the frame size are passed unchanged to
        // SetAreaDimmen.
        guideInterface!!.SetAreaDimmen(mHandle, b_area_switch, x1, y1, x2, y2, fwidth, fheight)
    }

    /**
     * 获取图像算法参数信息
     *
     */
    fun getImageParamInfo(): DataOutputImageParamInfo {
        return guideInterface!!.getImageParamInfo(mHandle)
    }

    /**
     * 获取当前温度修正曲线及曲线参数
     */
    fun getCurTempParamCurve(tempCurve: ShortArray, tempParams: ByteArray): Short {
        return guideInterface!!.getCurTempParamCurve(mHandle, tempCurve, tempParams)
    }

    fun getTempDataArray(y16Array: ShortArray, mTempmatrix: FloatArray) {
        // Measures over a fixed 256 by 192 region starting at the origin, whatever the sizes of
        // the passed arrays; mTempmatrix receives the result.
        guideInterface!!.measureTempMatrix(
            mHandle, y16Array, 0, 0,
            256, 192, mTempmatrix
        )
    }

    fun calcY16ByTemp(temp: Float): Short? {
        return guideInterface!!.calcY16ByTemp(mHandle, temp)
    }

    /**
     * 根据y16值获取温度
     */
    fun measureTempByY16(y16: Short): Float {
        return guideInterface!!.measureTempByY16(mHandle, y16)
    }

    fun measureBody(temp: Float, environ: Float): Float? {
        return guideInterface!!.measureBody(mHandle, temp, environ)
    }

    fun setEqualLine(dataOutputEqualLine: DataOutputEqualLine): Int {
        return guideInterface!!.setEqualLine(mHandle, dataOutputEqualLine)
    }


    /**
     * getFirmwareVersion
     */
    val firmwareVersion: String
        get() {
            // All 20 bytes are decoded, so any unused trailing zero bytes stay in the returned
            // string as NUL characters.
            val buffer = ByteArray(20)
            guideInterface!!.getFirmwareVersion(mHandle, buffer)
            return String(buffer, Charsets.UTF_8)
        }

    fun getSerialNumber(): String {
        // Same decoding as firmwareVersion with a 15-byte buffer, so trailing zero bytes likewise
        // remain.
        val buffer = ByteArray(15)
        guideInterface!!.getSerialNumber(mHandle, buffer)

        return String(buffer, Charsets.UTF_8)
    }

    fun setFlip(fliptY: Boolean): Int {
        // fliptY is passed along with FLIP_VERTICAL as the flip kind.
        return guideInterface!!.setFlip(mHandle, fliptY, EnumFlipType.FLIP_VERTICAL)
    }

    fun setMeasureRange(
        range: Int,
        step: (Int) -> Unit,
        measureRangeState: (range: Int, lastRange: Int, success: Boolean) -> Unit
    ) {
        // step(1) runs at subscription on the main thread, step(2) and the native switch run on an
        // io thread, and after a 3.5 s delay the result reaches measureRangeState on the main
        // thread.
        Observable.just(range)
            .doOnSubscribe { step(1) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .map {
                step(2)
                val ret = guideInterface!!.setMeasureRange(mHandle, it)
                // Success means that the returned code equals the ordinal of
                // MeasureRangeRet.SUCCESS.
                ret == MeasureRangeRet.SUCCESS.ordinal
            }
            .delay(3500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { ret ->
                Log.d("setMeasureRange", "切到 $range  ret   $ret")
                measureRangeState(range, range, ret)
            }
    }

    fun getColorImage(bitmap: Bitmap, paletteArray: IntArray): Boolean {
        // The module renders into bitmap using paletteArray; its boolean result is returned as is.
        return guideInterface!!.getImage(mHandle, bitmap, paletteArray)
    }


    fun startDimmenTimer() {
        // Because stopDimmenTimer runs first, the null checks below always create a fresh Timer
        // and TimerTask; a cancelled java.util.Timer cannot be reused, and a TimerTask cannot be
        // scheduled twice.
        stopDimmenTimer()
        canLoopDimmen = true
        startLoopTime = System.currentTimeMillis()
        loopNum = 0
        if (dimmenTimer == null) {
            dimmenTimer = Timer()
        }

        if (dimmenTask == null) {
            Log.i(TAG, "startDimmenTimer")
            dimmenTask = object : TimerTask() {
                override fun run() {
                    // The task runs on the Timer's own thread; this flag lets stopDimmenTimer
                    // silence a tick that has already fired.
                    if (!canLoopDimmen) return
                    // For 60 periods after startLoopTime (60 × 750 ms = 45 s) dimming is sent on
                    // every tick, after that only on every 20th tick, once per 15 s;
                    // setStartLoopTime reopens the 45 s window.
                    if (System.currentTimeMillis() - startLoopTime <=
                        loopPeriod * 60
                    ) {
                        setHumanDimmen()
                    } else {
                        loopNum++
                        if (loopNum % 20 == 0) {
                            loopNum = 0
                            setHumanDimmen()
                        }
                    }
                }
            }
        }
        // First run after one period, then every 750 ms.
        dimmenTimer?.schedule(dimmenTask, loopPeriod, loopPeriod)


    }

    /**
     * Clears the flag first, then cancels the task and the timer and drops both references; with
     * no timer running it only clears the flag.
     */
    private fun stopDimmenTimer() {
        canLoopDimmen = false
        Log.i(TAG, "stopDimmenTimer ")
        dimmenTask?.cancel()
        dimmenTask = null
        dimmenTimer?.let {
            it.purge()
            it.cancel()
        }

        dimmenTimer = null
    }

    /**
     * 设置 动态范围和夜视模式
     */
    fun setHumanDimmeningAndImageModel(mPaletteIndex: Int, isInit: Boolean = false) {

        // With isInit the settings are applied by mode in every case; without it only human scan
        // mode reacts, and only when setHumanPaletteDimming reports a change.
        if (isInit) {
            if (MainApp.isZX05AHumanScanMode()) {
                // At init the dimming mode is only recorded; the module gets it from the timer's
                // setHumanDimmen. The image params are built without being applied, so the iie and
                // gmc switches can be set before the single setImageParamInfo call.
                setHumanPaletteDimming(mPaletteIndex)
                //夜视设置
                val param = setImageModel(run = false)
                Log.d(
                    TAG, "mPaletteIndex $mPaletteIndex   param.b_iie_switch " +
                            " ${param.b_iie_switch}   param.b_gmc_switch  ${param.b_gmc_switch} "
                )
                // The HUMAN palette turns both switches off; any other palette turns them on.
                if (mPaletteIndex == Palette.HUMAN.index) {
                    param.b_iie_switch = false
                    param.b_gmc_switch = false
                } else {
                    param.b_iie_switch = true
                    param.b_gmc_switch = true
                }

                setImageParamInfo(param)
            } else if (MainApp.isZX05ANightMode()) {
                // Night mode starts with the ENHANCE preset applied at once.
                setImageModel(NightMode.ENHANCE, true)
            } else {
                // Other modes get the NATURE preset applied.
                setImageModel(run = true)
            }
        } else {
            if (MainApp.isZX05AHumanScanMode()) {
                Log.d(TAG, "10000000000000000  cur_edrt_type   ${cur_edrt_type.name}")
                // An unchanged mode leaves the module untouched; a change is sent at once instead
                // of waiting for the next timer tick.
                if (setHumanPaletteDimming(mPaletteIndex)) {
                    setHumanDimmen()

                    //b_iie_switch 是否纹理增益  b_gmc_switch 是否伽马增益
                    val param = getImageParamInfo()
                    if (param == null) {
                        return
                    }
                    Log.d(
                        TAG, "mPaletteIndex $mPaletteIndex   param.b_iie_switch " +
                                " ${param.b_iie_switch}   param.b_gmc_switch  ${param.b_gmc_switch} "
                    )
                    if (mPaletteIndex == Palette.HUMAN.index) {
                        param.b_iie_switch = false
                        param.b_gmc_switch = false
                    } else {
                        param.b_iie_switch = true
                        param.b_gmc_switch = true
                    }
                    setImageParamInfo(param)
                }

            }
        }

    }

    /**
     * Called both from the timer thread and from palette changes; outside human scan mode it only
     * logs.
     */
    fun setHumanDimmen() {
        Log.d(TAG, "  setHumanDimmen   ${cur_edrt_type.name}")
        if (MainApp.isZX05AHumanScanMode()) {
            // PERSONMEDICAL uses 42.1 and the user's high alarm value as the two limits; every
            // other type uses 50 and 20.
            if (cur_edrt_type == eDRT_TYPE.DRT_TYPE_PERSONMEDICAL) {
                val humainHighValue = AppSettingsManager.getAlarmHumainHighValue(MainApp.context!!)

                Log.d(TAG, "888888888888888 MEASURE_HUMAN_MAX_TEMP + 0.1f   42.1")
                Log.d(TAG, "888888888888888 humainHighValue   $humainHighValue")
                setDimmingType(
                    cur_edrt_type, 42.1f, humainHighValue)
            } else {
                setDimmingType(
                    cur_edrt_type, 50.0f, 20f)
            }
            Log.d(TAG, "99999999999999999999999  cur_edrt_type   ${cur_edrt_type.name}")

            //设置发射率为 0.98
            setMeasureParamsFloat(EnumParamType.SET_EMISS, 0.9800000191f)

        } else {
            Log.d(TAG, "error: cannot set drt type personmedical")
        }

    }

    /**
     * Returns whether the mode changed. From NO/NO, HUMAN gives PERSONMEDICAL (true). A non-HUMAN
     * palette then gives LINEAR, since last is still NO (true). HUMAN again stores LINEAR in last
     * and gives PERSONMEDICAL. A later non-HUMAN palette restores LINEAR from last. Repeating a
     * palette returns false.
     */
    private fun setHumanPaletteDimming(mPaletteIndex: Int): Boolean {
        val lastTemp = cur_edrt_type.ordinal
        if (mPaletteIndex == Palette.HUMAN.index) {
            if (cur_edrt_type != eDRT_TYPE.DRT_TYPE_PERSONMEDICAL) {
                last_edrt_type = cur_edrt_type
            }
            cur_edrt_type = eDRT_TYPE.DRT_TYPE_PERSONMEDICAL
        } else if (last_edrt_type !== eDRT_TYPE.DRT_TYPE_NO) {
            cur_edrt_type = last_edrt_type
        } else if (cur_edrt_type === eDRT_TYPE.DRT_TYPE_PERSONMEDICAL) {
            cur_edrt_type = eDRT_TYPE.DRT_TYPE_LINEAR
        }
        if (lastTemp == cur_edrt_type.ordinal) {
            return false
        }
        Log.d(TAG, "cur_edrt_type    ${cur_edrt_type.ordinal}")
        return true
    }

    /**
     * Last NightMode passed to setImageModel; the first frame resets it to NATURE, and
     * getImageModel reports its value.
     */
    private var curModel: NightMode = NightMode.NATURE
    /**
     * Reads the module's current params, turns sharpening on with weight 0.6, then overwrites them
     * with the preset for the mode and scene; model only matters in night mode with SightingType.
     * With run false the params come back unapplied, yet curModel is still updated.
     */
    fun setImageModel(
        model: NightMode = NightMode.NATURE,
        run: Boolean = true
    ): DataOutputImageParamInfo {
        Log.d(TAG, "model.value ${model.value}")
        Log.d(TAG, "curModel.value ${curModel.value}")
        val param = getImageParamInfo()
        param.b_sp_switch = true
        param.n_sp_laplace_weight = 0.6f


        // In human mode, HumanBodyType turns sharpening back off; scenes other than CommonType and
        // HumanBodyType keep only the sharpening change.
        if (MainApp.isZX05AHumanMode()) {
            if (MainApp.scenesType == MainApp.ScenesType.CommonType) {
                param.n_drt_type = 2
                param.n_discard_ratio = 5
                param.n_linear_brightness = 51
                param.n_linear_contrast = 128
                param.n_linear_restrain_rangethre = 64
                param.n_heq_plat_thresh = 30
                param.n_heq_range_max = 230
                param.n_heq_midvalue = 110

                param.b_iie_switch = true
                param.n_iie_enhance_coef = 32
                param.n_iie_gray_std = 0
                param.n_iie_gauss_std = 35

                param.b_gmc_switch = true
                param.f_gmc_gamma = 1.2f
                param.n_gmc_type = 0
            } else if (MainApp.scenesType == MainApp.ScenesType.HumanBodyType) {

                param.b_sp_switch = false

                param.n_drt_type = 2
                param.n_discard_ratio = 5
                param.n_linear_brightness = 100
                param.n_linear_contrast = 240
                param.n_linear_restrain_rangethre = 64
                param.n_heq_plat_thresh = 30
                param.n_heq_range_max = 240
                param.n_heq_midvalue = 100

                param.b_iie_switch = true
                param.n_iie_enhance_coef = 24
                param.n_iie_gray_std = 0
                param.n_iie_gauss_std = 35

                param.b_gmc_switch = true
                param.f_gmc_gamma = 1.2f
                param.n_gmc_type = 0

                param.b_sp_switch = false
                param.n_sp_laplace_weight = 0f
            }
        } else if (MainApp.isZX05ANightMode()) {//夜视模式开启才可以
            // In night mode CommonType ignores model, while SightingType picks one of three
            // presets by model.
            if (MainApp.scenesType == MainApp.ScenesType.CommonType) {
                param.n_drt_type = 2
                param.n_discard_ratio = 5
                param.n_linear_brightness = 76
                param.n_linear_contrast = 179
                param.n_linear_restrain_rangethre = 64
                param.n_heq_plat_thresh = 50
                param.n_heq_range_max = 200
                param.n_heq_midvalue = 128

                param.b_iie_switch = true
                param.n_iie_enhance_coef = 10
                param.n_iie_gray_std = 0
                param.n_iie_gauss_std = 35

                param.b_gmc_switch = false
                param.f_gmc_gamma = 1.25f
                param.n_gmc_type = 0
            } else if (MainApp.scenesType == MainApp.ScenesType.SightingType) {
                when (model) {
                    NightMode.NATURE -> {
                        Log.d(TAG, "run setImageParamInfo----- NATURE")
                        param.n_drt_type = 2

                        param.n_discard_ratio = 5 //丢弃百分比
                        param.n_linear_brightness = 76
                        param.n_linear_contrast = 179

                        param.n_linear_restrain_rangethre = 64
                        param.n_heq_plat_thresh = 50
                        param.n_heq_range_max = 200
                        param.n_heq_midvalue = 128

                        param.b_iie_switch = true
                        param.n_iie_enhance_coef = 10
                        param.n_iie_gray_std = 0
                        param.n_iie_gauss_std = 35

                        param.b_gmc_switch = false
                        param.f_gmc_gamma = 1.25f
                        param.n_gmc_type = 0

                    }
                    NightMode.ENHANCE -> {
                        Log.d(TAG, "run setImageParamInfo----- ENHANCE")
                        param.n_drt_type = 2

                        param.n_discard_ratio = 5 //丢弃百分比
                        param.n_linear_brightness = 60
                        param.n_linear_contrast = 205
                        param.n_linear_restrain_rangethre = 64

                        param.n_heq_plat_thresh = 50
                        param.n_heq_range_max = 230
                        param.n_heq_midvalue = 80

                        param.b_iie_switch = true
                        param.n_iie_enhance_coef = 20
                        param.n_iie_gray_std = 0
                        param.n_iie_gauss_std = 35

                        param.b_gmc_switch = true
                        param.f_gmc_gamma = 1.1f
                        param.n_gmc_type = 1
                    }
                    NightMode.BRIGHTEN -> {
                        Log.d(TAG, "run setImageParamInfo----- BRIGHTEN")
                        param.n_drt_type = 2

                        param.n_discard_ratio = 5 //丢弃百分比
                        param.n_linear_brightness = 40
                        param.n_linear_contrast = 256

                        param.n_linear_restrain_rangethre = 64
                        param.n_heq_plat_thresh = 50
                        param.n_heq_range_max = 230
                        param.n_heq_midvalue = 60

                        param.b_iie_switch = true
                        param.n_iie_enhance_coef = 10
                        param.n_iie_gray_std = 0
                        param.n_iie_gauss_std = 35

                        param.b_gmc_switch = true
                        param.f_gmc_gamma = 1.2f
                        param.n_gmc_type = 0
                    }
                    else -> {
                    }
                }
            }
        }

        // Only here are the params sent to the module; callers passing run false must apply them
        // themselves.
        if (run) {
            Log.d(TAG, "run setImageParamInfo " + model.value)
            val ret = setImageParamInfo(param)
            Log.d(TAG, "run setImageParamInfo ret  $ret")
        }

        curModel = model
        return param
    }

    /**
     * Restarts the 45 s window of dimming on every tick; the HUMAN palette also sets
     * resetShowImgCallBack.
     */
    fun setStartLoopTime(mPaletteIndex: Int) {
        if (mPaletteIndex == Palette.HUMAN.index) {
            resetShowImgCallBack = true
        }
        startLoopTime = System.currentTimeMillis()
    }

    fun setReStartAndLoopTime(mPaletteIndex: Int) {
        // Also records the dimming mode for the palette, without sending it to the module.
        setStartLoopTime(mPaletteIndex)
        setHumanPaletteDimming(mPaletteIndex)
    }

    fun getImageModel(): Int {
        Log.d(TAG, "get image model " + curModel.value)
        return curModel.value

    }

    fun getFrameRate(): Int {
        val frameRate = getImageParamsInt(EnumImgParamType.GET_FRAME_RATE)
        Log.d(TAG, "get_frame_rate $frameRate")
        return frameRate
    }

    /**
     * get bright
     *
     */
    fun getBright(): Int {
        // Maps the stored value back to 0–100 by dividing by 2.5, truncating and clamping: 83
        // gives 33.2, so 33, and 260 would clamp to 100.
        val mCurBrightness = getImageParamsInt(EnumImgParamType.GET_BRIGHTNESS)

        val brightness: Double = 250 * 1.0 / 100
        return ((mCurBrightness - 0) / brightness)
            .let {
                if (it < 0) 0
                else if (it > 100) 100
                else it.toInt()
            }

    }

    /**
     * get contrast
     *
     */
    fun getContrast(): Int {
        // Same mapping as getBright, applied to the contrast value.
        val mCurContrast = getImageParamsInt(EnumImgParamType.GET_CONTRAST)

        val contrast: Double = 250 * 1.0 / 100
        return ((mCurContrast - 0) / contrast)
            .let {
                if (it < 0) 0
                else if (it > 100) 100
                else it.toInt()
            }

    }


    /**
     * Brightness and contrast take 0–100 and are scaled by 2.5 with rounding, so 33 becomes 82.5 +
     * 0.5 = 83; outside 0–100 the call returns -1 without reaching the module. Other types pass
     * their value unchanged.
     */
    fun setImageParamsInt(type: EnumImgParamType, param: Int): Int {
        return when (type) {
            EnumImgParamType.SET_BRIGHTNESS -> {
                if (param in 0..100) {
                    val mSetBrightness: Int =
                        (250 * 1.0 / 100 * param + 0 + 0.5).toInt()
                    guideInterface!!.setImageParamsInt(
                        mHandle,
                        type, mSetBrightness
                    )
                } else -1
            }
            EnumImgParamType.SET_CONTRAST -> {
                if (param in 0..100) {
                    val mSetContrast =
                        (250 * 1.0 / 100 * param + 0 + 0.5).toInt()
                    guideInterface!!.setImageParamsInt(
                        mHandle,
                        type, mSetContrast
                    )
                } else -1
            }
            else -> guideInterface!!.setImageParamsInt(mHandle, type, param)
        }
    }
}
