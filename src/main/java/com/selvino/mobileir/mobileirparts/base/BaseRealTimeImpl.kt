/*
 * Connects a bound ParseVideoServer, which delivers decoded infrared frames and temperature data,
 * to a real-time screen reached through BaseRealTimeInterface. onIrVideoStart binds the service.
 * When it connects, the ZX05A, ZX10A and Yuv engines are taken from it and the screen is
 * configured through calls posted to the main looper. The service then calls back per frame:
 * buffers are copied, max, min and centre temperatures and analyser statistics are computed, and
 * the results are posted to the view. Most device commands branch on MainApp module flags to one
 * of the three engines. Picture capture spans startTakePic, callBackBitmap and a worker-thread
 * save, and Y16 capture runs startRecY16, appendRecY16 and stopRecY16 in that order.
 */
package com.selvino.mobileir.mobileirparts.base

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.googlecode.mp4parser.FileDataSourceImpl
import com.googlecode.mp4parser.authoring.Movie
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.tracks.h264.H264TrackImpl
import com.valvatec.common.utils.Logger
import com.valvatec.infrared.io.PartEnumImgParamType
import com.valvatec.infrared.io.PartEnumParamType
import com.valvatec.io.DataOutputEqualLine
import com.valvatec.ita.io.EnumITADRTType
import com.valvatec.ita.io.EnumITARange
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.Isotherm
import com.valvatec.zm04c.io.DataOutputImageParamInfo
import com.valvatec.zm04c.io.EnumImgParamType
import com.valvatec.zm04c.io.EnumParamType
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.analyser.activity.TakePicUtils
import com.selvino.mobileir.mobileirparts.analyser.helper.DrawBitmapMarkHelper
import com.selvino.mobileir.mobileirparts.db.GuideFile
import com.selvino.mobileir.mobileirparts.db.dbhelper.GuideFileHelper
import com.selvino.mobileir.mobileirparts.engine.YuvEngine
import com.selvino.mobileir.mobileirparts.engine.ZX05AEngine
import com.selvino.mobileir.mobileirparts.engine.ZX10AEngine
import com.selvino.mobileir.mobileirparts.engine.eDRT_TYPE
import com.selvino.mobileir.mobileirparts.engine.model.ParamLine
import com.selvino.mobileir.mobileirparts.inter.BasePresenter
import com.selvino.mobileir.mobileirparts.inter.BaseRealTimeInterface
import com.selvino.mobileir.mobileirparts.inter.RealTimeBaseView
import com.selvino.mobileir.mobileirparts.inter.USBIrDeviceInterface
import com.selvino.mobileir.mobileirparts.jni.EqualLine
import com.selvino.mobileir.mobileirparts.jni.ImageParam
import com.selvino.mobileir.mobileirparts.jni.NativeCore
import com.selvino.mobileir.mobileirparts.manager.AppFilePathManager
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette
import com.selvino.mobileir.mobileirparts.server.ParseVideoServer
import com.selvino.mobileir.mobileirparts.utils.BaseDataTypeConvertUtils
import com.selvino.mobileir.mobileirparts.utils.FileUtils
import com.selvino.mobileir.mobileirparts.utils.GuideDateUtils
import com.selvino.mobileir.mobileirparts.utils.IrUtils
import com.selvino.mobileir.mobileirparts.utils.MediaUtils
import com.selvino.mobileir.mobileirparts.utils.OtherUtils
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils
import com.selvino.mobileir.mobileirparts.utils.StringUtils
import com.selvino.mobileir.mobileirparts.utils.ThreadPool
import com.selvino.mobileir.mobileirparts.view.popup.NightModePopup
import com.tencent.tnn.FaceInfo

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger

import kotlin.Pair
import kotlin.math.roundToInt

/**
 * Abstract presenter shared by the real-time screens. It holds the view interface and a Context,
 * receives the service callbacks through ParseVideoServer.PraseVideoInterface, and answers
 * USBIrDeviceInterface calls by forwarding them to the current engine or the service. Subclasses
 * can replace TAG and the hooks takeIfrPicSucc, takeIfrVideoSucc, startVideoRecord and
 * stopVideoRecord, whose defaults here do nothing or return false.
 */
abstract class BaseRealTimeImpl(internal val baseRealTimeInterface: BaseRealTimeInterface, private val mCtx: Context) :
        USBIrDeviceInterface, ParseVideoServer.PraseVideoInterface, BasePresenter {

    /**
     * The service is bound only when the app may post notifications. Otherwise nothing is bound
     * and no engine is ever set. The view for the attached device type, if it is active, then gets
     * waitingForStreamingByUsbStatus(false), the same call that passes true once a USB device
     * streams.
     */
    override fun onIrVideoStart() {
        Log.d(TAG, "=======bindIRVideoServer=======")
        val systemService = mCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (systemService.areNotificationsEnabled()) {
            val intent = Intent(mCtx, ParseVideoServer::class.java)
            mCtx.bindService(intent, mPraseVideoServiceConn, Context.BIND_AUTO_CREATE)
        } else {
            if (isSamedevice() && baseRealTimeInterface.isActive()) {
                if (baseRealTimeInterface is RealTimeBaseView<*>) {
                    baseRealTimeInterface.waitingForStreamingByUsbStatus(false)
                }
            }
        }
    }

    /**
     * mPraseVideoServer is set only in onServiceConnected and cleared only in
     * onServiceDisconnected, so this unbinds only after a connection has arrived.
     */
    override fun onIrVideoStop() {
        Log.d(TAG, "=======unbindService=======")
        if (mPraseVideoServer != null) {
            mCtx.unbindService(mPraseVideoServiceConn)
        }
    }

    /**
     * Gates the service callbacks so that only the screen whose fragment tag equals the current
     * device type's name string reacts. The strings are compared by value.
     */
    private fun isSamedevice(): Boolean {
        val fragmentTag = baseRealTimeInterface.getFragmentTag()
        val nameStr = MainApp.getDeviceType().getNameStr()
        Log.d(TAG,"baseRealTimeInterface "+baseRealTimeInterface+
                "    fragmentTag     "+fragmentTag+
                "    nameStr     "+nameStr)
        return fragmentTag == nameStr
    }

    /**
     * Open so that a subclass's log lines carry its own tag.
     */
    open val TAG = "BaseRealTimeImpl"
    /**
     * Set by updateTempCommon from the last full frame, in degrees as returned by getTempByY16.
     * getImageParam and the ZX10A capture path read it.
     */
    protected var maxTemp: Float = 0.toFloat()
    protected var minTemp: Float = 0.toFloat()
    /**
     * Max and min positions from updateTempCommon, derived from the flat frame index as the
     * remainder and the quotient by the frame height.
     */
    private var maxX: Int = 0
    private var maxY: Int = 0
    private var minX: Int = 0
    private var minY: Int = 0
    /**
     * Copy of the latest Y16 frame. callBackYuv reallocates it only when the frame size changes
     * and stops refreshing it while isPicTaking is true, so a capture saves the frame that was on
     * screen when it began.
     */
    internal var mRealTimeY16Array: ShortArray = ShortArray(0)
    /**
     * Latest YUV frame. It is drawn in place of live frames during a capture, which freezes the
     * preview.
     */
    private var mRealTimeYuvData: ByteArray = ByteArray(0)
    /**
     * Latest parameter-line bytes. They are frozen with the other buffers and passed to
     * TakePicUtils for ZX10A captures.
     */
    private var mParamLineArr: ByteArray = ByteArray(0)
    /**
     * Capture timestamp from startTakePic. It names the file and becomes the GuideFile shot time.
     */
    private var picTimeMillis: Long = 0
    var videoTimeMillis: Long = 0
    /**
     * Main-looper handler. Every view update and media-scan notice from the callback threads is
     * posted through it.
     */
    var mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set by startVideo on the caller's thread and cleared by the stopVideo worker thread, hence
     * volatile.
     */
    @Volatile
    var isRecording: Boolean = false
    /**
     * Centre pixel Y16 and its one-decimal temperature string from the last updateTempCommon.
     * callBackFaceInfoWithY16 shows them for S modules and the ZX10A capture stores the string.
     */
    private var mCenterY16: Short = 0
    private var mCenterTemp: String = "0F"
    /**
     * True from startTakePic until the saveDatabase step of callBackBitmap finishes. While it is
     * set, callBackYuv stops copying frames and the temperature callbacks skip their work.
     */
    @Volatile
    var isPicTaking: Boolean = false
    /**
     * Flag that keeps callBackcheckNewUserGuide from entering again while a check runs.
     */
    @Volatile
    var runingLoop: Boolean = true
    /**
     * Path of the picture being saved. callBackBitmap copies mIfrPicPath into it when it takes a
     * bitmap, and the mismatch between the two is what starts a save.
     */
    var mPicPath: String = ""
    /**
     * Target path of the capture requested by startTakePic.
     */
    private var mIfrPicPath: String = ""
    private var picFileName: String = ""
    var videoFileName: String = ""
    var videoPrefix: String = ""
    /**
     * Service instance from the local binder. It is null before the connection and after a
     * disconnect, and the safe calls on it then fall back to defaults such as Palette.IRON_RED.
     */
    private var mPraseVideoServer: ParseVideoServer? = null
    private val mPraseVideoServiceConn: ParseVideoServiceConn = ParseVideoServiceConn()
    /**
     * Engines taken from the service on connection. callBackInitFinishYuv refreshes mYuvEngine as
     * well.
     */
    private var mYuvEngine: YuvEngine? = null
    var mZX05AEngine: ZX05AEngine? = null
    private var mZX10AEngine: ZX10AEngine? = null
    /**
     * Cache for getAdj. These starting values hold only until the first getAdj call overwrites
     * them.
     */
    private var maxTimeAdj: Int = 50
    private var afCurrentPos: Int = 100
    /**
     * Views and marker type captured by startTakePic. They are drawn onto the saved bitmap by
     * DrawBitmapMarkHelper.
     */
    var mDrawHideImageview: ImageView? = null
    var mAnalyserTempView: View? = null//温度分析温标view
    var mAnalyserManagerView: View? = null//分析器管理view
    var mHighLowCursorMarkShow: ViewGroup? = null//高低温标显示控件
    var mHighLowType: Int = 0//高低温标类型
    var mEqualLine: EqualLine? = null //等温线参数
    var mIsotherm: Isotherm? = null
    /**
     * Last range given to sendDimming. The init callbacks and setAreaDimming reuse it, and
     * getImageParam stores it only for manual mapping.
     */
    var dimmingMaxT: Float = 0.toFloat()
    var dimmingMinT: Float = 0.toFloat()
    var isAutoDimming: Boolean = true//是否是自动调光

    /**
     * Assigned on every service connection. recordGetIrPreBitmap and callBackBitmap throw
     * UninitializedPropertyAccessException if they run earlier.
     */
    private lateinit var mDrawBitmapMarkHelper: DrawBitmapMarkHelper

    //    ================================分析器===================================
    var analysersInterfaceList: ArrayList<AnalysersInterface>? = null//新加分析器的列表
    /**
     * When true, callBackPraseFinishCommon also refreshes the analysers' statistics on each frame.
     */
    @Volatile
    private var isOpenAnalyserMeasure = false

    /**
     * Output paths of the current Y16 capture, built in startRecY16. Each path calls
     * System.currentTimeMillis on its own, so the three numbers in the names can differ.
     */
    private var mCurrY16Path: String? = null
    private var mCurrY8Path: String? = null
    private var mCurrCalcPath: String? = null
    /** Whether a Y16 recording runs, between startRecY16 and stopRecY16. */
    @Volatile
    internal var isRecY16 = false
        private set

    /**
     * Receives the local binder of ParseVideoServer, hands this presenter to it as the callback
     * receiver and, for the matching active screen, applies the first screen configuration.
     */
    inner class ParseVideoServiceConn : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            Log.i(TAG, this.toString() + " prasevideo service conn")
            // The cast to LocalBinder holds only for a service running in this process.
            mPraseVideoServer = (binder as ParseVideoServer.LocalBinder).service
            mPraseVideoServer?.let {
                it.setPraseVideoInterface(this@BaseRealTimeImpl)
                // Engine references are copied once per connection, and the dispatch methods below
                // read these fields.
                mZX05AEngine = it.getZX05AEngine()
                mYuvEngine = it.getYuvEngine()
                mZX10AEngine = it.getZX10AEngine()
                val screenWidth = ScreenUtils.getScreenWidth(mCtx)
                val deviceConfig = MainApp.getDeviceConfig()
                val i1 = if (deviceConfig != null) {
                    // Multiplying before dividing keeps the exact ratio. With a screen width of 1080,
                    // height 192 and width 256, this gives 1080 * 256 / 192 = 1440.
                    // Without a device config it is a 3:4 ratio, so 1080 gives 1440.
                    screenWidth * deviceConfig.getIfrNormalWidth() / deviceConfig.getIfrNoramlHeight()
                } else {
                    screenWidth / 3 * 4
                }
                // Scale from the sensor's normal height to the screen width, for example 1080 /
                // 192 = 5.625. Without a device config it is 1.0. It feeds setZoomShot and
                // scaleFactorDrawView.
                var ref: Float = if (deviceConfig != null) {
                    screenWidth * 1.0f / deviceConfig.getIfrNoramlHeight()
                } else {
                    1.0f
                }
                mDrawBitmapMarkHelper = DrawBitmapMarkHelper(mCtx)
                // Both flags are read once, when the connection arrives, and the noraml lambda
                // captures them.
                val usbStatus = it.getUsbStatus()
                val initStatus = it.getInitStatus()
                Log.d(it.TAG, "service connected usbStatus : " + usbStatus + " initStatus : " + initStatus + " ")
                if (isSamedevice()) {
                    if (baseRealTimeInterface.isActive()) {
                        if (baseRealTimeInterface is RealTimeBaseView<*>) {
                            // Posted to the main thread, and isActive is checked again there
                            // because the screen may have stopped before the post runs.
                            // confDefaultScene and the streaming hint run only when USB is
                            // connected.
                            val noraml: () -> Unit = {
                                mHandler.post {
                                    if (baseRealTimeInterface.isActive()) {
                                        if (baseRealTimeInterface is RealTimeBaseView<*>) {
                                            baseRealTimeInterface.setPreviewImage(screenWidth, i1)
                                            baseRealTimeInterface.configDeviceFactoryUI(deviceConfig, usbStatus)
                                            if (usbStatus) {
                                                baseRealTimeInterface.confDefaultScene()
                                                // Connected: the attach-USB hint hides.
                                                baseRealTimeInterface.waitingForStreamingByUsbStatus(usbStatus)
                                            }
                                            baseRealTimeInterface.setZoomShot(ref, deviceConfig)
                                            baseRealTimeInterface.scaleFactorDrawView(ref, deviceConfig)
                                        }
                                    }
                                }
                            }
                            // This is the case where a device is attached but the service reports
                            // no init. The screen is configured only when the reset switch is set.
                            // The service's init flag is then set to true and the switch cleared,
                            // so this happens once per reset. With the switch off, no UI call is
                            // made here.
                            if (!initStatus && usbStatus) {
                                if (it.mOpenLog) {
                                    Log.e(it.TAG, "场景：切换页面或者推到后台 回到首页")
                                }
                                if (AppSettingsManager.getRestSwitch(mCtx)) {
                                    if (it.mOpenLog) {
                                        Log.e(it.TAG, "场景：恢复出厂设置")
                                    }

                                    noraml.invoke()
                                    it.setInitStatus(usbStatus)
                                    AppSettingsManager.putRestSwitch(mCtx, false)
                                }
                            } else if (initStatus && usbStatus) {
                                if (it.mOpenLog) {
                                    Log.e(it.TAG, "场景：正常插上设备 启动APP")
                                }
                                noraml.invoke()
                            } else if (initStatus && !usbStatus) {
                                if (it.mOpenLog) {
                                    Log.e(it.TAG, "场景：没有设备连接")
                                }
                                noraml.invoke()
                            } else {
                                noraml.invoke()
                            }
                        }
                    }
                }
            }

        }

        /**
         * Only the service reference is cleared. The engine fields keep their last values.
         */
        override fun onServiceDisconnected(name: ComponentName) {
            mPraseVideoServer = null
        }
    }

    /**
     * Runs when the ZX05A engine finishes init. It applies the stored emissivity, reads brightness
     * and contrast back and sets them again, and turns the equal line off through type 0. It picks
     * the palette from the scan and night modes and applies the flip switch. It then sends the
     * current palette index and the stored dimming range in automatic mode, so isAutoDimming
     * becomes true. Last, it tells the view the scene mode.
     */
    override fun callBackInitFinishZX05A() {
        setEmissUserParam()
        val bright = mZX05AEngine?.getBright() ?: 0
        val contrast = mZX05AEngine?.getContrast() ?: 0
        setBrightnessPercent(bright)
        setContrastPercent(contrast)
        Log.d(TAG, "mBright  " + bright)
        Log.d(TAG, "mContrast  " + contrast)
        val isotherm = Isotherm()
        isotherm.isothermType = Isotherm.IsothermType.None
        mIsotherm = isotherm
        mEqualLine = EqualLine()
        mEqualLine!!.type = 0
        setEqualLine(mEqualLine!!, mIsotherm!!)
        if (MainApp.isZX05AHumanScanMode()) {
            mPraseVideoServer?.changePalette(Palette.HUMAN)
        } else {
            if (MainApp.isZX05ANightModeSightingType()) {
                mPraseVideoServer?.changePalette(Palette.WIRTE_RED)
            } else {
                mPraseVideoServer?.changePalette(Palette.IRON_RED)
            }
        }
        setFlipy(AppSettingsManager.getFontBackSwitch(mCtx))
        // Fills custom palette slot 1 with 256 zero entries before the current palette index is
        // sent on the next lines.
        mZX05AEngine?.addCustomPalette(1, IntArray(256))
        val index = mPraseVideoServer?.getCurrPalette()?.index ?: Palette.IRON_RED.index
        mZX05AEngine?.setImageParamsInt(EnumImgParamType.SET_PALETTE, index)
        sendDimming(dimmingMaxT, dimmingMinT, true)
        if (baseRealTimeInterface.isActive()) {
            if (baseRealTimeInterface is RealTimeBaseView<*>) {
                baseRealTimeInterface.changeSenceMode(MainApp.getScenesType(), MainApp.getLastScenesType())
            }
        }
    }

    /**
     * ZX10A init sequence. ZX05B modules also get detail enhancement and sharpening turned on.
     * Brightness and contrast are set again unless the config says getDisplayImmediately is true,
     * and a null config counts as not true. Dimming goes straight to linear with the stored range,
     * without calling sendDimming, so isAutoDimming keeps its value.
     */
    override fun callBackInitFinishZX10A() {
        setEmissUserParam()
        if (MainApp.isZX05BModule()) {
            mZX10AEngine?.detailEnhance(1)
            mZX10AEngine?.sharpening(1)
        }
        if (MainApp.getDeviceConfig()?.getDisplayImmediately() !=true ){
            val i = mZX10AEngine?.getBright() ?: 0
            val i1 = mZX10AEngine?.getContrast() ?: 0
            setBrightnessPercent(i)
            setContrastPercent(i1)
        }
        val isotherm = Isotherm()
        isotherm.isothermType = Isotherm.IsothermType.None
        mIsotherm = isotherm
        mEqualLine = EqualLine()
        mEqualLine!!.type = 0
        setEqualLine(mEqualLine!!, mIsotherm!!)
        mZX10AEngine?.setDimmingType(EnumITADRTType.ITA_DRT_LINEAR.ordinal, dimmingMaxT, dimmingMinT)
        var palette: Palette
        // Kotlin's or on Booleans evaluates both flags before choosing HUMAN.
        if (MainApp.isZX05AHumanScanMode() or MainApp.isZX05BHumanScanMode()) {
            palette = Palette.HUMAN
        } else {
            if (MainApp.isSightingType()) {
                palette = Palette.WIRTE_RED
            } else {
                palette = Palette.IRON_RED
            }
        }
        mPraseVideoServer?.changePalette(palette)
        sendChangePaletteCmd(palette.index)
        //sighting
        if (MainApp.isSightingType()) {
            setImageModel(NightModePopup.NightMode.ENHANCE,true)
        }else{
            setImageModel(run = true)
        }
        if (baseRealTimeInterface.isActive()) {
            if (baseRealTimeInterface is RealTimeBaseView<*>) {
                baseRealTimeInterface.changeSenceMode(MainApp.getScenesType(), MainApp.getLastScenesType())
            }
        }

    }

    /**
     * Yuv init. It takes the engine again, stores the flip switch in MainApp and always selects
     * WIRTE_RED. Brightness and contrast are only logged.
     */
    override fun callBackInitFinishYuv() {
        mYuvEngine = mPraseVideoServer?.getYuvEngine()
        val i = mYuvEngine?.getBright() ?: 0
        val i1 = mYuvEngine?.getContrast() ?: 0
        Logger.d(TAG, "mBright  " + i)
        Logger.d(TAG, "mContrast  " + i1)
        MainApp.setisFlipy(AppSettingsManager.getFontBackSwitch(mCtx))
        mPraseVideoServer?.changePalette(Palette.WIRTE_RED)
        val index = mPraseVideoServer?.getCurrPalette()?.index ?: Palette.WIRTE_RED.index
        mYuvEngine?.changePalette(index)
        if (baseRealTimeInterface.isActive()) {
            if (baseRealTimeInterface is RealTimeBaseView<*>) {
                baseRealTimeInterface.changeSenceMode(MainApp.getScenesType(), MainApp.getLastScenesType())
            }
        }
    }

    /**
     * Tells the service whether an active RealTimeBaseView is there to receive frames.
     */
    override fun isFragmentStart(): Boolean {
        //界面处于活动状态并且实现了RealTimeBaseView才会
        if (baseRealTimeInterface.isActive()) {
            if (baseRealTimeInterface is RealTimeBaseView<*>) {
                return true
            }
        }
        return false
    }

    /**
     * runingLoop is false while checkNewUserGuide runs, so a nested call returns at once. If the
     * check throws, the flag stays false and later calls do nothing.
     */
    override fun callBackcheckNewUserGuide() {
        if (runingLoop) {
            runingLoop = false
            if (baseRealTimeInterface.isActive()) {
                baseRealTimeInterface.checkNewUserGuide()
            }
            runingLoop = true
        }
    }

    /**
     * Hiding the loading state applies the view's default scene.
     */
    override fun callBackHideLoading() {
        if (baseRealTimeInterface.isActive()) {
            baseRealTimeInterface.confDefaultScene()
        }
    }

    /**
     * Forwards a parameter line to the view for recording, and the view's IOException propagates.
     */
    @Throws(IOException::class)
    override fun callBackRecoderData(paramLine: ParamLine) {
        baseRealTimeInterface.recoderData(paramLine)
    }

    /**
     * Builds the metadata stored with a picture from the fields above. Temperatures are stored as
     * tenths truncated to Int, so 36.57 becomes 365. The month gets one added because
     * Calendar.MONTH counts from zero. Isotherm values and the mapping range are written only when
     * an isotherm exists or dimming is manual, and the rest keep ImageParam's defaults.
     */
    fun getImageParam(): ImageParam {
        val imageParam = ImageParam()
        imageParam.camera = MainApp.getDeviceType().name
        val calendar = Calendar.getInstance()
        imageParam.year = calendar.get(Calendar.YEAR)
        imageParam.month = calendar.get(Calendar.MONTH) + 1
        imageParam.day = calendar.get(Calendar.DAY_OF_MONTH)
        imageParam.hour = calendar.get(Calendar.HOUR_OF_DAY)
        imageParam.minute = calendar.get(Calendar.MINUTE)
        imageParam.second = calendar.get(Calendar.SECOND)
        imageParam.tmax = (maxTemp * 10).toInt()
        imageParam.tmin = (minTemp * 10).toInt()
        imageParam.tmax_pos_x = maxX
        imageParam.tmax_pos_y = maxY
        imageParam.tmin_pos_x = minX
        imageParam.tmin_pos_y = minY
        val index = mPraseVideoServer?.getCurrPalette()?.index ?: Palette.IRON_RED.index
        imageParam.palette_index = index
        imageParam.temp_max = -200
        imageParam.temp_min = 1500
        imageParam.important_level = 0
        if (mIsotherm == null) {
            imageParam.iso_type = Isotherm.IsothermType.None.getValue()
        } else {
            imageParam.iso_color = mIsotherm!!.color
            imageParam.iso_othercolor = mIsotherm!!.otherColor
            imageParam.iso_type = mIsotherm!!.isothermType.getValue()
            imageParam.iso_hightemperature = (mIsotherm!!.highTemperature * 10).toInt()
            imageParam.iso_lowtemperature = (mIsotherm!!.lowTemperature * 10).toInt()
        }
        if (isAutoDimming) {
            imageParam.manual_mapping = 0
        } else {
            imageParam.manual_mapping = 1
            imageParam.tmax_mapping = (dimmingMaxT * 10).toInt()
            imageParam.tmin_mapping = (dimmingMinT * 10).toInt()
        }
        return imageParam
    }

    /**
     * Skipped during a capture. On the main thread, T modules get the full Y16 frame and S modules
     * get the cached centre values from updateTempCommon, and other modules get nothing.
     */
    override fun callBackFaceInfoWithY16(y16Array: ShortArray) {
        if (!isPicTaking) {
            mHandler.post {
                if (baseRealTimeInterface.isActive()) {
                    if (baseRealTimeInterface is RealTimeBaseView<*>) {
                        if (MainApp.isTModule()) {
                            baseRealTimeInterface.updateScanAndMeasure(y16Array)
                        } else if (MainApp.isSModule()) {
                            baseRealTimeInterface.updateCenter(mCenterY16, mCenterTemp)
                        }
                    }
                }
            }
        }
    }

    /**
     * Complete modules are checked first. The !! throws NullPointerException if the chosen engine
     * is null, and modules without a branch get 0.
     */
    override fun getY16ByTemp(temp: Float): Short {
        if (MainApp.isCompleteModule()) {
            return mZX10AEngine?.calcY16ByTemp(temp)!!
        }
        if (MainApp.isZX05AModule()) {
            return mZX05AEngine?.calcY16ByTemp(temp)!!
        }
        return 0
    }

    /**
     * Here ZX05A is checked before the complete module. Without a matching module the result is
     * 0f, and a null engine for the chosen module throws through !!.
     */
    override fun getTempByY16(y16: Short): Float {
        var value = 0f
        if (MainApp.isZX05AModule()) {
            value = mZX05AEngine?.measureTempByY16(y16)!!
        } else {
            if (MainApp.isCompleteModule()) {
                value = mZX10AEngine?.measureTempByY16(y16)!!
            }
        }
        return value
    }

    /**
     * Stores the mode and range even when no engine handles them, so later init and capture calls
     * reuse them. ZX10A receives the ITA enum's ordinal and ZX05A receives the eDRT_TYPE value
     * itself.
     */
    override fun sendDimming(maxTemperature: Float, minTemperature: Float, isAutoDimming: Boolean) {
        this.isAutoDimming = isAutoDimming
        dimmingMaxT = maxTemperature
        dimmingMinT = minTemperature
        if (MainApp.isCompleteModule()) {
            val type = if (isAutoDimming) EnumITADRTType.ITA_DRT_LINEAR else EnumITADRTType.ITA_DRT_MANUAL
            mZX10AEngine?.setDimmingType(type.ordinal, dimmingMaxT, dimmingMinT)
        } else if (MainApp.isZX05AModule()) {
            val type = if (isAutoDimming) eDRT_TYPE.DRT_TYPE_LINEAR else eDRT_TYPE.DRT_TYPE_MANUALTONE
            mZX05AEngine?.setDimmingType(type, dimmingMaxT, dimmingMinT)
        }
    }

    /**
     * Only complete modules react. A switch value of 1 sends region dimming with the stored range
     * and the two given points, and any other value returns to linear dimming with the same range.
     */
    override fun setAreaDimming(bAreaSwitch: Int, x: Int, y: Int, dstx: Int, dsty: Int, fwidth: Int, fheight: Int) {
        if (MainApp.isCompleteModule()) {
            if (bAreaSwitch == 1) {//开启智能局部区域
                mZX10AEngine?.setAreaDimming(eDRT_TYPE.DRT_TYPE_ITA_DRT_REGION.ordinal, dimmingMaxT, dimmingMinT, x, y, dstx, dsty)
            } else {//关闭智能局部区域
                mZX10AEngine?.setDimmingType(eDRT_TYPE.DRT_TYPE_LINEAR.ordinal, dimmingMaxT, dimmingMinT)
            }
        } else if (MainApp.isZX05AModule()) {

        }
    }

    /**
     * Palette changes go through the service, which keeps the current palette. Without a
     * connection nothing changes.
     */
    fun changePalette(palette: Palette) {
        mPraseVideoServer?.changePalette(palette)
    }

    /**
     * Null when the service is not connected.
     */
    fun getCurrPalette(): IntArray? {
        return mPraseVideoServer?.getCurrPaletteArray()
    }

    /**
     * Falls back to IRON_RED's index without a connection, the same default used when metadata is
     * stored.
     */
    fun getCurrPaletteIndex(): Int {
        return mPraseVideoServer?.getCurrPaletteIndex() ?: Palette.IRON_RED.index
    }

    val handler: Handler
        get() = mHandler

    /**
     * ZX05A capture path. The frozen Y16 frame is converted into a width by height float
     * temperature matrix, and the analyser update and a view refresh are posted to the main
     * thread. After a 50 ms sleep that nothing else waits on, it writes the bitmap, then the
     * measurement data through SaveMeasureParamAction, then the database row. The bitmap step's
     * Boolean result is not checked. A null device config throws through !!.
     */
    private fun saveData2Image(function: () -> Boolean, function1: () -> Unit) {
        val nativeCore = NativeCore()
        val floatArray = FloatArray(MainApp.getDeviceConfig()!!.getIfrNormalWidth() * MainApp.getDeviceConfig()!!.getIfrNoramlHeight())
        val saveMeasureParam: () -> Unit = SaveMeasureParamAction(nativeCore, this, floatArray)
        mZX05AEngine?.getTempDataArray(mRealTimeY16Array, floatArray)
        mHandler.post {
            updateAnalyserTempMatrix(floatArray, MainApp.getDeviceConfig()!!.getIfrNormalWidth(), MainApp.getDeviceConfig()!!.getIfrNoramlHeight())
            baseRealTimeInterface.threadRefresh()
        }
        OtherUtils.sleep(50)
        function.invoke()
        saveMeasureParam.invoke()
        function1.invoke()
    }

    /**
     * Draws the analyser and marker overlays onto a frame for video recording, using the views
     * stored by the last startTakePic. It needs the helper created on service connection.
     */
    fun recordGetIrPreBitmap(praseBitmap: Bitmap): Bitmap {
        return mDrawBitmapMarkHelper.drawMarkOnIrBitmapRecord(
                praseBitmap,
                analysersInterfaceList,
                mAnalyserTempView,
                mAnalyserManagerView,
                mHighLowCursorMarkShow,
                mHighLowType
        )
    }

    fun callBackBitmap(parseBitmap: Bitmap?) {
        // Runs once per capture. mPicPath takes the new path once a bitmap arrives, so later frames
        // carrying the same mIfrPicPath fall through.
        if (isPicTaking && mPicPath != mIfrPicPath) {
            // With a null bitmap nothing is saved yet, and the capture waits for the next frame.
            if (parseBitmap != null) {
                // Setting mPicPath first makes later frames skip this block while the save still
                // runs on the worker thread.
                mPicPath = mIfrPicPath
                // Draws the overlays, scales the result to the hidden ImageView's current size
                // with NativeCore and writes a JPEG to mPicPath. Both bitmaps are recycled
                // afterwards. The ImageView comes from startTakePic and throws through !! if it
                // was never set.
                val saveParseBitmap: () -> Boolean = {
                    val bitmapOrg = mDrawBitmapMarkHelper.drawMarkOnIrBitmap(parseBitmap, analysersInterfaceList, mAnalyserTempView, mAnalyserManagerView, mHighLowCursorMarkShow, mHighLowType)
                    val bitmapScale = Bitmap.createBitmap(mDrawHideImageview!!.width, mDrawHideImageview!!.height, Bitmap.Config.ARGB_8888)
                    NativeCore.bitmapScale(bitmapOrg, bitmapOrg.width, bitmapOrg.height, bitmapScale, bitmapScale.width, bitmapScale.height)
                    val ret = FileUtils.saveBitmap2JpegFile(bitmapScale, mPicPath)
                    bitmapOrg.recycle()
                    bitmapScale.recycle()
                    Log.d(TAG, "isPicTaking  ret " + ret + " ")
                    ret
                }

                // Records the picture in the GuideFile database as type 0, where video uses 1. The
                // record carries the palette index, the watermark flag, the marker type and the
                // emissivity. It posts a media scan, then clears isPicTaking so frames flow again
                // and calls takeIfrPicSucc on the worker thread.
                val saveDatabase: () -> Unit = {
                    val guideFile = GuideFile()
                    guideFile.setDevices_type(MainApp.getDeviceType().ordinal)
                    guideFile.setMeasure_mode_type(MainApp.getScenesType().ordinal)
                    guideFile.setName(picFileName)
                    guideFile.setShottime(picTimeMillis)
                    guideFile.setType(0)
                    guideFile.setStorage_type(1)
                    guideFile.setPalette(mPraseVideoServer?.getCurrPalette()?.index
                            ?: Palette.IRON_RED.index)
                    guideFile.setPalette_name("")
                    if (AppSettingsManager.getWatermarkSwitch(mCtx)) {
                        guideFile.setLogoType(1)
                    } else {
                        guideFile.setLogoType(0)
                    }
                    guideFile.setHighlowType(mHighLowType)
                    guideFile.setEmiss(AppSettingsManager.getEmissValue(mCtx))

                    GuideFileHelper.getInstance().insertFile(guideFile)
                    Log.d(TAG, "xxxx insert database guidefile:" + guideFile)
                    mHandler.post {
                        MediaUtils.noticeMediaScanner(mCtx, mPicPath)
                    }
                    isPicTaking = false
                    takeIfrPicSucc()
                }
                // The save runs on the pool thread. Complete modules hand both lambdas to
                // TakePicUtils through BitmapStructCallback, together with the frozen Y16 and
                // parameter-line buffers and the engine's guide interface. The manual-dimming flag
                // is 1 when dimming is not automatic. For a module matching none of the branches
                // neither lambda runs and isPicTaking stays true.
                ThreadPool.instance.executeRunnable {
                    if (MainApp.isCompleteModule()) {
                        TakePicUtils(
                                getContrastPercentValue(),
                                getBrightnessPercentValue(),
                                maxTemp,
                                minTemp,
                                if (!isAutoDimming) 1 else 0,
                                dimmingMaxT,
                                dimmingMinT,
                                mPraseVideoServer?.getCurrPalette()?.index ?: Palette.IRON_RED.index,
                                MainApp.getDeviceConfig()?.getDevice()?.name.toString(),
                                mZX10AEngine?.getSn().toString(),
                                BitmapStructCallback(this@BaseRealTimeImpl, saveParseBitmap, saveDatabase)
                        ).saveData2Image(
                                MainApp.getContext()!!,
                                mPicPath,
                                mRealTimeY16Array,
                                mParamLineArr,
                                mZX10AEngine!!.guideInterface!!,
                                mCenterTemp
                        )
                    } else if (MainApp.isZX05AModule()) {
                        saveData2Image(saveParseBitmap, saveDatabase)
                    } else if (MainApp.isYuvModule()) {
                        // Yuv pictures carry no temperature data, so only the JPEG and the
                        // database row are written, in that order.
                        saveParseBitmap()
                        saveDatabase()
                    }
                }
            }
        }
    }

    /**
     * Called per frame by the service. Buffers are reallocated only when an incoming size differs,
     * and that happens even during a capture, which would replace the frozen copy with zeros.
     * Copies are skipped while a picture is taken, and the frozen YUV frame is drawn in place of
     * the live one. Drawing happens on the calling thread, not through mHandler.
     */
    override fun callBackYuv(yuvData: ByteArray, rotateType: Int, isFlipy: Boolean, mY16Frame: ShortArray, paramLineArr: ByteArray) {
        if (mParamLineArr.size != paramLineArr.size) {
            mParamLineArr = ByteArray(paramLineArr.size)
        }
        if (mRealTimeYuvData.size != yuvData.size) {
            mRealTimeYuvData = ByteArray(yuvData.size)
        }
        if (mRealTimeY16Array.size != mY16Frame.size) {
            mRealTimeY16Array = ShortArray(mY16Frame.size)
        }
        if (!isPicTaking) {
            System.arraycopy(yuvData, 0, mRealTimeYuvData, 0, mRealTimeYuvData.size)
            System.arraycopy(mY16Frame, 0, mRealTimeY16Array, 0, mRealTimeY16Array.size)
            System.arraycopy(paramLineArr, 0, mParamLineArr, 0, mParamLineArr.size)
        }
        if (baseRealTimeInterface.isActive()) {
            if (baseRealTimeInterface is RealTimeBaseView<*>) {
                baseRealTimeInterface.drawBuffer(if (isPicTaking) mRealTimeYuvData else yuvData, rotateType, isFlipy)
            }
        }
    }

    /**
     * Forwards the connection timeout to an active real-time view on the main thread.
     */
    override fun connectOutofTime() {
        mHandler.post {
            if (baseRealTimeInterface.isActive()) {
                if (baseRealTimeInterface is RealTimeBaseView<*>) {
                    baseRealTimeInterface.connectOutofTime()
                }
            }
        }
    }

    /**
     * Forwards the isotherm state change to an active real-time view on the main thread.
     */
    override fun operateIsotherm() {
        mHandler.post {
            if (baseRealTimeInterface.isActive()) {
                if (baseRealTimeInterface is RealTimeBaseView<*>) {
                    baseRealTimeInterface.operateIsothermState()
                }
            }
        }
    }

    /**
     * Per-frame temperature callback, skipped during a capture. Yuv modules only pass the reported
     * max position, with zeros for everything else. Other modules compute statistics only when the
     * frame length equals width times height from the device config. The refresh is posted even
     * when the size check fails.
     */
    override fun callBackPraseFinishCommon(max: Pair<Int, Int>, y16Array: ShortArray) {
        if (!isPicTaking) {
            if (MainApp.isYuvModule()) {
                mHandler.post {
                    if (baseRealTimeInterface.isActive()) {
                        baseRealTimeInterface.updateTemp(
                                max.first,
                                max.second,
                                0.0f, 0,
                                0, 0,
                                0.0f, 0
                        )
                    }
                }
            } else {

                val deviceConfig = MainApp.getDeviceConfig()

                if (deviceConfig != null && deviceConfig.getIfrNormalWidth() * deviceConfig
                                .getIfrNoramlHeight() == y16Array.size) {
                    updateTempCommon(y16Array, deviceConfig.getIfrNormalWidth(), deviceConfig
                            .getIfrNoramlHeight())
                    if (isOpenAnalyserMeasure) {//分析数据的时候
                        if (analysersInterfaceList != null) {
                            updateAnalyserTempCommon(y16Array, deviceConfig.getIfrNormalWidth(), deviceConfig
                                    .getIfrNoramlHeight())
                        }
                    }
                }
                mHandler.post {
                    if (baseRealTimeInterface.isActive()) {
                        baseRealTimeInterface.threadRefresh()
                    }
                }
            }
        }
    }

    /**
     * Scans the whole frame for its extreme Y16 values, converts them to temperatures and posts
     * them to the view. Indexes and coordinates go through initHeight. With a height of 192, index
     * 400 gives x = 400 % 192 = 16 and y = 400 / 192 = 2. Both indexes start at 0, so a frame of
     * identical values reports index 0 for both.
     */
    private fun updateTempCommon(y16Array: ShortArray, initWidth: Int, initHeight: Int) {
        var maxIndex = 0
        var minIndex = 0
        // Start values are the Short extremes, so the first sample always replaces the minimum.
        var maxY16 = (-32768).toShort()
        var minY16 = 32767.toShort()

        for (i in 0 until initWidth) {
            for (j in 0 until initHeight) {
                val index = i * initHeight + j
                val s = y16Array[index]
                if (s < minY16) {
                    minIndex = i * initHeight + j
                    minY16 = s
                } else if (s > maxY16) {
                    maxIndex = i * initHeight + j
                    maxY16 = s
                }
            }
        }
        maxY16 = y16Array[maxIndex]
        minY16 = y16Array[minIndex]

        maxTemp = getTempByY16(maxY16)
        minTemp = getTempByY16(minY16)
        maxX = maxIndex % initHeight
        maxY = maxIndex / initHeight
        minX = minIndex % initHeight
        minY = minIndex / initHeight
        Log.d(TAG, "maxTemp===>" + maxTemp + "  最高温点：(" + maxX + "," + maxY + ")   maxY16T===>" + maxY16)
        Log.d(TAG, "minTemp===>" + minTemp + "  最低温点：(" + minX + "," + minY + ")   minY16T===>" + minY16)

        // Centre sample index is width*height/2 + height/2. For 256 by 192 that is 24576 + 96 =
        // 24672.
        mCenterY16 = y16Array[initWidth * initHeight / 2 + initHeight / 2]
        // The centre temperature is kept as a string with one decimal for display and for the
        // ZX10A capture.
        mCenterTemp = BaseDataTypeConvertUtils.float2StrWithOneDecimal(getTempByY16(mCenterY16))

        Log.d(TAG, "centerTemp  :" + mCenterTemp + "  centerY16:" + mCenterY16)
        mHandler.post {
            if (baseRealTimeInterface.isActive()) {
                baseRealTimeInterface.updateTemp(maxX, maxY, maxTemp, maxY16, minX, minY, minTemp, minY16)
            }
        }
    }

    /**
     * 时时热点测温更新分析器内容
     */
    private fun updateAnalyserTempCommon(y16Array: ShortArray, initWidth: Int, initHeight: Int) {
        // For each analyser, each point maps to index y*initHeight + x, with y truncated first and
        // the Float sum truncated by toInt. With y 3.7, x 10.6 and a height of 192 that is 3*192 +
        // 10.6 = 586.6, so 586. Max uses >=, so the last of equal points wins, and min uses <, so
        // the first wins. An index outside the frame throws.
        analysersInterfaceList?.let {
            val listSize = it.size
            for (m in 0 until listSize) {
                val analyser = it.get(m)
                val allPoints = analyser.getAllPoints()
                var maxIndex = 0
                var minIndex = 0
                var maxY16: Short = -32768
                var minY16: Short = 32767
                var avrY16 = 0L
                var maxPoint = PointF()
                var minPoint = PointF()
                allPoints.forEachIndexed { index, pointF ->

                    val currIndex = (pointF.y.toInt() * initHeight + pointF.x).toInt()
                    val curr = y16Array.get(currIndex)
                    avrY16 += curr
                    if (curr >= maxY16) {
                        maxIndex = currIndex
                        maxPoint = pointF
                        maxY16 = curr
                    }
                    if (curr < minY16) {
                        minIndex = currIndex
                        minPoint = pointF
                        minY16 = curr
                    }
                }
                maxY16 = y16Array.get(maxIndex)
                minY16 = y16Array.get(minIndex)
                val curmaxTemp = getTempByY16(maxY16)
                val curminTemp = getTempByY16(minY16)

                // Integer average of the summed Y16 values, for example 1001 over 2 points gives
                // 500. An analyser with no points divides by zero and throws ArithmeticException.
                avrY16 /= allPoints.size
                val avrY16ToInt = avrY16.toInt()
                val curAvgTemp = getTempByY16(avrY16ToInt.toShort())
                val analyserEntity = analyser.getAnalyserEntity()
                analyserEntity.setTempMax(curmaxTemp)
                analyserEntity.setTempMin(curminTemp)
                analyserEntity.setTempAvg(curAvgTemp)
                analyserEntity.setMaxTempPoint(maxPoint)
                analyserEntity.setMinTempPoint(minPoint)
                analyserEntity.setTempBeInit(true)
                Log.d(TAG, "max:" + curmaxTemp + "  maxY16:" + maxY16)
                Log.d(TAG, "min:" + curminTemp + "  minY16:" + minY16)
                Log.d(TAG, "avg:" + curAvgTemp + "  avgY16:" + avrY16ToInt)
                // The entity is filled on the calling thread, but it is handed back to the
                // analyser on the main thread.
                mHandler.post {
                    analyser.setAnalyserEntity(analyserEntity, true)
                }
            }
        }

    }

    /**
     * Same statistics as updateAnalyserTempCommon, but read from a temperature matrix, so the
     * values are already degrees and need no conversion. Indexes past the end are clamped to the
     * last element. The entity is set on the calling thread, and saveData2Image calls this from a
     * posted runnable.
     */
    fun updateAnalyserTempMatrix(mTempMatrix: FloatArray, initWidth: Int, initHeight: Int) {
        analysersInterfaceList?.let {
            val listSize = it.size
            for (m in 0 until listSize) {
                val analyser = it.get(m)
                val allPoints = analyser.getAllPoints()
                var maxIndex = 0
                var minIndex = 0
                var maxY16: Float = -Float.MAX_VALUE
                var minY16: Float = Float.MAX_VALUE
                var avrY16 = 0f
                var maxPoint = PointF()
                var minPoint = PointF()
                val maxTempArrayCount = mTempMatrix.size - 1
                allPoints.forEachIndexed { index, pointF ->

                    var currIndex = (pointF.y.toInt() * initHeight + pointF.x).toInt()
                    // 越界的点取矩阵最后一个值
                    if (currIndex > maxTempArrayCount) currIndex = maxTempArrayCount
                    val curr = mTempMatrix.get(currIndex)
                    avrY16 += curr
                    if (curr >= maxY16) {
                        maxIndex = currIndex
                        maxPoint = pointF
                        maxY16 = curr
                    }
                    if (curr < minY16) {
                        minIndex = currIndex
                        minPoint = pointF
                        minY16 = curr
                    }
                }
                maxY16 = mTempMatrix.get(maxIndex)
                minY16 = mTempMatrix.get(minIndex)

                val curmaxTemp = maxY16
                val curminTemp = minY16

                // Average rounded to one decimal: 36.64 × 10 = 366.4, rounded to 366, giving 36.6.
                // With no points the average is NaN and roundToInt throws
                // IllegalArgumentException.
                val curAvgTemp = (avrY16 / allPoints.size * 10).roundToInt() / 10f
                val analyserEntity = analyser.getAnalyserEntity()
                analyserEntity.setTempMax(curmaxTemp)
                analyserEntity.setTempMin(curminTemp)
                analyserEntity.setTempAvg(curAvgTemp)
                analyserEntity.setMaxTempPoint(maxPoint)
                analyserEntity.setMinTempPoint(minPoint)
                analyserEntity.setTempBeInit(true)
                Log.d(TAG, "max:" + curmaxTemp + "  maxY16:" + curmaxTemp)
                Log.d(TAG, "min:" + curminTemp + "  minY16:" + curminTemp)
                Log.d(TAG, "avg:" + curAvgTemp + "  avgY16:" + curAvgTemp)
                analyser.setAnalyserEntity(analyserEntity, true)

            }
        }

    }

    /**
     * Stores the serial in MainApp, or an empty string for unknown modules. A null engine for the
     * chosen module throws through !!.
     */
    override fun getDeviceSN() {
        if (MainApp.isYuvModule()) {
            MainApp.setDeviceSN(mYuvEngine!!.getSN())
        } else if (MainApp.isZX05AModule()) {
            MainApp.setDeviceSN(mZX05AEngine?.getSerialNumber()!!)
        } else if (MainApp.isCompleteModule()) {
            MainApp.setDeviceSN(mZX10AEngine!!.getSn())
        } else {
            MainApp.setDeviceSN("")
        }
    }

    /**
     * Stores the firmware version the same way as getDeviceSN, with the same empty-string fallback
     * and null-engine throw.
     */
    override fun getDeviceVersion() {
        if (MainApp.isYuvModule()) {
            MainApp.setDeviceVersion(mYuvEngine!!.getDeviceVersion())
        } else if (MainApp.isZX05AModule()) {
            MainApp.setDeviceVersion(mZX05AEngine!!.firmwareVersion)
        } else if (MainApp.isCompleteModule()) {
            MainApp.setDeviceVersion(mZX10AEngine!!.getFirmwareVersion())
        } else {
            MainApp.setDeviceVersion("")
        }
    }

    /**
     * Sends a palette index to the current engine. This goes around the service, unlike
     * changePalette, so the service's current palette is not updated here.
     */
    fun sendChangePaletteCmd(mPaletteIndex: Int) {
        Log.d(TAG, "sendChangePaletteCmd    mPaletteIndex        " + mPaletteIndex)
        if (MainApp.isCompleteModule()) {
            mZX10AEngine?.setImageParamsInt(PartEnumImgParamType.SET_PALETTE, mPaletteIndex)
        } else if (MainApp.isYuvModule()) {
            mYuvEngine?.changePalette(mPaletteIndex)
        } else if (MainApp.isZX05AModule()) {
            mZX05AEngine?.changePalette(mPaletteIndex)
        }
    }

    /**
     * Uploads a custom palette array. ZX05A stores it at Palette.CUSTOM's index, and Yuv modules
     * get nothing.
     */
    fun sendCustomChangePaletteCmd(mPaletteArray: IntArray) {
        if (MainApp.isCompleteModule()) {
            mZX10AEngine?.addCustomPalette(mPaletteArray)
        } else if (MainApp.isZX05AModule()) {
            mZX05AEngine?.addCustomPalette(Palette.CUSTOM.index, mPaletteArray, true)
        }
    }

    /**
     * Returns 0 when no module matches or its engine is null.
     */
    override fun getBrightnessPercentValue(): Int {
        var value = 0
        if (MainApp.isCompleteModule()) {
            value = mZX10AEngine?.getBright() ?: value
        } else if (MainApp.isYuvModule()) {
            value = mYuvEngine?.getBright() ?: value
        } else if (MainApp.isZX05AModule()) {
            value = mZX05AEngine?.getBright() ?: value
        }
        return value
    }

    /**
     * Complete and ZX05A modules set brightness through their image-parameter enums, and Yuv has
     * its own setter.
     */
    override fun setBrightnessPercent(bright: Int) {
        if (MainApp.isCompleteModule()) {
            mZX10AEngine?.setImageParamsInt(PartEnumImgParamType.SET_BRIGHTNESS, bright)
        } else if (MainApp.isYuvModule()) {
            mYuvEngine?.setBright(bright)
        } else if (MainApp.isZX05AModule()) {
            mZX05AEngine?.setImageParamsInt(EnumImgParamType.SET_BRIGHTNESS, bright)
        }
    }

    /**
     * Same dispatch and 0 fallback as getBrightnessPercentValue.
     */
    override fun getContrastPercentValue(): Int {
        var value = 0
        if (MainApp.isCompleteModule()) {
            value = mZX10AEngine?.getContrast() ?: value
        } else if (MainApp.isYuvModule()) {
            value = mYuvEngine?.getContrast() ?: value
        } else if (MainApp.isZX05AModule()) {
            value = mZX05AEngine?.getContrast() ?: value
        }
        return value
    }


    /**
     * Same dispatch as setBrightnessPercent, using the contrast enums.
     */
    override fun setContrastPercent(contrast: Int) {
        if (MainApp.isCompleteModule()) {
            mZX10AEngine?.setImageParamsInt(PartEnumImgParamType.SET_CONTRAST, contrast)
        } else if (MainApp.isYuvModule()) {
            mYuvEngine?.setContrast(contrast)
        } else if (MainApp.isZX05AModule()) {
            mZX05AEngine?.setImageParamsInt(EnumImgParamType.SET_CONTRAST, contrast)
        }

    }

    /**
     * Complete modules ask the engine. Other modules read the device config, and 0 is returned if
     * there is none.
     */
    override fun getCalRangeMaxTemp(): Float {
        var maxTemp = 0.0f
        if (MainApp.isCompleteModule()) {
            maxTemp = mZX10AEngine?.getCalRangeMaxTemp() ?: 0.0f
        } else {
            val deviceConfig = MainApp.getDeviceConfig()
            if (deviceConfig != null) {
                maxTemp = deviceConfig.getCalRangeMaxTemp()
            }
        }
        return maxTemp
    }

    /**
     * Same sources and fallback as getCalRangeMaxTemp, for the lower bound.
     */
    override fun getCalRangeMinTemp(): Float {
        var minTemp = 0.0f
        if (MainApp.isCompleteModule()) {
            minTemp = mZX10AEngine?.getCalRangeMinTemp() ?: 0.0f
        } else {
            val deviceConfig = MainApp.getDeviceConfig()
            if (deviceConfig != null) {
                minTemp = deviceConfig.getCalRangeMinTemp()
            }
        }
        return minTemp
    }

    /**
     * Refreshes both cached values and returns them in order, max time adjustment first and AF
     * position second.
     */
    override fun getAdj(): Pair<Int, Int> {
        maxTimeAdj = getMaxTimeAdj()
        afCurrentPos = getAfCurrentPos()
        return Pair(maxTimeAdj, afCurrentPos)
    }

    /**
     * Returns 0 when no module matches or its engine is null.
     */
    private fun getMaxTimeAdj(): Int {
        var maxTimeAdj = 0
        if (MainApp.isCompleteModule()) {
            maxTimeAdj = mZX10AEngine?.getImageParamsInt(PartEnumImgParamType.GET_MAX_TIME_ADJ) ?: maxTimeAdj
        } else if (MainApp.isYuvModule()) {
            maxTimeAdj = mYuvEngine?.getMaxTimeAdj() ?: maxTimeAdj
        } else if (MainApp.isZX05AModule()) {
            maxTimeAdj = mZX05AEngine?.getImageParamsInt(EnumImgParamType.GET_MAX_TIME_ADJ) ?: maxTimeAdj
        }

        return maxTimeAdj
    }

    /**
     * ZX05A reads GET_AF_CURRENT_POS and Yuv uses its own getter, with 0 as the fallback.
     */
    private fun getAfCurrentPos(): Int {
        var afCurrentPos = 0
        if (MainApp.isCompleteModule()) {
            afCurrentPos = mZX10AEngine?.getImageParamsInt(PartEnumImgParamType.GET_MAX_TIME_ADJ) ?: afCurrentPos
        } else if (MainApp.isYuvModule()) {
            afCurrentPos = mYuvEngine?.getAfCurrentPos() ?: afCurrentPos

        } else if (MainApp.isZX05AModule()) {
            afCurrentPos = mZX05AEngine?.getImageParamsInt(EnumImgParamType.GET_AF_CURRENT_POS) ?: afCurrentPos

        }
        return afCurrentPos
    }

    /**
     * Returns false whatever the module.
     */
    override fun getShutting(): Boolean {
        if (MainApp.isCompleteModule()) {

        } else if (MainApp.isZX05AModule()) {

        }
        return false
    }

    /**
     * 校正
     */
    override fun measureBody(temp: Float): Float {
        // ZX05A passes the engine's environment temperature into measureBody, while ZX10A reads it
        // only for the log and passes 0.0f. Other modules get 0.0f, and a null engine throws
        // through !!.
        var value = 0.0f
        if (MainApp.isCompleteModule()) {
            val environ = mZX10AEngine?.getMeasureParamsFloat(PartEnumParamType.GET_ENVIRON)!!
            Log.d("measureBody", "measureBody     temp    " + temp)
            Log.d("measureBody", "measureBody     environ $environ")
            value = mZX10AEngine?.measureBody(temp, 0.0f)!!
        } else if (MainApp.isZX05AModule()) {
            val environ = mZX05AEngine?.getMeasureParamsFloat(EnumParamType.GET_ENVIRON)!!
            Log.d("measureBody", "measureBody     temp    " + temp)
            Log.d("measureBody", "measureBody     environ $environ")
            value = mZX05AEngine?.measureBody(temp, environ)!!
        }
        return value
    }

    /**
     * Triggers an immediate shutter through each engine's own command.
     */
    override fun shutter() {
        if (MainApp.isCompleteModule()) {
            mZX10AEngine?.setMeasureParams(PartEnumParamType.SHUTTER_NOW, "")
        } else if (MainApp.isYuvModule()) {
            mYuvEngine?.shutter()
        } else if (MainApp.isZX05AModule()) {
            mZX05AEngine?.setMeasureParams(EnumParamType.SHUTTER_NOW, "")
        }
    }

    /**
     * Each focus command has its own enum value and a fixed argument of 0 or 1 for the two sensor
     * engines. Yuv engines have direct methods, and setAutoAf throws through !! when that engine
     * is null.
     */
    override fun setAutoAf() {
        if (MainApp.isCompleteModule()) {
            mZX10AEngine?.setImageParamsInt(PartEnumImgParamType.AUTO_FOCUS, 0)
        } else if (MainApp.isYuvModule()) {
            mYuvEngine!!.setAutoAf()
        } else if (MainApp.isZX05AModule()) {
            mZX05AEngine?.setImageParamsInt(EnumImgParamType.AUTO_FOCUS, 0)
        }
    }

    override fun setNearAf() {
        if (MainApp.isCompleteModule()) {
            mZX10AEngine?.setImageParamsInt(PartEnumImgParamType.AF_NEAR, 0)
        } else if (MainApp.isYuvModule()) {
            mYuvEngine?.setNearAf()
        } else if (MainApp.isZX05AModule()) {
            mZX05AEngine?.setImageParamsInt(EnumImgParamType.AF_NEAR, 0)
        }
    }

    override fun setFarAf() {
        if (MainApp.isCompleteModule()) {
            mZX10AEngine?.setImageParamsInt(PartEnumImgParamType.AF_FAR, 1)
        } else if (MainApp.isYuvModule()) {
            mYuvEngine?.setFarAf()
        } else if (MainApp.isZX05AModule()) {
            mZX05AEngine?.setImageParamsInt(EnumImgParamType.AF_FAR, 1)
        }
    }

    override fun setFineNearAf() {
        if (MainApp.isCompleteModule()) {
            mZX10AEngine?.setImageParamsInt(PartEnumImgParamType.AF_FINE_NEAR, 0)
        } else if (MainApp.isYuvModule()) {
            mYuvEngine?.setFineNearAf()
        } else if (MainApp.isZX05AModule()) {
            mZX05AEngine?.setImageParamsInt(EnumImgParamType.AF_FINE_NEAR, 0)
        }
    }

    override fun setFineFarAf() {
        if (MainApp.isCompleteModule()) {
            mZX10AEngine?.setImageParamsInt(PartEnumImgParamType.AF_FINE_FAR, 1)
        } else if (MainApp.isYuvModule()) {
            mYuvEngine?.setFineFarAf()
        } else if (MainApp.isZX05AModule()) {
            mZX05AEngine?.setImageParamsInt(EnumImgParamType.AF_FINE_FAR, 1)
        }
    }

    /**
     * Acts only when MainApp's rotation differs from the caller's AtomicInteger, which is updated
     * before sending so repeated calls are cheap. ZX10A receives the value as is, while ZX05A
     * receives 3 for 1 and 1 for anything else. For example, going from 0 to 1 sends 3 to ZX05A.
     */
    override fun checkRotateDegree(preRotateType: AtomicInteger) {
        val rotateDegree = MainApp.getRotateDegree()
        if (preRotateType.get() != rotateDegree) {
            preRotateType.set(rotateDegree)
            if (MainApp.isZX05AModule()) {
                mZX05AEngine?.setImageParamsInt(EnumImgParamType.SET_ROTATION, if (rotateDegree == 1) 3 else 1)
            } else if (MainApp.isCompleteModule()) {
                mZX10AEngine?.setImageParamsInt(PartEnumImgParamType.SET_ROTATION, rotateDegree)
            }
        }
    }

    /**
     * Reads the stored emissivity setting, truncated to Short.
     */
    override fun setEmissUserParam() {
        setEmiss(AppSettingsManager.getEmissValue(MainApp.getContext()!!).toShort())
    }

    /**
     * Converts the stored percentage to a fraction, so 95 becomes 0.95. Yuv modules have no
     * branch.
     */
    private fun setEmiss(emiss: Short) {
        if (MainApp.isCompleteModule()) {
            mZX10AEngine?.setMeasureParamsFloat(PartEnumParamType.SET_EMISS, (emiss / 100.0f))

        } else if (MainApp.isZX05AModule()) {
            mZX05AEngine?.setMeasureParamsFloat(EnumParamType.SET_EMISS, (emiss / 100.0f))

        }

    }

    /**
     * A null bitmap with an empty array stands for no result, whether the module has no detector
     * or its engine is null.
     */
    override fun detectFaceInfo(): Pair<Bitmap?, Array<FaceInfo>> {
        Log.d(TAG, "detect face info")
        var ret: Pair<Bitmap?, Array<FaceInfo>>? = null
        if (MainApp.isCompleteModule()) {
            ret = mZX10AEngine?.detectFaceInfo()
        } else if (MainApp.isZX05AModule()) {
            ret = mZX05AEngine?.detectFaceInfo()
        }
        return ret ?: Pair(null, emptyArray<FaceInfo>())
    }

    /**
     * Remembers both objects for getImageParam, then sends them. ZX10A gets the type and Y16
     * bounds as Int. ZX05A treats type 0 as off and otherwise enables the line and sends type
     * minus one, so type 2 becomes 1.
     */
    override fun setEqualLine(equalLine: EqualLine, isotherm: Isotherm) {
        Log.d(TAG, "equalLine    " + equalLine)
        mEqualLine = equalLine
        mIsotherm = isotherm
        if (MainApp.isCompleteModule()) {
            mZX10AEngine?.setEqualLine(DataOutputEqualLine(equalLine.type, equalLine.highY16.toInt(), equalLine
                    .lowY16.toInt(), equalLine.color, equalLine.otherColor))
        } else if (MainApp.isZX05AModule()) {
            if (equalLine.type == 0) {
                mZX05AEngine?.controlEqualLine(false)
            } else {
                mZX05AEngine?.controlEqualLine(true)
                mZX05AEngine?.setEqualLine(com.valvatec.zm04c.io.DataOutputEqualLine(
                        equalLine.type - 1,
                        equalLine.highY16,
                        equalLine.lowY16,
                        equalLine.color,
                        equalLine.otherColor
                ))
            }
        }
    }

    /**
     * Hook called on the worker thread after a picture's database row is inserted.
     */
    open fun takeIfrPicSucc() {

    }

    /**
     * Stores the overlay views, then sets isPicTaking before building the path, so callBackYuv
     * freezes at once. The new mIfrPicPath differs from mPicPath, which lets the next non-null
     * bitmap start the save. The returned path is the file the JPEG will be written to.
     */
    fun startTakePic(drawHideImageview: ImageView, analyserTempView: View, analyserManagerView: View, high_low_cursor_mark_show: ViewGroup, highLowType: Int): String {
        mDrawHideImageview = drawHideImageview
        mAnalyserTempView = analyserTempView
        mAnalyserManagerView = analyserManagerView
        mHighLowCursorMarkShow = high_low_cursor_mark_show
        mHighLowType = highLowType

        isPicTaking = true
        picTimeMillis = System.currentTimeMillis()
        picFileName = StringUtils.createFileName(GuideDateUtils.guideFormatDate("yyyyMMdd_HHmmss", picTimeMillis))
        mIfrPicPath = SDCardUtils.createGuideFile(1, picFileName, 1, mCtx).absolutePath
        Log.d(TAG, "mIfrPicPath  " + mIfrPicPath)
        return mIfrPicPath
    }

    /**
     * Has effect only when not already recording, and returns true after any call. videoPrefix has
     * no suffix because stopVideo adds .h264 and .mp4 to it.
     */
    fun startVideo(): Boolean {
        if (!isRecording) {
            isRecording = true
            videoTimeMillis = System.currentTimeMillis()
            videoFileName = StringUtils.createFileName(GuideDateUtils.guideFormatDate("yyyyMMdd_HHmmss", videoTimeMillis))
            videoPrefix = SDCardUtils.createGuideFileNoSuffix(3, videoFileName, 1, mCtx)
        }
        return isRecording
    }

    /**
     * Hook for subclasses' recorders, and the default reports that nothing started.
     */
    open fun startVideoRecord(): Boolean {
        return false
    }

    /**
     * Variant of the recorder hook that also receives the overlay views.
     */
    open fun startVideoRecord(drawHideImageview: ImageView, analyserTempView: View, analyserManagerView: View, high_low_cursor_mark_show: ViewGroup, highLowType: Int): Boolean {
        return false
    }

    /**
     * 录像逻辑： jni录制 h264 -> mp4 -> guidefile -> media
     */
    @Deprecated("老的录像逻辑")
    fun stopVideo() {
        // Calls startRecording with height before width, then stopRecording, both with the raw
        // H.264 path built from videoPrefix.
        val nativeCore = NativeCore()
        nativeCore.startRecording(
                MainApp.getDeviceConfig()!!.getIfrNoramlHeight(),
                MainApp.getDeviceConfig()!!.getIfrNormalWidth(),
                "$videoPrefix.h264"
        )
        val stopRecording = nativeCore.stopRecording()
        while (stopRecording != 1) {
            OtherUtils.sleep(10)
        }
        // Off the calling thread, mp4parser wraps the raw H.264 file in an MP4 and the .h264 file
        // is deleted. The video is then recorded as GuideFile type 1, and the media scan, toast
        // and takeIfrVideoSucc are posted to the main thread. isRecording is cleared on this
        // worker thread right after posting, so it can be false before the hook runs.
        Thread {
            val h264 = H264TrackImpl(FileDataSourceImpl("$videoPrefix.h264"))
            val movie = Movie()
            movie.addTrack(h264)
            val container = DefaultMp4Builder().build(movie)
            val path = "$videoPrefix.mp4"
            val channel = FileOutputStream(File(path)).channel
            container.writeContainer(channel)
            channel.close()
            SDCardUtils.deleteFilebyPath(videoPrefix + ".h264", mCtx)

            val guideFile = GuideFile()
            guideFile.setName(videoFileName)
            guideFile.setShottime(videoTimeMillis)
            guideFile.setDevices_type(MainApp.getDeviceType().ordinal)
            guideFile.setType(1)
            guideFile.setStorage_type(1)
            guideFile.setPalette(
                    mPraseVideoServer?.getCurrPalette()?.index ?: Palette.IRON_RED.index
            )

            guideFile.setHighlowType(mHighLowType)
            guideFile.setLogoType(if (AppSettingsManager.getWatermarkSwitch(mCtx)) 1 else 0)
            guideFile.setEmiss(AppSettingsManager.getEmissValue(mCtx))

            GuideFileHelper.getInstance().insertFile(guideFile)
            mHandler.post {
                MediaUtils.noticeMediaScanner(mCtx, path)
                OtherUtils.showToastShort(R.string.take_video_succ, mCtx)
                takeIfrVideoSucc(path)
            }
            isRecording = false
        }.start()
    }


    /**
     * Default reports that no recorder stopped.
     */
    open fun stopVideoRecord(): Boolean {
        return false
    }

    /**
     * Hook run on the main thread with the MP4 path after stopVideo finishes.
     */
    open fun takeIfrVideoSucc(mp4Path: String) {

    }

    fun getRecordState(): Boolean {
        return isRecording
    }

    /**
     * Raw USB transfers go through the service, and the result is null when it is not connected.
     */
    override fun writeIrUsbDevice(byteArray: ByteArray): Int? {
        return mPraseVideoServer?.writeIrUsbDevice(byteArray)
    }

    override fun readIrUsbDevice(byteArray: ByteArray): Int? {
        return mPraseVideoServer?.readIrUsbDevice(byteArray)
    }

    /**
     * Only complete modules can save and clear user parameters, and other modules just log.
     */
    override fun saveUserParamAndClear() {
        if (MainApp.isCompleteModule()) {
            val saveret = mZX10AEngine?.saveUserParamAndClear()
            Log.d(TAG, "save userparam and clear:$saveret")
        } else {
            Log.d(TAG, "error save userparam and clear: device:" + MainApp.getDeviceType())
        }
    }

    /**
     * Stores the list by reference, so later edits by the caller show up in per-frame analysis.
     */
    override fun calcVideoAnalyserTemparature(analysersInterfaceList: ArrayList<AnalysersInterface>, isOpenAnalyserMeasure: Boolean) {
        this.analysersInterfaceList = analysersInterfaceList//新加分析器的列表
        this.isOpenAnalyserMeasure = isOpenAnalyserMeasure
    }

    /**
     * Builds the three capture paths. The Y8 and text files go under the directory from
     * getY18FileAbsPath. Leftover files at those paths are deleted, and isRecY16 is set last,
     * after the paths exist.
     */
    override fun startRecY16() {
        mCurrY16Path = AppFilePathManager.getY16FileAbsPath(mCtx) + System.currentTimeMillis() + ".y16"
        mCurrY8Path = AppFilePathManager.getY18FileAbsPath(mCtx) + System.currentTimeMillis() + ".y8"
        mCurrCalcPath = AppFilePathManager.getY18FileAbsPath(mCtx) + System.currentTimeMillis() + ".txt"

        // The empty-string fallback only keeps File from receiving null, since the paths were just
        // assigned.
        val file = File(mCurrY16Path ?: "")
        if (file.exists()) file.delete()
        val y8File = File(mCurrY8Path ?: "")
        if (y8File.exists()) y8File.delete()
        val calcF = File(mCurrCalcPath ?: "")
        if (calcF.exists()) calcF.delete()
        isRecY16 = true
    }

    /** Appends a frame's Y16 (little-endian), its Y8 and its text line to the files of the recording that runs (isRecY16). */
    fun appendRecY16(y16: ShortArray, y8: ByteArray, calc: String) {
        // Each call appends, with two bytes per sample, so a 256 by 192 frame adds 98304 bytes.
        // The paths throw through !! if startRecY16 never ran.
        FileUtils.appFile(BaseDataTypeConvertUtils.convertShortArr2LittleEndianByteArr(y16), mCurrY16Path!!)
        FileUtils.appFile(y8, mCurrY8Path!!)
        FileUtils.appFile(calc.toByteArray(), mCurrCalcPath!!)
    }

    /**
     * Clears the flag first so no further frames are appended, then asks the media scanner to
     * index all three files.
     */
    override fun stopRecY16() {
        isRecY16 = false
        MediaUtils.noticeMediaScanner(mCtx, mCurrY16Path)
        MediaUtils.noticeMediaScanner(mCtx, mCurrY8Path)
        MediaUtils.noticeMediaScanner(mCtx, mCurrCalcPath)
    }

    /**
     * Renders the current frame with the custom palette file palette.raw when it exists, and does
     * nothing when it does not.
     */
    fun creatCustomBitmap(mCustomBitmap: Bitmap, manualScale: Float = 1f) {
        val paletteFilePath = SDCardUtils.getCustomPalettePath(1, mCtx) + "palette.raw"
        if (FileUtils.isFileExist(paletteFilePath)) {
            var paletteArr: IntArray = IrUtils.palette2Array(paletteFilePath)
            imageY16ToBitmapCommon(
                    mCustomBitmap,
                    paletteArr
            )
        }
    }

    /**
     * The engine fills the given bitmap using the palette array. Yuv modules have no branch.
     */
    fun imageY16ToBitmapCommon(bitmap: Bitmap, paletteArray: IntArray) {
        if (MainApp.isCompleteModule()) {
            mZX10AEngine?.getColorImage(bitmap, paletteArray)
        } else if (MainApp.isZX05AModule()) {
            mZX05AEngine?.getColorImage(bitmap, paletteArray)

        }
    }

    /**
     * Modules that support it get the night-mode scene, then have the engine's current image
     * parameters overwritten with fixed sets. CommonType uses one set whatever the mode, and
     * SightingType uses one set for each of BRIGHTEN, ENHANCE and NATURE. The result is written
     * back with contrastBegin. Only the ZX05A branch returns a value and uses run, and the other
     * branches return null.
     */
    override fun setImageModel(model: NightModePopup.NightMode, run: Boolean): DataOutputImageParamInfo? {
        Log.d(TAG, "model.value " + model.value)
        if (MainApp.isSupportSetImageModule()) {
            mZX10AEngine?.setSence(model.value)
            val imageParamInfo = mZX10AEngine?.getImageParamInfo()

            // Stays 0 for CommonType and for any case left unmatched, and becomes 2 in each
            // sighting mode listed.
            var contrastBegin = 0
            if (imageParamInfo != null) {
                when (MainApp.getScenesType()) {
                    MainApp.ScenesType.CommonType -> {
                        imageParamInfo.setTffStd(10)
                        imageParamInfo.setRestrainRange(64)
                        imageParamInfo.setDiscardUpratio(1)
                        imageParamInfo.setDiscardDownratio(1)
                        imageParamInfo.setHeqPlatThresh(5)
                        imageParamInfo.setHeqRangeMax(230)
                        imageParamInfo.setHeqMidvalue(128)

                        imageParamInfo.setIieEnhanceCoef(32)
                        imageParamInfo.setIieGaussStd(5)
                        imageParamInfo.setGmcGamma(1.25F)


                        imageParamInfo.setGmcType(0)


                    }
                    MainApp.ScenesType.SightingType -> {
                        when (model) {
                            NightModePopup.NightMode.BRIGHTEN -> {
                                contrastBegin = 2
                                imageParamInfo.setTffStd(10)
                                imageParamInfo.setRestrainRange(64)
                                imageParamInfo.setDiscardUpratio(1)
                                imageParamInfo.setDiscardDownratio(1)
                                imageParamInfo.setHeqPlatThresh(3)
                                imageParamInfo.setHeqRangeMax(255)
                                imageParamInfo.setHeqMidvalue(40)

                                imageParamInfo.setIieEnhanceCoef(24)
                                imageParamInfo.setIieGaussStd(35)
                                imageParamInfo.setGmcGamma(1.2F)


                                imageParamInfo.setGmcType(0)
                            }
                            NightModePopup.NightMode.ENHANCE -> {
                                contrastBegin = 2
                                imageParamInfo.setTffStd(10)
                                imageParamInfo.setRestrainRange(64)
                                imageParamInfo.setDiscardUpratio(1)
                                imageParamInfo.setDiscardDownratio(1)
                                imageParamInfo.setHeqPlatThresh(50)
                                imageParamInfo.setHeqRangeMax(255)
                                imageParamInfo.setHeqMidvalue(90)

                                imageParamInfo.setIieEnhanceCoef(32)
                                imageParamInfo.setIieGaussStd(35)
                                imageParamInfo.setGmcGamma(1.25F)


                                imageParamInfo.setGmcType(0)
                            }
                            NightModePopup.NightMode.NATURE -> {
                                contrastBegin = 2
                                imageParamInfo.setTffStd(10)
                                imageParamInfo.setRestrainRange(64)
                                imageParamInfo.setDiscardUpratio(1)
                                imageParamInfo.setDiscardDownratio(1)
                                imageParamInfo.setHeqPlatThresh(100)
                                imageParamInfo.setHeqRangeMax(230)
                                imageParamInfo.setHeqMidvalue(128)

                                imageParamInfo.setIieEnhanceCoef(16)
                                imageParamInfo.setIieGaussStd(35)
                                imageParamInfo.setGmcGamma(1.1F)


                                imageParamInfo.setGmcType(0)
                            }
                            else -> {

                            }
                        }
                    }
                    else -> {

                    }
                }
                // Written back even when no case matched, so the engine then gets its own values
                // again.
                mZX10AEngine?.setImageParamInfo(imageParamInfo,contrastBegin)
            }
        } else if (MainApp.isYuvModule()) {
            mYuvEngine?.setImageModel(model.value)
        } else if (MainApp.isZX05AModule()) {
            return mZX05AEngine?.setImageModel(model, run)
        }
        return null
    }

    /**
     * Vertical flip for the two sensor engines, and Yuv modules have no branch.
     */
    override fun setFlipy(isFliptY: Boolean) {
        if (MainApp.isCompleteModule()) {
            mZX10AEngine?.setFlip(isFliptY)
        } else if (MainApp.isZX05AModule()) {
            mZX05AEngine?.setFlip(isFliptY)
        }
    }

    /**
     * Maps a scene to a measuring range. On ZX10A, human body, sighting and common map to
     * ITA_HUMAN_BODY, ITA_CUSTOM_RANGE1 and ITA_INDUSTRY_LOW. On ZX05A, human body maps to 0 and
     * both sighting and common map to 1. The step and measureRangeState callbacks go to the
     * engine. Other scenes send nothing, so this code invokes neither callback for them.
     */
    override fun changDevicesMeasureParam(mode: MainApp.ScenesType, step: (Int) -> Unit, measureRangeState: (Int, Int, Boolean) -> Unit) {
        if (MainApp.isCompleteModule()) {
            when (mode) {
                MainApp.ScenesType.HumanBodyType -> mZX10AEngine?.setMeasureRange(
                    EnumITARange.ITA_HUMAN_BODY.ordinal, step, measureRangeState
                )
                MainApp.ScenesType.SightingType -> mZX10AEngine?.setMeasureRange(
                    EnumITARange.ITA_CUSTOM_RANGE1.ordinal, step, measureRangeState
                )
                MainApp.ScenesType.CommonType -> mZX10AEngine?.setMeasureRange(
                    EnumITARange.ITA_INDUSTRY_LOW.ordinal, step, measureRangeState
                )
                else -> {
                }
            }
        } else if (MainApp.isZX05AModule()) {
            when (mode) {
                MainApp.ScenesType.HumanBodyType -> mZX05AEngine?.setMeasureRange(
                    0, step, measureRangeState
                )
                MainApp.ScenesType.SightingType -> mZX05AEngine?.setMeasureRange(
                    1, step, measureRangeState
                )
                MainApp.ScenesType.CommonType -> mZX05AEngine?.setMeasureRange(
                    1, step, measureRangeState
                )
                else -> {
                }
            }
        }
    }

    /**
     * Returns 0 when no module matches or its engine is null.
     */
    override fun getImageModel(): Int {
        var model = 0
        if (MainApp.isYuvModule()) {
            model = mYuvEngine?.getImageModel() ?: model

        } else if (MainApp.isCompleteModule()) {
            model = mZX10AEngine?.getImageModel() ?: model
        } else if (MainApp.isZX05AModule()) {
            model = mZX05AEngine?.getImageModel() ?: model
        }
        return model
    }

    /**
     * Only Yuv engines take a hot-spot value, and other modules ignore it.
     */
    override fun setHotSpot(value: Int) {
        if (MainApp.isYuvModule()) {
            mYuvEngine?.setHotSpot(value)
        }
    }

}
