/*
 * Drives one USB infrared camera through GuideInterface. init wires the USB connection and
 * endpoints into the core, sizes the frame buffers to the screen width, applies rotation and a
 * starting palette, then starts capture with a per-frame callback. Each frame becomes a
 * 4-byte-per-pixel color buffer at window size, by a path chosen from the output type, image
 * settings and module kind; that buffer goes to the caller and is then shrunk into a 120x160
 * bitmap. Nearly every other method forwards to guideInterface with !!, so init must succeed
 * first. Range switching runs through RxJava chains that do the native call on an IO thread and
 * report back on the main thread, and exit stops capture, destroys the core and drops the buffers.
 */
package com.selvino.mobileir.mobileirparts.engine

import android.content.Context
import android.graphics.Bitmap
import android.hardware.usb.UsbDeviceConnection
import android.util.Log
import android.util.Pair
import com.valvatec.OutputType
import com.valvatec.TransformType
import com.valvatec.asic.MeasureRangeRet
import com.valvatec.asic.jni.NativeGuideCore
import com.valvatec.devices.BaseDeviceConfig
import com.valvatec.infrared.io.GuideInterface
import com.valvatec.infrared.io.PartEnumImgParamType
import com.valvatec.infrared.io.PartEnumParamType
import com.valvatec.infrared.temp.parameter.model.TempParameter
import com.valvatec.io.DataOutputEqualLine
import com.valvatec.io.DataOutputIr
import com.valvatec.ita.io.DataITAParamInfo
import com.valvatec.ita.io.EnumITADRTType
import com.valvatec.ita.io.EnumITAEqualLineType
import com.valvatec.ita.io.EnumITARange
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.jni.NativeCore
import com.selvino.mobileir.mobileirparts.manager.USBIrDeviceManager
import com.selvino.mobileir.mobileirparts.model.PaletteModel
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette
import com.selvino.mobileir.mobileirparts.utils.ByteUtils
import com.hwangjr.rxbus.RxBus
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class ZX10AEngine : BaseEngine() {

    /**
     * Created in init and left null until then; every forwarding method below dereferences it with
     * !!, so calling them before a successful init throws.
     */
    var guideInterface: GuideInterface? = null

    private var usbIrDeviceManager: USBIrDeviceManager? = null
    private var mConnection: UsbDeviceConnection? = null

    /**
     * These four frame buffers stay empty until init sizes them to the window (one byte per pixel
     * for finalSrcY8, four for the byte color buffers), and exit resets them to empty.
     */
    var destVideoargbIntdata = IntArray(0)
    var destVideoargbdata = ByteArray(0)
    var finalSrcY8 = ByteArray(0)
    var destVideobgradata = ByteArray(0)

    /**
     * Returns -1 without touching the camera when usbIrDeviceManager is null; otherwise it returns
     * the result of startGetImage. The frame callback captures windowsWidth and windowsHeight, so
     * a later screen-width change does not resize the frames.
     */
    fun init(
        context: Context?, usbIrDeviceManager: USBIrDeviceManager?, deviceConfig: BaseDeviceConfig,
        callBackYuv: (dataOutputIr: DataOutputIr, bgradata: ByteArray) -> Unit, getCurrPaletteArray: () -> (IntArray)
    ): Int {
        this.usbIrDeviceManager = usbIrDeviceManager
        return if (usbIrDeviceManager != null) {
            Log.d(TAG, "init  zx10a engine")
            // Seeding the success time here makes autoChangeRange wait at least 10 seconds after
            // init before its first switch.
            lastAutoChangeRangeSuccessTime = System.currentTimeMillis()
            guideInterface = GuideInterface()
            guideInterface!!.guideCoreInit(
                context, deviceConfig,
                1, 1f, deviceConfig!!.supportOutputTypes.get(0)
            )
            // The USB manager and connection are set up before the endpoints are handed over and
            // before capture starts in startGetImage.
            guideInterface!!.initUsbManager(context)
            mConnection = usbIrDeviceManager.getUsbDeviceConnection()
            guideInterface!!.setUsbConnnect(
                mConnection,
                usbIrDeviceManager.mUsbEndpointOut
                , usbIrDeviceManager.mUsbEndpointIn, usbIrDeviceManager.mEndpointCmdIn
            )
            val width: Int
            val height: Int
            width = deviceConfig!!.getIfrNoramlHeight()
            height = deviceConfig.getIfrNormalWidth()
            val windowsWidth = ScreenUtils.getScreenWidth(context!!)
            // Integer division keeps the aspect ratio: with width 120, height 160 and a 1080-pixel
            // screen, windowsHeight = 160 * 1080 / 120 = 1440.
            val windowsHeight = height * windowsWidth / width

            // With the numbers above, windowsSize is 1,555,200 pixels, so each 4-byte color buffer
            // is 6,220,800 bytes.
            val windowsSize = windowsHeight * windowsWidth
            finalSrcY8 = ByteArray(windowsSize)
            destVideobgradata = ByteArray((windowsSize * 4))
            destVideoargbdata = ByteArray((windowsSize * 4))
            destVideoargbIntdata = IntArray(windowsSize)
            imgfaceargbdata = IntArray(windowsSize)
            // The face path works on a fixed 120x160 image regardless of screen size, matching the
            // bitmap created next.
            imgfacescalargbdata = IntArray(120 * 160)
            originalBitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)
            startFaceModel()

            // Goes through this class's setImageParamsInt, which maps the rotate flag to a
            // module-specific rotation code.
            setImageParamsInt(PartEnumImgParamType.SET_ROTATION, MainApp.rotateDegree)
            // Human-scan modes take precedence over sighting mode; anything else starts on
            // IRON_RED.
            val palette = if (MainApp.isZX05AHumanScanMode() or MainApp.isZX05BHumanScanMode()) {
                Palette.HUMAN
            } else if (MainApp.isSightingType()) {
                Palette.WIRTE_RED
            } else {
                Palette.IRON_RED
            }
            setImageParamsInt(PartEnumImgParamType.SET_PALETTE, palette.index)

            guideInterface!!.startGetImage { dataOutputIr, outputType ->


                if (dataOutputIr == null) {
                    return@startGetImage
                }

                when (outputType) {
                    // UYVY frames always use the YUV data: luminance is extracted and scaled to
                    // the window, then colored with the palette the caller supplies for this
                    // frame.
                    OutputType.UYVY -> {
                        NativeCore.UYVY2Y8(
                            finalSrcY8, dataOutputIr.yuvData,
                            dataOutputIr.height, dataOutputIr.width, windowsHeight, windowsWidth
                        )
                        NativeCore.pseudoIntColorForAndroid(
                            destVideobgradata, destVideoargbIntdata,
                            finalSrcY8, windowsHeight, windowsWidth, getCurrPaletteArray()
                        )
                        callBackYuv.invoke(dataOutputIr, destVideobgradata)
                    }
                    OutputType.RGB -> {
                        // Example: with no isotherm set and linear DRT, both tests are false, so
                        // the frame falls through to the else branch.
                        if (!isItaEqualNone() || !isAudoDimmen()) {
                            //开启等温线 或者不是自动调光 用rgb图片
                            com.valvatec.common.CommonNativeCore.rgb2abgr(
                                dataOutputIr.dstData,
                                dataOutputIr.width,
                                dataOutputIr.height,
                                destVideobgradata,
                                destVideoargbdata,
                                windowsWidth,
                                windowsHeight
                            )
                            callBackYuv.invoke(dataOutputIr, destVideobgradata)
                        } else {
                            // MCU modules still use the library's RGB output even under automatic
                            // dimming.
                            if (MainApp.isMCUModule()) {
                                com.valvatec.common.CommonNativeCore.rgb2abgr(
                                    dataOutputIr.dstData,
                                    dataOutputIr.width,
                                    dataOutputIr.height,
                                    destVideobgradata,
                                    destVideoargbdata,
                                    windowsWidth,
                                    windowsHeight
                                )
                                callBackYuv.invoke(dataOutputIr, destVideobgradata)
                            } else {
                                // Non-MCU modules recolor locally; the transform type decides
                                // whether luminance comes from the YUV data or from the ready-made
                                // Y8 array.
                                when (deviceConfig.defaultTransformType) {
                                    TransformType.Y16_YUV_ParamLine -> {
                                        NativeCore.UYVY2Y8(
                                            finalSrcY8,
                                            dataOutputIr.yuvData,
                                            dataOutputIr.height,
                                            dataOutputIr.width,
                                            windowsHeight,
                                            windowsWidth
                                        )
                                        NativeCore.pseudoIntColorForAndroid(
                                            destVideobgradata,
                                            destVideoargbIntdata,
                                            finalSrcY8,
                                            windowsHeight,
                                            windowsWidth,
                                            getCurrPaletteArray()
                                        )
                                        callBackYuv.invoke(dataOutputIr, destVideobgradata)
                                    }
                                    else -> {
                                        NativeCore.ScalY8(
                                            finalSrcY8,
                                            dataOutputIr.mY8Array,
                                            dataOutputIr.height,
                                            dataOutputIr.width,
                                            windowsHeight,
                                            windowsWidth
                                        )
                                        NativeCore.pseudoIntColorForAndroid(
                                            destVideobgradata,
                                            destVideoargbIntdata,
                                            finalSrcY8,
                                            windowsHeight,
                                            windowsWidth,
                                            getCurrPaletteArray()
                                        )
                                        callBackYuv.invoke(dataOutputIr, destVideobgradata)
                                    }
                                }


                            }
                        }
                    }
                    else -> {
                    }
                }

                // This runs for every non-null frame, including output types with no branch above,
                // in which case it reuses whatever the color buffer held from the last converted
                // frame.
                NativeCore.convertByteArr2IntArr(
                    destVideobgradata,
                    imgfaceargbdata
                )

                // Shrinks the window-sized image to 120x160 so it can be written into
                // originalBitmap with a row stride of 120.
                NativeCore.argbScale(
                    imgfaceargbdata,
                    windowsWidth,
                    windowsHeight,
                    imgfacescalargbdata,
                    120,
                    160
                )
                originalBitmap?.setPixels(imgfacescalargbdata, 0, 120, 0, 0, 120, 160)

            }
        } else {
            -1
        }
    }

    /**
     * Everything but the final gc is skipped when init never created guideInterface.
     */
    override fun exit() {
        super.exit()
        guideInterface?.also {
            // Capture is stopped before the core is destroyed so no frame callback runs against a
            // destroyed core or emptied buffers.
            it.stopGetImage()
            it.guideCoreDestory()
            usbIrDeviceManager!!.openIrUsbDevice()
            destVideoargbIntdata = IntArray(0)
            destVideoargbdata = ByteArray(0)
            finalSrcY8 = ByteArray(0)
            destVideobgradata = ByteArray(0)
            // The isRecycled checks keep a second exit from recycling the same bitmaps again.
            if (originalBitmap != null && !originalBitmap!!.isRecycled) {
                originalBitmap?.recycle()
            }
            // Palette preview bitmaps held by the device config are recycled too, but only for
            // entries that are PaletteModel instances.
            guideInterface?.deviceConfig?.palettelList?.forEach {
                if (it is PaletteModel) {
                    if (!it.display.isRecycled) {
                        it.display.recycle()
                    }
                }
            }
        }
        // Only a request to the runtime; collection is not guaranteed.
        System.gc()
    }

    fun measureTempByY16(y16: Short): Float? {
        return guideInterface!!.measureTempByY16(y16)
    }

    fun getSn(): String {
        // The cast allows calling java.lang.String.trim, which strips leading and trailing
        // characters at or below the space character from the serial number.
        return (guideInterface!!.sn as java.lang.String).trim()
    }

    fun isItaEqualNone(): Boolean {
        return guideInterface!!.imageParamInfo.equalLineType == EnumITAEqualLineType.ITA_EQUAL_NONE
    }

    fun isAudoDimmen(): Boolean {
        val enumITADRTType = guideInterface!!.imageParamInfo.drtType
        // Linear DRT always counts; MIX counts only in sighting mode, so MIX in other modes
        // returns false.
        return enumITADRTType == EnumITADRTType.ITA_DRT_LINEAR || (MainApp.isSightingType() && enumITADRTType == EnumITADRTType.ITA_DRT_MIX)
    }

    fun getModuleID(): String {
        return guideInterface!!.moduleID
    }

    fun getFirmwareVersion(): String {
        return guideInterface!!.firmwareVersion
    }

    /**
     * Builds the temperature parameters from the frame's metadata and passes them, with the Y16
     * frame, to the core.
     */
    fun setTemperatureParameter(mY16Frame: ShortArray, it: DataOutputIr) {
        val param = TempParameter(
            it.tempRange,
            it.lensID,
            it.gears,
            it.distance,
            98,
            it.opticalTransmittance
        )
        guideInterface!!.setTemperatureParameter(
            mY16Frame,
            param,
            it.emiss / 100.0f,
            it.humility,
            it.envTemp,
            it.reflectT,
            it.atmosphericT
        )
    }

    fun setMeasureParams(type: PartEnumParamType?, param: String?): Int {
        return guideInterface!!.setMeasureParams(type, param)
    }

    fun getImageParamsInt(type: PartEnumImgParamType): Int {
        return guideInterface!!.getImageParamsInt(type)
    }

    fun getMeasureParamsFloat(type: PartEnumParamType): Float {
        return guideInterface!!.getMeasureParamsFloat(type)
    }

    /**
     * Both timestamps gate autoChangeRange: a new switch needs 10 seconds since the last attempt
     * and 10 seconds since the last success.
     */
    private var lastAutoChangeRangeStartTime = 0L//上次启动切档时间
    private var lastAutoChangeRangeSuccessTime = 0L//上次切档成功时间
    /**
     * Fire-and-forget: the subscription is not kept, so it cannot be cancelled and a switch in
     * progress still finishes after exit.
     */
    fun autoChangeRange(mY16Frame: ShortArray?) {
        // The current range is read when the call is made, before the filters run. Example: last
        // success at t = 0 s and a call at t = 9 s is dropped; a call at t = 10.1 s passes if no
        // attempt started within the previous 10 seconds.
        Observable.just(guideInterface!!.measureRange)
            .filter { guideInterface!!.deviceConfig.isSupportChangeMeasureRange }
            .filter { System.currentTimeMillis() - lastAutoChangeRangeStartTime > 10 * 1000 }
            .filter { System.currentTimeMillis() - lastAutoChangeRangeSuccessTime > 10 * 1000 }
            .subscribeOn(AndroidSchedulers.mainThread())
            .map {
                // The range index from the core must lie within EnumITARange.values(), or the
                // lookup throws.
                val currRange = EnumITARange.values()[it]
                val autoChangeRet = guideInterface!!.autoChangeRange(
                    mY16Frame,
                    guideInterface!!.srcWidth,
                    guideInterface!!.srcHight,
                    EnumITARange.values()[it],
                    0.02f,
                    0.98f,
                    130,
                    110
                )
                var isNeedChange = autoChangeRet == 1
                var realNeedRange = currRange
                Log.d("autoChangeRange", "  当前 挡位  " + currRange + "   切裆标志：range  " + autoChangeRet)
                // Only the two industry ranges toggle into each other; for any other range the
                // target stays the current range.
                if (isNeedChange) {//需要切档
                    if (currRange == EnumITARange.ITA_INDUSTRY_LOW) {
                        realNeedRange = EnumITARange.ITA_INDUSTRY_HIGH
                    } else if (currRange == EnumITARange.ITA_INDUSTRY_HIGH) {
                        realNeedRange = EnumITARange.ITA_INDUSTRY_LOW
                    }
                }
                Pair(isNeedChange, realNeedRange)
            }
            .filter {
                // The start time is recorded only when a switch will actually be attempted, so
                // checks that decide no change is needed do not restart the 10-second wait.
                if (it.first) {//需要切档
                    lastAutoChangeRangeStartTime = System.currentTimeMillis()
                }
                it.first
            }//需要切档入口
            .flatMap { pair ->
                Observable.just(pair.second.ordinal)
                    .doOnSubscribe {
                        // The loading-start event goes out when the inner chain is subscribed, 2.5
                        // seconds before the range is actually set.
                        RxBus.get().post("rxbus_loading_state", "rxbus_loading_start")
                    }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .delay(2500, TimeUnit.MILLISECONDS)
                    .map {
                        // Success means the return value equals the ordinal of
                        // MeasureRangeRet.SUCCESS; any other value counts as failure.
                        val ret = guideInterface!!.setMeasureRange(pair.second.ordinal)
                        Log.d(
                            "autoChangeRange", "需要切到" + pair.second + "  ret " +
                                    (MeasureRangeRet.SUCCESS.ordinal == ret)
                        )
                        MeasureRangeRet.SUCCESS.ordinal == ret
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Loading end is posted on the main thread whether or not the switch succeeded;
                // only success updates the success time.
                RxBus.get().post("rxbus_loading_state", "rxbus_loading_end")
                if (it) {
                    lastAutoChangeRangeSuccessTime = System.currentTimeMillis()
                }
            }

    }

    fun setImageParamsInt(type: PartEnumImgParamType?, param: Int): Int {
        // Only rotation is translated; every other type passes its value straight to the core.
        if (type == PartEnumImgParamType.SET_ROTATION) {
            // param 1 maps to 3 on ASIC modules and 1 otherwise, and any other value maps the
            // other way round; for example, 0 on a non-ASIC module sends 3.
            val morenRotate =
                if (param == 1) {
                    if (MainApp.isAsicModule()) 3 else 1
                } else {
                    if (MainApp.isAsicModule()) 1 else 3
                }
            return guideInterface!!.setImageParamsInt(
                type,
                morenRotate
            )
        } else {
            return guideInterface!!.setImageParamsInt(type, param)
        }
    }

    fun setMeasureParamsFloat(type: PartEnumParamType?, param: Float): Int {
        return guideInterface!!.setMeasureParamsFloat(type, param)
    }

    fun setDimmingType(type: Int, maxTemp: Float, minTemp: Float) {
        guideInterface!!.also {
            it.setDimmingType(type, maxTemp, minTemp)
        }
    }

    fun setAreaDimming(
        type: Int, maxTemp: Float, minTemp: Float,
        x: Int, y: Int, dstx: Int, dsty: Int
    ) {
        guideInterface!!.also {
            it.setDimmingType(type, maxTemp, minTemp, x, y, dstx, dsty)
        }
    }

    fun detailEnhance(open: Int) {
        guideInterface!!.also {
            it.detailEnhance(open)
        }
    }

    fun sharpening(open: Int) {
        guideInterface!!.also {
            it.sharpening(open)
        }
    }

    fun setFlip(fliptY: Boolean) {
        guideInterface!!.also {
            // true sends 0x01 and false sends 0x00.
            it.setImageParamsInt(
                PartEnumImgParamType.SET_FLIP,
                if (fliptY) 0x01 else 0x00
            )
        }
    }

    fun setEqualLine(equalLine: DataOutputEqualLine) {
        guideInterface!!.also {
            it.setEqualLine(equalLine)
        }
    }

    fun calcY16ByTemp(temp: Float): Short {
        return guideInterface!!.calcY16ByTemp(temp)
    }

    fun getColorImage(bitmap: Bitmap, paletteArray: IntArray) {
        return guideInterface!!.getColorImage(
            bitmap,
            ByteUtils.intArray2ByteArray(paletteArray)
        )
    }

    /**
     * Each palette int becomes 4 bytes, so 256 entries give 1024 bytes; channel order is converted
     * to ABGR before the core registers the palette, and the index it returns is applied at once
     * as the current palette.
     */
    fun addCustomPalette(mPaletteArray: IntArray) {
        val src = ByteUtils.intArray2ByteArray(mPaletteArray)
        val dst = ByteArray(mPaletteArray.size * 4)
        NativeGuideCore.argb2abgr(src, dst, mPaletteArray.size, 1)
        val index = guideInterface!!.itaAddCustomPalette(dst)
        guideInterface!!.also {
            it.setImageParamsInt(PartEnumImgParamType.SET_PALETTE, index)
        }
    }

    fun getBright(): Int {
        return guideInterface!!.getImageParamsInt(PartEnumImgParamType.GET_BRIGHTNESS)
    }

    fun getContrast(): Int {
        return guideInterface!!.getImageParamsInt(PartEnumImgParamType.GET_CONTRAST)
    }

    fun getCalRangeMaxTemp(): Float {
        return guideInterface!!.deviceConfig.calRangeMaxTemp
    }

    fun getCalRangeMinTemp(): Float {
        return guideInterface!!.deviceConfig.calRangeMinTemp
    }

    fun setSence(model: Int) {
        guideInterface!!.setSence(model)
    }

    fun getImageParamInfo(): DataITAParamInfo? {
        return guideInterface!!.imageParamInfo
    }

    fun setImageParamInfo(info: DataITAParamInfo?, n_drt_type: Int): Int {
        return guideInterface!!.setImageParamInfo(info, n_drt_type)
    }

    fun measureBody(temp: Float, environ: Float): Float? {
        return guideInterface!!.measureBody(temp, environ)
    }

    /**
     * step is called with 1 when the chain is subscribed and with 2 on the IO thread just before
     * the core call; measureRangeState then reports on the main thread.
     */
    fun setMeasureRange(
        param: Int,
        step: (step: Int) -> Unit,
        measureRangeState: (currRange: Int, setRange: Int, isSuccess: Boolean) -> Unit
    ) {
        // Read before the switch so the callback can report the range being left alongside the
        // requested one.
        val currRange = guideInterface!!.measureRange
        Observable.just(param)
            .doOnSubscribe {
                step.invoke(1)
            }
            .filter { !guideInterface!!.deviceConfig.isSupportChangeMeasureRange }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .map {
                step.invoke(2)
                // Runs on an IO thread so the blocking native call stays off the main thread.
                val ret = guideInterface!!.setMeasureRange(it)
                val success =
                    MeasureRangeRet.SUCCESS.ordinal == ret
                Log.d("setMeasureRange", "当前 挡位  $currRange" + "需要切到" + param + "  ret   " + ret)
                success
            }
            .delay(3000, TimeUnit.MILLISECONDS)//切补固定延时3秒
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Arrives 3 seconds after the core call returns, with success meaning the result
                // matched MeasureRangeRet.SUCCESS.
                measureRangeState.invoke(currRange, param, it)
            }
    }

    fun getImageModel(): Int {
        return guideInterface!!.senceModel
    }

    fun pauseGetImage() {
        guideInterface!!.pauseGetImage()
    }

    fun resumeGetImage() {
        guideInterface!!.resumeGetImage()
    }

    fun saveUserParamAndClear(): Int {
        return guideInterface!!.saveUserParamAndClear()
    }

    fun testFlashEmptyBug() {
        // A new Timer thread resets the core once, 5000 ms after the call; the timer is not kept,
        // so it cannot be cancelled.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                guideInterface!!.reset()
            }
        }, 5000)
    }
}
