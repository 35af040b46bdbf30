/*
 * Shows a saved infrared image for editing and then saves it. The user can add point, line and
 * rectangle measurement markers, set an isotherm, switch palettes and fix a manual temperature
 * range for the colour mapping. onCreate reads the intent and the image's GuideFile record; only
 * if isOpenSucc is set does it run a fixed chain of setup steps, in which subclass hooks such as
 * initImageInfo, getImageParam, temperature2Y16 and initPalette supply pixel data, temperatures
 * and drawing. Temperatures take three forms: Celsius fields such as imageMaxT and dimmingMaxT,
 * values in the user's display unit shown on the colour tape and dialogs, and Y16 levels given to
 * mEqualLine and the renderer. Most handlers change shared state (isAutoMapping, isLock,
 * isAddIsotherm, mIsotherm, mEqualLine, the dimming fields), then call refreshBitmap and enable
 * the done button. Done draws the markers onto the bitmap and overwrites the image file; cancel
 * and back only write the database record back.
 */
package com.selvino.mobileir.mobileirparts.analyser.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.valvatec.devices.BaseDeviceConfig
import com.valvatec.devices.DeviceType
import com.valvatec.modules.analyser.ManagerAnalyser
import com.valvatec.modules.analyser.bean.AnalyserBean
import com.valvatec.modules.analyser.enumeration.AnalyserMarkType
import com.valvatec.modules.analyser.enumeration.AnalyserType
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.Isotherm
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.analyser.AlalyzeTemperature
import com.selvino.mobileir.mobileirparts.analyser.adapter.AnalyserInfoListAdapter
import com.selvino.mobileir.mobileirparts.analyser.adapter.PaletteItemModel
import com.selvino.mobileir.mobileirparts.analyser.helper.DrawBitmapMarkHelper
import com.selvino.mobileir.mobileirparts.analyser.popupwindow.PaletteView
import com.selvino.mobileir.mobileirparts.base.BaseActivity
import com.selvino.mobileir.mobileirparts.db.GuideFile
import com.selvino.mobileir.mobileirparts.db.dbhelper.GuideFileHelper
import com.selvino.mobileir.mobileirparts.home.view.AnalyserIfrCameraShow
import com.selvino.mobileir.mobileirparts.jni.EqualLine
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.model.enumeration.EditType
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette
import com.selvino.mobileir.mobileirparts.model.PaletteModel
import com.selvino.mobileir.mobileirparts.utils.BaseDataTypeConvertUtils
import com.selvino.mobileir.mobileirparts.utils.BaseImageTimeCalcTempUtils
import com.selvino.mobileir.mobileirparts.utils.BitmapUtils
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils
import com.selvino.mobileir.mobileirparts.utils.DensityUtils
import com.selvino.mobileir.mobileirparts.utils.ExifUtil
import com.selvino.mobileir.mobileirparts.utils.FileUtils
import com.selvino.mobileir.mobileirparts.utils.ImageFileCache
import com.selvino.mobileir.mobileirparts.utils.OtherUtils
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils
import com.selvino.mobileir.mobileirparts.utils.StringUtils
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils
import com.selvino.mobileir.mobileirparts.view.HighLowCursorMarkShow
import com.selvino.mobileir.mobileirparts.view.dialog.IntegerWheelDialog
import com.selvino.mobileir.mobileirparts.view.popup.AnalyserPopup
import com.selvino.mobileir.mobileirparts.view.popup.RealTimeVideoCustomPalettePopupWindowCommon

import java.io.File

/**
 * Subclasses supply the image data and rendering through the abstract members, while this class
 * owns the layout, listeners, isotherm and range state, and the save path. Several lateinit
 * fields, such as mImageTimeCalcTempUtils, versionConfig and mPaletteView, are never assigned in
 * this class. Reading them before subclass code sets them throws
 * UninitializedPropertyAccessException.
 */
abstract class BaseAnalyzeActivity : BaseActivity() {
    /**
     * Gate for all setup after init and for the focus and resume hooks. Nothing in this class sets
     * it to true, so overriding code must set it before onCreate checks it.
     */
    @Volatile
    var isOpenSucc = false
    /**
     * Set on the first window focus change, so initializeAnalyser and the first temperature pass
     * run only once.
     */
    @Volatile
    var isFirstLoad = false
    /**
     * Path of the image being edited, taken from the IFR_PATH extra; saveAll deletes and rewrites
     * this same file.
     */
    lateinit var ifrImagePath: String
    /**
     * Database record for the image, looked up by file name. Cancel, back and saveAll write it
     * back, and its highlowType, logoType, measure_mode_type and devices_type fields drive setup.
     */
    lateinit var guideFile: GuideFile
    /**
     * True while the colour range follows the image's own minimum and maximum. Manual range
     * changes set it to false; choosing an isotherm or unlocking the tape sets it back to true.
     */
    @Volatile
    var isAutoMapping = true
    /**
     * Panels swapped into the edit container: objectView holds the analyser add and delete
     * buttons, isothermView the five isotherm mode buttons.
     */
    lateinit var objectView: View
    lateinit var isothermView: View
    /**
     * Mirrors the colour tape's manual lock; while it is true, onIsothermChanged ignores isotherm
     * drags on the tape.
     */
    @Volatile
    var isLock = false
    //是否显示等温线
    @Volatile
    var isAddIsotherm = false
    /**
     * Resolved colour ints, not resource ids, for the three isotherm roles. setIsothermColor fills
     * them from the user's settings in onCreate and again on each resume.
     */
    private var hightIsothermColor = 0
    private var middleIsothermColor = 0
    private var lowIsothermColor = 0
    /**
     * Index of the user's temperature unit, used with ConvertUnitUtils to move values between
     * Celsius and the displayed unit; temperatureUnit holds the matching label.
     */
    var tempUnitIndex = 0
    var temperatureUnit = ""
    /**
     * Editing panel the activity opens with, read from the edittype extra.
     */
    lateinit var mEdittype: EditType
    protected lateinit var mY16Arrays: ShortArray
    protected lateinit var mOriginalY16Arrays: ShortArray
    protected lateinit var mY16HeadData: ByteArray
    /**
     * Lowest and highest Y16 levels in the image; the isotherm buttons place their default level
     * thresholds between them.
     */
    var mImageMinY16: Short = 0
    var mImageMaxY16: Short = 0

    //增益后范围最小最大的Y16的值
    protected var dimmingMinY16: Short = 0
    /**
     * Manual mapping range in Celsius, each with a matching Y16 level. dimmingOperatePrepared sets
     * all four together, so changing one field alone leaves the pairs out of step.
     */
    protected var dimmingMinT = 0f
    protected var dimmingMaxY16: Short = 0
    protected var dimmingMaxT = 0f
    /**
     * Allowed temperature range in Celsius. The defaults of -20 to 120 can be replaced per device
     * and scene in initIsothermAndMapping, and the range bounds the wheel dialogs and the tape.
     */
    protected var calRangeMaxTemp = 120f
    protected var calRangeMinTemp = -20f
    /**
     * Screen width in pixels; the image frames are sized from it in a 3:4 width-to-height box.
     */
    private var screenWidth: Int = 0
    /**
     * Whole-image maximum, minimum and centre temperatures in Celsius, not assigned in this class,
     * and converted to the display unit wherever they are shown.
     */
    var imageMaxT = 0f
    var imageMinT = 0f
    var imageCenterT = 0f
    var imageMaxTPoint: PointF? = null
    var imageMinTPoint: PointF? = null
    /**
     * Infrared sensor size in pixels; the analyser manager, the cursor marker view and the render
     * bitmap are all sized from it.
     */
    var mIrWidth: Int = 0
    var mIrHeight:Int = 0
    /**
     * Y16 offset added to every default isotherm level computed from mImageMinY16 and
     * mImageMaxY16.
     */
    var avgB:Short = 0
    /**
     * Render target three times the sensor size on each side; saveAll stamps the markers onto it
     * before writing the file.
     */
    protected lateinit var mBitmap: Bitmap
    /**
     * Parallel per-palette lists built from versionConfig: mPaletteNameArr, mPaletteArrayArray
     * (colour tables) and mPaletteBitmapArray (previews) share indices, and Palette.CUSTOM.index
     * points at the user-defined entry.
     */
    protected lateinit var mPaletteBitmapArray: ArrayList<Bitmap>
    protected lateinit var mPaletteArrayArray: ArrayList<IntArray>
    lateinit var agmPlattleReflect:IntArray
    lateinit var mPaletteNameArr: List<String>
    /**
     * Palette positions kept for subclass use; the base class asks getCurrentPalletIndex instead.
     */
    protected var mCurrentPalletIndex = 0
    protected var mLastPalletIndex = 0
    /**
     * EXIF entries of the saved image; only ImageWidth and ImageLength are read here, to size the
     * saved output.
     */
    lateinit var mExifData: Array<ExifUtil.ExifItem>
    /**
     * Temperature calculator. updateAnalyserTemperature reads its per-analyser results right after
     * each calculation, and initHighLowView reads its overall extreme points.
     */
    protected lateinit var mImageTimeCalcTempUtils: BaseImageTimeCalcTempUtils
    lateinit var mDrawBitmapMarkHelper: DrawBitmapMarkHelper
    /**
     * Analysers taken from mManagerAnalyser.allAnalyser, iterated to build the info rows and to
     * delete selected ones.
     */
    lateinit var mAnalysersInterfaceList: ArrayList<AnalysersInterface>
    lateinit var mManagerAnalyser: ManagerAnalyser
    lateinit var mHighLowCursorMarkShow: HighLowCursorMarkShow
    lateinit var versionConfig: BaseDeviceConfig
    lateinit var mContext: Context
    lateinit var mPaletteView: PaletteView
    lateinit var mAnalyserInfoListAdapter: AnalyserInfoListAdapter
    //选色弹窗
    lateinit var mRealTimeVideoCustomPalettePopupWindowCommon: RealTimeVideoCustomPalettePopupWindowCommon
    /**
     * Rows for the analyser info ListView, cleared and refilled by updateAnalyserTemperature and
     * shared with mAnalyserInfoListAdapter.
     */
    var mAnalyserList = ArrayList<AlalyzeTemperature>()
    /**
     * The steps after init run in a fixed order. initImageInfo must provide sensor size and
     * temperatures before the marker view, analyser manager and isotherm setup read them.
     * initObjectAndrIsothremView must create isothermView before initIsothermAndMapping marks a
     * mode icon on it. initPalette runs before the panel choice, which adds mPaletteView for the
     * ColorTape type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analyze_common)
        window.navigationBarColor = Color.BLACK
        window.statusBarColor = Color.BLACK
        mContext = this
        // Notched screens keep the status bar with its content colour changed; other screens hide
        // it.
        if (judgeNotchUtils.hasNotchScreen(this)) {
            changeStatusBarTextImgColor(false)
        } else {
            hideStatusBar()
        }
        initView()
        init()
        if (isOpenSucc) {
            initImageInfo()
            getSaveFileSize()
            initHighLowView()
            initObjectAndrIsothremView()
            setIsothermColor()
            // Created before the analyser manager and listeners; saveAll draws through it.
            mDrawBitmapMarkHelper = DrawBitmapMarkHelper(mContext)
            initAnalyserManager()
            seListener()
            // Needs isothermView from initObjectAndrIsothremView and the saved settings from the
            // subclass's getImageParam.
            initIsothermAndMapping()
            initLogo()
            initPalette()
            // Any other edit type leaves the edit container as the layout defines it.
            when (mEdittype) {
                EditType.Analyze -> constructAnalyzeView()
                EditType.Isotherm -> constructEqualLineView()
                EditType.ColorTape -> constructPaletteView()
                else -> {
                }
            }
        }
    }

    /**
     * Forces both image frames and the camera view to full screen width in a 3:4 width-to-height
     * box; for example, a 1080 px wide screen gives 1080 x 1440. The camera view reuses the same
     * params object as the inner frame.
     */
    private fun initView() {
        screenWidth = ScreenUtils.getScreenWidth(this)
        // The adapter holds mAnalyserList, which updateAnalyserTemperature clears and refills in
        // place.
        mAnalyserInfoListAdapter = AnalyserInfoListAdapter(this, mAnalyserList)
        findViewById<ListView>(R.id.analyser_info_listView).adapter = mAnalyserInfoListAdapter
        val layoutParams = findViewById<FrameLayout>(R.id.frame_layout).layoutParams
        layoutParams.width = screenWidth
        layoutParams.height = (screenWidth / 3.0f * 4.0f).toInt()
        findViewById<FrameLayout>(R.id.frame_layout).layoutParams = layoutParams
        val params = findViewById<FrameLayout>(R.id.analyze_image_frame_layout).layoutParams as FrameLayout.LayoutParams
        params.width = screenWidth
        params.height = (screenWidth / 3.0f * 4.0f).toInt()
        params.gravity = Gravity.CENTER
        findViewById<FrameLayout>(R.id.analyze_image_frame_layout).layoutParams = params
        findViewById<AnalyserIfrCameraShow>(R.id.analyser_show).layoutParams = params
    }

    /**
     * Wires the manual/auto range button, the colour tape callbacks, cancel and done, and the
     * analyser gestures. The handlers read mManagerAnalyser and other fields only when they fire,
     * so this runs after initAnalyserManager in onCreate.
     */
    private fun seListener() {
        findViewById<ImageView>(R.id.m_a_dimming).setOnClickListener {
            // Area dimming by an analyser takes precedence, so the range toggle is refused while
            // it is on.
            if (mManagerAnalyser.analyserDimmingState) {
                Toast.makeText(this, getString(R.string.close_area_dimmen_tip), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // A locked tape means a manual range is active. Unlocking returns to auto mapping and
            // resets the tape to the image's min and max in the display unit.
            if (findViewById<ColoredTapeView>(R.id.coloredtapeview).isLock) {
                isLock = false
                findViewById<ImageView>(R.id.m_a_dimming).setImageResource(R.drawable.color_auto)
                findViewById<ColoredTapeView>(R.id.coloredtapeview).setLock(false)
                isAutoMapping = true
                findViewById<ColoredTapeView>(R.id.coloredtapeview).setLowHight(
                    ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMinT), ConvertUnitUtils.convertC2Temp(
                        tempUnitIndex, imageMaxT))
                refreshBitmap()
            } else {
                // A manual range cannot be started while an isotherm is shown; the toast and the
                // enabled done button are the only effects.
                if (isAddIsotherm) {
                    Toast.makeText(this, R.string.isotherm_tip, Toast.LENGTH_SHORT).show()
                } else {
                    isLock = true
                    findViewById<ImageView>(R.id.m_a_dimming).setImageResource(R.drawable.color_m)
                    findViewById<ColoredTapeView>(R.id.coloredtapeview).setLock(true)
                    isAutoMapping = false
                    // The current image extremes become the starting manual range, passed in
                    // dimmingOperatePrepared's max-then-min order.
                    dimmingOperatePrepared(ConvertUnitUtils.convertC2Temp(tempUnitIndex,
                        imageMaxT), ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMinT))
                    refreshBitmap()
                }
            }
            // Runs for every branch that gets past the area-dimming check, including the refused
            // isotherm case.
            doneTvStatus(true)
        }
        findViewById<ColoredTapeView>(R.id.coloredtapeview).setColoredTapeListener(object : ColoredTapeView.OnColoredTapeListener {
            override fun sendAutoDimmerMode() {
                Log.d("MobIR", "sendAutoDimmerMode()")
            }

            override fun setLock(maxTemperature: Float, minTemperature: Float) {
                Log.d("MobIR", "setLock()")
            }

            // Opens the wheel dialog next to the high handle: x is the handle's left edge on
            // screen and y its vertical centre. For example, the tape at screen y 300 and a handle
            // with top 100 and height 40 give y = 300 + 100 + 20 = 420. The high value may range
            // from the current low up to calRangeMaxTemp in the display unit.
            override fun onHighWheelChanged(maxTemperature: Float, minTemperature: Float) {
                val array = IntArray(2)
                findViewById<ColoredTapeView>(R.id.coloredtapeview).getLocationOnScreen(array)
                val px = (array[0] + findViewById<ColoredTapeView>(R.id.coloredtapeview).highRect.left).toFloat()
                val py = (array[1] + findViewById<ColoredTapeView>(R.id.coloredtapeview).highRect.top + findViewById<ColoredTapeView>(
                    R.id.coloredtapeview).highRect.height() / 2).toFloat()
                val maxVaule = ConvertUnitUtils.convertC2Temp(tempUnitIndex, calRangeMaxTemp)
                showWheelDialog(true, px.toInt(), py.toInt(), minTemperature, maxVaule, maxTemperature, 1)
            }

            // Mirror of the high case for the low handle: the allowed range runs from
            // calRangeMinTemp up to the current high, and the last argument is 0 here against 1
            // for the high handle.
            override fun onLowWheelChanged(maxTemperature: Float, minTemperature: Float) {
                val array = IntArray(2)
                findViewById<ColoredTapeView>(R.id.coloredtapeview).getLocationOnScreen(array)
                val px = (array[0] + findViewById<ColoredTapeView>(R.id.coloredtapeview).lowRect.left).toFloat()
                val py = (array[1] + findViewById<ColoredTapeView>(R.id.coloredtapeview).lowRect.top + findViewById<ColoredTapeView>(
                    R.id.coloredtapeview).lowRect
                    .height() / 2).toFloat()
                val minValue = ConvertUnitUtils.convertC2Temp(tempUnitIndex, calRangeMinTemp)
                showWheelDialog(false, px.toInt(), py.toInt(), minValue, maxTemperature, minTemperature, 0)
            }

            override fun manualDimming() {
                Log.d("MobIR", "manualDimming()")
            }

            override fun onColorTapePopup() {}
            // Converts a dragged isotherm threshold from the display unit to Celsius and then to a
            // Y16 level for mEqualLine. It is ignored while a manual range is locked or no
            // isotherm is active. Types 3 and 4 carry two thresholds, so both levels are updated.
            override fun onIsothermChanged(isotherm: Isotherm) {
                Log.d("MobIR", "onIsothermChanged()")
                if (isLock) {
                    return
                }
                if (!isAddIsotherm) {
                    return
                }
                doneTvStatus(true)
                // 1: high, 2: low, 3/4: high-low and middle
                when (isotherm.isothermType.value) {
                    2 -> mEqualLine.lowY16 = (temperature2Y16(ConvertUnitUtils.convertTemp2C(
                        tempUnitIndex, isotherm.lowTemperature)))
                    1 -> mEqualLine.highY16 = (temperature2Y16(ConvertUnitUtils.convertTemp2C(
                        tempUnitIndex, isotherm.highTemperature)))
                    3, 4 -> {
                        mEqualLine.lowY16 = (temperature2Y16(ConvertUnitUtils.convertTemp2C(tempUnitIndex,
                            isotherm.lowTemperature)))
                        mEqualLine.highY16 = (temperature2Y16(ConvertUnitUtils.convertTemp2C(tempUnitIndex,
                            isotherm.highTemperature)))
                    }
                }
                refreshBitmap()
            }

            // Tape-driven range change; the tape's min/max arguments are swapped into
            // dimmingOperatePrepared's max-first order.
            override fun sendDimming(minTemp: Float, maxTemp: Float) {
                doneTvStatus(true)
                Log.d("MobIR", "sendDimming()")
                isAutoMapping = false
                dimmingOperatePrepared(maxTemp, minTemp)
                refreshBitmap()
            }
        })
        // Cancel keeps edits out of the image file but still writes the GuideFile record back
        // before closing.
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            GuideFileHelper.getInstance().updateFileByPath(guideFile)
            finish()
        }
        // Done rewrites the image and returns result code 2 with the launching intent.
        findViewById<TextView>(R.id.done_tv).setOnClickListener {
            saveAll()
            setResult(2, intent)
            finish()
        }
        // Done starts disabled; each handler that changes something calls doneTvStatus(true).
        doneTvStatus(false)
        findViewById<AnalyserIfrCameraShow>(R.id.analyser_show).setAnalyserModifiedListener(object :
            AnalyserIfrCameraShow.AnalyserModifiedListener {
            override fun onAnalyserDeltaTemp() {}
            // Closes any open analyser popup, then shows a new one at the analyser's centre in
            // screen pixels. The position is the camera view's screen origin plus centrePoints
            // scaled by minScale: origin (0, 200), minScale 3 and centre (40, 60) give (120, 380).
            override fun onAnalyserLongClicked(analysersInterface: AnalysersInterface) {
                doneTvStatus(true)
                if (analyserPopup?.isShowing == true) {
                    analyserPopup?.dismiss()
                }
                val array = IntArray(2)
                findViewById<AnalyserIfrCameraShow>(R.id.analyser_show).getLocationOnScreen(array)
                val centrePoints = analysersInterface.centrePoints
                val start_x = array[0]
                val start_y = array[1]
                Log.d("MobIR",
                    "start_x  $start_x  start_y  $start_y \ncentrePoints.x   ${centrePoints.x}  centrePoints.y   ${centrePoints.y}")
                analyserPopup = AnalyserPopup(
                    this@BaseAnalyzeActivity,
                    AnalyserLongClickListener(
                        analysersInterface,
                        this@BaseAnalyzeActivity
                    )
                ).show(
                    findViewById<View>(
                        android.R.id.content
                    ),
                    0,
                    (start_x + findViewById<AnalyserIfrCameraShow>(R.id.analyser_show).minScale * centrePoints.x).toInt(),
                    (start_y + findViewById<AnalyserIfrCameraShow>(R.id.analyser_show).minScale * centrePoints.y).toInt()
                )
            }

            // Moving an analyser recalculates every analyser's figures, then lets subclasses react
            // to area dimming through changeDimmingState.
            override fun onAnalyserMoved(analysersInterface: AnalysersInterface) {
                doneTvStatus(true)
                updateAnalyserTemperature()
                changeDimmingState(analysersInterface)
            }
        })
    }

    /**
     * Enables or greys out the done button; its clickable state and text colour always change
     * together.
     */
    private fun doneTvStatus(b: Boolean) {
        if (b) {
            findViewById<TextView>(R.id.done_tv).isClickable = true
            findViewById<TextView>(R.id.done_tv).setTextColor(ContextCompat.getColor(mContext, R.color.select_text_color))
        } else {
            findViewById<TextView>(R.id.done_tv).isClickable = false
            findViewById<TextView>(R.id.done_tv).setTextColor(ContextCompat.getColor(mContext, R.color.white_60_color))
        }
    }

    /**
     * Hook called when an analyser moves or the analyser count changes, with the analyser that
     * currently drives area dimming, which may be null; the default only redraws.
     */
    open fun changeDimmingState(analysersInterface: AnalysersInterface?) {
        refreshBitmap()
    }

    /**
     * Reads the launch extras and settings. IFR_PATH must be present, since the !! throws
     * otherwise, and at least one GuideFile must match the file name; only the first match is
     * used.
     */
    open fun init() {
        mEdittype = intent.getSerializableExtra("edittype") as EditType
        ifrImagePath = intent.getStringExtra("IFR_PATH")!!
        guideFile =
            GuideFileHelper.getInstance().getFileByName(StringUtils.getFileNameByFilePath(ifrImagePath)).get(0) as GuideFile
        tempUnitIndex = AppSettingsManager.getTempUnitIndex(this@BaseAnalyzeActivity)
        temperatureUnit = ConvertUnitUtils.convertTempUnit(tempUnitIndex, this@BaseAnalyzeActivity)
    }

    /**
     * Order matters. The palette choice is stored and the record saved first, then the old file is
     * deleted. Next, mBitmap is stamped with the analysers, the info panel and the high/low
     * markers, scaled to the EXIF size and written back as JPEG to the same path. Both temporary
     * bitmaps are recycled afterwards, so neither can be used after this call.
     */
    open fun saveAll() {
        guideFile.palette = getCurrentPalletIndex()
        GuideFileHelper.getInstance().updateFileByPath(guideFile)
        val srcPicPath = File(ifrImagePath)
        if (srcPicPath.exists()) {
            srcPicPath.delete()
        }
        val analyserMovedLayout =
            mDrawBitmapMarkHelper.drawMarkOnIrBitmap(mBitmap, mManagerAnalyser.allAnalyser,
            findViewById<LinearLayout>(R.id.analyser_moved_layout),
            findViewById<AnalyserIfrCameraShow>(R.id.analyser_show),
            findViewById<FrameLayout>(R.id.analyser_high_low_cursor_mark_show),
            guideFile.highlowType)
        // savewidth and saveheight come from getSaveFileSize and stay 0 unless EXIF supplied
        // ImageWidth and ImageLength; createScaledBitmap needs both to be positive. The false
        // argument turns off bilinear filtering.
        val compressedImage = Bitmap.createScaledBitmap(analyserMovedLayout, savewidth, saveheight, false)
        FileUtils.saveBitmap2JpegFile(compressedImage, ifrImagePath);
        compressedImage.recycle()
        analyserMovedLayout.recycle()
    }

    var saveheight = 0
    var savewidth = 0
    /**
     * Reads the output size from the image's EXIF tags; each tag value must parse as an integer,
     * or parseInt throws. If the file is missing, openFailed(false) asks the user to try again and
     * finishes the activity.
     */
    private fun getSaveFileSize() {
        if (getFileExifInfo()) {
            for (exifItem in mExifData) {
                Log.d("exif param", exifItem.tag + " :  " + exifItem.value)
                when (exifItem.tag) {
                    "ImageWidth" -> {
                        savewidth = Integer.parseInt(exifItem.value)
                    }
                    "ImageLength" -> {
                        saveheight = Integer.parseInt(exifItem.value)
                    }
                }
            }
        } else {
            openFailed(false)
        }
    }

    /**
     * Returns false for a missing file without touching mExifData; otherwise it loads mExifData
     * and checks that it is non-null.
     */
    private fun getFileExifInfo(): Boolean {
        if (FileUtils.isFileExist(ifrImagePath)) {
            mExifData = ExifUtil.retrieveExifData(this, Uri.fromFile(File(ifrImagePath)))
            return mExifData != null
        }
        return false
    }

    /**
     * Analyser setup waits for the first window focus change after a successful open, and
     * isFirstLoad makes it run once. hasFocus is not checked, so the first change of either kind
     * triggers it.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!isOpenSucc) {
            return
        }
        Log.d("MobIR", "onWindowFocusChanged()")
        if (!isFirstLoad) {
            isFirstLoad = true
            initializeAnalyser()
            updateAnalyserTemperature()
            // The analyser panel is shown only when there is something to list.
            if (mManagerAnalyser.allAnalyserNums > 0) {
                findViewById<LinearLayout>(R.id.analyser_moved_layout).visibility = View.VISIBLE
            }
        }
    }

    /**
     * The base redraw only refreshes the palette previews, and only in ColorTape mode once
     * mPaletteView exists. Subclasses override it to redraw the image, and an override that skips
     * super loses the preview refresh.
     */
    open fun refreshBitmap() {
        if (mEdittype == EditType.ColorTape && this::mPaletteView.isInitialized) {
            updatePaletteModelList()
            mPaletteView.updateData(paletteModelList)
        }
    }

    /**
     * Takes a range in the display unit, high first, and stores it both in Celsius and as Y16
     * levels through temperature2Y16. If the display unit is Fahrenheit, (100, 50) becomes
     * dimmingMaxT 37.8 and dimmingMinT 10.0 before the conversion to levels.
     */
    private fun dimmingOperatePrepared(maxTemp: Float, minTemp: Float) {
        dimmingMaxT = ConvertUnitUtils.convertTemp2C(tempUnitIndex, maxTemp)
        dimmingMinT = ConvertUnitUtils.convertTemp2C(tempUnitIndex, minTemp)
        dimmingMaxY16 = temperature2Y16(dimmingMaxT)
        dimmingMinY16 = temperature2Y16(dimmingMinT)
        toastLog()
    }

    /**
     * Writes the current image and manual range values to the debug log only; no toast is shown.
     */
    private fun toastLog() {
        Log.d("qqqqqq", "imageMaxT  $imageMaxT")
        Log.d("qqqqqq", "imageMinT  $imageMinT")
        Log.d("qqqqqq", "dimmingMaxT  $dimmingMaxT")
        Log.d("qqqqqq", "dimmingMinT  $dimmingMinT")
        Log.d("qqqqqq", "dimmingMaxY16  $dimmingMaxY16")
        Log.d("qqqqqq", "dimmingMinY16  $dimmingMinY16")
    }

    /**
     * With deleteFile true, the image is removed from storage along with its database record and
     * result code 2 is set; with false, the user is only asked to retry. Both paths end the
     * activity.
     */
    protected fun openFailed(deleteFile: Boolean) {
        if (deleteFile) {
            Toast.makeText(this, R.string.open_pic_failed, Toast.LENGTH_SHORT).show()
            SDCardUtils.deleteFile(guideFile, this@BaseAnalyzeActivity)
            GuideFileHelper.getInstance().deleteFile(guideFile)
            setResult(2, intent)
        } else {
            Toast.makeText(this, R.string.open_pic_failed_try_again, Toast.LENGTH_SHORT).show()
        }
        finish()
    }

    /**
     * Adds the max/min cursor overlay according to guideFile.highlowType. A null, 0 or unknown
     * value adds nothing and leaves mHighLowCursorMarkShow uninitialized. The overlay receives the
     * sensor size and the 3:4 frame size, and its labels are imageMaxT and imageMinT rounded to
     * one decimal.
     */
    private fun initHighLowView() {
        var hightWidth = false
        var lowerWidth = false
        // 0: none, 1: highest, 2: lowest, 3: both
        if (guideFile.highlowType != null) {
            if (guideFile.highlowType == 3) {
                lowerWidth = true
                hightWidth = true
            } else if (guideFile.highlowType == 1) {
                hightWidth = true
            } else if (guideFile.highlowType == 0) {
                lowerWidth = false
                hightWidth = false
            } else if (guideFile.highlowType == 2) {
                hightWidth = false
                lowerWidth = true
            }
        }
        if (!hightWidth && !lowerWidth) {
            return
        }
        mHighLowCursorMarkShow = HighLowCursorMarkShow(this, 0, mIrWidth, mIrHeight, screenWidth,
            (screenWidth / 3.0f * 4).toInt())
        val minPoint = mImageTimeCalcTempUtils.overallMinTemperaturePoint
        val maxPoint = mImageTimeCalcTempUtils.overallMaxTemparaturePoint
        val mostTempStr = BaseDataTypeConvertUtils.convertFloatWith1Decimals(imageMaxT).toString()
        val leastTempStr = BaseDataTypeConvertUtils.convertFloatWith1Decimals(imageMinT).toString()
        mHighLowCursorMarkShow.setMarkInfo(maxPoint, minPoint, mostTempStr, leastTempStr, hightWidth, lowerWidth)
        findViewById<FrameLayout>(R.id.analyser_high_low_cursor_mark_show).addView(mHighLowCursorMarkShow)
    }

    /**
     * Subclass step that runs first after a successful open. The later setup reads the sensor
     * size, the image temperatures and mImageTimeCalcTempUtils, none of which this class assigns.
     */
    abstract fun initImageInfo()
    /**
     * Sets up the colour tape and isotherm from the saved image settings, picks the allowed range
     * for the device and scene, and applies either auto or manual mapping. Saved isotherm
     * temperatures are tenths of a degree Celsius, so 365 gives 36.5 °C. That value is converted
     * to the display unit for mIsotherm and, through temperature2Y16, to the Y16 level for
     * mEqualLine.
     */
    private fun initIsothermAndMapping() {
        val mCommonImageParam = getImageParam()
        findViewById<ColoredTapeView>(R.id.coloredtapeview).setLockStateOpenDailog(true)
        findViewById<ColoredTapeView>(R.id.coloredtapeview).setColorTapeCount(Palette.CUSTOM.index)
        findViewById<ColoredTapeView>(R.id.coloredtapeview).setCustomPalettePath("${SDCardUtils.getCustomPalettePath(1, mContext)}" + "color_tape.png")
        findViewById<ColoredTapeView>(R.id.coloredtapeview).setCurrentIndex(getCurrentPalletIndex())
        mEqualLine.type = mCommonImageParam.iso_type
        val highTemp = mCommonImageParam.iso_hightemperature / 10f
        val highTemp2 = ConvertUnitUtils.convertC2Temp(tempUnitIndex, highTemp)
        val lowTemp = mCommonImageParam.iso_lowtemperature / 10f
        val lowTemp2 = ConvertUnitUtils.convertC2Temp(tempUnitIndex, lowTemp)
        Log.d("MobIR", "initIsotherm  high    $highTemp2  low        $lowTemp2")
        val highY16 = temperature2Y16(mCommonImageParam.iso_hightemperature / 10f)
        val lowY16 = temperature2Y16(mCommonImageParam.iso_lowtemperature / 10f)
        Log.d("MobIR", "initIsotherm  highY16 ${highY16.toInt()}             lowY16     ${lowY16.toInt()}")
        // Each known type sets the tape isotherm, the level thresholds and the selected icon
        // together. An iso_type that matches none of them changes nothing here, leaving
        // isAddIsotherm false.
        when (mCommonImageParam.iso_type) {
            Isotherm.IsothermType.None.value -> {
                mIsotherm.isothermType = Isotherm.IsothermType.None
                setNoneMode()
            }
            Isotherm.IsothermType.High.value -> {
                mIsotherm.isothermType = Isotherm.IsothermType.High
                mIsotherm.highTemperature = highTemp2
                mIsotherm.color = mCommonImageParam.iso_color
                mEqualLine.highY16 = highY16
                mEqualLine.color = mCommonImageParam.iso_color
                setHighMode()
            }
            Isotherm.IsothermType.Low.value -> {
                mIsotherm.isothermType = Isotherm.IsothermType.Low
                mIsotherm.lowTemperature = lowTemp2
                mIsotherm.color = mCommonImageParam.iso_color
                mEqualLine.lowY16 = lowY16
                mEqualLine.color = mCommonImageParam.iso_color
                setLowMode()
            }
            Isotherm.IsothermType.HighLow.value -> {
                mIsotherm.isothermType = Isotherm.IsothermType.HighLow
                mIsotherm.highTemperature = highTemp2
                mIsotherm.lowTemperature = lowTemp2
                mIsotherm.color = mCommonImageParam.iso_color
                mIsotherm.otherColor = mCommonImageParam.iso_othercolor
                mEqualLine.highY16 = highY16
                mEqualLine.lowY16 = lowY16
                mEqualLine.color = mCommonImageParam.iso_color
                mEqualLine.otherColor = mCommonImageParam.iso_othercolor
                setHighLowMode()
            }
            Isotherm.IsothermType.Middle.value -> {
                mIsotherm.isothermType = Isotherm.IsothermType.Middle
                mIsotherm.highTemperature = highTemp2
                mIsotherm.lowTemperature = lowTemp2
                mIsotherm.color = mCommonImageParam.iso_color
                mIsotherm.otherColor = mCommonImageParam.iso_othercolor
                mEqualLine.highY16 = highY16
                mEqualLine.lowY16 = lowY16
                mEqualLine.color = mCommonImageParam.iso_color
                mEqualLine.otherColor = mCommonImageParam.iso_othercolor
                setMidMode()
            }
        }
        findViewById<ColoredTapeView>(R.id.coloredtapeview).setColoredTapeIsotherm(mIsotherm, false)
        // Both stored indices must be valid positions in their enums, or the values() lookup
        // throws. The checks run in order and a later match overwrites an earlier one, so the
        // device-only rules at the end override any scene rule before them.
        val type = MainApp.ScenesType.values()[guideFile.measure_mode_type]
        val deviceType = DeviceType.values()[guideFile.devices_type]
        Log.d("MobIR", "deviceType  $deviceType")
        if (type == MainApp.ScenesType.HumanBodyType && deviceType == DeviceType.ZX05A_2T) {
            calRangeMinTemp = 5f
            calRangeMaxTemp = 55f
        }
        if (type == MainApp.ScenesType.CommonType && deviceType == DeviceType.ZX05A_2T) {
            calRangeMinTemp = -20f
            calRangeMaxTemp = 150f
        }
        if (type == MainApp.ScenesType.CommonType && deviceType == DeviceType.ZX05A_2S) {
            calRangeMinTemp = -20f
            calRangeMaxTemp = 150f
        }
        if (type == MainApp.ScenesType.SightingType && deviceType == DeviceType.ZX05A_2S) {
            calRangeMinTemp = -20f
            calRangeMaxTemp = 150f
        }
        if (deviceType == DeviceType.ZX01A) {
            calRangeMinTemp = -20f
            calRangeMaxTemp = 120f
        }
        if (deviceType == DeviceType.ZX10A) {
            calRangeMinTemp = -10f
            calRangeMaxTemp = 400f
        }
        // Auto mapping shows the image extremes on the tape. Otherwise the stored Celsius dimming
        // range is passed through dimmingOperatePrepared to rebuild its Y16 levels, the range icon
        // is set to manual, and the tape is shown locked.
        if (isAutoMapping) {
            findViewById<ColoredTapeView>(R.id.coloredtapeview).setLowHight(
                ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMinT),
                ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMaxT)
            )
        } else {
            isLock = true
            findViewById<ImageView>(R.id.m_a_dimming).setImageResource(R.drawable.color_m)
            dimmingOperatePrepared(
                ConvertUnitUtils.convertC2Temp(tempUnitIndex, dimmingMaxT),
                ConvertUnitUtils.convertC2Temp(tempUnitIndex, dimmingMinT)
            )
            findViewById<ColoredTapeView>(R.id.coloredtapeview).setLowHight(
                ConvertUnitUtils.convertC2Temp(tempUnitIndex, dimmingMinT),
                ConvertUnitUtils.convertC2Temp(
                    tempUnitIndex,
                    dimmingMaxT
                )
            )
            findViewById<ColoredTapeView>(R.id.coloredtapeview).setLock(true)
        }
        // This local label shadows the temperatureUnit field but is computed the same way.
        val temperatureUnit = ConvertUnitUtils.convertTempUnit(tempUnitIndex, this)
        findViewById<TextView>(R.id.analyser_temperatureunit).text = "($temperatureUnit)"
        findViewById<ColoredTapeView>(R.id.coloredtapeview).setUnit(temperatureUnit)
        findViewById<TextView>(R.id.analyser_temp_title).setText(R.string.object_temp)
        findViewById<ColoredTapeView>(R.id.coloredtapeview).setTemperatureRangeLimit(
            ConvertUnitUtils.convertC2Temp(tempUnitIndex, calRangeMinTemp),
            ConvertUnitUtils.convertC2Temp(tempUnitIndex, calRangeMaxTemp)
        )
        // Display limits are the range limits times 1.02 in Celsius before conversion, so -20 to
        // 150 becomes -20.4 to 153. A positive lower limit such as 5 moves up to 5.1.
        findViewById<ColoredTapeView>(R.id.coloredtapeview).setTemperatureRangeDisplayLimit(
            ConvertUnitUtils.convertC2Temp(tempUnitIndex, calRangeMinTemp * 1.02f),
            ConvertUnitUtils.convertC2Temp(tempUnitIndex, calRangeMaxTemp * 1.02f)
        )
    }

    /**
     * Isotherm settings stored with an image: a type code, high and low thresholds in tenths of a
     * degree Celsius, and two colours.
     */
    data class CommonImageParam(var iso_type: Int, var iso_hightemperature: Int, var iso_lowtemperature: Int, var iso_color: Int, var iso_othercolor: Int)

    /**
     * Supplies the saved isotherm settings read by initIsothermAndMapping.
     */
    abstract fun getImageParam():CommonImageParam

    /**
     * Shows a dialog that steps in 0.1 between minValue and maxValue at the given screen point. On
     * save, the chosen value replaces one end of the manual range and the other end comes from the
     * stored Celsius dimming value converted to the display unit. Saving also switches to manual
     * mapping, updates the tape and redraws.
     */
    fun showWheelDialog(isHigh: Boolean, x: Int, y: Int, minValue: Float, maxValue: Float, currentValue: Float, upOrDown: Int) {
        val wheelDialog = IntegerWheelDialog(this, minValue, maxValue, currentValue, 0.1f, upOrDown)
        if (wheelDialog.isShowing) {} else {
            wheelDialog.show()
            wheelDialog.setPosition(x, y)
            wheelDialog.setOnTextChangeListener(object : IntegerWheelDialog.OnTextChangListener {
                override fun onValueSaved(decimal: Float) {
                    doneTvStatus(true)
                    isAutoMapping = false
                    if (isHigh) {
                        dimmingOperatePrepared(
                            decimal,
                            ConvertUnitUtils.convertC2Temp(tempUnitIndex, dimmingMinT)
                        )
                        findViewById<ColoredTapeView>(R.id.coloredtapeview).setLowHight(
                            ConvertUnitUtils.convertC2Temp(tempUnitIndex, dimmingMinT),
                            decimal
                        )
                        refreshBitmap()
                    } else {
                        dimmingOperatePrepared(
                            ConvertUnitUtils.convertC2Temp(tempUnitIndex, dimmingMaxT),
                            decimal
                        )
                        findViewById<ColoredTapeView>(R.id.coloredtapeview).setLowHight(
                            decimal,
                            ConvertUnitUtils.convertC2Temp(tempUnitIndex, dimmingMaxT)
                        )
                        refreshBitmap()
                    }
                }

                override fun onTextChanged(index: Int, status: Int, text: View) {}
            })
            wheelDialog.setOnDismissListener { }
        }
    }

    /**
     * Creates the analyser manager and ties it to the camera view with the sensor size. A change
     * in analyser count reports the current area-dimming analyser through changeDimmingState.
     * mAnalysersInterfaceList is taken from the manager here, so this runs before any handler or
     * focus callback iterates it.
     */
    private fun initAnalyserManager() {
        mManagerAnalyser = ManagerAnalyser()
        findViewById<AnalyserIfrCameraShow>(R.id.analyser_show).initAnalyser(
            mManagerAnalyser, intArrayOf(
            mIrWidth, mIrHeight
        )
        )
        mManagerAnalyser.setContainViewInfo(
            mContext, object : ManagerAnalyser.RemoveAnalyserI {
            override fun removeAnalyser(analysersInterface: AnalysersInterface) {}
            override fun onAnalyserNumsChange() {
                changeDimmingState(mManagerAnalyser.analyserDimmingAnalysersInterface)
            }

            override fun modifyAnalyser() {}
        }, mIrWidth, mIrHeight, findViewById<AnalyserIfrCameraShow>(
            R.id.analyser_show
        )
        )
        mAnalysersInterfaceList = mManagerAnalyser.allAnalyser
    }

    /**
     * Converts a Celsius temperature to the image's Y16 level; used for every isotherm threshold
     * and manual range bound.
     */
    abstract fun temperature2Y16(temperature: Float): Short
    /**
     * Allocates the render bitmap at three times the sensor size on each side, so 256 x 192
     * becomes 768 x 576. It then copies the palette names, colour tables and previews from
     * versionConfig, which must already be set, and each palette entry must be a PaletteModel.
     */
    fun initBitmapAndPaletteArray() {
        mBitmap = Bitmap.createBitmap(
            (mIrWidth * 3.0f).toInt(), (mIrHeight * 3.0f).toInt(), Bitmap.Config.ARGB_8888
        )
        mPaletteNameArr = versionConfig.palettelList.map { (it as PaletteModel).name }
        mPaletteArrayArray = ArrayList(versionConfig.palettelList.map { (it as PaletteModel).raw_intarray })
        mPaletteBitmapArray = ArrayList(versionConfig.palettelList.map { (it as PaletteModel).display })
        agmPlattleReflect = resources.getIntArray(R.array.standard_plattle_reflect)

    }


    /**
     * Rebuilds the preview list from scratch: the custom palette is reloaded first, the subclass
     * renders each palette at its position, and the item whose index equals getCurrentPalletIndex
     * is flagged as selected.
     */
    fun updatePaletteModelList() {
        paletteModelList.clear()//先清除原先的调色板
        for (i in mPaletteArrayArray.indices) {
            // The custom entry's table is reloaded before its position is rendered, so a changed
            // palette.raw shows on the next refresh.
            if (i == Palette.CUSTOM.index) {
                creatCustomBitmapAnalyze()
            }
            imageY16ToBitmapByPosition(i)
            paletteModelList.add(
                PaletteItemModel(
                    mPaletteNameArr[i],
                    mPaletteBitmapArray[i],
                    i == getCurrentPalletIndex()
                )
            )
        }
    }

    /**
     * Preview items shown by mPaletteView, one per palette in mPaletteArrayArray order.
     */
    protected var paletteModelList = ArrayList<PaletteItemModel>()

    /**
     * 创建自定义调色板bitmap
     */
    private fun creatCustomBitmapAnalyze() {
        // Replaces the custom colour table with palette.raw from the custom palette folder when
        // that file exists and is non-empty; otherwise the table from versionConfig stays. The
        // custom preview is then stamped with a top-right mark whose width argument is mIrWidth
        // over a 24 dp pixel size, divided by 3.
        val mCustomPaletteArrayPath =
            SDCardUtils.getCustomPalettePath(1, mContext) + "palette.raw"

        // The list entry itself is taken, so the mark is drawn into the shared preview bitmap.
        val bitmap: Bitmap = mPaletteBitmapArray[Palette.CUSTOM.index]
        if (FileUtils.isFileExist(mCustomPaletteArrayPath) && FileUtils.getFileSize(
                mCustomPaletteArrayPath
            ) > 0
        ) {
            mPaletteArrayArray[Palette.CUSTOM.index] =
                getCustomPaletteArray(mCustomPaletteArrayPath)
        }
        val waterWidth =
            mIrWidth / DensityUtils.dp2px(
                mContext,
                24f
            ) / 3f
        val waterMarkBitmap = ImageFileCache.getBitmap(mContext, R.drawable.home_color_palette_custom)
        BitmapUtils.waterMaskTopRight(bitmap, waterMarkBitmap, waterWidth)
    }


    /**
     * Reads a colour table from the given raw file; used only when that file exists and is
     * non-empty.
     */
    abstract fun getCustomPaletteArray(mCustomPaletteArrayPath: String): IntArray
    abstract fun initPalette()
    /**
     * Called once per palette position while the preview list is rebuilt, before that position's
     * preview bitmap is added.
     */
    abstract fun imageY16ToBitmapByPosition(position: Int)
    /**
     * Palette position that saveAll stores in the record and the preview list flags as selected.
     */
    abstract fun getCurrentPalletIndex(): Int

    /**
     * The logo is shown only when guideFile.logoType is 1; null or any other value hides it.
     */
    private fun initLogo() {
        findViewById<ImageView>(R.id.logo_image).setImageResource(R.drawable.logo)
        // 初始化Logo
        if (guideFile.logoType != null) {
            if (guideFile.logoType == 1) {
                findViewById<ImageView>(R.id.logo_image).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.logo_image).visibility = View.GONE
            }
        } else {
            findViewById<ImageView>(R.id.logo_image).visibility = View.GONE
        }
    }

    /**
     * Called once on the first window focus change, before the first temperature pass.
     */
    abstract fun initializeAnalyser()
    /**
     * Each construct method empties the edit container and adds one panel, so only one edit panel
     * is shown at a time.
     */
    private fun constructEqualLineView() {
        findViewById<FrameLayout>(R.id.editcontainer).removeAllViews()
        findViewById<FrameLayout>(R.id.editcontainer).addView(isothermView)
    }

    private fun constructAnalyzeView() {
        findViewById<FrameLayout>(R.id.editcontainer).removeAllViews()
        findViewById<FrameLayout>(R.id.editcontainer).addView(objectView)
    }

    private fun constructPaletteView() {
        findViewById<FrameLayout>(R.id.editcontainer).removeAllViews()
        findViewById<FrameLayout>(R.id.editcontainer).addView(mPaletteView)
    }

    /**
     * Adds a default analyser with high, average and low marks, capped per kind at three points,
     * one line and two rectangles. At the cap, a hint toast is shown instead, so a fourth point
     * tap adds nothing. The figures are recalculated and done is enabled either way.
     */
    private fun addAnalysers(type: AnalyserType) {
        if (type.type == AnalyserType.POINT.type) {
            if (mManagerAnalyser.getAnalyserNums(type) < 3) {
                val analyserBean = AnalyserBean()
                analyserBean.analyserType = type
                analyserBean.markType = AnalyserMarkType.HIGH_AVG_LOW
                mManagerAnalyser.addDefaultAnalyser(analyserBean)
            } else {
                Toast.makeText(this, R.string.add_point_hint, Toast.LENGTH_SHORT).show()
            }
        } else if (type.type == AnalyserType.LINE.type) {
            if (mManagerAnalyser.getAnalyserNums(type) < 1) {
                val analyserBean = AnalyserBean()
                analyserBean.analyserType = type
                analyserBean.markType = AnalyserMarkType.HIGH_AVG_LOW
                mManagerAnalyser.addDefaultAnalyser(analyserBean)
            } else {
                Toast.makeText(this, R.string.add_line_hint, Toast.LENGTH_SHORT).show()
            }
        } else if (type.type == AnalyserType.RECT.type) {
            if (mManagerAnalyser.getAnalyserNums(type) < 2) {
                val analyserBean = AnalyserBean()
                analyserBean.analyserType = type
                analyserBean.markType = AnalyserMarkType.HIGH_AVG_LOW
                mManagerAnalyser.addDefaultAnalyser(analyserBean)
            } else {
                Toast.makeText(this, R.string.add_rect_hint, Toast.LENGTH_SHORT).show()
            }
        }
        updateAnalyserTemperature()
        if (mManagerAnalyser.allAnalyserNums > 0) {
            findViewById<LinearLayout>(R.id.analyser_moved_layout).visibility = View.VISIBLE
        }
        doneTvStatus(true)
    }


    /**
     * Colour table buffer with 256 entries, for subclass rendering.
     */
    protected var mPaletteArray = IntArray(256)
    /**
     * Two forms of one isotherm: mEqualLine holds the type code, Y16 thresholds and colours for
     * rendering, and mIsotherm holds display-unit thresholds for the colour tape. The buttons use
     * type codes 0 none, 1 high, 2 low, 3 high-low and 4 middle, and every mode change updates
     * both objects.
     */
    protected val mEqualLine = EqualLine()
    protected val mIsotherm = Isotherm()
    /**
     * The set*Mode methods only update isAddIsotherm and the five mode icons so that exactly one
     * is marked selected; callers set mIsotherm and mEqualLine themselves.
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
     * Any mode other than none turns isAddIsotherm on, which blocks starting a manual range from
     * the dimming button.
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
     * Rebuilds the info rows for all analysers. mImageTimeCalcTempUtils keeps only its last
     * calculation, so each analyser's max, min, average and their points are copied into its
     * entity right after its own calculation. The analyser limits use versionConfig's range, while
     * the row text uses calRangeMaxTemp, calRangeMinTemp and the user's unit.
     */
    fun updateAnalyserTemperature() {
        mAnalyserList.clear()
        for (analysersInterface in mAnalysersInterfaceList) {
            val analyserEntity = analysersInterface.analyserEntity
            val analyserTemperature = AlalyzeTemperature()
            analyserTemperature.alayzeName = analysersInterface.title
            analyserTemperature.type = analyserEntity.analyserType.type
            analysersInterface.setMaxMin(versionConfig.calRangeMaxTemp, versionConfig.calRangeMinTemp)
            analysersInterface.setAnalyserEntity(analyserEntity, true)
            analyserEntity.setTempBeInit(true)
            val tempUtils = mImageTimeCalcTempUtils
            // Fills the calculator's result fields, which the next five lines copy out.
            tempUtils.calcVideoAnalyserTemparature(analysersInterface)
            analyserEntity.tempMax = tempUtils.analyserMaxTemp
            analyserEntity.tempMin = tempUtils.analyserMinTemp
            analyserEntity.tempAvg = tempUtils.analyserAvgTemp
            analyserEntity.maxTempPoint = tempUtils.analyserMaxPointF
            analyserEntity.minTempPoint = tempUtils.analyserMinPointF
            BaseImageTimeCalcTempUtils.constructAnalyserBeanStr(
                this,
                calRangeMaxTemp,
                calRangeMinTemp,
                tempUnitIndex,
                analyserEntity,
                analyserTemperature,
                true
            )
            mAnalyserList.add(analyserTemperature)
        }
        mAnalyserInfoListAdapter.notifyDataSetChanged()
    }

    /**
     * Before a successful open, only the framework resume runs. Otherwise the isotherm colours are
     * read again from settings and the image is redrawn.
     */
    override fun onResume() {
        if (!isOpenSucc) {
            super.onResume()
            return
        }
        setIsothermColor()
        refreshBitmap()
        super.onResume()
        Log.d("MobIR", "onResume()")
    }

    /**
     * Maps the three stored colour indices into this ten-entry resource list and resolves them to
     * colour ints; each stored index must be 0 to 9.
     */
    private fun setIsothermColor() {
        val equalLineColor = intArrayOf(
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
        val highColorIndex = AppSettingsManager.getHighEqualLineIndex(this)
        val middleColorIndex = AppSettingsManager.getMiddleEqualLineIndex(this)
        val lowColorIndex = AppSettingsManager.getLowEqualLineIndex(this)
        hightIsothermColor = ContextCompat.getColor(mContext, equalLineColor[highColorIndex])
        middleIsothermColor = ContextCompat.getColor(mContext, equalLineColor[middleColorIndex])
        lowIsothermColor = ContextCompat.getColor(mContext, equalLineColor[lowColorIndex])
    }

    /**
     * Inflates both edit panels and binds their buttons. Isotherm buttons are refused while area
     * dimming is on, and every mode but none is also refused while the tape is locked to a manual
     * range. Each accepted choice updates mIsotherm, mEqualLine and auto mapping, then redraws.
     */
    private fun initObjectAndrIsothremView() {

        objectView = View.inflate(mContext, R.layout.object_item_view_guide, null)
        isothermView = View.inflate(mContext, R.layout.isotherm_item_view_guide, null)
        objectView.findViewById<ImageView>(R.id.guide_object_line).setOnClickListener {
            addAnalysers(
                AnalyserType.LINE
            )
        }
        objectView.findViewById<ImageView>(R.id.guide_object_square).setOnClickListener {
            addAnalysers(
                AnalyserType.RECT
            )
        }
        objectView.findViewById<ImageView>(R.id.guide_object_point).setOnClickListener {
            addAnalysers(
                AnalyserType.POINT
            )
        }
        objectView.findViewById<ImageView>(R.id.delect_current_analyser).setOnClickListener {
            doneTvStatus(true)
            // Walks the list from the end so that removing an item does not shift the ones still
            // to be visited.
            var n: Int = mAnalysersInterfaceList.size - 1
            var delCount = 0
            while (n >= 0) {
                val analyse: AnalysersInterface = mAnalysersInterfaceList[n]
                if (analyse.isSelect) {
                    mManagerAnalyser.removeAnalyser(analyse)
                    mAnalysersInterfaceList.remove(analyse)
                    delCount++
                }
                --n
            }

            // Analysers exist but none was selected, so the user is told that nothing was deleted.
            if (mAnalysersInterfaceList.size > 0 && delCount == 0) {
                OtherUtils.showToastShort(R.string.del_analyser_failed, this)
            }
            if (mManagerAnalyser.allAnalyserNums == 0) {
                findViewById<LinearLayout>(R.id.analyser_moved_layout).visibility = View.GONE
            }
            updateAnalyserTemperature()
        }
        // Clears analysers, rows and the panel without the per-item pass.
        objectView.findViewById<ImageView>(R.id.delect_all_analyser).setOnClickListener {
            doneTvStatus(true)
            findViewById<LinearLayout>(R.id.analyser_moved_layout).visibility = View.GONE
            mManagerAnalyser.removeAllAnalyser()
            mAnalyserList.clear()
            mAnalyserInfoListAdapter.notifyDataSetChanged()
        }
        isothermView.findViewById<ImageView>(R.id.guide_none_isotherm).setOnClickListener {
            if (mManagerAnalyser.analyserDimmingState) {
                Toast.makeText(this, getString(R.string.close_area_dimmen_tip), Toast.LENGTH_SHORT).show()
            } else {
                doneTvStatus(true)

                setNoneMode()
                mIsotherm.isothermType = Isotherm.IsothermType.None
                findViewById<ColoredTapeView>(R.id.coloredtapeview).setColoredTapeIsotherm(mIsotherm, false)
                // Type code 0 turns the level isotherm off, and auto mapping resumes.
                mEqualLine.type = 0
                isAutoMapping = true
                refreshBitmap()
            }
        }
        isothermView.findViewById<ImageView>(R.id.guide_low_isotherm).setOnClickListener {
            if (mManagerAnalyser.analyserDimmingState) {
                Toast.makeText(this, getString(R.string.close_area_dimmen_tip), Toast.LENGTH_SHORT).show()
            } else {
                if (!findViewById<ColoredTapeView>(R.id.coloredtapeview).isLock) {
                    doneTvStatus(true)

                    setLowMode()
                    mIsotherm.isothermType = Isotherm.IsothermType.Low
                    // The default threshold is the midpoint of the image range in display units,
                    // so 20 and 40 give 30. The Y16 threshold is the integer midpoint of the level
                    // range plus avgB, so 6000 and 8000 with avgB 0 give 7000.
                    mIsotherm.lowTemperature = (ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMaxT) + ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMinT)) / 2
                    mIsotherm.color = lowIsothermColor
                    findViewById<ColoredTapeView>(R.id.coloredtapeview).setColoredTapeIsotherm(mIsotherm, false)
                    mEqualLine.type = 2
                    mEqualLine.lowY16 = ((mImageMaxY16 + mImageMinY16) / 2 + avgB).toShort()
                    mEqualLine.color = lowIsothermColor
                    isAutoMapping = true
                    refreshBitmap()
                } else {
                    Toast.makeText(this, R.string.lock_tip, Toast.LENGTH_SHORT).show()
                }
            }
        }
        isothermView.findViewById<ImageView>(R.id.guide_high_isotherm).setOnClickListener {
            if (mManagerAnalyser.analyserDimmingState) {
                Toast.makeText(this, getString(R.string.close_area_dimmen_tip), Toast.LENGTH_SHORT).show()
            } else {
                if (!findViewById<ColoredTapeView>(R.id.coloredtapeview).isLock) {


                    doneTvStatus(true)

                    setHighMode()
                    mIsotherm.isothermType = Isotherm.IsothermType.High
                    // Same midpoint defaults as the low isotherm, with type code 1 and the high
                    // colour.
                    mIsotherm.highTemperature = (ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMaxT) + ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMinT)) / 2
                    mIsotherm.color = hightIsothermColor
                    findViewById<ColoredTapeView>(R.id.coloredtapeview).setColoredTapeIsotherm(mIsotherm, false)
                    mEqualLine.type = 1
                    mEqualLine.highY16 = ((mImageMaxY16 + mImageMinY16) / 2 + avgB).toShort()
                    mEqualLine.color = hightIsothermColor
                    isAutoMapping = true
                    refreshBitmap()
                } else {
                    Toast.makeText(this, R.string.lock_tip, Toast.LENGTH_SHORT).show()
                }
            }
        }
        isothermView.findViewById<ImageView>(R.id.guide_middle_isotherm).setOnClickListener {
            if (mManagerAnalyser.analyserDimmingState) {
                Toast.makeText(this, getString(R.string.close_area_dimmen_tip), Toast.LENGTH_SHORT).show()
            } else {
                if (!findViewById<ColoredTapeView>(R.id.coloredtapeview).isLock) {
                    doneTvStatus(true)

                    setMidMode()
                    mIsotherm.isothermType = Isotherm.IsothermType.Middle
                    // Thresholds sit at one and two thirds of the range, so 20 to 50 gives low 30
                    // and high 40. The Y16 levels use integer division, so 6000 to 9000 gives 7000
                    // and 8000, plus avgB.
                    mIsotherm.highTemperature = ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMinT) + (ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMaxT) - ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMinT)) * 2 / 3
                    mIsotherm.lowTemperature = ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMinT) + (ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMaxT) - ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMinT)) / 3
                    mIsotherm.color = middleIsothermColor
                    findViewById<ColoredTapeView>(R.id.coloredtapeview).setColoredTapeIsotherm(mIsotherm, false)
                    mEqualLine.type = 4
                    mEqualLine.highY16 = (mImageMinY16 + (mImageMaxY16 - mImageMinY16) * 2 / 3 + avgB).toShort()
                    mEqualLine.lowY16 = (mImageMinY16 + (mImageMaxY16 - mImageMinY16) / 3 + avgB).toShort()
                    mEqualLine.color = middleIsothermColor
                    isAutoMapping = true
                    refreshBitmap()
                } else {
                    Toast.makeText(this, R.string.lock_tip, Toast.LENGTH_SHORT).show()
                }
            }
        }
        isothermView.findViewById<ImageView>(R.id.guide_highlow_isotherm).setOnClickListener {
            if (mManagerAnalyser.analyserDimmingState) {
                Toast.makeText(this, getString(R.string.close_area_dimmen_tip), Toast.LENGTH_SHORT).show()
            } else {
                if (!findViewById<ColoredTapeView>(R.id.coloredtapeview).isLock) {
                    doneTvStatus(true)

                    setHighLowMode()
                    mIsotherm.isothermType = Isotherm.IsothermType.HighLow
                    // Same thirds as the middle mode, with the high colour on the upper threshold,
                    // the low colour on the lower one, and type code 3.
                    mIsotherm.highTemperature = ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMinT) + (ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMaxT) - ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMinT)) * 2 / 3
                    mIsotherm.lowTemperature = ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMinT) + (ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMaxT) - ConvertUnitUtils.convertC2Temp(tempUnitIndex, imageMinT)) / 3
                    mIsotherm.color = hightIsothermColor
                    mIsotherm.otherColor = lowIsothermColor
                    findViewById<ColoredTapeView>(R.id.coloredtapeview).setColoredTapeIsotherm(mIsotherm, false)
                    mEqualLine.type = 3
                    mEqualLine.highY16 = (mImageMinY16 + (mImageMaxY16 - mImageMinY16) * 2 / 3 + avgB).toShort()
                    mEqualLine.lowY16 = (mImageMinY16 + (mImageMaxY16 - mImageMinY16) / 3 + avgB).toShort()
                    mEqualLine.color = hightIsothermColor
                    mEqualLine.otherColor = lowIsothermColor
                    isAutoMapping = true
                    refreshBitmap()
                } else {
                    Toast.makeText(this, R.string.lock_tip, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Back closes the activity, saving only the GuideFile record, unless the custom palette popup
     * is showing. super.onKeyDown is called in every case.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this::mRealTimeVideoCustomPalettePopupWindowCommon.isInitialized && mRealTimeVideoCustomPalettePopupWindowCommon.isShowing) {
                Log.d("MobIR", "custom palette is vis")
            } else {
                GuideFileHelper.getInstance().updateFileByPath(guideFile)
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Open analyser popup, kept so that a new long press can dismiss it before showing another.
     */
    private var analyserPopup: PopupWindow? = null

}
