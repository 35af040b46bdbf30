/*
 * Opens an infrared image file through NativeCore and reads its EXIF record, raw Y16 pixels and
 * stored image parameters, then builds a temperature calculator chosen by the device type in the
 * EXIF model. Rendering passes mY16Arrays through the current palette and mapping range into
 * bitmaps, and the palette listeners swap mPaletteArray and redraw. initImageInfo relies on the
 * handle opened in init. saveAll closes that handle, saves, reopens the file, writes the edited
 * parameters, pixels, curve table and analysers back, and for SC files adds a compressed JSON
 * trailer. mNativeCore, mY16Arrays, mImageParam and mTempParamSc are the state shared across these
 * steps.
 */
package com.selvino.mobileir.mobileirparts.analyser.activity

import android.media.ExifInterface
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.valvatec.common.Constants
import com.valvatec.common.ManualDimmingStatus
import com.valvatec.devices.DeviceType
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.valvatec.zm04c.GuideInterface
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.analyser.popupwindow.PaletteView
import com.selvino.mobileir.mobileirparts.device.DeviceFactory
import com.selvino.mobileir.mobileirparts.jni.Analyser
import com.selvino.mobileir.mobileirparts.jni.ExifParameter
import com.selvino.mobileir.mobileirparts.jni.ImageParam
import com.selvino.mobileir.mobileirparts.jni.ImageRetuenParam
import com.selvino.mobileir.mobileirparts.jni.MeasureParam
import com.selvino.mobileir.mobileirparts.jni.NativeCore
import com.selvino.mobileir.mobileirparts.model.NativeFlag
import com.selvino.mobileir.mobileirparts.model.TempParamSC
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette
import com.selvino.mobileir.mobileirparts.utils.ByteUtils
import com.selvino.mobileir.mobileirparts.utils.ConvertAnalyserUtil
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils
import com.selvino.mobileir.mobileirparts.utils.DeflaterUtils
import com.selvino.mobileir.mobileirparts.utils.FileSCUtils
import com.selvino.mobileir.mobileirparts.utils.FileUtils
import com.selvino.mobileir.mobileirparts.utils.ImageTimeCalcTempUtils
import com.selvino.mobileir.mobileirparts.utils.ImageTimeCalcTempUtilsY16Matrix
import com.selvino.mobileir.mobileirparts.utils.IrUtils
import com.selvino.mobileir.mobileirparts.utils.coverImageMeasureToMeasureParam
import com.selvino.mobileir.mobileirparts.utils.getDefaultImageParam
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils
import com.selvino.mobileir.mobileirparts.view.popup.CustomPalettePopupWindow
import com.selvino.mobileir.mobileirparts.view.popup.RealTimeVideoCustomPalettePopupWindowCommon

import java.util.ArrayList

/**
 * desc: 图片基本解析
 */
@Deprecated(message = "基本无用")
class GuideJniAnalyzeActivity : BaseAnalyzeActivity() {

    /**
     * Filled by getFileExifInfo in initImageInfo. Its Model selects the device config, and saveAll
     * passes it back unchanged to saveFileWithExifInfo.
     */
    private var mExifParameter: ExifParameter = ExifParameter()

    /**
     * Assigned only in the ZX05A_2S/ZX05A_2T branch of initImageInfo. It is read by the non-ZX01A
     * branch of temperature2Y16 and by the SC trailer in saveAll.
     */
    private lateinit var mTempParamSc: TempParamSC

    /**
     * The three lateinit arrays below are assigned only for ZX01A. For example, jwbLength 100
     * gives 3500 shorts and 7000 bytes holding the same table.
     */
    private lateinit var mJwbShortArray: ShortArray
    private lateinit var mTwoCurveAndJwTabShortArray: ShortArray
    private lateinit var mTwoCurveAndJwTabByteArray: ByteArray

    /**
     * Filled by getFileParamInfo. Its imageMeasure is handed back to createFileParamInfo when
     * saving.
     */
    private var mImageRetuenParam = ImageRetuenParam()

    private lateinit var mNativeCore: NativeCore
    private var mImageParam: ImageParam = ImageParam()
    private var mMeasureParam: MeasureParam = MeasureParam()

    /**
     * Holds the first 1700 shorts of the combined table. temperature2Y16 reads it for ZX01A.
     */
    private var mCurrCurveShortArray = ShortArray(1700)
    /**
     * Holds shorts 1700 to 3399 of the combined table.
     */
    private var mNearCurveShortArray = ShortArray(1700)

    /**
     * Set only in the ZX05A branch. saveAll appends the SC trailer only when it is true.
     */
    private var isSCFile: Boolean = false

    /**
     * Created only for ZX01A in initPalette.
     */
    private lateinit var mCustomPalettePopupWindow: CustomPalettePopupWindow

    override fun init() {
        super.init()
        mNativeCore = NativeCore()
        // isOpenSucc becomes true only for OpenSuccess.
        val i = mNativeCore.openFile(ifrImagePath)
        if (i == NativeFlag.OpenSuccess.value) {
            isOpenSucc = true
        } else {
            // openFailed receives false for OperateSuccess or OpenNotExit, and true for any other
            // code.
            val s = i == NativeFlag.OperateSuccess.value || i == NativeFlag.OpenNotExit.value
            openFailed(!s)
        }
    }

    override fun initImageInfo() {
        mNativeCore.getFileExifInfo(mExifParameter)
        Log.d("MobIR", " mExifParameter.Model   " + mExifParameter.Model)
        // valueOf throws IllegalArgumentException when Model matches no DeviceType name. The !!
        // throws when the factory has no config for that device.
        versionConfig = DeviceFactory.getVersionConfig(DeviceType.valueOf(mExifParameter.Model).nameStr)!!
        mIrWidth = versionConfig.ifrNoramlHeight
        mIrHeight = versionConfig.ifrNormalWidth

        initBitmapAndPaletteArray()
        // The buffer must be allocated at width times height before getFileY16Info fills it.
        mY16Arrays = ShortArray(mIrWidth * mIrHeight)
        mNativeCore.getFileY16Info(mY16Arrays)
        val result = mNativeCore.getFileParamInfo(mImageRetuenParam)
        // On failure, defaults are built from imageMaxT/imageMinT as they stand now, before the
        // device branch below updates them.
        if (result == NativeFlag.OperateSuccess.value) {
            mImageParam = mImageRetuenParam.imageParam
            mMeasureParam.coverImageMeasureToMeasureParam(mImageRetuenParam.imageMeasure)
        } else {
            mImageParam = ImageParam()
            mImageParam.getDefaultImageParam(imageMaxT, imageMinT)
        }

        mCurrentPalletIndex = mImageParam.palette_index
        val customIndex = Palette.CUSTOM.index
        Log.d("MobIR", "mCurrentPalletIndex " + getCurrentPalletIndex())
        // Indexes below CUSTOM pick a built-in palette. Anything else loads palette.raw from the
        // custom palette directory.
        mPaletteArray = if (mCurrentPalletIndex < customIndex)
            mPaletteArrayArray[getCurrentPalletIndex()]
        else
            getCustomPaletteArray(SDCardUtils.getCustomPalettePath(1, mContext!!) + "palette.raw")

        // Stored mapping limits are in tenths of a degree, so 253 becomes 25.3. saveAll multiplies
        // by 10 to store them again.
        dimmingMaxT = mImageParam.tmax_mapping / 10.0f
        dimmingMinT = mImageParam.tmin_mapping / 10.0f
        // Auto mapping applies only when the stored value equals the ordinal of
        // ManualDimmingStatus.Auto.
        isAutoMapping = mImageParam.manual_mapping == ManualDimmingStatus.Auto.ordinal

        try {
            when (versionConfig.device) {

                DeviceType.ZX01A -> {
                    // The jw table length comes from the measure block read by getFileParamInfo.
                    // It sizes both buffers and the last copy below.
                    val jwbLength = mImageRetuenParam.imageMeasure.jwbLength.toLong()
                    mJwbShortArray = ShortArray(jwbLength.toInt())
                    // two curves of 1700 values followed by the jw table
                    mTwoCurveAndJwTabByteArray = ByteArray((1700 * 2 + jwbLength).toInt() * 2)
                    mTwoCurveAndJwTabShortArray = ShortArray((1700 * 2 + jwbLength).toInt())

                    // The native side fills the raw bytes, then converts them into shorts in the
                    // same order.
                    mNativeCore.getFileTwoCurveAndJwTabInfo(mTwoCurveAndJwTabByteArray)
                    mNativeCore.convertByteArr2ShortArr(
                            mTwoCurveAndJwTabByteArray, mTwoCurveAndJwTabShortArray)

                    // Offsets 0, 1700 and 3400 split the table into the current curve, the near
                    // curve and the jw table.
                    System.arraycopy(mTwoCurveAndJwTabShortArray, 0, mCurrCurveShortArray, 0, 1700)
                    System.arraycopy(mTwoCurveAndJwTabShortArray, 1700, mNearCurveShortArray, 0, 1700)
                    System.arraycopy(mTwoCurveAndJwTabShortArray, 3400, mJwbShortArray, 0, jwbLength.toInt())

                    // The calculator combines the pixels, both curves, the jw table and the
                    // measure parameters. Overall max/min temperatures and Y16 values are read
                    // only after calcOverallTemperatureAndPoint runs. avgB comes from
                    // mMeasureParam and is added back in temperature2Y16.
                    mImageTimeCalcTempUtils = ImageTimeCalcTempUtils(mY16Arrays, mCurrCurveShortArray, mNearCurveShortArray,
                            mJwbShortArray, jwbLength.toInt(), mMeasureParam, mNativeCore, mIrWidth, mIrHeight)
                    mImageTimeCalcTempUtils.calcOverallTemperatureAndPoint()
                    avgB = mMeasureParam.avgB
                    imageMaxT = mImageTimeCalcTempUtils.overallMaxTemperature
                    imageMinT = mImageTimeCalcTempUtils.overallMinTemperature
                    mImageMaxY16 = mImageTimeCalcTempUtils.overallMaxY16
                    mImageMinY16 = mImageTimeCalcTempUtils.overallMinY16
                }

                DeviceType.ZX05A_2S, DeviceType.ZX05A_2T -> {
                    // SC files supply their user comment through FileSCUtils. Other files take the
                    // EXIF TAG_USER_COMMENT and decompress it.
                    isSCFile = FileSCUtils.isSCFile(ifrImagePath)
                    val unzipString = if (isSCFile)
                        FileSCUtils.getUsercomment(ifrImagePath)
                    else {
                        val exifInterface = ExifInterface(ifrImagePath)
                        val userComment = exifInterface.getAttribute(ExifInterface.TAG_USER_COMMENT)
                        DeflaterUtils.unzipString(userComment)
                    }

                    // Gson returns null for an empty string, so a missing comment falls back to an
                    // empty TempParamSC.
                    mTempParamSc = Gson().fromJson(unzipString ?: "", TempParamSC::class.java) ?: TempParamSC()
                    // tempMatrix is compressed text of comma-separated values. A null result
                    // becomes an empty string, which splits into an empty array.
                    val s = DeflaterUtils.unzipString(mTempParamSc.tempMatrix) ?: ""
                    val split = TextUtils.split(s, ",")

                    // Unlike the ZX01A branch, this branch also sets the centre temperature and
                    // the max/min points.
                    mImageTimeCalcTempUtils = ImageTimeCalcTempUtilsY16Matrix(mY16Arrays, split, mIrWidth, mIrHeight, mTempParamSc)
                    mImageTimeCalcTempUtils.calcOverallTemperatureAndPoint()
                    imageMaxT = mImageTimeCalcTempUtils.overallMaxTemperature
                    imageMinT = mImageTimeCalcTempUtils.overallMinTemperature
                    imageCenterT = mImageTimeCalcTempUtils.centerTemperature

                    imageMaxTPoint = mImageTimeCalcTempUtils.overallMaxTemparaturePoint
                    imageMinTPoint = mImageTimeCalcTempUtils.overallMinTemperaturePoint
                    mImageMaxY16 = mImageTimeCalcTempUtils.overallMaxY16
                    mImageMinY16 = mImageTimeCalcTempUtils.overallMinY16
                }
                else -> openFailed(false)
            }
        } catch (e: Exception) {
            // An exception anywhere in the device branches is reported through openFailed(true).
            Log.e("MobIR", "error: ", e)
            openFailed(true)
        }
    }

    override fun initializeAnalyser() {
        //查询分析容器的内容
        val analyserList = ArrayList<Analyser>()
        // The native side fills the list from the file. Each entry is converted and registered in
        // list order.
        mNativeCore.getFileAnalysersInfo(analyserList)
        for (analyser in analyserList) {
            val analyserBean = ConvertAnalyserUtil.convertAnalyser2AnalyserBean(analyser)
            mManagerAnalyser.addAnalyser(analyserBean)
        }
    }

    override fun getCurrentPalletIndex(): Int {
        return mCurrentPalletIndex
    }

    override fun imageY16ToBitmapByPosition(position: Int) {
        // This is the same native render as refreshBitmap, but it draws into this palette's own
        // preview bitmap with its own palette array and the factor 1f instead of 3f.
        mNativeCore.imageY16ToBitmap(mY16Arrays, 1f, mPaletteBitmapArray[position],
                mEqualLine, dimmingMaxY16, dimmingMinY16, isAutoMapping, mPaletteArrayArray[position])
    }

    override fun getImageParam(): BaseAnalyzeActivity.CommonImageParam {
        // The isotherm temperatures pass through as stored: Celsius times 10, as saveAll writes
        // them.
        return BaseAnalyzeActivity.CommonImageParam(mImageParam.iso_type,
                mImageParam.iso_hightemperature, mImageParam.iso_lowtemperature,
                mImageParam.iso_color, mImageParam.iso_othercolor)
    }

    /**
     * Both branches treat listener indexes 0 to size-2 as built-in palettes, and the last index
     * opens the custom popup. With 8 palettes, 0–6 select directly and 7 opens the popup. Negative
     * or larger indexes are ignored.
     */
    override fun initPalette() {
        updatePaletteModelList()
        mPaletteView = PaletteView(mContext, paletteModelList)
        mPaletteView.setCurrentPalette(getCurrentPalletIndex())

        when (versionConfig.device) {
            DeviceType.ZX01A -> {
                // ZX01A uses this popup, built from the native core and the Y16 data.
                mCustomPalettePopupWindow = CustomPalettePopupWindow(mContext,
                        mNativeCore, mY16Arrays)

                mCustomPalettePopupWindow.setListener(object : CustomPalettePopupWindow.CustomPaletteChangedListener {
                    // The custom palette is applied and redrawn, the popup is dismissed, the done
                    // button is enabled, and the palette list is refreshed with the custom entry.
                    override fun onCustomPaletteChanged() {
                        mPaletteArray = mCustomPalettePopupWindow.paletteArry
                        refreshBitmap()
                        mCustomPalettePopupWindow.dismiss()
                        findViewById<ColoredTapeView>(R.id.coloredtapeview).setCurrentIndex(Palette.CUSTOM.index)
                        findViewById<TextView>(R.id.done_tv).isClickable = true
                        findViewById<TextView>(R.id.done_tv).setTextColor(ContextCompat.getColor(mContext, R.color.select_text_color))
                        updatePaletteModelList()
                        mPaletteView.updateData(paletteModelList)
                    }

                })


                mPaletteView.setPaletteListener { palleIndex ->
                    if (palleIndex >= 0 && palleIndex < mPaletteArrayArray.size - 1) {
                        mCurrentPalletIndex = palleIndex
                        mPaletteArray = mPaletteArrayArray[mCurrentPalletIndex]
                        findViewById<ColoredTapeView>(R.id.coloredtapeview).setCurrentIndex(mCurrentPalletIndex)
                        findViewById<TextView>(R.id.done_tv).isClickable = true
                        findViewById<TextView>(R.id.done_tv).setTextColor(ContextCompat.getColor(mContext, R.color.select_text_color))
                        refreshBitmap()
                    } else if (palleIndex == mPaletteArrayArray.size - 1) {
                        // The previous index is kept in mLastPalletIndex before switching to
                        // CUSTOM. The other branch does not keep it.
                        mLastPalletIndex = mCurrentPalletIndex
                        mCurrentPalletIndex = Palette.CUSTOM.index
                        // The popup gets the current equal-line and Y16 mapping before it is shown
                        // and reset.
                        mCustomPalettePopupWindow.setMapping(mEqualLine, dimmingMaxY16, dimmingMinY16, isAutoMapping)
                        mCustomPalettePopupWindow.showAtLocation(findViewById<ColoredTapeView>(R.id.coloredtapeview), Gravity.CENTER, 0, 0)
                        mCustomPalettePopupWindow.reset()
                    }
                }
            }
            else -> {
                // Other devices use this popup, sized to the IR frame.
                mRealTimeVideoCustomPalettePopupWindowCommon = RealTimeVideoCustomPalettePopupWindowCommon(mContext, mIrWidth, mIrHeight, mY16Arrays)

                mRealTimeVideoCustomPalettePopupWindowCommon.setListener(object : RealTimeVideoCustomPalettePopupWindowCommon.CustomPaletteChangedListener {
                    // Here mCurrentPalletIndex is set to CUSTOM again when the palette arrives.
                    // The ZX01A callback leaves it as set when the popup opened.
                    override fun onCustomPaletteChanged(hasChanged: Boolean) {
                        mPaletteArray = mRealTimeVideoCustomPalettePopupWindowCommon.getPaletteArry()
                        refreshBitmap()
                        mCurrentPalletIndex = Palette.CUSTOM.index
                        findViewById<ColoredTapeView>(R.id.coloredtapeview).setCurrentIndex(Palette.CUSTOM.index)
                        findViewById<TextView>(R.id.done_tv).isClickable = true
                        findViewById<TextView>(R.id.done_tv).setTextColor(ContextCompat.getColor(mContext, R.color.select_text_color))
                        updatePaletteModelList()
                        mPaletteView.updateData(paletteModelList)
                    }

                })
                mPaletteView.setPaletteListener { palleIndex ->

                    if (palleIndex >= 0 && palleIndex < mPaletteArrayArray.size - 1) {
                        mCurrentPalletIndex = palleIndex
                        mPaletteArray = mPaletteArrayArray[mCurrentPalletIndex]
                        findViewById<ColoredTapeView>(R.id.coloredtapeview).setCurrentIndex(mCurrentPalletIndex)
                        findViewById<TextView>(R.id.done_tv).isClickable = true
                        findViewById<TextView>(R.id.done_tv).setTextColor(ContextCompat.getColor(mContext, R.color.select_text_color))
                        refreshBitmap()
                    } else if (palleIndex == mPaletteArrayArray.size - 1) {
                        mCurrentPalletIndex = Palette.CUSTOM.index
                        mRealTimeVideoCustomPalettePopupWindowCommon.setMapping(mEqualLine, dimmingMaxY16, dimmingMinY16, isAutoMapping)
                        mRealTimeVideoCustomPalettePopupWindowCommon.showAtLocation(findViewById<ColoredTapeView>(R.id.coloredtapeview), Gravity.CENTER, 0, 0)
                        mRealTimeVideoCustomPalettePopupWindowCommon.reset()
                    }
                }
            }
        }
    }

    override fun refreshBitmap() {
        Log.d("MobIR", "isAutoMapping   " + isAutoMapping + "    dimmingMinY16 " + dimmingMinY16.toInt()
                + " equalLine" + mEqualLine + " ")
        // The main bitmap is redrawn from the Y16 data with the current palette and mapping range,
        // then shown before the base refresh runs.
        mNativeCore.imageY16ToBitmap(mY16Arrays, 3f, mBitmap, mEqualLine,
                dimmingMaxY16, dimmingMinY16, isAutoMapping, mPaletteArray)
        findViewById<ImageView>(R.id.analyze_image).setImageBitmap(mBitmap)

        super.refreshBitmap()
    }

    override fun changeDimmingState(analysersInterface: AnalysersInterface?) {
    }

    /**
     * For ZX01A, a native lookup over the 1700-entry current curve is offset by avgB and narrowed
     * to Short, which wraps above 32767. Other devices use the curve stored in mTempParamSc and
     * return 0 when it is not valid.
     */
    override fun temperature2Y16(temperature: Float): Short {
        val y: Short = when (versionConfig.device) {
            DeviceType.ZX01A -> {
                val y16 = (mNativeCore.imageGetY16(mCurrCurveShortArray, 1700, temperature,
                        mMeasureParam) + avgB).toInt()
                Log.d("MobIR", " y16 " + y16 + "  argb =" + avgB.toInt() + "  temp  " + temperature)
                y16.toShort()
            }
            else -> {
                if (mTempParamSc.isvalid()) {
                    val y16 = GuideInterface.getY16ByPictureTemp(mTempParamSc.curve,
                            mTempParamSc.tempParams, temperature)
                    Log.d("MobIR", " y16 " + y16 + "  avgb =" + mTempParamSc.avgB + "  temp  " + temperature)
                    y16
                } else 0
            }
        }
        return y
    }


    override fun getCustomPaletteArray(mCustomPaletteArrayPath: String): IntArray {
        // IrUtils converts the palette file at this path into colour ints.
        return IrUtils.palette2Array(mCustomPaletteArrayPath)
    }

    override fun saveAll() {
        // The open handle is closed before writing. The file is reopened after
        // saveFileWithExifInfo succeeds.
        mNativeCore.closeFile()

        super.saveAll()

        mImageParam.palette_index = getCurrentPalletIndex()
        mImageParam.iso_type = mIsotherm.isothermType.value
        val f = 10f
        // Isotherm limits are converted from the display unit to Celsius and stored times 10, then
        // truncated. For example, 98.6 °F becomes 37.0 °C and is stored as 370.
        mImageParam.iso_hightemperature = (ConvertUnitUtils.convertTemp2C(tempUnitIndex, mIsotherm.highTemperature) * f).toInt()
        mImageParam.iso_lowtemperature = (ConvertUnitUtils.convertTemp2C(tempUnitIndex, mIsotherm.lowTemperature) * f).toInt()
        mImageParam.iso_color = mIsotherm.color
        mImageParam.iso_othercolor = mIsotherm.otherColor

        // In auto mode the stored mapping limits stay as they were loaded. In manual mode, 36.55
        // becomes 365.5 and is truncated to 365.
        if (isAutoMapping) {
            mImageParam.manual_mapping = ManualDimmingStatus.Auto.ordinal
        } else {
            mImageParam.manual_mapping = ManualDimmingStatus.Manual.ordinal
            mImageParam.tmax_mapping = (dimmingMaxT * f).toInt()
            mImageParam.tmin_mapping = (dimmingMinT * f).toInt()
        }

        val result = mNativeCore.saveFileWithExifInfo(ifrImagePath, mExifParameter)
        if (result == NativeFlag.OperateSuccess.value) {

            val result2 = mNativeCore.openFile(ifrImagePath)

            // Either OpenSuccess or OperateSuccess counts as a usable reopen here.
            if (result2 == NativeFlag.OpenSuccess.value || result2 == NativeFlag.OperateSuccess.value) {
                mNativeCore.createFileParamInfo(mImageParam, mImageRetuenParam.imageMeasure)
                mNativeCore.setFileY16Info(mY16Arrays)
                // Only ZX01A assigns this buffer, so other devices skip writing the curve table.
                if (this::mTwoCurveAndJwTabByteArray.isInitialized)
                    mNativeCore.setFileTwoCurveAndJwTabInfo(mTwoCurveAndJwTabByteArray)

                // The analysers currently held by the manager replace the ones read in
                // initializeAnalyser.
                val mAnalysers = ConvertAnalyserUtil.convertAnalyserInterface2Analysers(mManagerAnalyser.allAnalyser)

                mNativeCore.setFileAnalysersInfo(mAnalysers)
                mNativeCore.closeFile()

            } else {
                // This toast covers a failed reopen. The one below covers a failed save.
                Toast.makeText(this, R.string.save_pic_failed_try_again, Toast.LENGTH_SHORT).show()
            }

        } else {
            Toast.makeText(this, R.string.save_pic_failed_try_again, Toast.LENGTH_SHORT).show()
        }

        //保存sc文件
        if ((versionConfig.device == DeviceType.ZX05A_2S
                        || versionConfig.device == DeviceType.ZX05A_2T) && isSCFile) {
            // The trailer layout is compressed JSON, then its encoded length, then FILE_END_TYPE.
            // It is written even when the native save above failed.
            val s = Gson().toJson(mTempParamSc)
            //dataBytes
            val dataBytes = DeflaterUtils.zipBytesNo64(s)
            //dataLength
            val dataLengthArray = ByteUtils.int2byteArray(dataBytes.size)
            val writeBuffer = ByteArray(dataBytes.size + dataLengthArray.size + Constants.FILE_END_TYPE.size)
            System.arraycopy(dataBytes, 0, writeBuffer, 0, dataBytes.size)
            System.arraycopy(dataLengthArray, 0, writeBuffer, dataBytes.size, dataLengthArray.size)
            System.arraycopy(Constants.FILE_END_TYPE, 0, writeBuffer, dataBytes.size + dataLengthArray.size,
                    Constants.FILE_END_TYPE.size)

            // The byte count and the total trailer size are only logged. The result does not
            // change the flow.
            val writeSuccess = FileUtils.saveFile(writeBuffer, ifrImagePath, true)
            Log.d("writeSuccess ", "     " + writeSuccess
                    + " dataBytes.size " + dataBytes.size + "    dataLength " + writeBuffer.size)
        }
    }

    override fun onDestroy() {
        // The native handle is released before the activity is torn down.
        mNativeCore.closeFile()
        super.onDestroy()
    }

    private fun testSaveCurve(json: String) {
    }

    companion object {


        /**
         * A throwaway NativeCore opens and closes the file. Only OpenSuccess counts, so
         * OperateSuccess gives false here even though saveAll accepts it.
         */
        fun checkIfGuideJniFile(ifrImagePath: String): Boolean = NativeCore().let {
            val openFile = it.openFile(ifrImagePath)
            it.closeFile()
            openFile == NativeFlag.OpenSuccess.value
        }

    }
}
