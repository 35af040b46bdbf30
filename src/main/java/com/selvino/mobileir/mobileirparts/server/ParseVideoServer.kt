/*
 * Runs an Android service that owns the USB infrared device manager and one camera engine (ZX05A,
 * ZX10A or YUV), chosen by MainApp's module type, and forwards every decoded frame to a single
 * PraseVideoInterface listener. An engine is created from onBind or from a start command with
 * status 1, and only while the state flag is READY. It is torn down by a status 0 or 2 command, or
 * by onDestroy. Each frame callback counts frames, and every frameRate-th frame runs the slower
 * work: finishing UI init, rotation checks, temperature and face callbacks. Settings changes
 * arrive over RxBus and are applied to the active engine on worker threads. Volatile flags share
 * the engine state between callback threads and the service thread.
 */
package com.selvino.mobileir.mobileirparts.server

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Binder
import android.os.IBinder
import android.os.SystemClock
import android.util.Log
import android.view.Surface
import android.view.WindowManager
import com.blankj.utilcode.util.ThreadUtils
import com.valvatec.devices.DeviceType
import com.valvatec.infrared.io.PartEnumImgParamType
import com.valvatec.infrared.io.PartEnumParamType
import com.valvatec.zm04c.io.EnumImgParamType
import com.valvatec.zm04c.io.EnumParamType
import com.valvatec.zm04c.jni.IDisconnectCallBack
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.engine.YuvEngine
import com.selvino.mobileir.mobileirparts.engine.ZX05AEngine
import com.selvino.mobileir.mobileirparts.engine.ZX10AEngine
import com.selvino.mobileir.mobileirparts.engine.model.ParamLine
import com.selvino.mobileir.mobileirparts.jni.NativeCore
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.manager.USBIrDeviceManager
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette
import com.selvino.mobileir.mobileirparts.utils.FileUtils
import com.selvino.mobileir.mobileirparts.utils.GuideDateUtils
import com.selvino.mobileir.mobileirparts.utils.IrUtils
import com.selvino.mobileir.mobileirparts.utils.OtherUtils
import com.hwangjr.rxbus.RxBus
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils
import com.selvino.mobileir.mobileirparts.utils.ThreadPool
import com.selvino.mobileir.mobileirparts.view.popup.NightModePopup
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt

/**
 * 解析视频流的后台
 */
class ParseVideoServer : BaseServer() {

    /**
     * Engine life-cycle states held in isStratRawSuccess: READY -> STARTING -> STARTED ->
     * DESTROYING -> READY. Create runs only from READY, and destroy runs from STARTED (a 05A
     * engine destroyed while STARTING is exited by its init callback).
     */
    private var THREAD_READY = 0
    /**
     * STARTING marks the span between create and the engine reporting its init result.
     */
    private val THREAD_STARTING = 1
    private val THREAD_STARTED = 2
    private val THREAD_DESTROYING = 3

    /**
     * Read and written on the main thread, on ThreadPool workers and inside engine callbacks,
     * hence volatile. The ZX05A transitions are also guarded by this service's monitor.
     */
    @Volatile
    private var isStratRawSuccess = THREAD_READY
    /**
     * True from engine creation or an RxBus reset until the first frame-rate tick initialises the
     * UI. While it is true, the RxBus parameter handler ignores all requests.
     */
    @Volatile
    internal var isPrepareInit = true
    /**
     * Set when an engine is created and cleared only by a successful destroy. Parameter changes
     * and factory resets are applied only while it is set.
     */
    @Volatile
    private var isFindUsb = false

    /**
     * Becomes true after the first tick that delivers temperature data. On measuring devices,
     * display and the user-guide callback are gated on it.
     */
    @Volatile
    internal var firstMeasureTempSuccess = false
    /**
     * Used by the ZX05A path so that setImageModel runs once per init cycle, on the first
     * displayed frame after measurement succeeded.
     */
    private var isFirstSurfaceSuccess = false
    /**
     * Holds all zeros until changePalette loads a table. changePalette replaces the array rather
     * than writing into it, so callers holding the old reference keep the old colours.
     */
    private var mPaletteArray = IntArray(256)// 颜色盘
    private var mCurrPalette = Palette.IRON_RED//当前颜色码

    /**
     * Counts displayed frames and is reset to 0 on every frame-rate tick. With frameRate 25, the
     * tick runs on frames 25, 50 and so on.
     */
    internal var mFrameCount = 0
    internal var mZX10AEngine: ZX10AEngine? = null
    private var mZX05AEngine: ZX05AEngine? = null
    private var yuvEngine: YuvEngine? = null
    private var mUSBIrDeviceManager: USBIrDeviceManager? = null
    internal var mPraseVideoInterface: PraseVideoInterface? = null
    /**
     * currentTime, previewTime, dltaTimeSum and callbackNum are scratch state for testCallHz.
     * previewTime is also stamped when ZX05A init succeeds.
     */
    private var currentTime: Long = 0
    private var previewTime: Long = 0
    private var dltaTimeSum: Long = 0
    private var callbackNum = 0
    /**
     * Holds the latest Y16 temperature frame delivered by the ZX10A or ZX05A engine. The
     * temperature, face and display callbacks all read this shared reference.
     */
    internal var mY16Frame = ShortArray(0)
    internal var paramLineArr = ByteArray(0)


    /**
     * Lazily reads the display rotation once. ROTATION_270 maps to 3 and any other rotation maps
     * to 1. The listener receives the AtomicInteger in checkRotateDegree, so it can update the
     * value in place for later frames.
     */
    internal val rotateType: AtomicInteger by lazy {
        val rotation = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        AtomicInteger(if (rotation == Surface.ROTATION_270) 3 else 1)
    }

    /**
     * The USB manager must exist before register() and openIrUsbDevice(), because both silently do
     * nothing when it is null.
     */
    override fun onCreate() {
        if (mOpenLog) {
            Log.i(TAG, "server onCreate ${MainApp.deviceType}")
        }
        super.onCreate()
        mUSBIrDeviceManager = USBIrDeviceManager(this)
        registerRxBus()
        register()
        openIrUsbDevice()
    }

    /**
     * Maps a settings key to engine parameter writes. Stored settings are scaled before being
     * sent: emissivity 95 becomes 0.95f, distance 15 becomes 1.5f, and reflect, humidity and
     * ambient values are sent unchanged as floats. Requests are dropped while init is pending,
     * while no USB engine is running, or when deviceConfig is null.
     */
    @Subscribe(tags = [Tag("rxbus_change_param_type")])
    fun rxBusNotifyParamType(type: String) {
        if (isPrepareInit) return
        if (isFindUsb) {
            val deviceConfig = MainApp.deviceConfig ?: return
            when (type) {
                "rxbus_change_param_type_set_emiss",//设置发射率
                "rxbus_change_param_type_set_distance",//设置距离
                "rxbus_change_param_type_set_reflect",//反射温度
                "rxbus_change_param_type_set_humidity",//设置湿度
                "rxbus_change_param_type_set_iso",//等温线
                "rxbus_change_param_type_ambient" -> {//环境温度

                    // Engine writes run off the calling thread. Both engine checks run, so
                    // whichever engine is non-null receives the write.
                    ThreadPool.instance.executeRunnable {
                        mZX05AEngine?.let {
                            if (type == "rxbus_change_param_type_set_emiss") {
                                it.setMeasureParamsFloat(EnumParamType.SET_EMISS, AppSettingsManager.getEmissValue(this) / 100f)
                            } else if (type == "rxbus_change_param_type_set_iso") {
                                mPraseVideoInterface?.operateIsotherm()
                            }
                        }

                        // The ZX10A branch clamps the ambient index first, then writes one
                        // parameter. The 100 ms pause precedes saveUserParamAndClear, which keeps
                        // the order write → wait → save.
                        mZX10AEngine?.let {
                            mcuStrategy()

                            when (type) {
                                "rxbus_change_param_type_set_emiss" -> {
                                    it.setMeasureParamsFloat(PartEnumParamType.SET_EMISS, AppSettingsManager.getEmissValue(this) / 100f)
                                }

                                "rxbus_change_param_type_set_distance" -> it.setMeasureParamsFloat(PartEnumParamType.SET_DISTANCE, AppSettingsManager.getDistanceValue(this) / 10f)
                                "rxbus_change_param_type_set_reflect" -> it.setMeasureParamsFloat(PartEnumParamType.SET_REFLECT_TEMP, AppSettingsManager.getReflectTempValue(this) / 1f)
                                "rxbus_change_param_type_set_humidity" -> it.setMeasureParamsFloat(PartEnumParamType.SET_HUMIDITY, AppSettingsManager.getHumidityValue(this) / 1f)
                                "rxbus_change_param_type_set_iso" -> mPraseVideoInterface?.operateIsotherm()
                                "rxbus_change_param_type_ambient" -> {
                                    it.setMeasureParamsFloat(PartEnumParamType.SET_ENVIRON, AppSettingsManager.getAmbientValue(this) / 1f)
                                }
                            }


                            OtherUtils.sleep(100L)
                            it.saveUserParamAndClear()
                        }

                    }
                }
                "rxbus_change_param_type_reset" -> {//恢复出厂设置
                    // The ZX05A reset runs on the calling thread, while the ZX10A reset below is
                    // queued on ThreadPool. Only the ZX10A reset restores scene, flip, humidity,
                    // ambient, reflect and distance.
                    mZX05AEngine?.let {
                        val defaultEmiss = deviceConfig.defaultEmiss
                        it.setMeasureParamsFloat(EnumParamType.SET_EMISS, defaultEmiss / 100f)
                        it.setImageParamsInt(EnumImgParamType.SET_BRIGHTNESS, deviceConfig.defaultBright)
                        it.setImageParamsInt(EnumImgParamType.SET_CONTRAST, deviceConfig.defaultContrast)
                    }

                    // The YUV reset switches to the WIRTE_RED palette and re-reads the flip switch
                    // before calling the engine's reset.
                    yuvEngine?.let {
                        changePalette(Palette.WIRTE_RED)
                        MainApp.setisFlipy(AppSettingsManager.getFontBackSwitch(MainApp.context!!))
                        it.reset()
                    }

                    mZX10AEngine?.let {
                        ThreadPool.instance.executeRunnable {
                            it.setSence(NightModePopup.NightMode.ENHANCE.value)
                            it.setFlip(AppSettingsManager.getFontBackSwitch(MainApp.context!!))
                            it.setMeasureParamsFloat(PartEnumParamType.SET_EMISS, deviceConfig.defaultEmiss / 100f)
                            it.setImageParamsInt(PartEnumImgParamType.SET_BRIGHTNESS, deviceConfig.defaultBright)
                            it.setImageParamsInt(PartEnumImgParamType.SET_CONTRAST, deviceConfig.defaultContrast)
                            it.setMeasureParamsFloat(PartEnumParamType.SET_HUMIDITY, AppSettingsManager.getHumidityValue(MainApp.context!!) / 1f)
                            it.setMeasureParamsFloat(PartEnumParamType.SET_ENVIRON, AppSettingsManager.getAmbientValue(MainApp.context!!) / 1f)
                            it.setMeasureParamsFloat(PartEnumParamType.SET_REFLECT_TEMP, AppSettingsManager.getReflectTempValue(MainApp.context!!) / 1f)
                            it.setMeasureParamsFloat(PartEnumParamType.SET_DISTANCE, deviceConfig.defaultDistance / 10f)
                            OtherUtils.sleep(100L)
                            it.saveUserParamAndClear()
                            Log.d(TAG, "factory reset succeeded")
                        }
                    }
                }
                "rxbus_change_param_type_set_human_dimmen" -> {//红外版本:设置人形
                    // Only the ZX05A engine handles this key. On the other engines it does
                    // nothing.
                    mZX05AEngine?.let {
                        it.setHumanDimmen()
                    }
                }
            }
        }
    }

    /**
     * On MCU modules, stores the ambient value clamped to 0..100 under a separate key. For
     * example, 150 is stored as 100 and -5 is stored as 0.
     */
    private fun mcuStrategy() {
        if (MainApp.isMCUModule()) {
            var ambientIndex = AppSettingsManager.getAmbientValue(this)

            if (ambientIndex > 100) {
                ambientIndex = 100
            } else if (ambientIndex < 0) {
                ambientIndex = 0
            }

            AppSettingsManager.putTempParamValue(this, "sp_key_ambient_value_index_c", ambientIndex)
        }
    }

    /**
     * Both recognised values re-arm UI init and the ZX05A one-shot setImageModel. The next
     * frame-rate tick therefore calls callBackInitFinish* and callBackHideLoading again, and
     * parameter changes are blocked until then. Any other value is ignored.
     */
    @Subscribe(tags = [Tag("rxbus_change_reset")])
    fun rxbusnotifySenceMode(value: String) {
        if (value == "sence_mode") {
            isPrepareInit = true
            isFirstSurfaceSuccess = false
        } else if (value == "refactory") {
            isPrepareInit = true
            isFirstSurfaceSuccess = false
        }
    }

    @Subscribe(tags = [Tag("rxbus_change_usb_type")])
    fun rxBusNotify(typeIndex: Int?) {
        // A USB type change only promotes the service to the foreground. The typeIndex is just
        // logged.
        startForeground()
        if (mOpenLog) {
            Log.i(TAG, "usb type index = $typeIndex")
        }
    }


    /**
     * Each bind starts the engine for the current module type if none is running, then returns a
     * new LocalBinder. Repeated binds during STARTING or STARTED do not create a second engine.
     */
    override fun onBind(intent: Intent?): IBinder {
        if (mOpenLog) {
            Log.i(TAG, "server  onBind = $isStratRawSuccess")
        }
        Log.i(TAG, "onBind")
        when {
            MainApp.isZX05AModule() -> if (isStratRawSuccess == THREAD_READY) createZX05AEngine()
            MainApp.isCompleteModule() -> if (isStratRawSuccess == THREAD_READY) createZX10AEngine()
            MainApp.isYuvModule() -> if (isStratRawSuccess == THREAD_READY) createYuvEngine()
        }
        return LocalBinder()
    }

    /**
     * 创建yuv模组引擎
     */
    private fun createYuvEngine() {
        // The state moves to STARTED or back to READY at the end of this method, so YUV creation
        // never stays in STARTING after create returns.
        isStratRawSuccess = THREAD_STARTING
        isFindUsb = true
        isPrepareInit = true
        mFrameCount = 0
        var frameTossCount = 0
        val deviceConfig = MainApp.deviceConfig
        // Ticks fall back to every 25 frames when no device config exists.
        val frameRate = deviceConfig?.frameRate ?: 25

        MainApp.setisFlipy(AppSettingsManager.getFontBackSwitch(MainApp.context!!))

        val screenWidth = ScreenUtils.getScreenWidth(MainApp.context!!)
        // The display height is 4/3 of the screen width, so a 1080 px wide screen gives 1440 rows.
        // The Y8 buffer is then 1,555,200 bytes and the BGRA buffer 6,220,800 bytes. Both are
        // reused for every frame.
        val displayHeight = (screenWidth * 4 / 3.0f).toInt() //一般的填充比例

        val irWidth = MainApp.deviceConfig?.ifrNormalWidth ?: 0
        val irHeight = MainApp.deviceConfig?.ifrNoramlHeight ?: 0

        // 用于Y8transform的图像buff和显示buff
        val finalSrcY8 = ByteArray(screenWidth * displayHeight)
        val destVideobgradata = ByteArray(screenWidth * displayHeight * 4)
        val destVideoargbIntdata = IntArray(screenWidth * displayHeight)

        yuvEngine = YuvEngine()
        if (yuvEngine!!.init(
                MainApp.context!!,
                mUSBIrDeviceManager,
                MainApp.deviceConfig,
                { dstBuff ->

                    mPraseVideoInterface?.let {
                        // Frames are processed only while the listener reports its fragment
                        // started. Otherwise they are dropped without counting.
                        if (it.isFragmentStart()) {
                            // 图像状态为1时跳过本帧
                            if (yuvEngine!!.getImageStatus() == 1) {
                                return@init
                            }
                            // 初始化界面
                            if (isPrepareInit) {
                                // UI init happens on the first accepted frame, before any frames
                                // are tossed, and it is not tied to the frame-rate tick.
                                yuvEngine!!.setHotSpot(if (AppSettingsManager.getHotSpotTrackingSwitch(MainApp.context!!)) 1 else 0)
                                isPrepareInit = false
                                mPraseVideoInterface?.callBackInitFinishYuv()
                                mPraseVideoInterface?.callBackHideLoading()
                            }

                            // 抛掉一些帧
                            if (frameTossCount < (MainApp.deviceConfig?.frameTossCount ?: 0)) {
                                frameTossCount++
                                return@init
                            }

                            ++mFrameCount
                            val curRotateType = rotateType
                            val isUpdown = MainApp.isFlipy()
                            // Once per frameRate frames, this block checks rotation and the user
                            // guide, then reports the hottest point when tracking is on. A zero X
                            // or Y from the engine is treated as no result.
                            if (mFrameCount % frameRate == 0) {
                                mFrameCount = 0
                                mPraseVideoInterface?.checkRotateDegree(rotateType)
                                if (!isPrepareInit) {
                                    mPraseVideoInterface?.callBackcheckNewUserGuide()
                                }
                                if (!isPrepareInit && yuvEngine != null) {
                                    // 获取高温点坐标
                                    if (AppSettingsManager.getHotSpotTrackingSwitch(MainApp.context!!)) {
                                        if (yuvEngine!!.getHotSpot()) {
                                            val maxX = yuvEngine!!.getMaxX()
                                            val maxY = yuvEngine!!.getMaxY()
                                            if (maxX != 0 && maxY != 0) {
                                                // rotateType 3 maps to a 90° transform and any other
                                                // value to 270°, so the else branch of
                                                // coordinateTransformation is not reached from here.
                                                val max = coordinateTransformation(maxX, maxY, MainApp.deviceConfig!!.ifrNormalWidth, MainApp.deviceConfig!!.ifrNoramlHeight, isUpdown, if (curRotateType.get() == 3) 90f else 270f)

                                                mPraseVideoInterface?.callBackPraseFinishCommon(max)
                                            }
                                        }
                                    }
                                }
                            }

                            val start2 = SystemClock.elapsedRealtime()
                            // Scales the UYVY IR frame into the screen-sized Y8 buffer, then
                            // colourises it with the current palette into BGRA bytes. The palette
                            // is re-read on every frame, so a palette change shows up on the next
                            // frame.
                            NativeCore.UYVY2Y8(finalSrcY8, dstBuff, irHeight, irWidth, screenWidth, displayHeight)
                            Log.i(TAG, "end1 = = ${SystemClock.elapsedRealtime() - start2}")
                            NativeCore.pseudoIntColorForAndroid(destVideobgradata, destVideoargbIntdata, finalSrcY8, screenWidth, displayHeight, getCurrPaletteArray())
                            Log.i(TAG, "end2 = = ${SystemClock.elapsedRealtime() - start2}")
                            mPraseVideoInterface?.callBackYuv(destVideobgradata, curRotateType.get(), isUpdown)
                        }
                    }

                }) == 0) {
            // init returning 0 means failure. The state returns to READY so a later bind or start
            // command can retry.
            Log.e(TAG, "create yuvengine error")
            isStratRawSuccess = THREAD_READY
        } else {
            isStratRawSuccess = THREAD_STARTED
        }
    }

    /**
     * 将图像坐标转换到屏幕坐标
     * imgWidth, imgHeight是图像宽高
     * isUpdown是屏幕是否翻转
     * rotate是屏幕旋转方向
     */
    private fun coordinateTransformation(x: Int, y: Int, imgWidth: Int, imgHeight: Int, isUpdown: Boolean, rotate: Float): Pair<Int, Int> {

        // 考虑旋转的坐标
        val transX: Int
        val transY: Int

        // The result is returned as (row, column) in the rotated frame. For a 256×192 image with
        // x=100, y=50 and rotate=90, transY=142, giving (142, 100). With isUpdown true, the row
        // becomes 192-142=50, giving (50, 100).
        if (rotate == 90f) {
            transX = x
            transY = imgHeight - y
        } else if (rotate == 270f) {
            transX = imgWidth - x
            transY = y
        } else {
            transX = 0
            transY = 0
        }

        val fy: Int
        fy = if (isUpdown) {
            imgHeight - transY
        } else {
            transY
        }
        return Pair(fy, transX)
    }

    /**
     * 创建10a引擎
     */
    private fun createZX10AEngine() {

        // All per-run flags are reset before the engine exists, so callbacks from a previous run
        // cannot satisfy the new run's gates.
        isStratRawSuccess = THREAD_STARTING
        isFindUsb = true
        isPrepareInit = true
        firstMeasureTempSuccess = false
        isFirstSurfaceSuccess = false
        mZX10AEngine = ZX10AEngine()

        val deviceConfig = MainApp.deviceConfig!!
        // Palette loading and the blocking engine init run on a cached pool thread, so onBind
        // returns immediately. Until init reports back, the state stays STARTING, and destoryZX10A
        // acts only from STARTED.
        ThreadUtils.getCachedPool().execute {
            // Human-scan modes get the HUMAN palette, sighting devices get WIRTE_RED, and
            // everything else gets IRON_RED. The palette is loaded before init, so the first
            // frames are coloured.
            changePalette(
                when {
                    MainApp.isZX05AHumanScanMode() or MainApp.isZX05BHumanScanMode() -> //红外版本:专用人形扫描
                        Palette.HUMAN

                    MainApp.isSightingType() -> { //红外版本，瞄准镜
                        Palette.WIRTE_RED
                    }

                    else -> Palette.IRON_RED
                }
            )

            if (mZX10AEngine!!.init(
                    MainApp.context!!,
                    mUSBIrDeviceManager,
                    deviceConfig,
                    { ir, destVideobgradata ->
                        ir ?: return@init

                        mPraseVideoInterface?.let { praseVideoInterface ->
                            if (praseVideoInterface.isFragmentStart()) {

                                // Stores this frame's Y16 and parameter-line arrays for the tick
                                // below and for later readers of these fields.
                                mY16Frame = ir.y16Data
                                paramLineArr = ir.paramLineArr

                                mFrameCount++

                                if (mFrameCount % deviceConfig.frameRate == 0) {
                                    mFrameCount = 0
                                    mPraseVideoInterface?.run {
                                        checkRotateDegree(rotateType)
                                        // On a tick, the user guide is offered only after init,
                                        // and only once temperature has been measured unless the
                                        // device does not measure temperature.
                                        if (!isPrepareInit && (firstMeasureTempSuccess || !deviceConfig.supportMeasureTemp)) {
                                            callBackcheckNewUserGuide()
                                        }
                                    }
                                    //界面初始化
                                    if (isPrepareInit) {
                                        isPrepareInit = false
                                        mPraseVideoInterface?.callBackInitFinishZX10A()
                                        mPraseVideoInterface?.callBackHideLoading()
                                    }

                                    // Temperature parameters are applied to the Y16 frame before
                                    // it is published to the listener. autoChangeRange then runs
                                    // on the same frame, and after that the display gate opens.
                                    if (!isPrepareInit && deviceConfig.supportMeasureTemp) {
                                        mZX10AEngine?.run {
                                            setTemperatureParameter(mY16Frame, ir)
                                        }
                                        mPraseVideoInterface?.callBackPraseFinishCommon(y16Array = mY16Frame)
                                        mZX10AEngine?.autoChangeRange(mY16Frame)
                                        firstMeasureTempSuccess = true
                                    }

                                    if (!isPrepareInit) {
                                        mPraseVideoInterface?.callBackFaceInfoWithY16(mY16Frame)
                                    }
                                }

                                val done = (firstMeasureTempSuccess || !deviceConfig.supportMeasureTemp)
                                // With displayImmediately, frames are shown even before init and
                                // measurement. Otherwise display waits for both.
                                if (deviceConfig.displayImmediately || (!isPrepareInit && done)) {
                                    System.arraycopy(ir.y16Data, 0, mY16Frame, 0, mY16Frame.size)
                                    mPraseVideoInterface?.callBackYuv(destVideobgradata, rotateType.get(), false, mY16Frame, paramLineArr)
                                }
                            }
                        }

                    },
                    this::getCurrPaletteArray) > 0) {
                isStratRawSuccess = THREAD_STARTED
            } else {
                // A result of 0 or less counts as failure. The state returns to READY and the
                // listener is told the connection timed out.
                Log.e(TAG, "create zx10a engine error")
                isStratRawSuccess = THREAD_READY
                mPraseVideoInterface?.connectOutofTime()
            }
        }
    }

    /**
     * 创建05a引擎
     */
    private fun createZX05AEngine() {
        // This engine stays in STARTING until the init callback sets STARTED. A destroy request
        // made before then drops the engine, and the callback exits it once init has run.
        isStratRawSuccess = THREAD_STARTING
        isPrepareInit = true
        isFindUsb = true
        mFrameCount = 0
        isFirstSurfaceSuccess = false
        // The engine is kept in a local so the init callback can tell whether it is still the
        // current engine.
        val engine = ZX05AEngine()
        mZX05AEngine = engine
        if (mOpenLog) {
            Log.i(TAG, "create zx05a engine   ${Thread.currentThread().name}   ${Thread.currentThread().id}")
        }

        val deviceConfig = MainApp.deviceConfig!!
        val width = ScreenUtils.getScreenWidth(this)

        // Bitmap height scales the IR width by the ratio of screen width to IR height. For a 1080
        // px screen with a 256×192 sensor, 1080/192×256 = 1440, so the bitmap is 1080×1440.
        val bh = ((1.0f * width / deviceConfig.ifrNoramlHeight) * deviceConfig.ifrNormalWidth).roundToInt()
        val bitmap = Bitmap.createBitmap(width, bh,
                Bitmap.Config.ARGB_8888)

        if (mZX05AEngine != null) {
            mZX05AEngine?.init(mUSBIrDeviceManager, { out ->
                if (mPraseVideoInterface != null) {
                    if (mPraseVideoInterface!!.isFragmentStart()) {
                        // 更新Y16数据
                        mY16Frame = out.y16Data
                        if (mOpenLog) {
                            Log.i(TAG, "zx05a engine:processingData   width   ${out.width}   height  ${out.height}\n${Thread.currentThread().name}   ${Thread.currentThread().id}")
                        }
                        // The engine renders the frame into the shared bitmap, and the pixels are
                        // read back below on the same callback.
                        mZX05AEngine?.data2rgb(out.yuvData, out.rawData, mY16Frame, bitmap, out.width, out.height)

                        // 推送图片
                        ++mFrameCount
                        if (mFrameCount % deviceConfig.frameRate == 0) {
                            mFrameCount = 0
                            mPraseVideoInterface?.checkRotateDegree(rotateType)
                            if (!isPrepareInit && (firstMeasureTempSuccess || !deviceConfig.supportMeasureTemp)) {
                                mPraseVideoInterface?.callBackcheckNewUserGuide()
                            }

                            // As on ZX10A, UI init happens on the first frame-rate tick.
                            if (isPrepareInit) {
                                if (mOpenLog) {
                                    Log.i(TAG, "ZX05AEngine:2----------callBackInitFinishZX05A----------")
                                }
                                //界面初始化
                                mPraseVideoInterface?.callBackInitFinishZX05A()
                                mPraseVideoInterface?.callBackHideLoading()
                                isPrepareInit = false
                            }

                            if (!isPrepareInit && deviceConfig.supportMeasureTemp) {
                                mPraseVideoInterface?.callBackPraseFinishCommon(y16Array = mY16Frame)
                                firstMeasureTempSuccess = true
                            }

                            if (!isPrepareInit) {
                                if (mOpenLog) {
                                    Log.i(TAG, "ZX05AEngine:1--------------------")
                                }
                                mPraseVideoInterface?.callBackFaceInfoWithY16(mY16Frame)
                            }
                        }

                        // Display is gated the same way as the ZX10A non-immediate path. The first
                        // displayed frame after measurement succeeds also applies the image model
                        // once, with ENHANCE mode for sighting devices.
                        if (!isPrepareInit && (firstMeasureTempSuccess || !deviceConfig.supportMeasureTemp)) {
                            if (firstMeasureTempSuccess && !isFirstSurfaceSuccess) {
                                isFirstSurfaceSuccess = true
                                Log.i(TAG, "setImageModel:7--------------------7")
                                if (MainApp.isSightingType()) {
                                    mZX05AEngine?.setImageModel(NightModePopup.NightMode.ENHANCE, true)
                                } else {
                                    mZX05AEngine?.setImageModel(run = true)
                                }
                            }


                            // Repacks each ARGB int into bytes in the order B, G, R, A, so
                            // 0xFF102030 becomes 0x30, 0x20, 0x10, 0xFF, matching the BGRA layout
                            // that the YUV path sends to callBackYuv. Both arrays are allocated
                            // anew for every displayed frame.
                            val pixels = IntArray(bitmap.width * bitmap.height)
                            val bytes = ByteArray(bitmap.width * bitmap.height * 4)
                            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                            var i = 0
                            for (pixel in pixels) {
                                bytes[i++] = (pixel and 0xff).toByte()
                                bytes[i++] = (pixel shr 8 and 0xff).toByte()
                                bytes[i++] = (pixel shr 16 and 0xff).toByte()
                                bytes[i++] = (pixel shr 24 and 0xff).toByte()
                            }
                            mPraseVideoInterface?.callBackYuv(bytes, rotateType.get(), false, mY16Frame)
                        }
                    }
                }
            }, { isSuccess ->
                val dropped = synchronized(this@ParseVideoServer) {
                    if (mZX05AEngine === engine) isStratRawSuccess = if (isSuccess) THREAD_STARTED else THREAD_READY
                    mZX05AEngine !== engine
                }
                // If destroy dropped this engine while it was STARTING, destroy did not call exit.
                // A successful init therefore exits the engine here, and a failed init needs no
                // exit.
                if (dropped) {
                    if (isSuccess) engine.exit()
                } else if (isSuccess) {
                    Log.i(TAG, "ZX05AEngine:================success================")
                    previewTime = System.currentTimeMillis()
                } else {
                    mPraseVideoInterface?.connectOutofTime()
                    Log.i(TAG, "ZX05AEngine:================fail================")
                }
            }, object : IDisconnectCallBack {
                // On disconnect the state returns to READY but the engine reference is kept. A
                // later create replaces that reference, while a destroy requires STARTING or
                // STARTED and so does nothing.
                override fun DisconnectCallBack(arg0: Long) {
                    Log.i(TAG, "ZX05AEngine:================DisconnectCallBack================")
                    mPraseVideoInterface?.connectOutofTime()
                    isStratRawSuccess = THREAD_READY
                }
            })
        }
    }


    override fun onUnbind(intent: Intent): Boolean {
        if (mOpenLog) {
            Log.i(TAG, "onUnbind")
        }
        return super.onUnbind(intent)
    }

    override fun onRebind(intent: Intent) {
        if (mOpenLog) {
            Log.i(TAG, "onRebind")
        }
        super.onRebind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing status extra defaults to 1 (start). A null intent leaves the value null, so
        // only startForeground runs.
        val value = intent?.getIntExtra("status", 1)
        if (mOpenLog) {
            Log.i(TAG, "onStartCommand status = $value")
        }
        startForeground()
        // Status 0 stops the engine and also forgets the device type, scene type and config.
        // Afterwards no module check matches until a new device type is set.
        if (value != null && value == 0) {
            if (mOpenLog) {
                Log.i(TAG, "onStartCommand AppConstants.SERVER_STOP")
            }
            when {
                MainApp.isZX05AModule() -> destoryZX05A()
                MainApp.isCompleteModule() -> destoryZX10A()
                MainApp.isYuvModule() -> destoryYuv()
            }
            MainApp.deviceType = DeviceType.UNKNOW
            MainApp.scenesType = MainApp.ScenesType.CommonType
            MainApp.clearDeviceConfig()
        } else if (value != null && value == 1) {
            // Status 1 starts the engine for the current module only if the state is READY. An
            // unknown module type is just logged.
            when {
                MainApp.isZX05AModule() -> if (isStratRawSuccess == THREAD_READY) createZX05AEngine()
                MainApp.isCompleteModule() -> if (isStratRawSuccess == THREAD_READY) createZX10AEngine()
                MainApp.isYuvModule() -> if (isStratRawSuccess == THREAD_READY) createYuvEngine()
                else -> Log.e(TAG, "not get device type ${MainApp.deviceType.nameStr}")
            }
        } else if (value != null && value == 2) {

            if (mOpenLog) {
                Log.i(TAG, "onStartCommand AppConstants.SERVER_EXIT")
            }

            when {
                MainApp.isZX05AModule() -> destoryZX05A()
                MainApp.isCompleteModule() -> destoryZX10A()
                MainApp.isYuvModule() -> destoryYuv()
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Engines are stopped before the USB device is closed and the receivers are unregistered.
     */
    override fun onDestroy() {

        if (mOpenLog) {
            Log.i(TAG, "onDestroy")
        }

        when {
            MainApp.isZX05AModule() -> destoryZX05A()
            MainApp.isCompleteModule() -> destoryZX10A()
            MainApp.isYuvModule() -> destoryYuv()
        }

        closeIrUsbDevice()
        unregisterRxBus()
        unregister()


        super.onDestroy()
    }


    /**
     * 销毁zx10
     */
    private fun destoryZX10A() {
        // Stops only a fully started ZX10A engine. While init is still pending on its worker
        // thread, this call changes nothing.
        if (isStratRawSuccess == THREAD_STARTED) {
            // 正在销毁
            isStratRawSuccess = THREAD_DESTROYING

            if (mZX10AEngine != null) {
                mZX10AEngine!!.exit()
                mZX10AEngine = null
            }

            // 没在初始化/播放状态/销毁中
            isStratRawSuccess = THREAD_READY
            isFindUsb = false
        }
    }


    /**
     * 销毁zx05
     */
    @Synchronized
    private fun destoryZX05A() {

        if (mOpenLog) {
            Log.i(TAG, "destoryZX05A   isStratRawSuccess  $isStratRawSuccess")
        }

        if (isStratRawSuccess == THREAD_STARTED || isStratRawSuccess == THREAD_STARTING) {
            val starting = isStratRawSuccess == THREAD_STARTING
            // 正在销毁
            isStratRawSuccess = THREAD_DESTROYING

            if (mZX05AEngine != null) {
                if (!starting) mZX05AEngine!!.exit()
                mZX05AEngine = null
            }

            // 没在初始化/播放状态/销毁中
            isStratRawSuccess = THREAD_READY
            isFindUsb = false
        }
    }

    /**
     * 销毁yuv
     */
    private fun destoryYuv() {

        if (mOpenLog) {
            Log.i(TAG, "destoryYuv   isStratRawSuccess  $isStratRawSuccess")
        }

        // Like ZX10A, YUV teardown acts only from STARTED. Since create sets STARTED or READY
        // before it returns, this call always finds a settled state.
        if (isStratRawSuccess == THREAD_STARTED) {
            // 正在销毁
            isStratRawSuccess = THREAD_DESTROYING
            if (yuvEngine != null) {
                yuvEngine!!.exit()
                yuvEngine = null
            }

            // 没在初始化/播放状态/销毁中
            isStratRawSuccess = THREAD_READY
            isFindUsb = false
        }
    }


    /**
     * Lets a client in the same process reach the service instance directly after binding.
     */
    inner class LocalBinder : Binder() {
        val service: ParseVideoServer
            get() = this@ParseVideoServer
    }


    /**
     * Only one listener is held, and a later call replaces the earlier one. All engine callbacks
     * read this field on every frame.
     */
    fun setPraseVideoInterface(praseVideoInterface: PraseVideoInterface) {
        mPraseVideoInterface = praseVideoInterface
    }

    interface PraseVideoInterface {
        @Throws(IOException::class)
        fun callBackRecoderData(paramLine: ParamLine)
        fun callBackInitFinishZX10A()
        fun callBackInitFinishZX05A()
        fun callBackInitFinishYuv()
        fun callBackHideLoading()
        fun callBackFaceInfoWithY16(y16Array: ShortArray)
        /**
         * Callers pass only the argument they have: a hot-spot position from the YUV path, or a
         * Y16 frame from the ZX05A and ZX10A paths.
         */
        fun callBackPraseFinishCommon(max: Pair<Int, Int> = Pair(0, 0), y16Array: ShortArray = ShortArray(0))
        /**
         * The YUV path passes the flip flag and colour bytes only. The ZX10A path adds Y16 and
         * parameter-line data, and the ZX05A path adds Y16 only.
         */
        fun callBackYuv(yuvData: ByteArray, rotateType: Int, isFlipy: Boolean, mY16Frame: ShortArray = ShortArray(0), paramLineArr: ByteArray = ByteArray(0))
        fun callBackcheckNewUserGuide()
        fun connectOutofTime()
        fun checkRotateDegree(preRotateType: AtomicInteger)
        fun setEmissUserParam()
        fun operateIsotherm()
        fun isFragmentStart(): Boolean
    }

    /**
     * Reports whether an engine has been created and not yet destroyed. It says nothing about
     * whether init succeeded.
     */
    fun getUsbStatus(): Boolean {
        return isFindUsb
    }


    fun getInitStatus(): Boolean {
        return isPrepareInit
    }

    fun setInitStatus(isPrepareInit: Boolean) {
        this.isPrepareInit = isPrepareInit
    }

    /**
     * Loads a colour table from a raw resource, or from palette.raw under the custom palette
     * directory for CUSTOM. The current palette is recorded before loading, so getCurrPalette can
     * already report it while the array still holds the previous table.
     */
    fun changePalette(palette: Palette) {

        mCurrPalette = palette

        val pt = when (palette) {
            Palette.WHITE_HOT -> IrUtils.palette2Array(this, R.raw.lib_common_whitehot)
            Palette.FULGURITE -> IrUtils.palette2Array(this, R.raw.lib_common_fulgurite)
            Palette.IRON_RED -> IrUtils.palette2Array(this, R.raw.lib_common_iron_red)
            Palette.HOT_IRON -> IrUtils.palette2Array(this, R.raw.lib_common_hotiron)
            Palette.MEDICAL -> IrUtils.palette2Array(this, R.raw.lib_common_medical)
            Palette.ARCTIC -> IrUtils.palette2Array(this, R.raw.lib_common_arctic)
            Palette.RAINBOW1 -> IrUtils.palette2Array(this, R.raw.lib_common_rainbow1)
            Palette.RAINBOW2 -> IrUtils.palette2Array(this, R.raw.lib_common_rainbow2)
            Palette.HUMAN -> IrUtils.palette2Array(this, R.raw.lib_common_bodydrt)
            Palette.WIRTE_RED -> IrUtils.palette2Array(this, R.raw.lib_common_writered)
            Palette.BLUE_HOT -> IrUtils.palette2Array(this, R.raw.lib_common_bluehot)
            Palette.GREEN_HOT -> IrUtils.palette2Array(this, R.raw.lib_common_greenhot)
            Palette.BLACK_HOT -> IrUtils.palette2Array(this, R.raw.lib_common_blackhot)
            Palette.CUSTOM -> {
                val path = SDCardUtils.getCustomPalettePath(1, this) + "palette.raw"
                IrUtils.palette2Array(path)
            }
        }

        mPaletteArray = pt
    }

    fun getCurrPaletteArray(): IntArray {
        return mPaletteArray
    }

    fun getCurrPaletteIndex(): Int {
        return mCurrPalette.index
    }

    fun getCurrPalette(): Palette {
        return mCurrPalette
    }

    /**
     * The register and unregister calls on the USB manager are paired through onCreate and
     * onDestroy.
     */
    fun register() {
        if (mUSBIrDeviceManager != null) {
            mUSBIrDeviceManager!!.register()
        }
    }

    fun unregister() {
        if (mUSBIrDeviceManager != null) {
            mUSBIrDeviceManager!!.unregister()
        }
    }

    fun registerRxBus() {
        RxBus.get().register(this)
    }

    fun unregisterRxBus() {
        RxBus.get().unregister(this)
    }

    fun openIrUsbDevice() {
        if (mOpenLog) {
            Log.i(TAG, "openIrUsbDevice")
        }
        if (mUSBIrDeviceManager != null) {
            mUSBIrDeviceManager!!.openIrUsbDevice()
        }
    }

    fun closeIrUsbDevice() {
        if (mUSBIrDeviceManager != null) {
            mUSBIrDeviceManager!!.closeIrUsbDevice()
        }
    }

    /**
     * Returns null when no USB manager exists. Otherwise it returns whatever the manager's write
     * returns.
     */
    fun writeIrUsbDevice(byteArray: ByteArray): Int? {
        return if (mUSBIrDeviceManager != null) {
            mUSBIrDeviceManager!!.writeIrUsbDevice(byteArray)
        } else {
            null
        }
    }

    /**
     * Same null-on-missing-manager contract as writeIrUsbDevice.
     */
    fun readIrUsbDevice(byteArray: ByteArray): Int? {
        return if (mUSBIrDeviceManager != null) {
            mUSBIrDeviceManager!!.readIrUsbDevice(byteArray)
        } else {
            null
        }
    }

    /**
     * The engine getters return null before creation and after destroy, so callers must check for
     * null on every use.
     */
    fun getYuvEngine(): YuvEngine? {
        return yuvEngine
    }

    fun getZX10AEngine(): ZX10AEngine? {
        return mZX10AEngine
    }

    fun getZX05AEngine(): ZX05AEngine? {
        return mZX05AEngine
    }

    /**
     * 测试模组采样频率
     */
    private fun testCallHz() {
        currentTime = System.currentTimeMillis()
        dltaTimeSum += currentTime - previewTime
        callbackNum++
        if (callbackNum % 100 == 0) {
            if (mOpenLog) {
                Log.i(TAG, "256 一百次平均时长 ${dltaTimeSum / callbackNum}")
            }

            callbackNum = 0
            dltaTimeSum = 0
        }
        previewTime = currentTime
    }

    // 测试存图片
    private var testCallBitmap = false
    /**
     * Writes one JPEG, named with the prefix and a timestamp, into inner storage each time
     * testCallBitmap is set, then clears the flag so only one frame is saved.
     */
    private fun testSaveBitmap(bitmap: Bitmap, prefix: String = "") {
        if (testCallBitmap) {
            testCallBitmap = false
            val strRecDate = GuideDateUtils.guideFormatDate("yyyyMMdd_HHmmss", Date().time)
            val ifrpath = SDCardUtils.getInnerSDCardPath() + "${File.separator}" + prefix + strRecDate + ".jpg"

            Log.i("jdoe", "save success? ${FileUtils.saveBitmap2JpegFile(bitmap, ifrpath)}")
        }
    }
}
