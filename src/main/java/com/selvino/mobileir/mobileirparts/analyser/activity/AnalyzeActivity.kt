/*
 * Shows a saved infrared image for editing and saves the result back to the same file. NativeCore
 * opens the file, and its Y16 samples, curves, jwb table and parameters are read to compute
 * temperatures. The samples are then rendered into a 270×360 bitmap using the chosen palette,
 * isotherm and mapping. Users switch palettes, lock or release the temperature mapping, pick an
 * isotherm mode and add, move or delete point, line and rectangle analysers, whose temperatures
 * fill the list under the image. Every imageY16ToBitmap call reads the shared state in equalLine,
 * paletteArray, isAutoMapping and the dimming limits, so each handler updates that state before it
 * re-renders. The done button runs saveAll, which replaces the file with a marked JPEG and then
 * writes the native data into it.
 */
package com.selvino.mobileir.mobileirparts.analyser.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.viewpager.widget.ViewPager
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import com.valvatec.modules.analyser.ManagerAnalyser
import com.valvatec.modules.analyser.bean.AnalyserBean
import com.valvatec.modules.analyser.enumeration.AnalyserMarkType
import com.valvatec.modules.analyser.enumeration.AnalyserType
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.Isotherm
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.analyser.AlalyzeTemperature
import com.selvino.mobileir.mobileirparts.analyser.adapter.AnalyserInfoListAdapter
import com.selvino.mobileir.mobileirparts.analyser.adapter.PaletteModel
import com.selvino.mobileir.mobileirparts.analyser.adapter.ViewPagerAdapter
import com.selvino.mobileir.mobileirparts.analyser.helper.DrawBitmapMarkHelper
import com.selvino.mobileir.mobileirparts.analyser.popupwindow.PalettePopupWindow
import com.selvino.mobileir.mobileirparts.base.BaseActivity
import com.selvino.mobileir.mobileirparts.db.GuideFile
import com.selvino.mobileir.mobileirparts.db.dbhelper.GuideFileHelper
import com.selvino.mobileir.mobileirparts.view.dialog.IntegerWheelDialog
import com.selvino.mobileir.mobileirparts.home.view.AnalyserIfrCameraShow
import com.selvino.mobileir.mobileirparts.jni.Analyser
import com.selvino.mobileir.mobileirparts.jni.EqualLine
import com.selvino.mobileir.mobileirparts.jni.ExifParameter
import com.selvino.mobileir.mobileirparts.jni.ImageMeasure
import com.selvino.mobileir.mobileirparts.jni.ImageParam
import com.selvino.mobileir.mobileirparts.jni.ImageRetuenParam
import com.selvino.mobileir.mobileirparts.jni.MeasureParam
import com.selvino.mobileir.mobileirparts.jni.NativeCore
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.thread.RunSingleThread
import com.selvino.mobileir.mobileirparts.utils.BaseDataTypeConvertUtils
import com.selvino.mobileir.mobileirparts.utils.ConvertAnalyserUtil
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils
import com.selvino.mobileir.mobileirparts.utils.FileUtils
import com.selvino.mobileir.mobileirparts.utils.ImageFileCache
import com.selvino.mobileir.mobileirparts.utils.ImageTimeCalcTempUtils
import com.selvino.mobileir.mobileirparts.utils.IrUtils
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils
import com.selvino.mobileir.mobileirparts.utils.StringUtils
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils
import com.selvino.mobileir.mobileirparts.view.HighLowCursorMarkShow
import com.selvino.mobileir.mobileirparts.view.popup.CustomPalettePopupWindow

import java.io.File

/**
 * Holds all editing state in memory. Nothing reaches the image file until saveAll runs; cancel and
 * back only write the GuideFile record to the database.
 */
class AnalyzeActivity : BaseActivity() {
    val TAG = "AnalyzeActivity"
    private lateinit var mContext: Context

    /**
     * Screen width in pixels, read in initView. The image area, the high/low marker view and the
     * palette popup offset are all derived from it as a 3:4 portrait box.
     */
    private var screenWidth: Int = 0

    private lateinit var filePath: String//原始IRF文件夹+图片名字地址
    /**
     * Y16 frame size of 90 columns by 120 rows, so mY16Arrays holds 10,800 samples. mBitmap, the
     * palette previews and the analyser coordinate space are this size scaled by 3, which gives
     * 270×360.
     */
    private val mY16Width = 90
    private val mY16Heigh = 120
    /**
     * Native handle for the opened file. init opens it, onPause and saveAll close it, and every
     * render and temperature lookup goes through it.
     */
    lateinit var mNativeCore: NativeCore
    /**
     * Raw Y16 samples, read once in initImageInfo. The main render, the palette previews, the
     * custom palette popup and the save path all use this same array.
     */
    lateinit var mY16Arrays: ShortArray
    /**
     * Main rendered image shown in analyze_image. Each imageY16ToBitmap call overwrites its pixels
     * in place, and saveAll draws the marks over it for the saved JPEG.
     */
    lateinit var mBitmap: Bitmap
    /**
     * One preview bitmap per built-in palette, indexed like mPaletteArrayArray. Both must keep the
     * same length, because updatePaletteModelList loops over one and indexes the other.
     */
    lateinit var mPaletteBitmapArray: Array<Bitmap>
    /**
     * Used only as the thumbnail of the custom palette entry in the palette list; it is never
     * rendered from Y16 data.
     */
    lateinit var mCustomBitmap: Bitmap
    var mHandler: Handler = Handler()
    private lateinit var mAnalyserInfoListAdapter: AnalyserInfoListAdapter
    private lateinit var mPalettePopupWindow: PalettePopupWindow
    private lateinit var mCustomPalettePopupWindow: CustomPalettePopupWindow
    private var mPalettePopWindowOffY: Int = 0
    /**
     * Database record of the opened file, fetched by file name in init. Its highlowType and
     * logoType decide which markers and logo are shown, and saveAll stores the chosen palette in
     * it.
     */
    private lateinit var guideFile: GuideFile

    /**
     * Filled by the native reader in initImageInfo. mImageParam is then taken from
     * mImageRetuenParam, mMeasureParam is copied from its imageMeasure, and saveAll writes
     * mExifParameter and mImageParam back.
     */
    private var mExifParameter = ExifParameter()
    private var mImageRetuenParam = ImageRetuenParam()
    private var mImageParam = ImageParam()
    private var mMeasureParam = MeasureParam()
    /**
     * Created in initImageInfo. Every later use dereferences it with !!, so nothing that computes
     * temperatures may run before init has loaded the file.
     */
    private var mImageTimeCalcTempUtils: ImageTimeCalcTempUtils? = null//计算图片温度

    /**
     * Overall image extremes in °C and in raw Y16, read after calcOverallTemperatureAndPoint. They
     * set the automatic tape range, the limits used when locking, and the default positions of new
     * isotherms.
     */
    private var maxTemp: Float = 0.toFloat()
    private var minTemp: Float = 0.toFloat()
    private var maxY16: Short = 0
    private var minY16: Short = 0

    @Volatile
    var isLock: Boolean = false// 是否锁定
    @Volatile
    var isAutoMapping: Boolean = true// 是否自动映射
    /**
     * Fixed 1700-entry curves. Their sizes also serve as the offsets that split the combined
     * buffer in initImageInfo, and temperature2Y16 passes the current curve's length to the native
     * lookup.
     */
    private var mCurrCurveShortArray = ShortArray(1700)
    private var mNearCurveShortArray = ShortArray(1700)
    private lateinit var mJwbShortArray: ShortArray
    /**
     * Combined curves-plus-jwb buffer as read from the file. The byte form is written back
     * unchanged by saveAll; the short form is only split into the three arrays.
     */
    private lateinit var mTwoCurveAndJwTabByteArray: ByteArray
    private lateinit var mTwoCurveAndJwTabShortArray: ShortArray

    /**
     * Palette used by every render that follows the current choice, either a built-in array or the
     * custom one. It starts as 256 zeros and is replaced in initImageInfo.
     */
    var paletteArray: IntArray = IntArray(256)// 最终使用调色板Array
    private lateinit var mPaletteArrayArray: Array<IntArray>// 调色板数组Array
    private lateinit var mPaletteNameArr: Array<String>// 调色板名称
    /**
     * Ten selectable isotherm colors. setIsothermColor indexes this array with values from
     * settings, so those stored indices must stay within 0..9.
     */
    private val colorArrays =
        intArrayOf(
            R.color.equal_line_red,
            R.color.equal_line_orange,
            R.color.equal_line_yellow,
            R.color.equal_line_green,
            R.color.equal_line_blueness,
            R.color.equal_line_blue,
            R.color.equal_line_purple,
            R.color.equal_line_magenta,
            R.color.equal_line_white,
            R.color.equal_line_pink
        )
    /**
     * Isotherm settings passed to every render: the type set in the iso_type branches and the
     * buttons (0 none, 1 high, 2 low, 3 high-low, 4 middle), the Y16 thresholds and the colors.
     */
    val equalLine = EqualLine()

    /**
     * Manual mapping limits in °C and as Y16. They are set when locking, from the wheel dialog or
     * from the saved file, and passed to every render together with isAutoMapping. saveAll stores
     * the °C pair only while mapping is manual.
     */
    var dimmingMaxT: Float = 0.toFloat()
    var dimmingMinT: Float = 0.toFloat()
    var dimmingMaxY16: Short = 0
    var dimmingMinY16: Short = 0

    // 手动映射时色带上锁定的最高、最低温度
    var lockMaxTemp: Float = 0.toFloat()
    var lockMinTemp: Float = 0.toFloat()

    private var currentPaletteIndex: Int = 0// 调色盘、锁定标志位，index为9即代表自定义调色盘
    private lateinit var mHighLowCursorMarkShow: HighLowCursorMarkShow
    private lateinit var objectView: View// 温度工具界面
    private lateinit var isothermView: View// 等温线界面

    // 等温线相关信息
    private var hightIsothermColor: Int = 0
    /**
     * Isotherm colors resolved from settings on every onResume. They are applied only when an
     * isotherm button is pressed, so an isotherm already in place keeps its earlier color until it
     * is chosen again.
     */
    private var lowIsothermColor: Int = 0
    private var middleIsothermColor: Int = 0
    /**
     * True while an isotherm mode other than none is active. The lock button refuses to lock while
     * it is set.
     */
    var isAddIsotherm = false
    /**
     * Isotherm in °C, as shown on the colored tape and saved into ImageParam. It is kept in step
     * with equalLine, which holds the same isotherm as Y16 thresholds for rendering.
     */
    private val mIsotherm = Isotherm()
    /**
     * Display unit index: 0 Celsius, 1 Kelvin, 2 Fahrenheit, matching the unit strings picked in
     * initIsothermAndMapping, where it is read from settings. Analyser rows and wheel values use
     * it.
     */
    private var tempUnitIndex: Int = 0

    /**
     * Allowed range for manual mapping. It starts in °C, is converted in place to the display unit
     * once in the manual branch of initIsothermAndMapping, and is then given to the tape as its
     * limit.
     */
    var calRangeMinTemp = -20f // 最低温度
    var calRangeMaxTemp = 120f // 最高温度
    val paletteViewLocation = IntArray(2)


    /**
     * Created in init and used only by saveAll to draw analysers and markers onto the saved
     * bitmap.
     */
    private lateinit var mDrawBitmapMarkHelper: DrawBitmapMarkHelper
    /**
     * Guards onWindowFocusChanged so the file's analysers are loaded once. Without it, every time
     * the window regained focus the same analysers would be added again.
     */
    private var isFirstLoad = false

    /**
     * The order of steps matters. initView and initAnalyserManager build the views that analysers
     * attach to. init reads the file and inflates the ViewPager pages, which
     * initIsothermAndMapping needs because the set*Mode helpers touch isothermView. initPalette
     * renders previews from mY16Arrays, so it must come after the file is read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analyze)
        // The navigation bar color is set to black only on API 21 and above, where
        // Window.navigationBarColor exists.
        if (Build.VERSION.SDK_INT >= 21) {
            window.navigationBarColor = Color.parseColor("#000000")
        }
        mContext = this
        // On screens with a notch the status bar stays visible with a solid background color; on
        // all other screens it is hidden.
        if(judgeNotchUtils.hasNotchScreen(this)){
            changeStatusBarTextImgColor(false)
            window.statusBarColor = -0x1000000
        }else{
            hideStatusBar()
        }
        //初始化view
        initView()
        //初始化所有的分析器
        initAnalyserManager()
        init()
        // 打开文件失败时已结束界面，后续初始化所需的数据不存在
        if (isFinishing) {
            return
        }
        seListener()
        //        计算温度，并且设置Palette
        initIsothermAndMapping()
        initLogo()
        initPalette()
    }

    /**
     * Owns all analysers and their on-screen views. It is created before init so that the
     * analysers stored in the file can be added to it on first focus.
     */
    private lateinit var mManagerAnalyser: ManagerAnalyser//分析器管理工具类

    /**
     * 当前图像中的分析器集合
     */
    private lateinit var mAnalysersInterfaceList: ArrayList<AnalysersInterface>
    /**
     * Worker thread started at the end of init. saveAll stops it before the native file is closed.
     */
    lateinit var mRunInOtherHandler: RunSingleThread
    /**
     * Rows shown in analyser_info_listView. The adapter holds this same list object, so it is
     * cleared and refilled in place and then notified rather than replaced.
     */
    private var mAnalyserList: MutableList<AlalyzeTemperature> = ArrayList()
    /**
     * Sizes the image containers to the screen width and a 3:4 height: a screen 1080 px wide gives
     * a 1080×1440 image area. It also binds the analyser list adapter to mAnalyserList.
     */
    private fun initView() {
        screenWidth = ScreenUtils.getScreenWidth(this)
        var adapterListView = findViewById<ListView>(R.id.analyser_info_listView)
        mAnalyserInfoListAdapter = AnalyserInfoListAdapter(this, mAnalyserList)
        adapterListView.adapter = mAnalyserInfoListAdapter
        val frame_layout = findViewById<FrameLayout>(R.id.frame_layout)
        val frameParams = frame_layout.layoutParams
        frameParams.width = screenWidth
        frameParams.height = (screenWidth / 3f * 4).toInt()
        findViewById<FrameLayout>(R.id.frame_layout).layoutParams = frameParams
        //        而评论图片展示部分position_image
        val surface_layout = findViewById<FrameLayout>(R.id.analyze_image_frame_layout)
        (surface_layout.layoutParams as FrameLayout.LayoutParams).let { params ->
            params.width = screenWidth
            params.height = (screenWidth / 3f * 4).toInt()
            params.gravity = Gravity.CENTER
            // The same LayoutParams object is applied to the image frame and to the analyser
            // overlay, so both cover exactly the same centered box.
            findViewById<FrameLayout>(R.id.analyze_image_frame_layout).layoutParams = params
            findViewById<AnalyserIfrCameraShow>(R.id.analyser_show).layoutParams = params
        }
    }

    /**
     * Analysers work in a 270×360 coordinate space, the Y16 size scaled by 3. This matches mBitmap
     * and the 3f scale passed to imageY16ToBitmap, so analyser positions line up with rendered
     * pixels and with the temperature lookups. allAnalyser is kept as mAnalysersInterfaceList for
     * updating and deleting.
     */
    private fun initAnalyserManager() {
        //初始化分析器管理工具
        mManagerAnalyser = ManagerAnalyser()
        //分析器显示布局初始化
        findViewById<AnalyserIfrCameraShow>(R.id.analyser_show).initAnalyser(
            mManagerAnalyser, intArrayOf(
                (mY16Width * 3f).toInt(),
                (mY16Heigh * 3f).toInt()
            )
        )
        //分析器初始化
        mManagerAnalyser.setContainViewInfo(
            mContext,
            AnalyserRemoveListener(),
            (mY16Width * 3f).toInt(),
            (mY16Heigh * 3f).toInt(),
            this.findViewById<AnalyserIfrCameraShow>(R.id.analyser_show)
        )
        //        将所有已经添加的分析器加入到list中
        mAnalysersInterfaceList = mManagerAnalyser.allAnalyser
    }

    /**
     * Reads IFR_PATH from the intent, finds the matching GuideFile record and prepares the bitmaps
     * and palettes, then opens the file natively. A return of 2 from openFile loads the image
     * data, the high/low markers and the tool pages. Any other return deletes the file and its
     * record and finishes with result 2.
     */
    private fun init() {
        mNativeCore = NativeCore()
        filePath = intent.getStringExtra("IFR_PATH")

        // 根据文件名获取文件实例
        val fileName = StringUtils.getFileNameByFilePath(filePath)
        // Takes the first record whose name matches. If no record matches, indexing the empty
        // result throws here, before the file is opened.
        guideFile = GuideFileHelper.getInstance().getFileByName(fileName)[0]
        // 初始化Bitmap和Palette
        initBitmapAndPaletteArray()
        //        读取数据
        if (mNativeCore.openFile(filePath) == 2L) {

            // initImageInfo must run before initHighLowView, which reads the overall extreme
            // points and image size it fills in.
            initImageInfo()
            initHighLowView()
            initViewPager()

        } else {
            // On failure: shows a toast, deletes the file from storage and its database record,
            // returns result 2 to the caller and finishes. onCreate then stops early because
            // isFinishing is true.
            Toast.makeText(applicationContext, R.string.open_pic_failed, Toast.LENGTH_SHORT).show()
            SDCardUtils.deleteFile(guideFile, this)
            GuideFileHelper.getInstance().deleteFile(guideFile)
            setResult(2, intent)
            finish()
        }

        // These run on both branches, so the helper and the worker thread exist even when opening
        // failed.
        mDrawBitmapMarkHelper = DrawBitmapMarkHelper(mContext)
        mRunInOtherHandler = RunSingleThread()
        mRunInOtherHandler.start()

    }

    /**
     * Maps guideFile.highlowType to marker visibility: 0 shows none, 1 high only, 2 low only, 3
     * both. Null or any other value shows none. The marker view is created and added only when at
     * least one marker is shown.
     */
    private fun initHighLowView() {
        var isShowHigh = false
        var isShowLow = false
        val highlowType = guideFile.highlowType
        if (highlowType != null) {
            if (highlowType == 0) {
                isShowHigh = false
                isShowLow = false
            } else if (highlowType == 1) {
                isShowHigh = true
                isShowLow = false
            } else if (highlowType == 2) {
                isShowHigh = false
                isShowLow = true
            } else if (highlowType == 3) {
                isShowHigh = true
                isShowLow = true
            }
        }
        if (isShowHigh || isShowLow) {
            // Sized from the Y16 image width and height in imageMeasure and from the on-screen 3:4
            // box, so the overall extreme points can be scaled onto the displayed image.
            mHighLowCursorMarkShow = HighLowCursorMarkShow(
                this,
                0,
                mImageRetuenParam.imageMeasure.image_height,
                mImageRetuenParam.imageMeasure.image_width,
                screenWidth,
                (screenWidth / 3f * 4).toInt()
            )

            val lowLocation = mImageTimeCalcTempUtils!!.overallMinTemperaturePoint
            val highLocation = mImageTimeCalcTempUtils!!.overallMaxTemparaturePoint
            // Labels show the overall extremes in °C with one decimal; no conversion to the
            // display unit is applied here.
            val max = BaseDataTypeConvertUtils.float2StrWithOneDecimal(maxTemp)
            val min = BaseDataTypeConvertUtils.float2StrWithOneDecimal(minTemp)
            mHighLowCursorMarkShow.setMarkInfo(highLocation, lowLocation, max, min, isShowHigh, isShowLow)

            this.findViewById<FrameLayout>(R.id.analyser_high_low_cursor_mark_show).addView(mHighLowCursorMarkShow)
        }
    }

    /**
     * All bitmaps are 270×360 ARGB_8888. The nine previews are allocated once and re-rendered
     * whenever the palette list refreshes. The palette names are read at index 9 for the custom
     * entry, so the name array needs at least ten names.
     */
    private fun initBitmapAndPaletteArray() {
        mBitmap = Bitmap.createBitmap(
            (mY16Width * 3f).toInt(),
            (mY16Heigh * 3f).toInt(),
            Bitmap.Config.ARGB_8888
        )
        mPaletteBitmapArray = Array(9) {
            Bitmap.createBitmap(
                (mY16Width * 3f).toInt(),
                (mY16Heigh * 3f).toInt(),
                Bitmap.Config.ARGB_8888
            )
        }
        // Nine built-in palettes, loaded once from raw resources. Their positions 0..8 are the
        // palette indices stored in files and shown in the popup.
        mCustomBitmap = ImageFileCache.getBitmap(mContext, R.drawable.custom_pic)
        mPaletteArrayArray = arrayOf(
            IrUtils.palette2Array(mContext, R.raw.palette0),
            IrUtils.palette2Array(mContext, R.raw.palette1),
            IrUtils.palette2Array(mContext, R.raw.palette2),
            IrUtils.palette2Array(mContext, R.raw.palette3),
            IrUtils.palette2Array(mContext, R.raw.palette4),
            IrUtils.palette2Array(mContext, R.raw.palette5),
            IrUtils.palette2Array(mContext, R.raw.palette6),
            IrUtils.palette2Array(mContext, R.raw.palette7),
            IrUtils.palette2Array(mContext, R.raw.palette8)
        )
        mPaletteNameArr = resources.getStringArray(R.array.palette_name)
    }

    /**
     * Copies each listed imageMeasure field one-to-one into mMeasureParam. That is the form used
     * by ImageTimeCalcTempUtils and temperature2Y16, so the copy must happen before either is
     * used, as in initImageInfo.
     */
    fun coverImageMeasureToMeasureParam(imageMeasure: ImageMeasure) {
        mMeasureParam.run {
            realTimeTs = imageMeasure.realTimeTs
            realTimeTfpa = imageMeasure.realTimeTfpa
            realTimeTlen = imageMeasure.realTimeTlen
            lastShutterTs = imageMeasure.lastShutterTs
            lastShutterTfpa = imageMeasure.lastShutterTfpa
            lastShutterTlen = imageMeasure.lastShutterTlen
            changRTfpgIndex = imageMeasure.changRTfpgIndex
            emiss = imageMeasure.emiss
            hum = imageMeasure.hum
            distance = imageMeasure.distance
            reflectT = imageMeasure.reflectT
            ks = imageMeasure.ks
            k0 = imageMeasure.k0
            k1 = imageMeasure.k1
            k2 = imageMeasure.k2
            k3 = imageMeasure.k3
            k4 = imageMeasure.k4
            k5 = imageMeasure.k5
            b = imageMeasure.b
            kf = imageMeasure.kf
            tref = imageMeasure.tref
            jwbLength = imageMeasure.jwbLength
            avgB = imageMeasure.avgB
            kj = imageMeasure.kj
        }
    }

    /**
     * Pulls the file data in this order: exif, Y16, parameters, curves. It then builds the
     * temperature utility and reads the overall extremes. The curves buffer holds the current
     * curve, the near curve, then jwbLength entries; with jwbLength 100 it is 3500 shorts (7000
     * bytes), split at 0, 1700 and 3400.
     */
    fun initImageInfo() {
        //获取exif信息
        mNativeCore.getFileExifInfo(mExifParameter)
        //获取Y16
        mY16Arrays = ShortArray(mY16Width * mY16Heigh)
        mNativeCore.getFileY16Info(mY16Arrays)
        //获取图片信息
        mNativeCore.getFileParamInfo(mImageRetuenParam)
        //获取两条曲线和Jwb曲线
        val jwbLength = mImageRetuenParam.imageMeasure.jwbLength
        mJwbShortArray = ShortArray(jwbLength.toInt())
        val mTwoCurveAndJwTabLength = 1700 * 2 + jwbLength
        mTwoCurveAndJwTabByteArray = ByteArray(mTwoCurveAndJwTabLength * 2)
        mTwoCurveAndJwTabShortArray = ShortArray(mTwoCurveAndJwTabLength)
        mNativeCore.getFileTwoCurveAndJwTabInfo(mTwoCurveAndJwTabByteArray)
        // Converts the raw bytes into shorts for splitting. The byte array is kept because saveAll
        // writes it back as it is.
        mNativeCore.convertByteArr2ShortArr(mTwoCurveAndJwTabByteArray, mTwoCurveAndJwTabShortArray)
        System.arraycopy(
            mTwoCurveAndJwTabShortArray,
            0,
            mCurrCurveShortArray,
            0,
            mCurrCurveShortArray.size
        )
        System.arraycopy(
            mTwoCurveAndJwTabShortArray,
            mCurrCurveShortArray.size,
            mNearCurveShortArray,
            0,
            mNearCurveShortArray.size
        )
        System.arraycopy(
            mTwoCurveAndJwTabShortArray,
            mCurrCurveShortArray.size * 2,
            mJwbShortArray,
            0,
            jwbLength.toInt()
        )
        mImageParam = mImageRetuenParam.imageParam
        val imageMeasure = mImageRetuenParam.imageMeasure
        coverImageMeasureToMeasureParam(imageMeasure)
        //        判断用的是否是自定义调色板  0-8为系统调色板
        currentPaletteIndex = mImageParam.palette_index
        if (currentPaletteIndex <= 8) {
            paletteArray = mPaletteArrayArray[currentPaletteIndex]
        } else {
            paletteArray =
                IrUtils.palette2Array(SDCardUtils.getCustomPalettePath(1, mContext) + "palette.raw")
        }

        // Holds references to the Y16 data, the curves and mMeasureParam.
        // calcOverallTemperatureAndPoint must run before the overall temperatures, Y16 extremes
        // and points are read from it.
        mImageTimeCalcTempUtils = ImageTimeCalcTempUtils(
            mY16Arrays,
            mCurrCurveShortArray,
            mNearCurveShortArray,
            mJwbShortArray,
            jwbLength.toInt(),
            mMeasureParam, mNativeCore, mY16Width, mY16Heigh
        )
        mImageTimeCalcTempUtils?.calcOverallTemperatureAndPoint()//计算图像中最大最小值的温度和坐标

        //        最大最小温度
        maxTemp = mImageTimeCalcTempUtils!!.overallMaxTemperature
        minTemp = mImageTimeCalcTempUtils!!.overallMinTemperature

        maxY16 = mImageTimeCalcTempUtils!!.overallMaxY16
        minY16 = mImageTimeCalcTempUtils!!.overallMinY16
        // Only manual_mapping equal to 1 means locked mapping; 0 or any other value is treated as
        // automatic.
        isAutoMapping = mImageParam.manual_mapping != 1
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.d(TAG,"onAttachedToWindow()")
    }

    /**
     * On first focus, reads the analysers stored in the file and converts each one to an
     * AnalyserBean for the manager. It then computes their temperatures and shows the value layout
     * if any exist.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        Log.d(TAG,"onWindowFocusChanged()")
        if (!isFirstLoad) {
            isFirstLoad = true
            //            获取当前图像的集盒数据
            val analysersInfo = ArrayList<Analyser>()
            mNativeCore.getFileAnalysersInfo(analysersInfo)
            //            将分析器流对象转换成可操作的分析器集合
            for (analyser in analysersInfo) {
                val analyserBean = ConvertAnalyserUtil.convertAnalyser2AnalyserBean(analyser)
                mManagerAnalyser.addAnalyser(analyserBean)
            }
            //            经分析器显示到分析器显示布局上
            updateAnalyserTemperature()
            if (mManagerAnalyser.allAnalyserNums > 0) {
                findViewById<LinearLayout>(R.id.analyser_moved_layout).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 初始化等温线亮度映射栏
     */
    private fun initIsothermAndMapping() {
        //        color_tape设置
        findViewById<ColoredTapeView>(R.id.coloredtapeview).setIsZX01A(true)
        findViewById<ColoredTapeView>(R.id.coloredtapeview).setColorTapeCount(9)
        findViewById<ColoredTapeView>(R.id.coloredtapeview).setCustomPalettePath(
            SDCardUtils.getCustomPalettePath(
                1,
                mContext
            ) + "color_tape.png"
        )

        findViewById<ColoredTapeView>(R.id.coloredtapeview).setCurrentIndex(currentPaletteIndex)
        equalLine.type = mImageParam.iso_type
        // Each branch keeps mIsotherm (°C, for the tape and for saving) and equalLine (Y16, for
        // rendering) in step and highlights the matching mode button. An iso_type outside 0..4
        // matches no branch and leaves mIsotherm at its defaults.
        when (mImageParam.iso_type) {
            0 -> {
                mIsotherm.isothermType = Isotherm.IsothermType.None
                setNoneMode()
            }
            1 -> {
                mIsotherm.isothermType = Isotherm.IsothermType.High
                mIsotherm.highTemperature = mImageParam.iso_hightemperature / 10f
                mIsotherm.color = mImageParam.iso_color
                equalLine.highY16 = temperature2Y16(mIsotherm.highTemperature)
                equalLine.color = mImageParam.iso_color
                setHighMode()
            }
            2 -> {
                mIsotherm.isothermType = Isotherm.IsothermType.Low
                mIsotherm.lowTemperature = mImageParam.iso_lowtemperature / 10f
                mIsotherm.color = mImageParam.iso_color
                equalLine.lowY16 = temperature2Y16(mIsotherm.lowTemperature)
                equalLine.color = mImageParam.iso_color
                setLowMode()
            }
            3 -> {
                mIsotherm.isothermType = Isotherm.IsothermType.HighLow
                mIsotherm.highTemperature = mImageParam.iso_hightemperature / 10f
                mIsotherm.lowTemperature = mImageParam.iso_lowtemperature / 10f
                mIsotherm.color = mImageParam.iso_color
                mIsotherm.otherColor = mImageParam.iso_othercolor
                equalLine.highY16 = temperature2Y16(mIsotherm.highTemperature)
                equalLine.lowY16 = temperature2Y16(mIsotherm.lowTemperature)
                equalLine.color = mImageParam.iso_color
                equalLine.otherColor = mImageParam.iso_othercolor
                setHighLowMode()
            }
            4 -> {
                mIsotherm.isothermType = Isotherm.IsothermType.Middle
                mIsotherm.highTemperature = mImageParam.iso_hightemperature / 10f
                mIsotherm.lowTemperature = mImageParam.iso_lowtemperature / 10f
                mIsotherm.color = mImageParam.iso_color
                mIsotherm.otherColor = mImageParam.iso_othercolor
                equalLine.highY16 = temperature2Y16(mIsotherm.highTemperature)
                equalLine.lowY16 = temperature2Y16(mIsotherm.lowTemperature)
                equalLine.color = mImageParam.iso_color
                equalLine.otherColor = mImageParam.iso_othercolor
                setMidMode()
            }
        }
        //        设置高低温等温线
        findViewById<ColoredTapeView>(R.id.coloredtapeview).setColoredTapeIsotherm(mIsotherm, false)

        //        设置温度单位index
        tempUnitIndex = AppSettingsManager.getTempUnitIndex(this)
        Log.d(TAG,"isAutoMapping:$isAutoMapping minTemp:$minTemp  maxTemp:$maxTemp")
        // Automatic mapping shows the image extremes on the tape. Manual mapping locks the tape
        // and restores the saved limits, with tmax_mapping 355 becoming 35.5 °C. It converts those
        // limits to Y16 for rendering and gives the tape values in the display unit, while the
        // dimming fields stay in °C.
        if (isAutoMapping) {
            //        自动
            findViewById<ColoredTapeView>(R.id.coloredtapeview).setLowHight(minTemp, maxTemp)
        } else {
            //          设置锁定
            findViewById<ColoredTapeView>(R.id.coloredtapeview).isLock = true
            dimmingMaxT = mImageParam.tmax_mapping / 10f
            dimmingMinT = mImageParam.tmin_mapping / 10f
            dimmingMaxY16 = temperature2Y16(dimmingMaxT)
            dimmingMinY16 = temperature2Y16(dimmingMinT)

            Log.d(TAG,"tempUnitIndex:$tempUnitIndex dimmingMinT:$dimmingMinT  dimmingMaxT:$dimmingMaxT")
            //            设置单位，并通过单位更改手动映射的范围值
            var unit = ""
            // Celsius needs no conversion. Fahrenheit and Kelvin convert both the tape limits and
            // the allowed range. Any other index leaves the unit text empty, so the label shows
            // "()".
            when (tempUnitIndex) {
                2 -> {
                    unit = resources.getString(R.string.temperature_unit_fahrenheit)
                    calRangeMinTemp = ConvertUnitUtils.c2f(calRangeMinTemp)
                    calRangeMaxTemp = ConvertUnitUtils.c2f(calRangeMaxTemp)
                    findViewById<ColoredTapeView>(R.id.coloredtapeview).setLowHight(
                        ConvertUnitUtils.c2f(dimmingMinT), ConvertUnitUtils.c2f(
                            dimmingMaxT
                        )
                    )
                }
                0 -> {
                    unit = resources.getString(R.string.temperature_unit_centigrade)
                    findViewById<ColoredTapeView>(R.id.coloredtapeview).setLowHight(
                        dimmingMinT, dimmingMaxT
                    )
                }
                1 -> {
                    unit = resources.getString(R.string.temperature_unit_kelvin)
                    calRangeMinTemp = ConvertUnitUtils.c2k(calRangeMinTemp)
                    calRangeMaxTemp = ConvertUnitUtils.c2k(calRangeMaxTemp)
                    findViewById<ColoredTapeView>(R.id.coloredtapeview).setLowHight(
                        ConvertUnitUtils.c2k(dimmingMinT), ConvertUnitUtils.c2k(dimmingMaxT)
                    )
                }

            }
            findViewById<ColoredTapeView>(R.id.coloredtapeview).setTemperatureRangeLimit(
                calRangeMinTemp,
                calRangeMaxTemp
            )
            findViewById<TextView>(R.id.analyser_temperatureunit).text = "($unit)"
            findViewById<ColoredTapeView>(R.id.coloredtapeview).setUnit(unit)

            findViewById<TextView>(R.id.analyser_temp_title).setText(R.string.object_temp)
        }
    }

    /**
     * The logo is visible only when guideFile.logoType is exactly 1; null or any other value hides
     * it.
     */
    private fun initLogo() {
        (findViewById<View>(R.id.logo_image) as ImageView).setImageResource(R.drawable.logo)

        val logoType = guideFile.logoType
        if (logoType == null || logoType != 1) {
            findViewById<ImageView>(R.id.logo_image).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.logo_image).visibility = View.VISIBLE
        }

    }

    /**
     * 过滤列表
     */
    private var paletteModelList = ArrayList<PaletteModel>()

    /**
     * 更新paletteModelList
     */
    private fun updatePaletteModelList() {
        // Re-renders every built-in preview with the current mapping, dimming limits and isotherm,
        // so each thumbnail matches what selecting it would show. It then appends the custom entry
        // with its fixed drawable. Only the entry at currentPaletteIndex is flagged as selected: 4
        // marks the fifth built-in palette, 9 marks the custom one.
        paletteModelList.clear()
        val length = mPaletteArrayArray.size

        for (i in 0 until length) {
            val bitmap = mPaletteBitmapArray[i]
            mNativeCore.imageY16ToBitmap(
                mY16Arrays,
                3f,
                bitmap,
                equalLine,
                dimmingMaxY16,
                dimmingMinY16,
                isAutoMapping,
                mPaletteArrayArray[i]
            )
            val paletteModel =
                if (i == currentPaletteIndex) {
                    PaletteModel(
                        mPaletteNameArr[i],
                        mPaletteBitmapArray[i],
                        true
                    )
                } else {
                    PaletteModel(
                        mPaletteNameArr[i],
                        mPaletteBitmapArray[i],
                        false
                    )
                }
            paletteModelList.add(paletteModel)
        }
        val paletteModel =
            if (currentPaletteIndex == 9) {
                PaletteModel(mPaletteNameArr[9], mCustomBitmap, true)
            } else {
                PaletteModel(mPaletteNameArr[9], mCustomBitmap, false)
            }
        paletteModelList.add(paletteModel)
    }

    /**
     * Builds the custom palette popup on the same native core and Y16 data, and the built-in list
     * popup on paletteModelList, then wires both to re-render mBitmap when a choice is made.
     */
    private fun initPalette() {
        updatePaletteModelList()
        //        自定义调色板
        mCustomPalettePopupWindow = CustomPalettePopupWindow(mContext, mNativeCore, mY16Arrays)

        mPalettePopupWindow = PalettePopupWindow(mContext, paletteModelList)
        // measure(0, 0) gives the popup content its natural height before it is shown; the offset
        // below needs that height.
        mPalettePopupWindow.contentView.measure(0, 0)
        // Vertical offset that puts the popup's bottom at the bottom of the image area. For a 1080
        // px screen, a 144 px top bar and a 300 px popup, the offset is 1440 + 144 − 300 = 1284.
        mPalettePopWindowOffY =
            screenWidth / 3 * 4 + resources.getDimensionPixelSize(R.dimen.top_bar_height) - mPalettePopupWindow.contentView.measuredHeight
        mPalettePopupWindow.setCurrentPalette(currentPaletteIndex)

        mPalettePopupWindow.setPaletteListener(object : PalettePopupWindow.PaletteListener {
            override fun onItemClick(position: Int) {
                // Positions 0..8 are built-in palettes and render at once. Position 9, one past
                // the last built-in, opens the custom palette popup instead.
                if (position in 0 until mPaletteArrayArray.size) {
                    currentPaletteIndex = position
                    paletteArray = mPaletteArrayArray[currentPaletteIndex]
                    mNativeCore.imageY16ToBitmap(
                        mY16Arrays,
                        3f,
                        mBitmap,
                        equalLine,
                        dimmingMaxY16,
                        dimmingMinY16,
                        isAutoMapping,
                        mPaletteArrayArray[currentPaletteIndex]
                    )

                    findViewById<ImageView>(R.id.analyze_image).setImageBitmap(mBitmap)
                    mPalettePopupWindow.setCurrentPalette(currentPaletteIndex)
                    findViewById<ColoredTapeView>(R.id.coloredtapeview).setCurrentIndex(
                        currentPaletteIndex
                    )

                    findViewById<TextView>(R.id.done_tv).isClickable = true
                    findViewById<TextView>(R.id.done_tv).setTextColor(
                        resources.getColor(
                            R.color.select_text_color
                        )
                    )

                } else if (position == mPaletteArrayArray.size) {
                    // The index becomes 9 as soon as the custom popup opens, but paletteArray
                    // changes only when onCustomPaletteChanged fires.
                    currentPaletteIndex = 9//自定义调色盘
                    // The popup gets the current isotherm and mapping, so its preview is rendered
                    // the same way as the main image.
                    mCustomPalettePopupWindow.setMapping(
                        equalLine,
                        dimmingMaxY16,
                        dimmingMinY16,
                        isAutoMapping
                    )
                    mCustomPalettePopupWindow.showAtLocation(
                        findViewById<View>(R.id.coloredtapeview),
                        Gravity.CENTER,
                        0,
                        0
                    )
                    mCustomPalettePopupWindow.reset()
                }
            }
        })
        mCustomPalettePopupWindow.setListener(object :
            CustomPalettePopupWindow.CustomPaletteChangedListener {
            // Adopts the custom popup's palette array, re-renders mBitmap with it, closes the
            // popup and points the tape at the custom entry.
            override fun onCustomPaletteChanged() {
                paletteArray = mCustomPalettePopupWindow.paletteArry
                mNativeCore.imageY16ToBitmap(
                    mY16Arrays,
                    3f,
                    mBitmap,
                    equalLine,
                    dimmingMaxY16,
                    dimmingMinY16,
                    isAutoMapping,
                    paletteArray
                )
                findViewById<ImageView>(R.id.analyze_image).setImageBitmap(mBitmap)
                mCustomPalettePopupWindow.dismiss()
                findViewById<ColoredTapeView>(R.id.coloredtapeview).setCurrentIndex(9)
                findViewById<TextView>(R.id.done_tv).isClickable = true
                findViewById<TextView>(R.id.done_tv).setTextColor(
                    resources.getColor(
                        R.color.select_text_color
                    )
                )
            }
        })

    }

    /**
     * Registers the click and touch handlers. They use mPalettePopupWindow, which initPalette
     * creates later in onCreate, so they rely on no input arriving before onCreate completes.
     */
    private fun seListener() {

        /**
         * 锁定   解锁
         */
        findViewById<ImageView>(R.id.m_a_dimming).setOnClickListener(object : View.OnClickListener {
            // The tape's isLock decides which way the button toggles. Unlocking returns to
            // automatic mapping over the image extremes. Locking is refused while an isotherm is
            // active; otherwise it freezes the mapping at the current image extremes.
            override fun onClick(v: View) {
                if (findViewById<ColoredTapeView>(R.id.coloredtapeview).isLock) {
                    isLock = false
                    findViewById<ImageView>(R.id.m_a_dimming).setImageResource(R.drawable.color_auto)
                    findViewById<ColoredTapeView>(R.id.coloredtapeview).isLock = false
                    findViewById<ColoredTapeView>(R.id.coloredtapeview).setLowHight(
                        minTemp,
                        maxTemp
                    )
                    isAutoMapping = true
                    mNativeCore.imageY16ToBitmap(
                        mY16Arrays,
                        3f,
                        mBitmap,
                        equalLine,
                        dimmingMaxY16,
                        dimmingMinY16,
                        isAutoMapping,
                        paletteArray
                    )

                    findViewById<ImageView>(R.id.analyze_image).setImageBitmap(mBitmap)

                } else {
                    if (isAddIsotherm) {
                        Toast.makeText(
                            applicationContext,
                            R.string.isotherm_tip,
                            Toast.LENGTH_SHORT
                        ).show()

                    } else {
                        isLock = true
                        findViewById<ImageView>(R.id.m_a_dimming).setImageResource(R.drawable.color_m)
                        findViewById<ColoredTapeView>(R.id.coloredtapeview).isLock = true
                        isAutoMapping = false
                        // The image extremes are already in Celsius and become the manual Y16
                        // limits directly.
                        dimmingMaxT = maxTemp
                        dimmingMinT = minTemp
                        dimmingMaxY16 = temperature2Y16(dimmingMaxT)
                        dimmingMinY16 = temperature2Y16(dimmingMinT)
                        mNativeCore.imageY16ToBitmap(
                            mY16Arrays,
                            3f,
                            mBitmap,
                            equalLine,
                            dimmingMaxY16,
                            dimmingMinY16,
                            isAutoMapping,
                            paletteArray
                        )
                        findViewById<ImageView>(R.id.analyze_image).setImageBitmap(mBitmap)
                    }

                }
                // This runs even when locking was refused, so any press of the button makes done
                // clickable.
                findViewById<TextView>(R.id.done_tv).isClickable = true
                findViewById<TextView>(R.id.done_tv).setTextColor(
                    resources.getColor(
                        R.color.select_text_color
                    )
                )
            }
        })




        //       等温线监听
        findViewById<ColoredTapeView>(R.id.coloredtapeview).setColoredTapeListener(
            AnalyzeSeListener(
                this
            )
        )


        /**
         * 点击调色盘
         */
        findViewById<ImageView>(R.id.palette_iv).setOnClickListener(object : View.OnClickListener {
            // Toggles the palette popup. Opening it hides the tool pages, refreshes the thumbnails
            // so they reflect the current mapping and isotherm, and shows the popup at the
            // top-left of the window, shifted down by mPalettePopWindowOffY.
            override fun onClick(v: View) {
                if (mPalettePopupWindow.isShowing) {
                    findViewById<ImageView>(R.id.palette_iv)
                        .setImageResource(R.drawable.pic_filter_normal)
                    mPalettePopupWindow.dismiss()
                } else {
                    findViewById<ImageView>(R.id.palette_iv)
                        .setImageResource(R.drawable.pic_filter_clicked)
                    findViewById<ImageView>(R.id.palette_isotherm_iv)
                        .setImageResource(R.drawable.pic_temperature_normal)
                    findViewById<FrameLayout>(R.id.analyze_viewpager_layout).visibility = View.GONE
                    updatePaletteModelList()
                    mPalettePopupWindow.updateData(paletteModelList)
                    if (!mPalettePopupWindow.isShowing) {
                        mPalettePopupWindow.showAtLocation(
                            findViewById<View>(R.id.bottom_layout),
                            Gravity.TOP or Gravity.START,
                            0,
                            mPalettePopWindowOffY
                        )
                    }
                }
            }
        })

        /**
         * 点击图片
         */
        findViewById<ImageView>(R.id.analyze_image).setOnTouchListener(object :
            View.OnTouchListener {
            // Any touch on the image closes the palette popup and hides the tool pages. Returning
            // false leaves the touch unconsumed.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (mPalettePopupWindow.isShowing) {
                    findViewById<ImageView>(R.id.palette_iv)
                        .setImageResource(R.drawable.pic_filter_normal)
                    mPalettePopupWindow.dismiss()
                }
                if (findViewById<FrameLayout>(R.id.analyze_viewpager_layout).visibility == View.VISIBLE) {
                    findViewById<ImageView>(R.id.palette_isotherm_iv)
                        .setImageResource(R.drawable.pic_temperature_normal)
                    findViewById<FrameLayout>(R.id.analyze_viewpager_layout).visibility =
                        View.INVISIBLE
                }
                return false
            }
        })

        /**
         * 点击等温线
         */
        findViewById<ImageView>(R.id.palette_isotherm_iv).setOnClickListener(object :
            View.OnClickListener {
            // Toggles the tool pages. Opening them closes the palette popup, so only one panel is
            // open at a time.
            override fun onClick(v: View) {
                if (findViewById<FrameLayout>(R.id.analyze_viewpager_layout).visibility == View.VISIBLE) {
                    findViewById<ImageView>(R.id.palette_iv)
                        .setImageResource(R.drawable.pic_filter_normal)
                    findViewById<FrameLayout>(R.id.analyze_viewpager_layout).visibility =
                        View.INVISIBLE
                } else {
                    findViewById<ImageView>(R.id.palette_iv)
                        .setImageResource(R.drawable.pic_filter_normal)
                    findViewById<ImageView>(R.id.palette_isotherm_iv)
                        .setImageResource(R.drawable.pic_temperature_clicked)
                    if (mPalettePopupWindow.isShowing) mPalettePopupWindow.dismiss()
                    findViewById<FrameLayout>(R.id.analyze_viewpager_layout).visibility =
                        View.VISIBLE
                }
            }
        })

        /**
         * 点击取消按钮
         */
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener(object : View.OnClickListener {
            // Cancel writes the GuideFile record back and finishes without saving the image or
            // setting a result.
            override fun onClick(v: View) {
                val helper = GuideFileHelper.getInstance()
                //                根据路径更新文件
                helper.updateFileByPath(guideFile)
                finish()
            }
        })


        /**
         * 完成按钮
         */
        findViewById<TextView>(R.id.done_tv).setOnClickListener(object : View.OnClickListener {
            // Done saves everything and returns result 2, the same code init returns when opening
            // fails.
            override fun onClick(v: View) {
                saveAll()
                setResult(2, intent)
                finish()
            }
        })


        /**
         * 在预览画面移动分析器
         */
        findViewById<AnalyserIfrCameraShow>(R.id.analyser_show).setAnalyserModifiedListener(
            object : AnalyserIfrCameraShow.AnalyserModifiedListener {
                // Moving an analyser changes the area it covers, so every analyser's temperatures
                // are recalculated.
                override fun onAnalyserMoved(analysersInterface: AnalysersInterface) {
                    findViewById<TextView>(R.id.done_tv).isClickable = true
                    findViewById<TextView>(R.id.done_tv).setTextColor(
                        resources.getColor(
                            R.color.select_text_color
                        )
                    )
                    updateAnalyserTemperature()
                }

                override fun onAnalyserDeltaTemp() {
                }

                override fun onAnalyserLongClicked(analysersInterface: AnalysersInterface) {
                    findViewById<TextView>(R.id.done_tv).isClickable = true
                    findViewById<TextView>(R.id.done_tv).setTextColor(
                        resources.getColor(
                            R.color.select_text_color
                        )
                    )
                }
            })
    }

    fun showWheelDialog(
        isHigh: Boolean,
        x: Int,
        y: Int,
        minValue: Float,
        maxValue: Float,
        currentValue: Float,
        upOrDown: Int
    ) {
        // Wheel picker for one tape limit, stepping by 0.1 between minValue and maxValue, placed
        // at (x, y). A saved value switches to manual mapping. The edited limit is paired with the
        // other locked limit, both are converted from display units to °C and then to Y16, and the
        // image is re-rendered.
        val dialog = IntegerWheelDialog(
            this@AnalyzeActivity,
            minValue,
            maxValue,
            currentValue,
            0.1f,
            upOrDown
        )
        if (dialog.isShowing) {
            return
        }
        dialog.show()
        dialog.setPosition(x, y)
        dialog.setOnTextChangeListener(object : IntegerWheelDialog.OnTextChangListener {
            override fun onValueSaved(value: Float) {
                this@AnalyzeActivity.isAutoMapping = false
                if (isHigh) {
                    // The tape receives values in the display unit, while the dimming limits are
                    // kept in °C.
                    findViewById<ColoredTapeView>(R.id.coloredtapeview).setLowHight(
                        lockMinTemp,
                        value
                    )
                    dimmingMaxT = convertTemp2C(value)
                    dimmingMinT = convertTemp2C(lockMinTemp)
                    dimmingMaxY16 = temperature2Y16(dimmingMaxT)
                    dimmingMinY16 = temperature2Y16(dimmingMinT)

                    mNativeCore.imageY16ToBitmap(
                        mY16Arrays,
                        3f,
                        mBitmap,
                        equalLine,
                        dimmingMaxY16,
                        dimmingMinY16,
                        isAutoMapping,
                        paletteArray
                    )

                    findViewById<ImageView>(R.id.analyze_image).setImageBitmap(mBitmap)
                } else {
                    findViewById<ColoredTapeView>(R.id.coloredtapeview).setLowHight(
                        value,
                        lockMaxTemp
                    )
                    dimmingMaxT = convertTemp2C(lockMaxTemp)
                    dimmingMinT = convertTemp2C(value)
                    dimmingMaxY16 = temperature2Y16(dimmingMaxT)
                    dimmingMinY16 = temperature2Y16(dimmingMinT)
                    mNativeCore.imageY16ToBitmap(
                        mY16Arrays,
                        3f,
                        mBitmap,
                        equalLine,
                        dimmingMaxY16,
                        dimmingMinY16,
                        isAutoMapping,
                        paletteArray
                    )

                    findViewById<ImageView>(R.id.analyze_image).setImageBitmap(mBitmap)

                }
            }

            override fun onTextChanged(index: Int, value: Int, view: View?) {

            }
        })
        dialog.setOnDismissListener(WheelDismissListener())

    }

    /**
     * 初始化分析器界面，用ViewPager分页展示
     */
    private fun initViewPager() {
        // Two pages: analyser tools at position 0 and isotherm modes at position 1. The two
        // indicator dots follow onPageSelected.
        val views = ArrayList<View>()
        objectView = View.inflate(mContext, R.layout.object_item_view_guide, null)
        isothermView = View.inflate(mContext, R.layout.isotherm_item_view_guide, null)
        views.add(objectView)
        views.add(isothermView)

        val viewPagerAdapter = ViewPagerAdapter(views)
        findViewById<ViewPager>(R.id.analyze_viewpager).adapter = viewPagerAdapter
        findViewById<ViewPager>(R.id.analyze_viewpager).setOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Page 0 highlights the first indicator; any other page highlights the second.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    findViewById<ImageView>(R.id.page_one_iv).setBackgroundResource(R.drawable.page_indicator_focused)
                    findViewById<ImageView>(R.id.page_two_iv).setBackgroundResource(R.drawable.page_indicator_unfocused)
                } else {
                    findViewById<ImageView>(R.id.page_one_iv).setBackgroundResource(R.drawable.page_indicator_unfocused)
                    findViewById<ImageView>(R.id.page_two_iv).setBackgroundResource(R.drawable.page_indicator_focused)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Each tool button adds one analyser of its type, subject to the limits in addAnalysers.
        objectView.findViewById<ImageView>(R.id.guide_object_line)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    addAnalysers(AnalyserType.LINE)
                }
            })
        (objectView.findViewById<View>(R.id.guide_object_square) as ImageView).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                addAnalysers(AnalyserType.RECT)
            }
        })
        (objectView.findViewById<View>(R.id.guide_object_point) as ImageView).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                addAnalysers(AnalyserType.POINT)
            }
        })
        //         删除当前选中分析器
        (objectView.findViewById<View>(R.id.delect_current_analyser) as ImageView).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    findViewById<TextView>(R.id.done_tv).isClickable = true
                    findViewById<TextView>(R.id.done_tv).setTextColor(
                        resources.getColor(
                            R.color.select_text_color
                        )
                    )
                    // Walks the list backwards so that removing an element does not shift the
                    // elements still to be visited.
                    var i = mAnalysersInterfaceList.size
                    while (--i >= 0) {
                        val analysersInterface = mAnalysersInterfaceList[i]
                        if (analysersInterface.isSelect) {

                            mManagerAnalyser.removeAnalyser(analysersInterface)
                            mAnalysersInterfaceList.remove(analysersInterface)
                        }
                    }
                    // The analyser value layout is hidden once the manager has no analysers left.
                    if (mManagerAnalyser.allAnalyserNums == 0) {
                        findViewById<LinearLayout>(R.id.analyser_moved_layout).visibility =
                            View.GONE
                    }
                    val list = mAnalysersInterfaceList
                    updateAnalyserTemperature()
                }
            })
        objectView.findViewById<ImageView>(R.id.delect_all_analyser)
            .setOnClickListener(object : View.OnClickListener {
                // Removes every analyser from the manager, empties the row list and hides the
                // value layout in one step, without recalculating temperatures.
                override fun onClick(v: View) {
                    findViewById<TextView>(R.id.done_tv).isClickable = true
                    findViewById<TextView>(R.id.done_tv).setTextColor(
                        resources.getColor(
                            R.color.select_text_color
                        )
                    )
                    findViewById<LinearLayout>(R.id.analyser_moved_layout).visibility = View.GONE
                    mManagerAnalyser.removeAllAnalyser()
                    mAnalyserList.clear()
                    mAnalyserInfoListAdapter.notifyDataSetChanged()
                }
            })


        isothermView.findViewById<ImageView>(R.id.guide_none_isotherm)
            .setOnClickListener(object : View.OnClickListener {
                // Clears the isotherm on the tape and in the render, sets equalLine.type to 0 and
                // returns to automatic mapping.
                override fun onClick(v: View) {
                    findViewById<TextView>(R.id.done_tv).isClickable = true
                    findViewById<TextView>(R.id.done_tv).setTextColor(
                        resources.getColor(
                            R.color.select_text_color
                        )
                    )
                    setNoneMode()
                    mIsotherm.isothermType = Isotherm.IsothermType.None
                    findViewById<ColoredTapeView>(R.id.coloredtapeview).setColoredTapeIsotherm(
                        mIsotherm,
                        false
                    )
                    equalLine.type = 0
                    isAutoMapping = true
                    mNativeCore.imageY16ToBitmap(
                        mY16Arrays,
                        3f,
                        mBitmap,
                        equalLine,
                        dimmingMaxY16,
                        dimmingMinY16,
                        isAutoMapping,
                        paletteArray
                    )

                    findViewById<ImageView>(R.id.analyze_image).setImageBitmap(mBitmap)
                }
            })
        isothermView.findViewById<ImageView>(R.id.guide_low_isotherm)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Allowed only while the tape is unlocked. Puts the threshold halfway between
                    // the image extremes: minTemp 20 and maxTemp 40 give 30 °C on the tape.
                    if (!findViewById<ColoredTapeView>(R.id.coloredtapeview).isLock) {
                        findViewById<TextView>(R.id.done_tv).isClickable = true
                        findViewById<TextView>(R.id.done_tv).setTextColor(
                            resources.getColor(
                                R.color.select_text_color
                            )
                        )
                        setLowMode()
                        mIsotherm.isothermType = Isotherm.IsothermType.Low
                        mIsotherm.lowTemperature = (minTemp + maxTemp) / 2
                        mIsotherm.color = lowIsothermColor
                        findViewById<ColoredTapeView>(R.id.coloredtapeview).setColoredTapeIsotherm(
                            mIsotherm,
                            false
                        )
                        equalLine.type = 2
                        // The Y16 threshold is the raw midpoint plus avgB, the same offset
                        // temperature2Y16 adds. For example, minY16 1000, maxY16 3000 and avgB 50
                        // give 2050. Short plus Short gives Int in Kotlin, so the sum is narrowed
                        // only at the end.
                        equalLine.lowY16 = ((minY16 + maxY16) / 2 + mMeasureParam.avgB).toShort()
                        equalLine.color = lowIsothermColor
                        isAutoMapping = true
                        mNativeCore.imageY16ToBitmap(
                            mY16Arrays,
                            3f,
                            mBitmap,
                            equalLine,
                            dimmingMaxY16,
                            dimmingMinY16,
                            isAutoMapping,
                            paletteArray
                        )
                        findViewById<ImageView>(R.id.analyze_image).setImageBitmap(mBitmap)
                    } else {
                        Toast.makeText(
                            applicationContext,
                            R.string.lock_tip,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        isothermView.findViewById<ImageView>(R.id.guide_high_isotherm)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Same as the low isotherm, but sets the high threshold, type 1 and the high
                    // color.
                    if (!findViewById<ColoredTapeView>(R.id.coloredtapeview).isLock) {
                        findViewById<TextView>(R.id.done_tv).isClickable = true
                        findViewById<TextView>(R.id.done_tv).setTextColor(
                            resources.getColor(
                                R.color.select_text_color
                            )
                        )
                        setHighMode()

                        mIsotherm.isothermType = Isotherm.IsothermType.High
                        mIsotherm.highTemperature = (minTemp + maxTemp) / 2
                        mIsotherm.color = hightIsothermColor
                        findViewById<ColoredTapeView>(R.id.coloredtapeview).setColoredTapeIsotherm(
                            mIsotherm,
                            false
                        )
                        equalLine.type = 1
                        equalLine.highY16 = ((minY16 + maxY16) / 2 + mMeasureParam.avgB).toShort()
                        equalLine.color = hightIsothermColor
                        isAutoMapping = true
                        mNativeCore.imageY16ToBitmap(
                            mY16Arrays,
                            3f,
                            mBitmap,
                            equalLine,
                            dimmingMaxY16,
                            dimmingMinY16,
                            isAutoMapping,
                            paletteArray
                        )

                        findViewById<ImageView>(R.id.analyze_image).setImageBitmap(mBitmap)
                    } else {
                        Toast.makeText(
                            applicationContext,
                            R.string.lock_tip,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        isothermView.findViewById<ImageView>(R.id.guide_middle_isotherm)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (!findViewById<ColoredTapeView>(R.id.coloredtapeview).isLock) {
                        findViewById<TextView>(R.id.done_tv).isClickable = true
                        findViewById<TextView>(R.id.done_tv).setTextColor(
                            resources.getColor(
                                R.color.select_text_color
                            )
                        )
                        setMidMode()
                        mIsotherm.isothermType = Isotherm.IsothermType.Middle
                        // A band between one third and two thirds of the range: minTemp 0 and
                        // maxTemp 60 give 20 and 40 °C. It is drawn in the middle color.
                        mIsotherm.highTemperature = ((maxTemp - minTemp) * 2 / 3f + minTemp)
                        mIsotherm.lowTemperature = ((maxTemp - minTemp) / 3f + minTemp)
                        mIsotherm.color = middleIsothermColor
                        findViewById<ColoredTapeView>(R.id.coloredtapeview).setColoredTapeIsotherm(
                            mIsotherm,
                            false
                        )
                        equalLine.type = 4
                        // The Y16 thresholds use integer division. With minY16 1000, maxY16 3000
                        // and avgB 0, high is 4000/3 = 1333 + 1000 = 2333 and low is 2000/3 = 666
                        // + 1000 = 1666.
                        equalLine.highY16 =
                            (((maxY16 - minY16) * 2 / 3).toShort() + minY16 + mMeasureParam.avgB).toShort()
                        equalLine.lowY16 =
                            (((maxY16 - minY16) / 3).toShort() + minY16 + mMeasureParam.avgB).toShort()
                        equalLine.color = middleIsothermColor
                        isAutoMapping = true
                        mNativeCore.imageY16ToBitmap(
                            mY16Arrays,
                            3f,
                            mBitmap,
                            equalLine,
                            dimmingMaxY16,
                            dimmingMinY16,
                            isAutoMapping,
                            paletteArray
                        )
                        findViewById<ImageView>(R.id.analyze_image).setImageBitmap(mBitmap)
                    } else {
                        Toast.makeText(
                            applicationContext,
                            R.string.lock_tip,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        isothermView.findViewById<ImageView>(R.id.guide_highlow_isotherm)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (!findViewById<ColoredTapeView>(R.id.coloredtapeview).isLock) {
                        findViewById<TextView>(R.id.done_tv).isClickable = true
                        findViewById<TextView>(R.id.done_tv).setTextColor(
                            resources.getColor(
                                R.color.select_text_color
                            )
                        )
                        // Uses the same thresholds as the middle isotherm, but type 3, with the
                        // high color as color and the low color as otherColor.
                        setHighLowMode()

                        mIsotherm.isothermType = Isotherm.IsothermType.HighLow
                        mIsotherm.highTemperature = ((maxTemp - minTemp) * 2 / 3f + minTemp)
                        mIsotherm.lowTemperature = ((maxTemp - minTemp) / 3f + minTemp)
                        mIsotherm.color = hightIsothermColor
                        mIsotherm.otherColor = lowIsothermColor
                        findViewById<ColoredTapeView>(R.id.coloredtapeview).setColoredTapeIsotherm(
                            mIsotherm,
                            false
                        )
                        equalLine.type = 3
                        equalLine.highY16 =
                            (((maxY16 - minY16) * 2 / 3).toShort() + minY16 + mMeasureParam.avgB).toShort()
                        equalLine.lowY16 =
                            (((maxY16 - minY16) / 3).toShort() + minY16 + mMeasureParam.avgB).toShort()
                        equalLine.color = hightIsothermColor
                        equalLine.otherColor = lowIsothermColor
                        isAutoMapping = true
                        mNativeCore.imageY16ToBitmap(
                            mY16Arrays,
                            3f,
                            mBitmap,
                            equalLine,
                            dimmingMaxY16,
                            dimmingMinY16,
                            isAutoMapping,
                            paletteArray
                        )

                        findViewById<ImageView>(R.id.analyze_image).setImageBitmap(mBitmap)
                    } else {
                        Toast.makeText(
                            applicationContext,
                            R.string.lock_tip,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }

    /**
     * Adds an analyser at the manager's default placement, limited to 3 points, 1 line and 2
     * rectangles. With two points present a third is added; a fourth shows add_point_hint. The
     * rows, the value layout and the done button update whether or not anything was added.
     */
    private fun addAnalysers(analyserType: AnalyserType) {
        val type = analyserType.type
        if (type == AnalyserType.POINT.type) {
            if (mManagerAnalyser.getAnalyserNums(analyserType) < 3) {
                val analyserBean = AnalyserBean()
                analyserBean.analyserType = analyserType
                analyserBean.markType = AnalyserMarkType.HIGH_AVG_LOW
                mManagerAnalyser.addDefaultAnalyser(analyserBean)
            } else {
                Toast.makeText(applicationContext, R.string.add_point_hint, Toast.LENGTH_SHORT)
                    .show()
            }
        } else if (type == AnalyserType.LINE.type) {
            if (mManagerAnalyser.getAnalyserNums(analyserType) < 1) {
                val lineBean = AnalyserBean()
                lineBean.analyserType = analyserType
                lineBean.markType = AnalyserMarkType.HIGH_AVG_LOW
                mManagerAnalyser.addDefaultAnalyser(lineBean)
            } else {
                Toast.makeText(applicationContext, R.string.add_line_hint, Toast.LENGTH_SHORT)
                    .show()
            }
        } else if (type == AnalyserType.RECT.type) {
            if (mManagerAnalyser.getAnalyserNums(analyserType) < 2) {
                val rect = AnalyserBean()
                rect.analyserType = analyserType
                rect.markType = AnalyserMarkType.HIGH_AVG_LOW
                mManagerAnalyser.addDefaultAnalyser(rect)
            } else {
                Toast.makeText(applicationContext, R.string.add_rect_hint, Toast.LENGTH_SHORT)
                    .show()
            }
        }
        updateAnalyserTemperature()
        if (mManagerAnalyser.allAnalyserNums > 0) {
            findViewById<LinearLayout>(R.id.analyser_moved_layout).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.done_tv).isClickable = true
        findViewById<TextView>(R.id.done_tv).setTextColor(
            resources.getColor(
                R.color.select_text_color
            )
        )
    }

    /**
     * Clears isAddIsotherm and highlights the none button. Each of the other four set*Mode helpers
     * sets the flag and highlights only its own button, so exactly one of the five shows as
     * selected.
     */
    private fun setNoneMode() {
        isAddIsotherm = false
        isothermView.findViewById<ImageView>(R.id.guide_none_isotherm)
            .setImageResource(R.drawable.none_isotherm_selected)
        isothermView.findViewById<ImageView>(R.id.guide_low_isotherm)
            .setImageResource(R.drawable.low_isotherm_normal)
        isothermView.findViewById<ImageView>(R.id.guide_high_isotherm)
            .setImageResource(R.drawable.high_isotherm_normal)
        isothermView.findViewById<ImageView>(R.id.guide_middle_isotherm)
            .setImageResource(R.drawable.middle_isotherm_normal)
        isothermView.findViewById<ImageView>(R.id.guide_highlow_isotherm)
            .setImageResource(R.drawable.highlow_isotherm_normal)
    }

    /**
     * Low mode is highlighted, and isAddIsotherm blocks locking.
     */
    private fun setLowMode() {
        isAddIsotherm = true
        isothermView.findViewById<ImageView>(R.id.guide_none_isotherm)
            .setImageResource(R.drawable.none_isotherm_normal)
        isothermView.findViewById<ImageView>(R.id.guide_low_isotherm)
            .setImageResource(R.drawable.low_isotherm_selected)
        isothermView.findViewById<ImageView>(R.id.guide_high_isotherm)
            .setImageResource(R.drawable.high_isotherm_normal)
        isothermView.findViewById<ImageView>(R.id.guide_middle_isotherm)
            .setImageResource(R.drawable.middle_isotherm_normal)
        isothermView.findViewById<ImageView>(R.id.guide_highlow_isotherm)
            .setImageResource(R.drawable.highlow_isotherm_normal)
    }

    /**
     * High mode is highlighted, and isAddIsotherm blocks locking.
     */
    private fun setHighMode() {
        isAddIsotherm = true
        isothermView.findViewById<ImageView>(R.id.guide_none_isotherm)
            .setImageResource(R.drawable.none_isotherm_normal)
        isothermView.findViewById<ImageView>(R.id.guide_low_isotherm)
            .setImageResource(R.drawable.low_isotherm_normal)
        isothermView.findViewById<ImageView>(R.id.guide_high_isotherm)
            .setImageResource(R.drawable.high_isotherm_selected)
        isothermView.findViewById<ImageView>(R.id.guide_middle_isotherm)
            .setImageResource(R.drawable.middle_isotherm_normal)
        isothermView.findViewById<ImageView>(R.id.guide_highlow_isotherm)
            .setImageResource(R.drawable.highlow_isotherm_normal)
    }

    /**
     * Middle mode is highlighted, and isAddIsotherm blocks locking.
     */
    private fun setMidMode() {
        isAddIsotherm = true
        isothermView.findViewById<ImageView>(R.id.guide_none_isotherm)
            .setImageResource(R.drawable.none_isotherm_normal)
        isothermView.findViewById<ImageView>(R.id.guide_low_isotherm)
            .setImageResource(R.drawable.low_isotherm_normal)
        isothermView.findViewById<ImageView>(R.id.guide_high_isotherm)
            .setImageResource(R.drawable.high_isotherm_normal)
        isothermView.findViewById<ImageView>(R.id.guide_middle_isotherm)
            .setImageResource(R.drawable.middle_isotherm_selected)
        isothermView.findViewById<ImageView>(R.id.guide_highlow_isotherm)
            .setImageResource(R.drawable.highlow_isotherm_normal)
    }

    /**
     * High-low mode is highlighted, and isAddIsotherm blocks locking.
     */
    private fun setHighLowMode() {

        isAddIsotherm = true
        isothermView.findViewById<ImageView>(R.id.guide_none_isotherm)
            .setImageResource(R.drawable.none_isotherm_normal)
        isothermView.findViewById<ImageView>(R.id.guide_low_isotherm)
            .setImageResource(R.drawable.low_isotherm_normal)
        isothermView.findViewById<ImageView>(R.id.guide_high_isotherm)
            .setImageResource(R.drawable.high_isotherm_normal)
        isothermView.findViewById<ImageView>(R.id.guide_middle_isotherm)
            .setImageResource(R.drawable.middle_isotherm_normal)
        isothermView.findViewById<ImageView>(R.id.guide_highlow_isotherm)
            .setImageResource(R.drawable.highlow_isotherm_selected)
    }

    /**
     * 实时更新分析盒温度
     */
    fun updateAnalyserTemperature() {

        //        当前集合中的分析器采用集盒的方式
        mAnalyserList.clear()
        // For each analyser, computes max, min and average in °C and the extreme points, writes
        // them into its entity and builds a display row in the chosen unit. Points get only a max
        // row; lines and rectangles get max, min and average rows. The adapter is notified once,
        // after all rows are built.
        for (analyzerExecute in mAnalysersInterfaceList) {
            mImageTimeCalcTempUtils!!.calcVideoAnalyserTemparature(analyzerExecute)
            val analyzerAvgTemp = mImageTimeCalcTempUtils!!.analyserAvgTemp
            val analyzerMaxTemp = mImageTimeCalcTempUtils!!.analyserMaxTemp
            val analyzerMinTemp = mImageTimeCalcTempUtils!!.analyserMinTemp

            val analyzerMaxPointF = mImageTimeCalcTempUtils!!.analyserMaxPointF
            val analyzerMinPointF = mImageTimeCalcTempUtils!!.analyserMinPointF

            val analyserEntity = analyzerExecute.analyserEntity
            analyserEntity.tempAvg = analyzerAvgTemp
            analyserEntity.tempMax = analyzerMaxTemp
            analyserEntity.tempMin = analyzerMinTemp
            analyserEntity.maxTempPoint = analyzerMaxPointF
            analyserEntity.minTempPoint = analyzerMinPointF
            analyzerExecute.setAnalyserEntity(analyserEntity, true)

            val alalyzeTemperature = AlalyzeTemperature()
            var title: String

            alalyzeTemperature.alayzeName = analyzerExecute.title
            var maxTemperatuer = analyserEntity.tempMax
            var minTemperatuer = analyserEntity.tempMin
            var avgTemperatuer = analyserEntity.tempAvg
            // Index 0 or any other value leaves the values in °C.
            when (tempUnitIndex) {
                1 -> {
                    maxTemperatuer = ConvertUnitUtils.c2k(maxTemperatuer)
                    minTemperatuer = ConvertUnitUtils.c2k(minTemperatuer)
                    avgTemperatuer = ConvertUnitUtils.c2k(avgTemperatuer)
                }
                2 -> {
                    maxTemperatuer = ConvertUnitUtils.c2f(maxTemperatuer)
                    minTemperatuer = ConvertUnitUtils.c2f(minTemperatuer)
                    avgTemperatuer = ConvertUnitUtils.c2f(avgTemperatuer)
                }
            }
            val analyserType = analyserEntity.analyserType

            alalyzeTemperature.setType(analyserType.type)
            // 超出测温范围时显示 ++ 或 --
            if (analyserEntity.analyserType == AnalyserType.POINT) {
                title = resources.getString(R.string.point_t) + ":"
                when {
                    // Range checks use the °C values before conversion. A reading of 126 °C shows
                    // "++", 125.9 shows its value, −25 shows its value and −25.1 shows "--". In
                    // range, the converted value is shown with one decimal.
                    analyzerMaxTemp > 125.99999f -> title += "++"
                    analyzerMaxTemp < -25f -> title += "--"
                    else -> title += BaseDataTypeConvertUtils.float2StrWithOneDecimal(
                            maxTemperatuer
                    )
                }

                alalyzeTemperature.setMaxAlalyzeTemperature(title)
            } else {
                title = resources.getString(R.string.max) + ":"
                if (analyzerMaxTemp > 125.99999f) {
                    title += "++"
                } else if (analyzerMaxTemp < -25f) {
                    title += "--"
                } else {
                    title += BaseDataTypeConvertUtils.float2StrWithOneDecimal(maxTemperatuer)
                }
                alalyzeTemperature.setMaxAlalyzeTemperature(title)
                title = resources.getString(R.string.min) + ":"
                if (analyzerMinTemp > 125.99999f) {
                    title += "++"
                } else if (analyzerMinTemp < -25f) {
                    title += "--"
                } else {
                    title += BaseDataTypeConvertUtils.float2StrWithOneDecimal(minTemperatuer)
                }
                alalyzeTemperature.setMinAlalyzeTemperature(title)
                title = resources.getString(R.string.avg) + ":"
                if (analyzerAvgTemp > 125.99999f) {
                    title += "++"
                } else if (analyzerAvgTemp < -25f) {
                    title += "--"
                } else {
                    title += BaseDataTypeConvertUtils.float2StrWithOneDecimal(avgTemperatuer)
                }
                alalyzeTemperature.setAvgAlalyzeTemperature(title)
            }
            mAnalyserList.add(alalyzeTemperature)
        }
        mAnalyserInfoListAdapter.notifyDataSetChanged()
    }

    /**
     * Reloads the isotherm colors from settings, then redraws mBitmap from the current state; this
     * is also the first time mBitmap is rendered after onCreate.
     */
    override fun onResume() {
        setIsothermColor()
        mNativeCore.imageY16ToBitmap(
            mY16Arrays,
            3f,
            mBitmap,
            equalLine,
            dimmingMaxY16,
            dimmingMinY16,
            isAutoMapping,
            paletteArray
        )

        findViewById<ImageView>(R.id.analyze_image).setImageBitmap(mBitmap)
        super.onResume()
        Log.d(TAG,"onResume()")
    }

    /**
     * Reads three color indices from settings and resolves them through colorArrays into color
     * values.
     */
    private fun setIsothermColor() {
        val highIsothermColor = AppSettingsManager.getHighEqualLineIndex(this@AnalyzeActivity)
        val middleIsothermColor = AppSettingsManager.getMiddleEqualLineIndex(this@AnalyzeActivity)
        val lowIsothermColor = AppSettingsManager.getLowEqualLineIndex(this@AnalyzeActivity)
        this@AnalyzeActivity.hightIsothermColor = resources.getColor(colorArrays[highIsothermColor])
        this@AnalyzeActivity.middleIsothermColor =
                resources.getColor(colorArrays[middleIsothermColor])
        this@AnalyzeActivity.lowIsothermColor = resources.getColor(colorArrays[lowIsothermColor])
    }

    /**
     * Converts a °C temperature to Y16 with a native lookup over the current curve and
     * mMeasureParam, then adds avgB and narrows to Short. Callers must pass °C, which is why wheel
     * values go through convertTemp2C first.
     */
    fun temperature2Y16(temperature: Float): Short {
        return (mNativeCore.imageGetY16(
            mCurrCurveShortArray,
            mCurrCurveShortArray.size,
            temperature,
            mMeasureParam
        ) + mMeasureParam.avgB).toShort()
    }

    /**
     * Turns a value in the display unit back into °C: index 1 converts from Kelvin, 2 from
     * Fahrenheit, and any other index returns the value unchanged.
     */
    fun convertTemp2C(temp: Float): Float {
        var temp = temp
        when (tempUnitIndex) {
            1 -> temp = ConvertUnitUtils.k2c(temp)
            2 -> temp = ConvertUnitUtils.f2c(temp)
        }
        return temp
    }

    /**
     * 保存原始文件和缩略图
     */
    private fun saveAll() {

        // Saves the edit to disk. The palette index goes into the database record here and into
        // ImageParam below. Temperatures are stored in tenths of a degree and truncated toward
        // zero, so 35.56 °C saves as 355 and −12.37 °C as −123.
        guideFile.palette = currentPaletteIndex
        val helper = GuideFileHelper.getInstance()
        //                根据路径更新文件
        helper.updateFileByPath(guideFile)
        // Steps in this order: stop the worker thread, close the native handle, delete the
        // original file, write the rendered JPEG to the same path, then write the native data back
        // into that path. The native data is written only if saveFileWithExifInfo returns 1;
        // otherwise the failure is shown.
        mRunInOtherHandler.quit(true)
        mNativeCore.closeFile()
        val f = File(filePath)
        if (f.exists()) {
            f.delete()
        }

        /*保存缩略图*/
        val mAnalysersInterfaceList = mManagerAnalyser.allAnalyser
        val llAnalysersValue = findViewById<LinearLayout>(R.id.analyser_moved_layout)
        val analyserIfrCameraShow =
            findViewById<AnalyserIfrCameraShow>(R.id.analyser_show)
        val highlowView = findViewById<FrameLayout>(R.id.analyser_high_low_cursor_mark_show)
        var highLowType = guideFile.highlowType

        // Combines mBitmap with the analysers, the value layout and the high/low marker view into
        // the bitmap that becomes the new file content.
        val bitmap = mDrawBitmapMarkHelper.drawMarkOnIrBitmap(
            mBitmap,
            mAnalysersInterfaceList,
            llAnalysersValue,
            analyserIfrCameraShow, highlowView, highLowType
        )
        // The JPEG is written to the original path, which was deleted just before.
        FileUtils.saveBitmap2JpegFile(bitmap, filePath)

        /*保存图片信息*/
        mImageParam.palette_index = currentPaletteIndex
        // The isotherm type and temperatures are taken from mIsotherm, in °C, not from the Y16
        // values in equalLine.
        mImageParam.iso_type = mIsotherm.isothermType.value
        mImageParam.iso_hightemperature = (mIsotherm.highTemperature * 10f).toInt()
        mImageParam.iso_lowtemperature = (mIsotherm.lowTemperature * 10f).toInt()
        mImageParam.iso_color = mIsotherm.color
        mImageParam.iso_othercolor = mIsotherm.otherColor

        // With automatic mapping only the flag is stored; tmax_mapping and tmin_mapping keep
        // whatever values ImageParam already held.
        if (isAutoMapping) {
            mImageParam.manual_mapping = 0
        } else {
            mImageParam.manual_mapping = 1

            mImageParam.tmax_mapping = (dimmingMaxT * 10f).toInt()
            mImageParam.tmin_mapping = (dimmingMinT * 10f).toInt()
        }
        /*保存原文件信息*/
        if (mNativeCore.saveFileWithExifInfo(filePath, mExifParameter) == 1L) {
            // The file is reopened to write the native sections in this order: parameters with the
            // original imageMeasure, the Y16 data, the curves buffer as read, and the analysers
            // converted from the manager. It is then closed again.
            mNativeCore.openFile(filePath)

            mNativeCore.createFileParamInfo(
                mImageParam,
                mImageRetuenParam.imageMeasure
            )
            /*保存Y16**/
            mNativeCore.setFileY16Info(mY16Arrays)
            //            保存两条曲线和Jwb曲线
            mNativeCore.setFileTwoCurveAndJwTabInfo(mTwoCurveAndJwTabByteArray)

            //            保存集盒信息
            val analysers =
                ConvertAnalyserUtil.convertAnalyserInterface2Analysers(mManagerAnalyser.allAnalyser)
            mNativeCore.setFileAnalysersInfo(analysers)
            mNativeCore.closeFile()
        } else {
            Toast.makeText(this, R.string.save_pic_failed_try_again, Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Back writes the GuideFile record and finishes without saving the image, like cancel; the key
     * event is still passed to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val helper = GuideFileHelper.getInstance()
            //                根据路径更新文件
            helper.updateFileByPath(guideFile)
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Closes the native file every time the activity pauses.
     */
    override fun onPause() {
        mNativeCore.closeFile()
        super.onPause()
    }

}
