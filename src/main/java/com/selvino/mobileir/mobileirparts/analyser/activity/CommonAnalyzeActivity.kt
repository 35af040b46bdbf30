/*
 * Opens a T664 infrared image file, rebuilds its temperature matrix and Y16 frame, renders them
 * through the selected palette and writes the edited state back into the same file. init checks
 * the format, parses the file into T664IrParams and builds an ITAHelper from the stored
 * measurement parameters. initImageInfo then reads size, palette, dimming and measurement values,
 * and calls refreshTempmatrix to derive the working matrix and the overall max/min/center
 * readings. The palette picker and the custom-palette popup both end in refreshBitmap. saveAll
 * writes EXIF data, then a freshly assembled description block, through saveData2Image. Later
 * steps dereference mGuideIrImageBaseInfo and mITAHelper with !!, so they depend on init having
 * opened the file.
 */
package com.selvino.mobileir.mobileirparts.analyser.activity

import android.graphics.Bitmap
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
import com.valvatec.common.Constants
import com.valvatec.common.ManualDimmingStatus
import com.valvatec.infrared.temp.helper.ITAHelper
import com.valvatec.infrared.temp.helper.ItaParamForEditPic
import com.valvatec.infrared.temp.t664.PocketMedia
import com.valvatec.infrared.temp.t664.T664IrDescriptionData
import com.valvatec.infrared.temp.t664.T664IrParams
import com.valvatec.infrared.temp.t664.T664IrParamsUtils
import com.valvatec.infrared.temp.t664.T664SaveCallback
import com.valvatec.ita.io.EnumITAMode
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.valvatec.utils.EnumRotationMode
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.analyser.popupwindow.PaletteView
import com.selvino.mobileir.mobileirparts.device.DeviceFactory
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette
import com.selvino.mobileir.mobileirparts.utils.BaseDataTypeConvertUtils
import com.selvino.mobileir.mobileirparts.utils.ConvertAnalyserUtil
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils
import com.selvino.mobileir.mobileirparts.utils.ExifUtil
import com.selvino.mobileir.mobileirparts.utils.ImageTimeCalcTempUtilsMatrix
import com.selvino.mobileir.mobileirparts.utils.IrUtils
import com.selvino.mobileir.mobileirparts.utils.MediaUtils
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils
import com.selvino.mobileir.mobileirparts.view.popup.RealTimeVideoCustomPalettePopupWindowCommon

import java.io.File
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.ArrayList

@Deprecated(message = "成像一致性问题，已经过期")
class CommonAnalyzeActivity : BaseAnalyzeActivity() {
    /**
     * Measurement values read from the file's measure_param; these are the values that are saved
     * and that are pushed into new analysers.
     */
    private var currentReflectT: Int = 0
    private var currentHumidity: Int = 0
    private var currentEmiss: Int = 0
    private var currentEmissType: Int = 0
    private var currentDistance: Int = 0
    /**
     * Baseline copies of the current* values taken at load time; refreshTempmatrix compares the
     * two sets to decide whether the matrix must be recomputed.
     */
    private var mDistance = 0
    private var mHumidity = 0
    private var mEmiss = 0
    private var mReflectT = 0
    private var atmosphericTransmittance = 0
    private var atmosphericT = 0
    private var ambientT = 0
    private var opticalTransmittance = 0
    /**
     * Temperature matrix as stored in the file; destTempmatrix is the one used for readings and
     * saving.
     */
    private lateinit var currentTempmatrix: FloatArray
    private lateinit var destTempmatrix: FloatArray

    private lateinit var mImageParam: T664IrDescriptionData.IsoParam

    private var mGuideIrImageBaseInfo: T664IrParams? = null

    private var mBrightness = 0
    private var mContrast = 0

    private var mDimmingMode = 0

    private var mITAHelper: ITAHelper? = null

    /**
     * Maps the standard palette value in mCurrentPalletIndex to its list position; indexOf gives
     * -1 when the value is not in agmPlattleReflect.
     */
    override fun getCurrentPalletIndex(): Int =
        agmPlattleReflect.indexOf(mCurrentPalletIndex)

    override fun init() {
        super.init()
        //判断是是否是 t664 数据文件
        if (T664IrParamsUtils.getInstance().isT664File(ifrImagePath)) {
            //解析出参数类
            val tempIrParams = T664IrParamsUtils.getInstance().openFile(ifrImagePath)
            // When parsing returns null the image is treated as unreadable and no helper is
            // created.
            isOpenSucc = null != tempIrParams
            if (isOpenSucc){
                // This pathDir value is not used by the code that follows.
                val pathDir = getExternalFilesDir(Environment.DIRECTORY_DCIM)!!
                        .absolutePath + File.separator + File.separator
                val deviceConfig = DeviceFactory.getVersionConfig(tempIrParams.productorType)!!
                // The helper works in Y16 mode with the device's default measure range; loading
                // the file's curve data below is what lets getY16ByTemp and the matrix
                // recomputation work later.
                mITAHelper = ITAHelper(deviceConfig,EnumITAMode.ITA_Y16,deviceConfig.defaultMeasureRange,Constants.TestPath)
                mITAHelper?.apply {
                    if (deviceConfig.supportAutoRpbdps) {
                        autoRpbdps(0)
                    }
                    createCurvData(tempIrParams.descriptionData.measure_param)
                }
                mGuideIrImageBaseInfo = tempIrParams
            } else {
                // The flag passed to openFailed tells a parse failure (true) apart from a file
                // that is not T664 at all (false).
                openFailed(true)
            }
        } else {
            //暂时只支持打开t664格式
            openFailed(false)
        }


    }

    override fun initImageInfo() {
        // Depends on init having set mGuideIrImageBaseInfo; the !! throws if the file was not
        // opened.
        Log.d("MobIR","productor type :${mGuideIrImageBaseInfo!!.productorType}")
        versionConfig = DeviceFactory.getVersionConfig(mGuideIrImageBaseInfo!!.productorType)!!
        mIrWidth = mGuideIrImageBaseInfo!!.irWidth.toInt()
        mIrHeight = mGuideIrImageBaseInfo!!.irHeight.toInt()
        initBitmapAndPaletteArray()

        // Both buffers hold one value per pixel; refreshTempmatrix later replaces mY16Arrays with
        // the file's own Y16 data and rotates it into mOriginalY16Arrays, so that buffer must keep
        // this width*height size.
        mY16Arrays = ShortArray(mIrWidth * mIrHeight)
        mOriginalY16Arrays = ShortArray(mIrWidth * mIrHeight)

        mImageParam = mGuideIrImageBaseInfo!!.descriptionData.iso_param

        // The stored brightness is scaled and truncated before use, for example 100 becomes 85.
        mBrightness = (mGuideIrImageBaseInfo!!.brightness*0.85f).toInt()
        mContrast = mGuideIrImageBaseInfo!!.contrast

        Log.d("MobIR","mBrightness===>$mBrightness" + "mContrast===>$mContrast")
        Log.d("MobIR","mIrWidth===>$mIrWidth" + "mIrHeight===>$mIrHeight")
        Log.d("MobIR","mGuideIrImageBaseInfo!!.getPaletteIndex()   ${mGuideIrImageBaseInfo!!.paletteIndex}")
        Log.d("MobIR","mGuideIrImageBaseInfo!!.getStandarPaletteIndex()    ${mGuideIrImageBaseInfo!!.standarPaletteIndex}")
        mCurrentPalletIndex =  mGuideIrImageBaseInfo!!.standarPaletteIndex
        val mCustomPaletteStart = Palette.CUSTOM.index
        Log.d("MobIR","mCurrentPalletIndex ${getCurrentPalletIndex()}")
        // Standard indices below the custom start come from the built-in palette table; anything
        // at or above it loads the custom palette file from custom path slot 1.
        mPaletteArray = if(mCurrentPalletIndex < mCustomPaletteStart){
            mPaletteArrayArray[getCurrentPalletIndex()] as IntArray
        }else {
            getCustomPaletteArray(SDCardUtils.getCustomPalettePath(1, mContext) + "palette.raw")
        }

        mDimmingMode = mGuideIrImageBaseInfo!!.dimmingMode
        // Manual dimming is assumed for every mode value other than the Auto ordinal.
        isAutoMapping = (ManualDimmingStatus.Auto.ordinal == mDimmingMode)

        Log.d("MobIR","mDimmingMode===>" + mDimmingMode)
        // Mapping limits and calibration range are stored as integers scaled by 10, so a stored
        // 355 becomes 35.5f; createDescription reverses this when saving.
        dimmingMaxT = mGuideIrImageBaseInfo!!.descriptionData.mapping_param.tmax_mapping / 10f
        dimmingMinT = mGuideIrImageBaseInfo!!.descriptionData.mapping_param.tmin_mapping / 10f
        calRangeMinTemp = mGuideIrImageBaseInfo!!.tempRangeMin / 10f
        calRangeMaxTemp = mGuideIrImageBaseInfo!!.tempRangeMax / 10f
        Log.d("MobIR","calRangeMinTemp ===> $calRangeMinTemp" + "  calRangeMaxTemp ===> $calRangeMaxTemp")
        // The measurement parameters come from the image; the m* baseline is the same, so the
        // file's matrix is kept until one of them changes.
        mGuideIrImageBaseInfo!!.descriptionData.measure_param.let {
            currentEmiss = it.emiss
            currentEmissType = it.emiss_type
            currentHumidity = it.humidity
            currentDistance = it.distance
            currentReflectT = it.reflect_temp
            atmosphericT = it.atmosphericT
            atmosphericTransmittance = it.atmospheric_transmittance
            opticalTransmittance = it.optical_transmittance
        }
        mEmiss = currentEmiss
        mHumidity = currentHumidity
        mDistance = currentDistance
        mReflectT = currentReflectT
        mGuideIrImageBaseInfo!!.let {
            currentTempmatrix = it.getTemperatureDataByteArr()
            refreshTempmatrix()
        }
    }

    /**
     * Each stored analyser is converted and given the image-wide measurement values; a null
     * conversion result skips the assignments and is still passed to addAnalyser.
     */
    override fun initializeAnalyser() {
        val descriptionData: T664IrDescriptionData = mGuideIrImageBaseInfo!!.descriptionData
        val mAnalyserList = descriptionData.analyser_param
        for (ana in mAnalyserList) {
            val analyserBean = ConvertAnalyserUtil.convertAnalyser2AnalyserBean(ana)
            // Distance is scaled by 10 for the analyser bean, for example 25 becomes 250.
            analyserBean?.distance = (currentDistance * 10f).toInt()
            analyserBean?.emiss = currentEmiss
            analyserBean?.emissType = currentEmissType
            analyserBean?.humidity = currentHumidity
            analyserBean?.reflectT = currentReflectT
            mManagerAnalyser.addAnalyser(analyserBean)
        }
    }

    /**
     * Renders the Y16 frame into the preview bitmap for one palette position; mode 0 means auto
     * mapping and 1 means manual, using the dimming Y16 bounds, the isotherm line and
     * brightness/contrast.
     */
    override fun imageY16ToBitmapByPosition(position: Int) {
        NativeGuideCore.temp2BitmapPro(mY16Arrays,if (isAutoMapping) 0 else 1,dimmingMaxY16,dimmingMinY16,agmPlattleReflect[position],1f,
                mEqualLine.type,mEqualLine.highY16,mEqualLine.lowY16,mEqualLine.color,mEqualLine.otherColor,mBrightness,mContrast,mPaletteArrayArray[position] as IntArray,mPaletteBitmapArray[position] as Bitmap)
    }

    /**
     * Returns the isotherm settings exactly as stored in the file (the temperatures are still ×10
     * integers).
     */
    override fun getImageParam(): CommonImageParam {
        val iso_type = mImageParam.iso_type
        val iso_hightemperature = mImageParam.iso_hightemperature
        val iso_lowtemperature = mImageParam.iso_lowtemperature
        val iso_color = mImageParam.iso_color
        val iso_othercolor = mImageParam.iso_othercolor

        return CommonImageParam(iso_type,iso_hightemperature,iso_lowtemperature,iso_color,iso_othercolor)
    }

    override fun initPalette() {
        updatePaletteModelList()
        mPaletteView = PaletteView(mContext, paletteModelList)
        mPaletteView.setCurrentPalette(getCurrentPalletIndex())
        mPaletteView.setPaletteListener(object : PaletteView.PaletteListener {
            override fun onItemClick(position: Int) {
                // Positions 0 to size-2 are fixed palettes and the last position opens the custom
                // editor; with 10 entries, 0..8 redraw directly and 9 opens the popup.
                if (position >= 0 && position < agmPlattleReflect.size - 1) {
                    mPaletteArray = mPaletteArrayArray[position] as IntArray
                    NativeGuideCore.temp2BitmapPro(mY16Arrays,if (isAutoMapping) 0 else 1,dimmingMaxY16,dimmingMinY16,agmPlattleReflect[position],3f,
                            mEqualLine.type,mEqualLine.highY16,mEqualLine.lowY16,mEqualLine.color,mEqualLine.otherColor,mBrightness,mContrast,mPaletteArray,mBitmap)
                    findViewById<ImageView>(R.id.analyze_image).let {
                        it.setImageBitmap(mBitmap)
                    }
                    // Stores the standard palette value, not the list position, so
                    // getCurrentPalletIndex can map it back and the save path can write both.
                    mCurrentPalletIndex = agmPlattleReflect[position]
                    mPaletteView.setCurrentPalette(position)
                    findViewById<ColoredTapeView>(R.id.coloredtapeview).setCurrentIndex(position)
                    findViewById<TextView>(R.id.done_tv).let {
                        // Enables the done button so the change can be saved.
                        it.isClickable = true
                        it.setTextColor(ContextCompat.getColor(mContext, R.color.select_text_color))
                    }
                    refreshBitmap()
                } else if (position == agmPlattleReflect.size - 1) {
                    //自定义
                    mCurrentPalletIndex = mITAHelper!!.firstPalettesNum
                    // The popup is given the current isotherm line and dimming bounds before it is
                    // shown, so its preview matches the main image; reset runs after showing.
                    mRealTimeVideoCustomPalettePopupWindowCommon.setMapping(mEqualLine,dimmingMaxY16,dimmingMinY16,isAutoMapping)
                    mRealTimeVideoCustomPalettePopupWindowCommon.showAtLocation(findViewById<ColoredTapeView>(R.id.coloredtapeview), Gravity.CENTER, 0, 0)
                    mRealTimeVideoCustomPalettePopupWindowCommon.reset()
                }
            }
        })

        mRealTimeVideoCustomPalettePopupWindowCommon = RealTimeVideoCustomPalettePopupWindowCommon(mContext, mIrWidth, mIrHeight, mY16Arrays)
        mRealTimeVideoCustomPalettePopupWindowCommon.setListener(object : RealTimeVideoCustomPalettePopupWindowCommon.CustomPaletteChangedListener {
            // Runs whether or not hasChanged is set: it rebuilds the palette list, reloads the
            // custom palette from the same file used at load time and redraws.
            override fun onCustomPaletteChanged(hasChanged: Boolean) {
                updatePaletteModelList()
                mPaletteView.updateData(paletteModelList)

                // 重置画面
                mPaletteArray = getCustomPaletteArray(SDCardUtils.getCustomPalettePath(1, mContext) + "palette.raw")
                mCurrentPalletIndex = mITAHelper!!.firstPalettesNum
                findViewById<ColoredTapeView>(R.id.coloredtapeview).apply {
                    // The colour tape is set by the CUSTOM enum ordinal here, while the fixed
                    // palettes use the list position.
                    setCurrentIndex(Palette.CUSTOM.ordinal)

                }
                findViewById<TextView>(R.id.done_tv).let {
                    it.isClickable = true
                    it.setTextColor(ContextCompat.getColor(mContext, R.color.select_text_color))
                }
                refreshBitmap()
            }
        })
    }

    override fun refreshBitmap() {
        Log.d("MobIR","isAutoMapping   ${isAutoMapping}" + "    dimmingMinY16 $dimmingMinY16")
        // Draws with the standard palette value and the current mPaletteArray, so both must have
        // been updated together before this call.
        NativeGuideCore.temp2BitmapPro(mY16Arrays,if (isAutoMapping) 0 else 1,dimmingMaxY16,dimmingMinY16,mCurrentPalletIndex,3f,
                mEqualLine.type,mEqualLine.highY16,mEqualLine.lowY16,mEqualLine.color,mEqualLine.otherColor,mBrightness,mContrast,mPaletteArray,mBitmap)
        findViewById<ImageView>(R.id.analyze_image).let {
            it.setImageBitmap(mBitmap)
        }
        // The base refresh runs after mBitmap has been redrawn and shown.
        super.refreshBitmap()
    }

    override fun temperature2Y16(temperature: Float): Short {
        // Conversion goes through the helper's curve, so it needs the curve data created in init.
        return mITAHelper!!.getY16ByTemp(temperature)
    }

    /**
     * Reads the palette file at the given path into ABGR ints.
     */
    override fun getCustomPaletteArray(mCustomPaletteArrayPath: String): IntArray {
        return IrUtils.palette2ArrayAbgr(mCustomPaletteArrayPath)
    }

    /**
     * EXIF data and the IR data are written to the same file, EXIF first, after the base class has
     * saved its state.
     */
    override fun saveAll() {
        super.saveAll()
        ExifUtil.saveExifData(ifrImagePath, mExifData)
        saveData2Image(ifrImagePath, mY16Arrays)
    }

    /**
     * Builds a new T664IrParams from the current edit state and hands it to the T664 library,
     * which writes it to path and reports the result through the callback.
     */
    private fun saveData2Image(path: String, mSaveY16: ShortArray) {
        val instance = T664IrParamsUtils.getInstance() //t664格式解析库单例类
        val media = PocketMedia()
        // No visible-light marks are passed, so the saved mark list is empty.
        val data = structT664IrDescData(media, null)
        val irParams = T664IrParams() //要保存到IFR中的参数类

        //设置其他参数
        irParams.emiss = currentEmiss/100f //发射率
        irParams.distance = currentDistance / 10 //距离
        // toByte keeps only the low 8 bits, so values above 127 wrap negative (200 becomes -56).
        irParams.humidity = currentHumidity.toByte() //湿度
        irParams.ambientTemperature = ambientT.toFloat() //环境温度
        // Reflected temperature is divided by 10, so 250 is saved as 25.0f.
        irParams.reflectTemp = currentReflectT / 10f //反射温度
        irParams.productorType = versionConfig.deviceName
        irParams.serialNum = mGuideIrImageBaseInfo!!.serialNum
        // The saved matrix is destTempmatrix, which holds the recomputed values when the
        // measurement parameters differed from the baseline.
        irParams.saveTemperatureDataByteArr(destTempmatrix)
        irParams.irWidth = mIrWidth.toShort()
        irParams.irHeight = mIrHeight.toShort()
        irParams.dateTime = System.currentTimeMillis().toString()
        //设置Y16数据
        data.y16Data = Base64.encodeToString(BaseDataTypeConvertUtils.convertShortArr2LittleEndianByteArr(mSaveY16), Base64.NO_WRAP)

        // Header bytes come from refreshTempmatrix and are an empty array when the file had none.
        data.y16HeadData = Base64.encodeToString(mY16HeadData, Base64.NO_WRAP)
        //根据description内容计算出长度字段值
        try {
            // The length field is the UTF-8 byte count of the JSON description; it is computed
            // before the data is attached, and on the caught exception nothing is saved.
            irParams.descriptionLength = GsonUtils.toJson(data).toByteArray(charset = Charset.forName("UTF-8")).size
        } catch (e: UnsupportedEncodingException) {
            Log.e("MobIR", "descriptionLength : ", e)
            return
        }
        irParams.descriptionData = data
        //调用解析类的方法保存到IFR文件中
        instance.saveT664IrParamObj(path, irParams, object : T664SaveCallback {
            override fun onSaveSuccess(s: String) {
                // Only a successful save notifies the media scanner, using the path returned by
                // the library; a failure is only logged.
                MediaUtils.noticeMediaScanner(mContext, s)
                Log.d("MobIR","onSaveSuccess    $s")

            }

            override fun onSaveFail(s: String) {
                Log.d("MobIR","onSaveFail    $s")
            }
        })
    }

    /**
     * Assembles the JSON description from the helper's scene parameters, the current measurement,
     * isotherm, mapping and palette settings, optional marks and every analyser on screen.
     */
    private fun structT664IrDescData(guideMedia: PocketMedia, mAirIrMarkList: ArrayList<T664IrDescriptionData.VlMark>?): T664IrDescriptionData {
        val data = T664IrDescriptionData()
        data.guideMedia = guideMedia
        val measureParam = T664IrDescriptionData.MeasureParam()
        val secondaryMeasureParam = T664IrDescriptionData.SecondaryMeasureParam()
        // Captures the helper's current curve and parameter strings so the saved file can be
        // reopened with the same conversion.
        val mITAParamEntity: ItaParamForEditPic = mITAHelper!!.getSceneParamFromITA()
        measureParam.let {
            it.curveBase64 = mITAParamEntity.curveDataStr
            it.itaMtParamBase64 = mITAParamEntity.mtParamStr
            it.reverseBase64 = mITAParamEntity.reserveStr
            //画面设置
            it.bright = mBrightness
            it.contrast = mContrast
            //测温参数
            it.emiss = currentEmiss//目标的发射率
            it.distance = currentDistance//目标距离
            it.emiss_type = currentEmissType
            // Temperatures are stored as truncated ×10 integers, for example 36.57 becomes 365.
            it.temp_max = (calRangeMaxTemp * 10f).toInt() //测温上限
            it.temp_min = (calRangeMinTemp * 10f).toInt() //测温下限
            it.fusion_type = 0 //融合模式
            //其他测温设置
            it.humidity = currentHumidity
            it.reflect_temp = currentReflectT
            it.atmosphericT = atmosphericT
            it.optical_transmittance = opticalTransmittance
            it.atmospheric_transmittance = atmosphericTransmittance
            it.maxT = (imageMaxT * 10f).toInt()
            it.minT = (imageMinT * 10f).toInt()
            // The average is the midpoint of max and min, not a mean over pixels; 400 and 200 give
            // 300.
            it.avgT = (it.maxT + it.minT) / 2
            it.centerT = (imageCenterT * 10f).toInt()
            // The extreme points are set by refreshTempmatrix, so this needs it to have run;
            // coordinates are truncated to ints.
            it.maxPoint = Point(imageMaxTPoint!!.x.toInt(), imageMaxTPoint!!.y.toInt())
            it.minPoint = Point(imageMinTPoint!!.x.toInt(), imageMinTPoint!!.y.toInt())
        }

        data.measure_param = measureParam
        //副参数修正
        secondaryMeasureParam.let {
            it.emiss = currentEmiss
            it.distance = currentDistance
            it.humidity = currentHumidity
            it.reflect_temp = currentReflectT
            it.atmosphericT = atmosphericT
            it.atmospheric_transmittance = atmosphericTransmittance
            it.optical_transmittance = opticalTransmittance
        }
        data.secondary_measure_param = secondaryMeasureParam

        //等温线设置
        val isoParam = T664IrDescriptionData.IsoParam()
        isoParam.let {
            it.iso_color = mIsotherm.color
            it.iso_othercolor = mIsotherm.otherColor
            it.iso_type = mIsotherm.isothermType.value //等温线类型

            // Isotherm limits are converted from the display unit selected by tempUnitIndex to
            // Celsius before being scaled by 10.
            it.iso_hightemperature = (ConvertUnitUtils.convertTemp2C(tempUnitIndex, mIsotherm.highTemperature) * 10f).toInt() //本为int,需要放大10倍
            it.iso_lowtemperature = (ConvertUnitUtils.convertTemp2C(tempUnitIndex, mIsotherm.lowTemperature) * 10f).toInt()//本为int,需要放大10倍
        }
        data.iso_param = isoParam
        //调光设置
        val mappingParam = T664IrDescriptionData.MappingParam()
        mappingParam.let {
            it.manual_mapping = if (isAutoMapping) 0 else 1 //是否手动调光 1 手动， 0，自动
            it.tmax_mapping = (dimmingMaxT * 10f).toInt() //手动调光最大值
            it.tmin_mapping = (dimmingMinT * 10f).toInt()//手动调光最小值
        }

        data.mapping_param = mappingParam
        //手机伪彩设置
        val paletteParam = T664IrDescriptionData.PaletteParam()
        paletteParam.apply {
            // palette_index stores the list position and palette_standar_index the standard value;
            // on load initImageInfo reads the standard one.
            palette_index = getCurrentPalletIndex() //手机伪彩选项
            palette_standar_index = mCurrentPalletIndex
        }
        data.palette_param = paletteParam
        //插入可见光标记
        val markParam = T664IrDescriptionData.MarkParam()
        markParam.let {
            it.important_level = 0
            it.vl_mark = arrayListOf()
            // With a null list the saved vl_mark stays empty; otherwise only the data and length
            // of each mark are copied.
            if(mAirIrMarkList != null){
                for(i in mAirIrMarkList) {
                    val pVlMark = T664IrDescriptionData.VlMark()
                    pVlMark.mark_data = i.mark_data
                    pVlMark.mark_length = i.mark_length
                    it.vl_mark.add(pVlMark)
                }
            }
        }
        data.mark_param = markParam

        //插入分析器设置
        val analyserParamList = arrayListOf<T664IrDescriptionData.AnalyserParam>()
        // Every on-screen analyser is saved with its position, type, title and ×10 readings, plus
        // its own measurement values.
        for (i in mAnalysersInterfaceList) {
            val analyserParam = T664IrDescriptionData.AnalyserParam()
            val point = i.positionPoint
            val analyserEntity = i.analyserEntity
            analyserParam.let {
                it.point = TakePicUtils.structAnalyserPoint(point)
                it.analyser_type = i.type.type
                it.name = i.title
                it.max_temp = (analyserEntity.tempMax * 10f).toInt()
                it.min_temp = (analyserEntity.tempMin * 10f).toInt()
                it.avg_temp = (analyserEntity.tempAvg * 10f).toInt()
                it.emiss = analyserEntity.emiss
                it.emiss_type = analyserEntity.emissType
                it.reflect_temp = analyserEntity.reflectT
                it.distance = analyserEntity.distance
                it.humidity = analyserEntity.humidity
                // Analysers not in mark status are saved with mark type 0.
                if (!analyserEntity.isMarkStatus) {
                    it.mark_type = 0
                } else {
                    it.mark_type = analyserEntity.markType.type
                }
            }
            analyserParamList.add(analyserParam)
        }

        data.analyser_param = analyserParamList

        return data
    }

    private fun refreshTempmatrix() {
        // A new destination array is allocated on every call, so earlier references to
        // destTempmatrix keep the old values.
        destTempmatrix = FloatArray(currentTempmatrix.size)
        Log.d("refresh ", "mHumidity  $mHumidity")
        Log.d("refresh ", "currentHumidity  $currentHumidity")
        Log.d("refresh ", "mEmiss  $currentEmiss")
        Log.d("refresh ", "mDistance  $currentDistance")
        Log.d("refresh ", "mReflectT  $currentReflectT")
        // Recomputes only when a humidity, emissivity, distance or reflected-temperature value
        // differs from the load-time baseline; otherwise the file's matrix is copied unchanged.
        if (mHumidity != currentHumidity
                || mEmiss != currentEmiss
                || mDistance != currentDistance
                || mReflectT != currentReflectT
        ) {
            // The curve is reloaded from the file's measure_param before the second matrix is
            // computed; distance and reflected temperature are passed scaled by 10.
            mITAHelper!!.createCurvData(mGuideIrImageBaseInfo!!.descriptionData.measure_param)
            destTempmatrix = mITAHelper!!.getSecondTempMatrix(
                    currentTempmatrix,
                    currentEmiss,
                    currentHumidity,
                    atmosphericTransmittance,
                    currentDistance * 10,
                    currentReflectT * 10,
                    atmosphericT
            )
        } else {
            System.arraycopy(currentTempmatrix, 0, destTempmatrix, 0, currentTempmatrix.size)
        }
        // Replaces the buffer allocated in initImageInfo with the file's own Y16 data and keeps
        // its header bytes for saving.
        mY16Arrays = mGuideIrImageBaseInfo!!.descriptionData.y16ShortData
        mY16HeadData = mGuideIrImageBaseInfo!!.descriptionData.getY16HeadData()?: byteArrayOf()
        // Writes a 270-degree rotation of the frame into mOriginalY16Arrays, which must hold
        // mIrWidth*mIrHeight samples.
        NativeGuideCore.rawrotateShort(mIrWidth, mIrHeight, mY16Arrays, mOriginalY16Arrays, EnumRotationMode.kRotate270)

        // The overall readings and extreme points come from destTempmatrix, so they reflect any
        // recomputed parameters.
        mImageTimeCalcTempUtils = ImageTimeCalcTempUtilsMatrix(destTempmatrix, mIrWidth, mIrHeight)
        mImageTimeCalcTempUtils.calcOverallTemperatureAndPoint()
        imageMaxT = mImageTimeCalcTempUtils.overallMaxTemperature
        imageMinT = mImageTimeCalcTempUtils.overallMinTemperature
        imageCenterT = mImageTimeCalcTempUtils.centerTemperature
        imageMaxTPoint = mImageTimeCalcTempUtils.overallMaxTemparaturePoint
        imageMinTPoint = mImageTimeCalcTempUtils.overallMinTemperaturePoint
        // Y16 bounds of the image are derived from the temperature extremes through the helper's
        // curve.
        mImageMaxY16 = temperature2Y16(imageMaxT)
        mImageMinY16 = temperature2Y16(imageMinT)
    }

    override fun changeDimmingState(analysersInterface: AnalysersInterface?) {

    }


    override fun onDestroy() {
        // Releases the helper before the base class tears down; the safe call skips this when init
        // never created it.
        mITAHelper?.uninit()
        super.onDestroy()
    }

    private fun testSaveCurve() {
    }

}
