/*
 * Opens an infrared image file in the T664 format, shows it with temperature analysis, and writes
 * any edits back into the same file. init parses the file and builds an ITAHelper from the
 * device's version config. initImageInfo then copies the stored measurement, palette, dimming and
 * range settings into fields and finishes by calling refreshTempmatrix. refreshTempmatrix fixes
 * the corrected temperature matrix, the rotated Y16 buffer and the image's extreme temperatures.
 * refreshBitmap, imageY16ToBitmapByPosition and changeDimmingState push the current equal-line,
 * dimming and palette settings into the helper before it renders. saveAll rebuilds the description
 * data from the same fields and saves it. Every method after init dereferences
 * mGuideIrImageBaseInfo and mITAHelper with !!, so they depend on init having opened the file.
 */
package com.selvino.mobileir.mobileirparts.analyser.activity

import android.graphics.Point
import android.os.Environment
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.GsonUtils
import com.valvatec.asic.jni.NativeGuideCore
import com.valvatec.common.CommonNativeCore
import com.valvatec.common.Constants
import com.valvatec.common.ManualDimmingStatus
import com.valvatec.infrared.temp.helper.ITAHelper
import com.valvatec.infrared.temp.t664.T664IrDescriptionData
import com.valvatec.infrared.temp.t664.T664IrParams
import com.valvatec.infrared.temp.t664.T664IrParamsUtils
import com.valvatec.infrared.temp.t664.T664SaveCallback
import com.valvatec.ita.io.DataITAEqualLineParam
import com.valvatec.ita.io.DataITAPoint
import com.valvatec.ita.io.EnumITADRTType
import com.valvatec.ita.io.EnumITAEqualLineType
import com.valvatec.ita.io.EnumITAMode
import com.valvatec.modules.analyser.AnalyserRect
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.valvatec.utils.EnumRotationMode
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.analyser.popupwindow.PaletteView
import com.selvino.mobileir.mobileirparts.device.DeviceFactory
import com.selvino.mobileir.mobileirparts.engine.eDRT_TYPE
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette
import com.selvino.mobileir.mobileirparts.utils.BaseDataTypeConvertUtils
import com.selvino.mobileir.mobileirparts.utils.ByteUtils
import com.selvino.mobileir.mobileirparts.utils.ConvertAnalyserUtil
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils
import com.selvino.mobileir.mobileirparts.utils.ExifUtil
import com.selvino.mobileir.mobileirparts.utils.ImageTimeCalcTempUtilsMatrix
import com.selvino.mobileir.mobileirparts.utils.IrUtils
import com.selvino.mobileir.mobileirparts.utils.MediaUtils
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils
import com.selvino.mobileir.mobileirparts.view.popup.RealTimeVideoCustomPalettePopupWindowCommon

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

/**
 * Fills the base analyse screen's abstract hooks (image info, palette, rendering, Y16 conversion,
 * saving) from a T664 file and the ITAHelper built for its device.
 */
class CommonItaAnalyzeActivity : BaseAnalyzeActivity() {


    /**
     * Parsed file contents, set only when init opens the file successfully; saveData2Image also
     * writes the edited values back into this same object before saving it.
     */
    private var mGuideIrImageBaseInfo: T664IrParams? = null
    /**
     * Created in init for the file's product type and released in onDestroy; its curve data must
     * be built (createCurvData) before temperature2Y16 or getSecondTempMatrix give meaningful
     * results.
     */
    private var mITAHelper: ITAHelper? = null

    /**
     * Values from the file header, in float/byte form; refreshTempmatrix scales them and compares
     * them with the current* fields to decide whether the stored matrix can be reused.
     */
    private var mEmiss = 0f
    private var mEmissType = 0
    private var mHumidity = 0
    private var mReflectT: Float = 0f
    private var mDistance = 0f

    /**
     * Read once from measure_param and written unchanged into both measure_param and
     * secondary_measure_param when saving; also passed to getSecondTempMatrix.
     */
    private var atmosphericTransmittance = 0
    private var opticalTransmittance: Int = 0
    private var atmosphericT: Int = 0
    /**
     * Kept in measure_param's integer scale: saveData2Image divides emiss by 100 and reflect
     * temperature by 10 for the header, e.g. 95 becomes 0.95 and 250 becomes 25.0.
     */
    private var currentEmiss: Int = 0
    private var currentEmissType: Int = 0
    private var currentHumidity: Int = 0
    private var currentDistance: Int = 0
    private var currentReflectT: Int = 0
    private var ambientT: Int = 0

    /**
     * Raw stored mode; initImageInfo compares it with ManualDimmingStatus.Auto.ordinal to set
     * isAutoMapping.
     */
    private var mDimmingMode: Int = 0

    /**
     * Sent to the helper on every refreshBitmap and saved back into measure_param.
     */
    private var mBrightness = 0
    private var mContrast: Int = 0

    /**
     * Set in initImageInfo; getImageParam before that throws because the property is lateinit.
     */
    private lateinit var mImageParam: T664IrDescriptionData.IsoParam
    /**
     * Per-pixel temperatures after parameter correction; feeds the overall max/min/centre
     * calculation and is what saveData2Image stores. currentTempmatrix holds the matrix as read
     * from the file.
     */
    private lateinit var destTempmatrix: FloatArray
    private lateinit var currentTempmatrix: FloatArray

    private fun testSaveCurve() {

    }

    override fun init() {
        super.init()

        // A file that is not T664 calls openFailed(false); a T664 file that fails to parse calls
        // openFailed(true). Both leave mITAHelper and mGuideIrImageBaseInfo null.
        if (T664IrParamsUtils.getInstance().isT664File(ifrImagePath)) {
            val param = T664IrParamsUtils.getInstance().openFile(ifrImagePath)
            isOpenSucc = (param != null)
            if (isOpenSucc) {
                getExternalFilesDir(Environment.DIRECTORY_DCIM)!!.absolutePath

                // Throws if DeviceFactory has no config for the stored product type.
                val helper = DeviceFactory.getVersionConfig(param.productorType)!!

                // The helper works in Y16 mode over the device's default measure range.
                mITAHelper = ITAHelper(helper, EnumITAMode.ITA_Y16, helper.defaultMeasureRange, Constants.TestPath)

                if (helper.supportAutoRpbdps) {
                    mITAHelper?.autoRpbdps(0)
                }

                // Builds the temperature curve from the parameters saved with the image, so
                // conversions match the capture.
                mITAHelper?.createCurvData(param.descriptionData.measure_param)

                mGuideIrImageBaseInfo = param
            } else {
                openFailed(true)
            }

        } else {
            openFailed(false)
        }

    }


    /**
     * Order matters: dimensions come first so the Y16 buffers can be sized, and refreshTempmatrix
     * runs last because it fills those buffers and needs the helper's curve.
     */
    override fun initImageInfo() {

        Log.d("MobIR", "productor type :" + mGuideIrImageBaseInfo!!.productorType)

        val versionConfig = DeviceFactory.getVersionConfig(mGuideIrImageBaseInfo!!.productorType)

        this.versionConfig = versionConfig!!
        mIrWidth = mGuideIrImageBaseInfo!!.irWidth.toInt()
        mIrHeight = mGuideIrImageBaseInfo!!.irHeight.toInt()



        initBitmapAndPaletteArray()

        // Both buffers hold width*height samples; refreshTempmatrix replaces mY16Arrays with the
        // file's data and writes the rotated copy into mOriginalY16Arrays.
        mY16Arrays = ShortArray(mIrWidth * mIrHeight)
        mOriginalY16Arrays = ShortArray(mIrWidth * mIrHeight)

        val manual_mapping = mGuideIrImageBaseInfo!!.descriptionData.mapping_param.manual_mapping
        mImageParam = mGuideIrImageBaseInfo!!.descriptionData.iso_param

        mBrightness = mGuideIrImageBaseInfo!!.brightness
        mContrast = mGuideIrImageBaseInfo!!.contrast
        Log.d("MobIR", "mBrightness===>$mBrightness" + "mContrast===>" + mContrast)
        Log.d("MobIR", "mIrWidth===>$mIrWidth" + "mIrHeight===>" + mIrHeight)
        Log.d("MobIR", "mGuideIrImageBaseInfo!!.getPaletteIndex()   " + mGuideIrImageBaseInfo!!.paletteIndex)
        Log.d("MobIR", "mGuideIrImageBaseInfo!!.getStandarPaletteIndex()    " + mGuideIrImageBaseInfo!!.standarPaletteIndex)


        currentEmiss = mGuideIrImageBaseInfo!!.descriptionData.measure_param.emiss
        Log.d(javaClass.simpleName, "emiss :$currentEmiss")

        currentEmissType = mGuideIrImageBaseInfo!!.descriptionData.measure_param.emiss_type
        Log.d(javaClass.simpleName, "emissType :$currentEmissType")

        currentHumidity = mGuideIrImageBaseInfo!!.descriptionData.measure_param.humidity
        Log.d(javaClass.simpleName, "humidity :$currentHumidity")

        currentDistance = mGuideIrImageBaseInfo!!.descriptionData.measure_param.distance
        Log.d(javaClass.simpleName, "distance :$currentDistance")

        currentReflectT = mGuideIrImageBaseInfo!!.descriptionData.measure_param.reflect_temp
        Log.d(javaClass.simpleName, "reflectTemp :$currentReflectT")

        ambientT = mGuideIrImageBaseInfo!!.descriptionData.measure_param.atmosphericT
        Log.d(javaClass.simpleName, "ambient :$ambientT")
        // The recomputed matrix and the saved parameters use the stored ambient temperature and
        // transmittances.
        atmosphericT = ambientT
        atmosphericTransmittance = mGuideIrImageBaseInfo!!.descriptionData.measure_param.atmospheric_transmittance
        opticalTransmittance = mGuideIrImageBaseInfo!!.descriptionData.measure_param.optical_transmittance

        // Header values used only for the comparison in refreshTempmatrix, not for display.
        mEmiss = mGuideIrImageBaseInfo!!.emiss
        mHumidity = mGuideIrImageBaseInfo!!.humidity.toInt()
        mDistance = mGuideIrImageBaseInfo!!.distance.toFloat()
        mReflectT = mGuideIrImageBaseInfo!!.reflectTemp

        // Stored as the standard palette index; getCurrentPalletIndex turns it into the position
        // in agmPlattleReflect.
        mCurrentPalletIndex = mGuideIrImageBaseInfo!!.standarPaletteIndex
        val customPalletIndex = Palette.CUSTOM.index

        Log.d("MobIR", "mCurrentPalletIndex " + getCurrentPalletIndex())

        // Indices below the custom entry pick a built-in palette array; otherwise the custom
        // palette file is loaded and handed to the helper as bytes.
        if (mCurrentPalletIndex < customPalletIndex) {
            mPaletteArray = mPaletteArrayArray[getCurrentPalletIndex()]
        } else {
            val customPalletePath = SDCardUtils.getCustomPalettePath(1, mContext) + "palette.raw"
            mPaletteArray = IrUtils.palette2ArrayAbgr(customPalletePath)
            mITAHelper!!.customPalette(ByteUtils.intArray2ByteArray(mPaletteArray))
        }

        mDimmingMode = mGuideIrImageBaseInfo!!.dimmingMode
        // Only the Auto ordinal counts as automatic; any other stored value means manual mapping.
        isAutoMapping = ManualDimmingStatus.Auto.ordinal == mDimmingMode
        Log.d("MobIR", "mDimmingMode===>$mDimmingMode")


        // Mapping and range limits are stored in tenths of a degree, e.g. a stored 355 gives 35.5.
        dimmingMaxT = mGuideIrImageBaseInfo!!.descriptionData.mapping_param.tmax_mapping / 10f
        dimmingMinT = mGuideIrImageBaseInfo!!.descriptionData.mapping_param.tmin_mapping / 10f


        calRangeMinTemp = mGuideIrImageBaseInfo!!.tempRangeMin / 10f
        calRangeMaxTemp = mGuideIrImageBaseInfo!!.tempRangeMax / 10f

        Log.d("MobIR", "calrangemintemp ===> $calRangeMinTemp  calRangeMaxTemp ===> $calRangeMaxTemp")

        // Raw matrix from the file; refreshTempmatrix decides whether it is used as is or
        // recomputed.
        currentTempmatrix = mGuideIrImageBaseInfo!!.getTemperatureDataByteArr()
        refreshTempmatrix()

    }


    /**
     * Each stored analyser becomes a bean whose emissivity, humidity, reflect temperature and
     * distance are replaced by the image-wide current values. Distance is multiplied by 10, e.g.
     * currentDistance 3 gives 30.
     */
    override fun initializeAnalyser() {
        for (analyser in mGuideIrImageBaseInfo!!.descriptionData.analyser_param) {
            val bean = ConvertAnalyserUtil.convertAnalyser2AnalyserBean(analyser)
            bean?.distance = (currentDistance * 10f).toInt()
            bean?.emiss = currentEmiss
            bean?.emissType = currentEmissType
            bean?.humidity = currentHumidity
            bean?.reflectT = currentReflectT
            mManagerAnalyser.addAnalyser(bean)
        }
    }

    /**
     * Maps the standard index to its position in agmPlattleReflect; indexOf gives -1 when the
     * index is absent.
     */
    override fun getCurrentPalletIndex(): Int {
        return agmPlattleReflect.indexOf(mCurrentPalletIndex)
    }

    /**
     * Renders one preview image for the palette at this position into mPaletteBitmapArray, using
     * the same Y16 data, equal line and dimming as the main image but that palette's colours.
     */
    override fun imageY16ToBitmapByPosition(position: Int) {

        val bitmap = mPaletteBitmapArray[position]

        val rgb888 = ByteArray(bitmap.width * bitmap.height)
        val rgb8888 = ByteArray(bitmap.width * bitmap.height * 4)

        // The rotated Y16 buffer goes to the helper as little-endian bytes together with the
        // header; drawing continues only on result 0 with a non-null imgDst.
        val result = mITAHelper!!.refreshY16Header(mY16HeadData, BaseDataTypeConvertUtils.convertShortArr2LittleEndianByteArr(mOriginalY16Arrays), rgb888)
        if (result.result == 0 && result.imgDst != null) {

            val param = DataITAEqualLineParam(mEqualLine.highY16, mEqualLine.lowY16, mEqualLine.color, mEqualLine.otherColor)


            // Equal-line type codes 1 to 4 map to high, low, high-low and middle; any other value
            // disables the equal line.
            val type: EnumITAEqualLineType = when (mEqualLine.type) {
                1 -> EnumITAEqualLineType.ITA_EQUAL_HIGH
                2 -> EnumITAEqualLineType.ITA_EQUAL_LOW
                3 -> EnumITAEqualLineType.ITA_EQUAL_HIGHLOW
                4 -> EnumITAEqualLineType.ITA_EQUAL_MIDDLE
                else -> EnumITAEqualLineType.ITA_EQUAL_NONE
            }

            mITAHelper!!.setEqualLine(type, param)

            // Automatic mapping uses linear dimming; manual uses the dimmingMax/MinY16 limits.
            val type1: EnumITADRTType = when (isAutoMapping) {
                true -> EnumITADRTType.ITA_DRT_LINEAR
                else -> EnumITADRTType.ITA_DRT_MANUAL
            }

            mITAHelper!!.setDimmingTypeDefault(type1.ordinal, dimmingMaxY16, dimmingMinY16)

            val paletteARGB8888: IntArray
            // Built-in positions use the preloaded arrays; the custom position reads the palette
            // file through getCustomPaletteArray (palette2Array, not the ABGR variant used by
            // initImageInfo).
            if (position < Palette.CUSTOM.index) {
                paletteARGB8888 = mPaletteArrayArray[position]
            } else {
                val customPaletteArrayPath = SDCardUtils.getCustomPalettePath(1, mContext) + "palette.raw"
                paletteARGB8888 = getCustomPaletteArray(customPaletteArrayPath)
            }

            // Colours imgDst with the chosen palette; CommonNativeCore.rgb888ToRgb8888 then writes
            // the result into the preview bitmap.
            mITAHelper!!.getColorImage(result.imgDst, rgb888, bitmap.width, bitmap.height, ByteUtils.intArray2ByteArray(paletteARGB8888))

            CommonNativeCore.rgb888ToRgb8888(bitmap, result.imgDst, rgb8888, bitmap.width, bitmap.height)
        }

    }

    /**
     * Passes the file's isotherm settings on in the order type, high, low, colour, other colour.
     */
    override fun getImageParam(): CommonImageParam {
        val p = mImageParam
        return CommonImageParam(p.iso_type, p.iso_hightemperature, p.iso_lowtemperature,
                p.iso_color, p.iso_othercolor)
    }

    override fun initPalette() {

        updatePaletteModelList()

        mPaletteView = PaletteView(mContext, paletteModelList)
        mPaletteView.setCurrentPalette(getCurrentPalletIndex())
        mPaletteView.setPaletteListener { tag ->
            if (tag != null && tag in 0..(agmPlattleReflect.size-2)) {

                // The previous index is kept so that a cancelled custom edit can restore it.
                mLastPalletIndex = mCurrentPalletIndex
                mCurrentPalletIndex = agmPlattleReflect[tag]

                mPaletteView.setCurrentPalette(tag)

                findViewById<ColoredTapeView>(R.id.coloredtapeview).currentIndex = tag
                // Any palette change enables the done button.
                findViewById<TextView>(R.id.done_tv).isClickable = true
                findViewById<TextView>(R.id.done_tv).setTextColor(ContextCompat.getColor(mContext, R.color.select_text_color))

                refreshBitmap()

            } else if (tag == agmPlattleReflect.size - 1) {

                // The last entry opens the custom palette editor
                mLastPalletIndex = mCurrentPalletIndex
                // The helper's firstPalettesNum is used as the custom palette's index.
                mCurrentPalletIndex = mITAHelper!!.firstPalettesNum
                mRealTimeVideoCustomPalettePopupWindowCommon.setMapping(mEqualLine, dimmingMaxY16, dimmingMinY16, isAutoMapping)
                mRealTimeVideoCustomPalettePopupWindowCommon.showAtLocation(findViewById<ColoredTapeView>(R.id.coloredtapeview), Gravity.CENTER, 0, 0)
                mRealTimeVideoCustomPalettePopupWindowCommon.reset()

            }
        }

        // The popup receives the mY16Arrays buffer held at this point, together with the image
        // size.
        mRealTimeVideoCustomPalettePopupWindowCommon = RealTimeVideoCustomPalettePopupWindowCommon(mContext,
                mIrWidth, mIrHeight, mY16Arrays)

        mRealTimeVideoCustomPalettePopupWindowCommon.setListener(RealTimeVideoCustomPalettePopupWindowCommon.CustomPaletteChangedListener { hasChanged ->

            Log.d("333", "hasChanged $hasChanged")

            // On a change the palette list and file are reloaded and made current in the helper;
            // on cancel the index saved in mLastPalletIndex is restored. Both branches redraw.
            if (hasChanged) {
                updatePaletteModelList()
                mPaletteView.updateData(paletteModelList)

                val customPaletteArrayPath = SDCardUtils.getCustomPalettePath(1, mContext) + "palette.raw"
                mPaletteArray = IrUtils.palette2ArrayAbgr(customPaletteArrayPath)
                mCurrentPalletIndex = mITAHelper!!.firstPalettesNum
                mLastPalletIndex = mCurrentPalletIndex
                findViewById<ColoredTapeView>(R.id.coloredtapeview).currentIndex = Palette.CUSTOM.ordinal

                findViewById<TextView>(R.id.done_tv).isClickable = true
                findViewById<TextView>(R.id.done_tv).setTextColor(ContextCompat.getColor(mContext, R.color.select_text_color))

                mITAHelper!!.customPalette(ByteUtils.intArray2ByteArray(mPaletteArray))
                refreshBitmap()
            } else {
                mCurrentPalletIndex = mLastPalletIndex
                mPaletteView.setCurrentPalette(mCurrentPalletIndex)
                findViewById<ColoredTapeView>(R.id.coloredtapeview).currentIndex = mCurrentPalletIndex
                refreshBitmap()
            }
        })

    }

    /**
     * Sets the equal line, brightness and contrast, then dimming, then the palette, and only then
     * renders, so the image reflects all current settings.
     */
    override fun refreshBitmap() {

        Log.d("MobIR", "isAutoMapping   $isAutoMapping    dimmingMinY16 ${dimmingMinY16.toInt()}")

        val param = DataITAEqualLineParam(mEqualLine.highY16, mEqualLine.lowY16, mEqualLine.color, mEqualLine.otherColor)


        val type: EnumITAEqualLineType = when (mEqualLine.type) {
            1 -> EnumITAEqualLineType.ITA_EQUAL_HIGH
            2 -> EnumITAEqualLineType.ITA_EQUAL_LOW
            3 -> EnumITAEqualLineType.ITA_EQUAL_HIGHLOW
            4 -> EnumITAEqualLineType.ITA_EQUAL_MIDDLE
            else -> EnumITAEqualLineType.ITA_EQUAL_NONE
        }

        mITAHelper!!.setEqualLine(type, param)

        mITAHelper!!.setBright(mBrightness)
        mITAHelper!!.setContrast(mContrast)

        // While an analyser owns area dimming, the default dimming is not set here, so the region
        // set by changeDimmingState stays in effect.
        if (!mManagerAnalyser.analyserDimmingState) {
            val type2: EnumITADRTType = when (isAutoMapping) {
                true -> EnumITADRTType.ITA_DRT_LINEAR
                else -> EnumITADRTType.ITA_DRT_MANUAL
            }

            mITAHelper!!.setDimmingTypeDefault(type2.ordinal, dimmingMaxY16, dimmingMinY16)
        }

        mITAHelper!!.changePalette(mCurrentPalletIndex)


        // Output buffer for refreshY16Header; the rendered image comes back in result.imgDst.
        val rgb888 = ByteArray(mBitmap.width * mBitmap.height)

        val result = mITAHelper!!.refreshY16Header(mY16HeadData, BaseDataTypeConvertUtils.convertShortArr2LittleEndianByteArr(mOriginalY16Arrays), rgb888)
        if (result.result == 0 && result.imgDst != null) {

            // A third of the bitmap's width and height is passed as the source size, e.g. a
            // 768x576 bitmap gives 256x192.
            NativeGuideCore.rgb2ScalBitmap(
                    result.imgDst,
                    (mBitmap.width / 3f).toInt(), (mBitmap.height / 3f).toInt(), mBitmap,
                    ByteArray(mBitmap.width * mBitmap.height * 4),
                    mBitmap.width, mBitmap.height)

            findViewById<ImageView>(R.id.analyze_image).setImageBitmap(mBitmap)
        }
        // The base class runs after the new image is shown.
        super.refreshBitmap()
    }


    /**
     * A rectangle analyser with area dimming open switches to region dimming between its two
     * corner points, truncated to whole pixels; any other case returns to linear default dimming.
     */
    override fun changeDimmingState(analysersInterface: AnalysersInterface?) {
        if (analysersInterface is AnalyserRect && analysersInterface.isAreaDimmingOpen) {
            val rect = analysersInterface
            val point1 = rect.point1
            val point2 = rect.point2

            val px1: Int = point1.x.toInt()
            val py1: Int = point1.y.toInt()
            val px2: Int = point2.x.toInt()
            val py2: Int = point2.y.toInt()

            mITAHelper?.setDimmingType(eDRT_TYPE.DRT_TYPE_ITA_DRT_REGION.ordinal, dimmingMaxY16, dimmingMinY16,
                    DataITAPoint(px1, py1), DataITAPoint(px2, py2))
        } else {
            mITAHelper?.setDimmingTypeDefault(eDRT_TYPE.DRT_TYPE_LINEAR.ordinal, dimmingMaxY16, dimmingMinY16)
        }
        super.changeDimmingState(analysersInterface)
    }


    /**
     * Uses the helper's current curve, so it depends on createCurvData having run in init or
     * refreshTempmatrix.
     */
    override fun temperature2Y16(temperature: Float): Short {
        return mITAHelper!!.getY16ByTemp(temperature)
    }

    override fun getCustomPaletteArray(mCustomPaletteArrayPath: String): IntArray {
        return IrUtils.palette2Array(mCustomPaletteArrayPath)
    }

    /**
     * Exif data and the T664 data are both written to the original file path, Exif first.
     */
    override fun saveAll() {
        super.saveAll()
        ExifUtil.saveExifData(ifrImagePath, mExifData)
        saveData2Image(ifrImagePath, mY16Arrays)
    }

    /**
     * Rebuilds the description, writes header fields in header units, embeds the Y16 data and
     * header as Base64, and saves asynchronously. A successful save notifies the media scanner.
     */
    private fun saveData2Image(path: String?, mSaveY16: ShortArray) {
        val instance = T664IrParamsUtils.getInstance()
        var data = structT664IrDescData(mGuideIrImageBaseInfo!!.descriptionData, null)

        mGuideIrImageBaseInfo?.let {
            // Converts back to header units: emiss 95 gives 0.95, reflect 250 gives 25.0, and
            // distance uses integer division, so 35 gives 3.
            it.emiss = currentEmiss / 100f
            it.distance = (currentDistance / 10)
            it.humidity = currentHumidity.toByte()
            it.ambientTemperature = ambientT.toFloat()
            it.reflectTemp = currentReflectT / 10f
            // Read back by initImageInfo, so a lock set or lifted here holds when the image opens
            // again.
            it.dimmingMode = if (isAutoMapping) ManualDimmingStatus.Auto.ordinal else ManualDimmingStatus.Manual.ordinal
            it.productorType = versionConfig.deviceName
            it.serialNum = mGuideIrImageBaseInfo!!.serialNum
            // Stores the corrected matrix, so reopening with the same parameters takes the copy
            // path in refreshTempmatrix.
            it.saveTemperatureDataByteArr(destTempmatrix)
            it.irWidth = mIrWidth.toShort()
            it.irHeight = mIrHeight.toShort()
            it.dateTime = System.currentTimeMillis().toString()


            // NO_WRAP keeps the Base64 text on one line inside the JSON description.
            data.y16Data = Base64.encodeToString(BaseDataTypeConvertUtils.convertShortArr2LittleEndianByteArr(mSaveY16), Base64.NO_WRAP)
            data.y16HeadData = Base64.encodeToString(mY16HeadData, Base64.NO_WRAP)
            try {
                // descriptionLength is the UTF-8 byte count of data's JSON form; if the charset
                // lookup throws, the method returns without saving.
                it.descriptionLength = GsonUtils.toJson(data).toByteArray(Charset.forName("UTF-8")).size
            } catch (e: UnsupportedEncodingException) {
                Log.e("MobIR", "descriptionLength : ", e)
                return
            }
            it.descriptionData = data

            instance.saveT664IrParamObj(path, it, object : T664SaveCallback {
                override fun onSaveSuccess(filePath: String) {
                    MediaUtils.noticeMediaScanner(mContext, filePath)
                    Log.d("MobIR", "onSaveSuccess    $filePath")
                }

                override fun onSaveFail(filePath: String) {
                    Log.d("MobIR", "onSaveFail    $filePath")
                }

            })
        }
    }


    /**
     * Fills the given descriptionData in place and returns it. imageMaxTPoint and imageMinTPoint
     * must already be set by refreshTempmatrix or the !! throws.
     */
    private fun structT664IrDescData(descriptionData: T664IrDescriptionData,
                                     visCameraMarkList: ArrayList<T664IrDescriptionData.VlMark>?): T664IrDescriptionData {

        val measureParam = T664IrDescriptionData.MeasureParam()
        val secondaryMeasureParam = T664IrDescriptionData.SecondaryMeasureParam()

        // Curve, measurement parameters and reserve data come from the helper as strings stored in
        // the Base64 fields.
        val fragmentParam = mITAHelper!!.getSceneParamFromITA()

        measureParam.apply {
            curveBase64 = fragmentParam.curveDataStr
            itaMtParamBase64 = fragmentParam.mtParamStr
            reverseBase64 = fragmentParam.reserveStr
            bright = mBrightness
            contrast = mContrast
            emiss = currentEmiss
            distance = currentDistance
            emiss_type = currentEmissType
            // Temperatures are stored in tenths of a degree, e.g. 120.5 becomes 1205.
            temp_max = (calRangeMaxTemp * 10).toInt()
            temp_min = (calRangeMinTemp * 10).toInt()
            fusion_type = 0
            humidity = currentHumidity
            reflect_temp = currentReflectT
            atmosphericT = ambientT
            optical_transmittance = opticalTransmittance
            atmospheric_transmittance = atmosphericTransmittance
            maxT = (imageMaxT * 10).toInt()
            minT = (imageMinT * 10).toInt()
            // The midpoint of max and min, not a pixel mean, e.g. 400 and 200 give 300.
            avgT = (maxT + minT) / 2
            centerT = (imageCenterT * 10).toInt()
            maxPoint = imageMaxTPoint!!.let { Point(it.x.toInt(), it.y.toInt()) }
            minPoint = imageMinTPoint!!.let { Point(it.x.toInt(), it.y.toInt()) }
        }

        descriptionData.measure_param = measureParam

        secondaryMeasureParam.apply {
            emiss = currentEmiss
            distance = currentDistance
            humidity = currentHumidity
            reflect_temp = currentReflectT
            atmosphericT = this@CommonItaAnalyzeActivity.atmosphericT
            atmospheric_transmittance = atmosphericTransmittance
            optical_transmittance = opticalTransmittance
        }

        descriptionData.secondary_measure_param = secondaryMeasureParam


        val isoParam = T664IrDescriptionData.IsoParam()
        val isOutherm = mIsotherm
        isoParam.apply {
            iso_color = isOutherm.color
            iso_othercolor = isOutherm.otherColor
            iso_type = isOutherm.isothermType.value
            // Isotherm limits are converted from the display unit to Celsius before scaling to
            // tenths.
            iso_hightemperature = (ConvertUnitUtils.convertTemp2C(tempUnitIndex, isOutherm.highTemperature) * 10).toInt()
            iso_lowtemperature = (ConvertUnitUtils.convertTemp2C(tempUnitIndex, isOutherm.lowTemperature) * 10).toInt()
        }
        descriptionData.iso_param = isoParam

        val mappingParam = T664IrDescriptionData.MappingParam()
        mappingParam.apply {
            // 0 means automatic and 1 manual.
            manual_mapping = if (isAutoMapping) 0 else 1
            tmax_mapping = (dimmingMaxT * 10).toInt()
            tmin_mapping = (dimmingMinT * 10).toInt()
        }
        descriptionData.mapping_param = mappingParam

        val paletteParam = T664IrDescriptionData.PaletteParam()
        // Both the display position and the standard index are stored.
        paletteParam.palette_index = getCurrentPalletIndex()
        paletteParam.palette_standar_index = mCurrentPalletIndex
        descriptionData.palette_param = paletteParam

        val markParam = T664IrDescriptionData.MarkParam()
        markParam.important_level = 0
        val markParams = ArrayList<T664IrDescriptionData.VlMark>()

        // A null list leaves vl_mark empty.
        visCameraMarkList?.let {
            for (vlMark in it) {
                val mark = T664IrDescriptionData.VlMark()
                mark.mark_data = vlMark.mark_data
                mark.mark_length = vlMark.mark_length
                markParams.add(mark)
            }
        }

        markParam.vl_mark = markParams
        descriptionData.mark_param = markParam

        // Each analyser is stored with its own bean values, temperatures in tenths, and mark_type
        // 0 unless it is marked.
        val finalAnalyserParams = ArrayList<T664IrDescriptionData.AnalyserParam>()
        if (mAnalysersInterfaceList.size > 0) {
            for (analysersInterface in mAnalysersInterfaceList) {

                val analyserParam = T664IrDescriptionData.AnalyserParam()

                var pointFPosition = analysersInterface.getPositionPoint()
                val analyserBean1 = analysersInterface.getAnalyserEntity()

                analyserParam.apply {
                    point = TakePicUtils.structAnalyserPoint(pointFPosition)
                    analyser_type = analysersInterface.getType().type
                    name = analysersInterface.getTitle()
                    max_temp = (analyserBean1.tempMax * 10).toInt()
                    min_temp = (analyserBean1.tempMin * 10).toInt()
                    avg_temp = (analyserBean1.tempAvg * 10).toInt()
                    emiss = analyserBean1.emiss
                    emiss_type = analyserBean1.emissType
                    reflect_temp = analyserBean1.reflectT
                    distance = analyserBean1.distance
                    humidity = analyserBean1.humidity
                    if (!analyserBean1.isMarkStatus) {
                        mark_type = 0
                    } else {
                        mark_type = analyserBean1.markType.type
                    }
                }

                finalAnalyserParams.add(analyserParam)

            }
        }

        descriptionData.analyser_param = finalAnalyserParams

        return descriptionData
    }

    /**
     * The stored matrix is copied when humidity, emissivity in hundredths and reflect temperature
     * in tenths match the header, e.g. mEmiss 0.95 gives 95. Distance is not compared. Otherwise
     * the curve is rebuilt from the stored parameters and a second matrix is computed.
     */
    private fun refreshTempmatrix() {
        Log.d("refresh ", "currentHumidity  $currentHumidity")
        Log.d("refresh ", "currentEmiss  $currentEmiss")
        Log.d("refresh ", "currentDistance  $currentDistance")
        Log.d("refresh ", "currentReflectT  $currentReflectT")
        Log.d("refresh ", "mHumidity  $mHumidity")
        Log.d("refresh ", "mEmiss  $mEmiss")
        Log.d("refresh ", "mDistance  $mDistance")
        Log.d("refresh ", "mReflectT  $mReflectT")
        if (mHumidity == currentHumidity
                && (mEmiss * 100).toInt() == currentEmiss && (mReflectT * 10).toInt() == currentReflectT) {
            destTempmatrix = FloatArray(currentTempmatrix.size)
            System.arraycopy(currentTempmatrix, 0, destTempmatrix, 0, currentTempmatrix.size)
            Log.d("refresh ", "same params")
        } else {
            destTempmatrix = FloatArray(currentTempmatrix.size)

            mITAHelper!!.createCurvData(mGuideIrImageBaseInfo!!.descriptionData.measure_param)

            // Distance and reflect temperature are passed multiplied by 10; emissivity and
            // humidity are passed as stored.
            destTempmatrix = mITAHelper!!.getSecondTempMatrix(currentTempmatrix,
                    currentEmiss, currentHumidity, atmosphericTransmittance, currentDistance * 10, currentReflectT * 10, atmosphericT)
        }

        // Falls back to an all-zero buffer when the description has no Y16 data.
        mY16Arrays = mGuideIrImageBaseInfo!!.descriptionData.y16ShortData
                ?: ShortArray(mIrHeight * mIrWidth)
        mY16HeadData = mGuideIrImageBaseInfo!!.descriptionData.getY16HeadData()
        // Rendering reads mOriginalY16Arrays, the 270-degree rotation of the stored Y16 data.
        NativeGuideCore.rawrotateShort(mIrWidth, mIrHeight, mY16Arrays, mOriginalY16Arrays, EnumRotationMode.kRotate270)
        // The overall extremes and centre value come from the corrected matrix, not the raw one.
        mImageTimeCalcTempUtils = ImageTimeCalcTempUtilsMatrix(destTempmatrix, mIrWidth, mIrHeight)
        mImageTimeCalcTempUtils.calcOverallTemperatureAndPoint()
        imageMaxT = mImageTimeCalcTempUtils.overallMaxTemperature
        imageMinT = mImageTimeCalcTempUtils.overallMinTemperature
        imageCenterT = mImageTimeCalcTempUtils.centerTemperature
        imageMaxTPoint = mImageTimeCalcTempUtils.overallMaxTemparaturePoint
        imageMinTPoint = mImageTimeCalcTempUtils.overallMinTemperaturePoint

        // The temperature extremes are converted to Y16 through the helper's curve.
        mImageMaxY16 = temperature2Y16(imageMaxT)
        mImageMinY16 = temperature2Y16(imageMinT)
    }

    override fun onBackPressed() {
        // Back press is ignored on this screen
    }

    /**
     * The helper is released before the base class is destroyed.
     */
    override fun onDestroy() {
        mITAHelper?.uninit()
        super.onDestroy()
    }

}
