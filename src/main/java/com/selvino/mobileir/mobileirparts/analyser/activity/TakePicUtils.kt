/*
 * Saves one thermal snapshot to an image file. saveData2Image reads the frame size and measurement
 * settings from a GuideInterface and copies them into fields. It then turns the raw Y16 frame into
 * a temperature byte array and lets a StructInterface refresh its analyser matrix and bitmap. Next
 * it builds a T664IrDescriptionData record from those fields and attaches it to a T664IrParams
 * object. Finally it writes EXIF data and, only if that succeeds, the params, reporting the result
 * back through the same StructInterface.
 */
package com.selvino.mobileir.mobileirparts.analyser.activity

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.util.Base64
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.valvatec.infrared.io.GuideInterface
import com.valvatec.infrared.temp.t664.MediaUtils
import com.valvatec.infrared.temp.t664.PocketMedia
import com.valvatec.infrared.temp.t664.T664IrDescriptionData
import com.valvatec.infrared.temp.t664.T664IrDescriptionData.AnalyserParam
import com.valvatec.infrared.temp.t664.T664IrDescriptionData.IsoParam
import com.valvatec.infrared.temp.t664.T664IrDescriptionData.MappingParam
import com.valvatec.infrared.temp.t664.T664IrDescriptionData.MarkParam
import com.valvatec.infrared.temp.t664.T664IrDescriptionData.MeasureParam
import com.valvatec.infrared.temp.t664.T664IrDescriptionData.PaletteParam
import com.valvatec.infrared.temp.t664.T664IrDescriptionData.SecondaryMeasureParam
import com.valvatec.infrared.temp.t664.T664IrDescriptionData.VlMark
import com.valvatec.infrared.temp.t664.T664IrParams
import com.valvatec.infrared.temp.t664.T664IrParamsUtils
import com.valvatec.infrared.temp.t664.T664SaveCallback
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.utils.BaseDataTypeConvertUtils
import com.selvino.mobileir.mobileirparts.utils.ExifUtil
import com.selvino.mobileir.mobileirparts.utils.structExif2
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

/**
 * Holds display settings fixed at construction plus measurement fields that saveData2Image
 * overwrites on every save; structT664IrDescData reads those fields, so it only reflects current
 * values once saveData2Image has refreshed them.
 */
class TakePicUtils {

    val TAG = "TakePicUtils"

    /**
     * Defaults only; each save replaces them from getSrcWidth and getSrcHight, and every buffer
     * size below is their product, e.g. 192 * 256 = 49152 pixels.
     */
    var ifrNormalWidth = 192
    var ifrNoramlHeight = 256

    var currentEmissMode: Int = 0

    /**
     * Stored as a whole percentage and divided by 100 for T664IrParams, so 98 becomes 0.98.
     */
    var currentEmiss = 98 // 1 - 100

    /**
     * Kept as is in measure_param, but T664IrParams gets it divided by 10 and truncated, so 50
     * becomes 5 and 55 also becomes 5.
     */
    var currentDistance = 50

    /**
     * Converted to a Byte for T664IrParams, which holds values only up to 127; any percentage from
     * 0 to 100 fits.
     */
    var currentHumidity = 70  // %

    /**
     * Kept in tenths in both measure params, while T664IrParams gets degrees: 230 becomes 23.0.
     */
    var currentReflectT = 230 // *10

    /**
     * Degrees Celsius; saveData2Image derives it differently for MCU modules and other devices.
     */
    var ambientTemperature = 23.0f

    /**
     * Defaults; replaced by the device calibration range on every save.
     */
    var calRangeMaxTemp = 150.0f
    var calRangeMinTemp = -20.0f

    var mAtmosphericT = 230  // *10
    /**
     * Reset to 98 and 0 on every save, so any value assigned from outside is overwritten before it
     * is written.
     */
    var mOpticalTransmittance = 98
    var mAtmosphericTransmittance = 0

    /**
     * Parsed from the caller's centre-temperature string and stored in tenths, so 3.0 becomes 30.
     */
    var centrePointTemperature = 3.0f

    var maxTemperaturePoint: PointF = PointF() //注意  精度float至整数
    var minTemperaturePoint: PointF = PointF()

    /**
     * Index into the standard_plattle_reflect resource array; mPaletteStandarIndex is the value
     * looked up there.
     */
    var mCurrentPalletIndex: Int = 2
    var mPaletteStandarIndex: Int = 2

    var mStructInterface: StructInterface

    /**
     * Supplied by the caller: bright and contrast are rescaled in structT664IrDescData, and the
     * temperature and dimming bounds are saved in tenths of a degree.
     */
    var contrast: Int
    var bright: Int
    var maxTemp: Float
    var minTemp: Float
    var manualMapping: Int
    var dimmingMaxT: Float
    var dimmingMinT: Float
    var currentPalletIndex: Int
    var productorType: String
    var sn: String

    constructor(
        contrast: Int,
        bright: Int,
        maxTemp: Float,
        minTemp: Float,
        manualMapping: Int,
        dimmingMaxT: Float,
        dimmingMinT: Float,
        currentPalletIndex: Int,
        productorType: String,
        sn: String,
        mStructInterface: TakePicUtils.StructInterface
    ) {
        this.contrast = contrast
        this.bright = bright
        this.maxTemp = maxTemp
        this.minTemp = minTemp
        this.manualMapping = manualMapping
        this.dimmingMaxT = dimmingMaxT
        this.dimmingMinT = dimmingMinT
        this.currentPalletIndex = currentPalletIndex
        this.productorType = productorType
        this.sn = sn
        this.mStructInterface = mStructInterface
    }

    /**
     * Needs mSaveY16 to hold exactly width * height samples and mCenterTemp to parse as a Float;
     * otherwise toFloat throws NumberFormatException. The fields are refreshed first because
     * structT664IrDescData reads them.
     */
    fun saveData2Image(
        context: Context,
        path: String,
        mSaveY16: ShortArray,
        mY16Head: ByteArray,
        mGuideInterface: GuideInterface,
        mCenterTemp: String
    ) {
        val standarPlatteReflect = context.getResources().getIntArray(R.array.standard_plattle_reflect)

        val temperatureParameter = mGuideInterface.getTemperatureParameter()
        val deviceConfig = mGuideInterface.getDeviceConfig()
        ifrNormalWidth = mGuideInterface.getSrcWidth()
        ifrNoramlHeight = mGuideInterface.getSrcHight()

        Log.e(TAG, "    width   : $ifrNormalWidth")
        Log.e(TAG, "    height  : $ifrNoramlHeight")

        // A 192 x 256 sensor needs 49152 shorts; any other length stops the save before anything
        // is written.
        if (mSaveY16.size != ifrNormalWidth * ifrNoramlHeight) {
            Log.e(TAG, "y16 len error : " + mSaveY16.size)
            return
        }
        // update measureTempParam
        currentEmiss = temperatureParameter.emiss
        currentEmissMode = temperatureParameter.emiss_type
        currentDistance = temperatureParameter.distance
        // MCU modules take humidity from the app settings instead of the device parameter.
        currentHumidity =
            if (MainApp.isMCUModule(deviceConfig.deviceName ?: "")) AppSettingsManager.getHumidityValue(context) else temperatureParameter.rel_hum
        currentReflectT = temperatureParameter.reflectT

        // MCU modules report ambient temperature in whole degrees and the others in tenths, so
        // both 23 and 230 end up as 23.0.
        ambientTemperature = if (MainApp.isMCUModule(deviceConfig.deviceName ?: "")) {
            temperatureParameter.ambient / 1.0f
        } else {
            temperatureParameter.ambient / 10.0f
        }

        calRangeMaxTemp = deviceConfig.calRangeMaxTemp
        calRangeMinTemp = deviceConfig.calRangeMinTemp

        mAtmosphericT = temperatureParameter.atmosphericT
        mOpticalTransmittance = 98
        mAtmosphericTransmittance = 0

        centrePointTemperature = mCenterTemp.toFloat()

        // Cleared on each save, so the saved maxPoint and minPoint are (0, 0).
        maxTemperaturePoint = PointF()
        minTemperaturePoint = PointF()

        mCurrentPalletIndex = currentPalletIndex
        // An index beyond the resource array throws ArrayIndexOutOfBoundsException.
        mPaletteStandarIndex = standarPlatteReflect[mCurrentPalletIndex]

        // Four bytes per pixel: 192 * 256 * 4 = 196608 bytes. The same array is later stored in
        // params.temperatureDataByteArr.
        var tempData = ByteArray(ifrNormalWidth * ifrNoramlHeight * 4)
        mGuideInterface.getTempDataArray(mSaveY16, tempData, ifrNormalWidth, ifrNoramlHeight)
        val floatTempData = T664IrParamsUtils.getInstance().getTempFloatArr(tempData)

        // With a null float array the analyser matrix keeps its old data, but the save carries on.
        if (floatTempData != null)
            mStructInterface.updateAnalyserTempMatrix(
                floatTempData,
                deviceConfig.ifrNormalWidth,
                deviceConfig.ifrNoramlHeight
            )
        //  update analyser data and parse bitmap
        if (!mStructInterface.saveParseBitmap()) {
            mStructInterface.onSaveFail()
            return
        }
        val instance = T664IrParamsUtils.getInstance()
        /* 构造描述数据 */
        val irMediaDescriptionDatas =
            structT664IrDescData(mGuideInterface, PocketMedia(), null)

        //  构造params
        val emiss = currentEmiss
        val distance = currentDistance
        val humidity = currentHumidity
        val ambientTemperature = ambientTemperature
        val reflectTemp = currentReflectT
        val productorType = productorType
        val serialNum = sn


        val params = T664IrParams()
        // Example: emiss 98, distance 50, reflectT 230 become 0.98, 5 and 23.0.
        params.emiss = emiss / 100.0f
        params.distance = (distance / 10.0f).toInt()
        params.humidity = humidity.toByte()
        params.ambientTemperature = ambientTemperature
        params.reflectTemp = reflectTemp / 10.0f
        // The range the photo was taken in and its brightness / contrast, as measure_param holds
        // them: the range in tenths (-20.0 becomes -200), brightness 0–250, contrast 60–300.
        params.tempRangeMin = irMediaDescriptionDatas.measure_param.temp_min
        params.tempRangeMax = irMediaDescriptionDatas.measure_param.temp_max
        params.brightness = irMediaDescriptionDatas.measure_param.bright
        params.contrast = irMediaDescriptionDatas.measure_param.contrast
        // The dimming mode the photo was taken in (0 auto, 1 manual), as mapping_param holds it.
        params.dimmingMode = manualMapping
        params.productorType = productorType
        params.serialNum = serialNum
        params.temperatureDataByteArr = tempData
        params.latitude = 0.0
        params.longtitude = 0.0

        params.irWidth = ifrNormalWidth.toShort()
        params.irHeight = ifrNoramlHeight.toShort()

        params.dateTime = System.currentTimeMillis().toString()

        // The Y16 frame is stored as little-endian bytes in one Base64 line (NO_WRAP), next to its
        // Base64 header.
        irMediaDescriptionDatas.y16Data =
            Base64.encodeToString(
                BaseDataTypeConvertUtils.convertShortArr2LittleEndianByteArr(
                    mSaveY16
                ), Base64.NO_WRAP
            )
        irMediaDescriptionDatas.y16HeadData = Base64.encodeToString(mY16Head, Base64.NO_WRAP)
        /* 描述数据protoData转化成json String */
        var descriptionLength = 0
        try {
            val irMediaDescriptionDatasJson = GsonUtils.toJson(irMediaDescriptionDatas)
            val charset = Charset.forName("UTF-8")
            descriptionLength = irMediaDescriptionDatasJson.toByteArray(charset).size
        } catch (e: UnsupportedEncodingException) {
            Log.e(TAG, "descriptionLength : ", e)
            return
        }

        params.descriptionLength = descriptionLength
        params.descriptionData = irMediaDescriptionDatas
        //stepI: 保存exif数据
        ExifUtil.saveExifData(path, structExif2(), { writeExifDataResult ->
            if (writeExifDataResult) {

                // stepII: 写入T664IrParams保存固件自定义数据

                instance.saveT664IrParamObj(
                    path, params,
                    object : T664SaveCallback {
                        // The media scanner is told about the file so that galleries see it.
                        override fun onSaveSuccess(filePath: String) {
                            /* 保存成功 */
                            MediaUtils.noticeMediaScanner(context, filePath)
                            Log.d(TAG, " save success  $filePath")
                            mStructInterface.onSaveSuccess()
                        }

                        override fun onSaveFail(filePath: String) {
                            /* 保存失败 */
                            Log.d(TAG, " save fail    $filePath")
                            mStructInterface.onSaveFail()
                        }
                    }
                )
            } else {
                mStructInterface.onSaveFail()
            }
        })
    }


    /* 填充IRMediaDescriptionDatas */
    private fun structT664IrDescData(
        mGuideInterface: GuideInterface,
        guideMedia: PocketMedia,
        visCameraMarkList: ArrayList<VlMark>?
    ): T664IrDescriptionData {
        val irMediaDescriptionDatas = T664IrDescriptionData()
        /* 自定义数据 */
        val pocketMedia = PocketMedia()
        pocketMedia.setDate(System.currentTimeMillis())
        irMediaDescriptionDatas.guideMedia = pocketMedia
        /* 机芯参数 */
        val measureParam = MeasureParam()
        val secondaryMeasureParam = SecondaryMeasureParam()
        // Any field that constructCurvData sets and that is also assigned below ends up with the
        // value assigned here.
        mGuideInterface.constructCurvData(measureParam) //update 核心数据构造
        val emiss = currentEmiss
        val irEmissionMode = currentEmissMode
        // Scales 0–100 settings with rounding: bright 50 gives 125.5, so 125, and contrast 50
        // gives 120 + 60 + 0.5, so 180.
        measureParam.bright = (250 * 1.0 / 100 * bright + 0 + 0.5).toInt()
        measureParam.contrast =
            (240 * 1.0 / 100 * contrast + 60 + 0.5).toInt()
        measureParam.emiss = emiss
        measureParam.distance = currentDistance
        measureParam.emiss_type = irEmissionMode
        measureParam.temp_max = (calRangeMaxTemp * 10.0f).toInt()
        measureParam.temp_min = (calRangeMinTemp * 10.0f).toInt()
        measureParam.fusion_type = 0
        measureParam.humidity = currentHumidity
        measureParam.reflect_temp = currentReflectT
        measureParam.atmosphericT = mAtmosphericT
        measureParam.optical_transmittance = mOpticalTransmittance
        measureParam.atmospheric_transmittance = mAtmosphericTransmittance
        measureParam.maxT = (maxTemp * 10.0f).toInt()
        measureParam.minT = (minTemp * 10.0f).toInt()
        // An integer midpoint in tenths: maxT 355 and minT 200 give 277.
        measureParam.avgT =
            (measureParam.maxT + measureParam.minT) / 2
        measureParam.centerT = (centrePointTemperature * 10.0f).toInt()
        measureParam.maxPoint =
            Point(maxTemperaturePoint.x.toInt(), maxTemperaturePoint.y.toInt())
        measureParam.minPoint =
            Point(minTemperaturePoint.x.toInt(), minTemperaturePoint.y.toInt())
        irMediaDescriptionDatas.measure_param = measureParam

        secondaryMeasureParam.emiss = currentEmiss
        secondaryMeasureParam.distance = currentDistance
        secondaryMeasureParam.humidity = currentHumidity
        secondaryMeasureParam.reflect_temp = currentReflectT
        secondaryMeasureParam.atmosphericT = mAtmosphericT
        secondaryMeasureParam.atmospheric_transmittance = mAtmosphericTransmittance
        secondaryMeasureParam.optical_transmittance = mOpticalTransmittance
        irMediaDescriptionDatas.secondary_measure_param = secondaryMeasureParam

        /* ISO参数 */
        val isoParam = IsoParam()
        mStructInterface.constructIsoParam(isoParam)
        irMediaDescriptionDatas.iso_param = isoParam

        /* 设置界面调光参数 */
        val mappingParam = MappingParam()
        mappingParam.manual_mapping = manualMapping
        // Dimming bounds in tenths: 35.5 becomes 355.
        mappingParam.tmax_mapping = (dimmingMaxT * 10.0f).toInt()
        mappingParam.tmin_mapping = (dimmingMinT * 10.0f).toInt()
        irMediaDescriptionDatas.mapping_param = mappingParam


        /* 调色板参数 */
        val paletteParam = PaletteParam()
        paletteParam.palette_index = mCurrentPalletIndex
        paletteParam.palette_standar_index =
            mPaletteStandarIndex /* 保存的是标准调色板序号 */
        irMediaDescriptionDatas.palette_param = paletteParam

        /* 标注参数 */
        val markParam = MarkParam()
        markParam.important_level = 0
        markParam.vl_mark = ArrayList()
        // Each mark is copied into a new VlMark, carrying over only its data and length.
        if (visCameraMarkList != null) for (newMark in visCameraMarkList) {
            val vlMark = VlMark()
            vlMark.mark_data = newMark.mark_data
            vlMark.mark_length = newMark.mark_length
            markParam.vl_mark.add(vlMark)
        }
        irMediaDescriptionDatas.mark_param = markParam
        //  分析结构数据
        val analysers = ArrayList<AnalyserParam>()
        mStructInterface.constructAnalysers(analysers)
        irMediaDescriptionDatas.analyser_param = analysers

        return irMediaDescriptionDatas
    }

    /**
     * During a save, updateAnalyserTempMatrix runs only when float data exists, then
     * saveParseBitmap, then constructIsoParam and constructAnalysers, and finally onSaveSuccess or
     * onSaveFail.
     */
    interface StructInterface {
        fun updateAnalyserTempMatrix(
            floatTempData: FloatArray,
            ifrNormalWidth: Int,
            ifrNoramlHeight: Int
        )

        fun saveParseBitmap(): Boolean
        fun onSaveSuccess()
        fun onSaveFail()
        fun constructIsoParam(mIsoParam: IsoParam)
        fun constructAnalysers(analysers: ArrayList<AnalyserParam>)
    }

    companion object {
        /**
         * Each coordinate is truncated toward zero, so (3.7, -1.2) becomes (3, -1). The result has
         * the same length and order as the input.
         */
        fun structAnalyserPoint(mAnalyserPoints: Array<PointF>): Array<Point> {
            val mPoints = Array(mAnalyserPoints.size) { Point() }

            for (i in mAnalyserPoints.indices)
                mPoints[i] = Point(mAnalyserPoints[i].x.toInt(), mAnalyserPoints[i].y.toInt())

            return mPoints
        }
    }

}
