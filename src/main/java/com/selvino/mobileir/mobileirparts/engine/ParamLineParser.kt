/*
 * Decodes one parameter line, an array of 16-bit words, into the `ParamLine` given to the
 * constructor, overwriting its fields in place. `parse` checks the frame header word first and
 * fills the fixed section only when it matches. Only after that does it fill the custom section.
 * The fixed section hands a 12-word slice to `DetectorRegisterParser` and stores its result. The
 * custom section mostly pulls bit fields out of shared words through `BitUtils.parseBit`. The same
 * `ParamLine` and slice buffer are reused on every call, so each parse replaces the values from
 * the previous one.
 */
package com.selvino.mobileir.mobileirparts.engine

import android.util.Log
import com.selvino.mobileir.mobileirparts.engine.model.CustomParamLine
import com.selvino.mobileir.mobileirparts.engine.model.FixedParamLine
import com.selvino.mobileir.mobileirparts.engine.model.ParamLine
import com.selvino.mobileir.mobileirparts.utils.BitUtils
import com.selvino.mobileir.mobileirparts.utils.OtherUtils

class ParamLineParser(val paramLine: ParamLine) {
    private val mBitUtils = BitUtils()
    private val mDetectorRegisterParser = DetectorRegisterParser()

    /**
     * Scratch buffer for the detector register block at words 32..43; its size of 12 sets how many
     * words are copied, and it is overwritten on each parse.
     */
    private val mDetectorRegDataShortArr = ShortArray(12)
    /**
     * Returns false only for a bad header, leaving `paramLine` untouched; the array must hold at
     * least 82 words (up to `INDEX_TRFF` = 81), or indexing throws.
     */
    fun parse(paramLineShortArr: ShortArray): Boolean {
        val parseFixedParamLineResult = parseFixedParamLine(paramLine.fixedParamLine, paramLineShortArr)
        if (parseFixedParamLineResult) {
            parseCustomParamLine(paramLine.customParamLine, paramLineShortArr)
        }
        return parseFixedParamLineResult
    }

    /**
     * Short-to-Int conversions below sign-extend, so a word with the top bit set, such as 0xFFFF,
     * is stored as -1 rather than 65535.
     */
    private fun parseFixedParamLine(
        fixedParamLine: FixedParamLine,
        paramLineShortArr: ShortArray
    ): Boolean {
        //检验帧头
        if (!isFrameHeader(paramLineShortArr[INDEX_FRAME_HEADER])) {
            Log.e(TAG, "frame header err.")
            return false
        }
        //设备版本
        fixedParamLine.usbDeviceVersion = paramLineShortArr[INDEX_DEVICE_VERSION].toInt()
        //视频宽度
        fixedParamLine.videoWidth = paramLineShortArr[INDEX_VIDEO_WIDTH].toInt()
        //视频高度
        fixedParamLine.videoHeight = paramLineShortArr[INDEX_VIDEO_HEIGHT].toInt()
        //设备名称
        var deviceNameStr = ""
        // Walks words 4 through 8 inclusive, appending the low byte then the high byte of each,
        // which gives 10 chars; for example, word 0x4241 appends 'A' then 'B'.
        for (i in INDEX_DEVICE_NAME..INDEX_STARTUP_SHUTTER_TEMP) {
            deviceNameStr += (paramLineShortArr[i].toInt() and 0x00FF).toChar()
            deviceNameStr += ((paramLineShortArr[i].toInt() and 0xFF00) ushr 8).toChar()
        }
        // Keeps only the first five chars, which come from words 4, 5 and the low byte of word 6.
        fixedParamLine.deviceName = deviceNameStr.substring(0, 5)
        //开机快门温度
        fixedParamLine.startupShutterTemp = OtherUtils.getTemp(paramLineShortArr[INDEX_STARTUP_SHUTTER_TEMP].toInt())
        //当前 快门温度
        fixedParamLine.realtimeShutterTemp =
            OtherUtils.getTemp(paramLineShortArr[INDEX_REAL_TIME_SHUTTER_TEMP].toInt())
        //镜头温度
        fixedParamLine.realtimeLenTemp = OtherUtils.getTemp(paramLineShortArr[INDEX_REAL_TIME_LEN_TEMP].toInt())
        //探测器温度
        fixedParamLine.realtimeFpaTemp = OtherUtils.getFPATemp(paramLineShortArr[INDEX_REAL_TIME_FPA_TEMP].toInt())
        //快门状态
        fixedParamLine.shutterFlag = paramLineShortArr[INDEX_SHUTTER_STATUS].toInt()
        //闭环状态
        fixedParamLine.closedLoopFlag = paramLineShortArr[INDEX_CLOSED_LOOP_STATUS].toInt()
        //保存状态
        fixedParamLine.saveFlag = paramLineShortArr[INDEX_SAVE_STATUS].toInt()
        //配置参数索引
        fixedParamLine.configIndex = paramLineShortArr[INDEX_CURR_DETECTOR_CONFIG_INDEX].toInt()
        //config save index
        fixedParamLine.configSavedIndex = paramLineShortArr[INDEX_CURR_DETECTOR_CONFIG_SAVE_INDEX].toInt()
        //积分参数
        fixedParamLine.int = paramLineShortArr[INDEX_INT].toInt()
        //分辨率低字节
        fixedParamLine.resLow = paramLineShortArr[INDEX_RES_LOW].toInt()
        //分辨率高字节
        fixedParamLine.resHigh = paramLineShortArr[INDEX_RES_HIGH].toInt()
        //高斯滤波系数
        fixedParamLine.gfidLow = paramLineShortArr[INDEX_GFID_LOW].toInt()
        //高斯滤波系数
        fixedParamLine.gfidHigh = paramLineShortArr[INDEX_GFID_HIGH].toInt()
        //nuc次数
        fixedParamLine.nucLow = paramLineShortArr[INDEX_NUC_LOW].toInt()
        //nuc次数
        fixedParamLine.nucHigh = paramLineShortArr[INDEX_NUC_HIGH].toInt()
        //探测器寄存器配置参数
        System.arraycopy(
            paramLineShortArr,
            INDEX_DETECTOR_REG_ADDR_BEGIN,
            mDetectorRegDataShortArr,
            0,
            mDetectorRegDataShortArr.size
        )
        //探测器寄存器数据
        mDetectorRegisterParser.parse(mDetectorRegDataShortArr).apply {
            // Stores the parsed register object that `DetectorRegisterParser` returns for the
            // copied 12 words.
            fixedParamLine.detectorRegister = this
        }
        return true
    }

    /**
     * Several settings share one word and are separated by bit position. Word 50 holds emissivity
     * in bits 0-7 and humidity in bits 8-15. Word 51 holds distance in bits 0-5 and environment
     * temperature in bits 6-15. Words 52, 53 and 54 are split the same way.
     */
    private fun parseCustomParamLine(
        customParamLine: CustomParamLine,
        paramLineShortArr: ShortArray
    ) {
        //输入温度的量程
        customParamLine.tempRange = paramLineShortArr[INDEX_TEMP_RANGE].toInt()
        //客户参数初始化标志
        customParamLine.customParamInit = mBitUtils.parseBit(paramLineShortArr[INDEX_CUSTOM_PARAM_INIT],0, 7)
        //发射率
        customParamLine.emiss = mBitUtils.parseBit(paramLineShortArr[INDEX_EMISS],0, 7)
        //湿度
        customParamLine.humidity = mBitUtils.parseBit(paramLineShortArr[INDEX_HUMIDITY],8,15)
        //测试距离
        customParamLine.distance = mBitUtils.parseBit(paramLineShortArr[INDEX_DISTANCE],0,5)
        //环境温度
        customParamLine.envTemp = mBitUtils.parseBit(paramLineShortArr[INDEX_ENV_TEMP],6,15)
        //高8位：对比度，低8位：亮度
        //亮度
        customParamLine.brightness = mBitUtils.parseBit(paramLineShortArr[INDEX_BRIGHTNESS], 0,7)
        //对比度
        customParamLine.contrast = mBitUtils.parseBit(paramLineShortArr[INDEX_CONTRAST], 8, 15)
        //伪彩索引
        customParamLine.paletteIndex = mBitUtils.parseBit(paramLineShortArr[INDEX_PALETTE],0 ,3)
        //频率值
        customParamLine.hz = mBitUtils.parseBit(paramLineShortArr[INDEX_HZ],4, 8)
        //定时快门
        customParamLine.autoTimingShutter = mBitUtils.parseBit(paramLineShortArr[INDEX_TIMING_SHUTTER],0, 0)
        //光标显示的状态
        customParamLine.cursorStatus = mBitUtils.parseBit(paramLineShortArr[INDEX_CURSOR_STATUS], 1,1)
        //自动快门时间设置
        customParamLine.timingShutterTime = mBitUtils.parseBit(paramLineShortArr[INDEX_TIMING_SHUTTER_TIME], 0, 15)
        //快门和FPA温差
        val shutterFPATempDelta = paramLineShortArr[INDEX_SHUTTER_FPA_TEMP_DETLA]
        // The comparison is strict at both ends, so only raw values 101..199 are kept as read. For
        // example, 120 stays 120, while 100, 200, 250 or any negative word becomes 150.
        if (shutterFPATempDelta > 100 && shutterFPATempDelta < 200) {
            customParamLine.shutterFPATempDelta = shutterFPATempDelta.toInt()
        } else {
            customParamLine.shutterFPATempDelta = 150
        }
        //不进行NUC参数
        customParamLine.shutterWithoutNucFPATempDelta = 30
        //FPA温度阈值1
        customParamLine.fpaTempThreshold1 = paramLineShortArr[INDEX_FPA_TEMP_THRESHOLD1].toInt()
        //FPA温度阈值2
        customParamLine.fpaTempThreshold2 = paramLineShortArr[INDEX_FPA_TEMP_THRESHOLD2].toInt()
        //标定参数
        customParamLine.ks = paramLineShortArr[INDEX_KS].toInt()
        // Calibration coefficients are copied word for word as signed values, with no scaling
        // applied here.
        customParamLine.k0 = paramLineShortArr[INDEX_K0].toInt()
        customParamLine.k1 = paramLineShortArr[INDEX_K1].toInt()
        customParamLine.k2 = paramLineShortArr[INDEX_K2].toInt()
        customParamLine.k3 = paramLineShortArr[INDEX_K3].toInt()
        customParamLine.k4 = paramLineShortArr[INDEX_K4].toInt()
        customParamLine.k5 = paramLineShortArr[INDEX_K5].toInt()
        customParamLine.b = paramLineShortArr[INDEX_B].toInt()
        customParamLine.kf = paramLineShortArr[INDEX_KF].toInt()
        customParamLine.tref = paramLineShortArr[INDEX_TRFF].toInt()
    }

    /**
     * `0xAA55.toShort()` wraps to -21931, the same 16 bits as 0xAA55, so this compares the raw
     * word bit for bit.
     */
    fun isFrameHeader(header: Short) = (header == FRAME_HEADER.toShort())

    companion object {
        private const val TAG = "ParamLineParser"
        // Expected value of word 0; the constant is an Int and is narrowed to Short when compared.
        private const val FRAME_HEADER = 0xAA55
        // Every index counts 16-bit words in the parameter line, not bytes.
        private const val INDEX_FRAME_HEADER = 0
        private const val INDEX_DEVICE_VERSION = 1
        private const val INDEX_VIDEO_WIDTH = 2
        private const val INDEX_VIDEO_HEIGHT = 3
        private const val INDEX_DEVICE_NAME = 4
        private const val INDEX_STARTUP_SHUTTER_TEMP = 8
        private const val INDEX_REAL_TIME_SHUTTER_TEMP = 9
        private const val INDEX_REAL_TIME_LEN_TEMP = 10
        private const val INDEX_REAL_TIME_FPA_TEMP = 11
        private const val INDEX_SHUTTER_STATUS = 12
        private const val INDEX_CLOSED_LOOP_STATUS = 13
        private const val INDEX_SAVE_STATUS = 14
        private const val INDEX_CURR_DETECTOR_CONFIG_INDEX = 15
        // Unlike most indices here, this one is public, as are `INDEX_TEMP_RANGE`,
        // `INDEX_FPA_TEMP_THRESHOLD1` and `INDEX_KS`, so code outside this class can read those
        // words directly.
        const val INDEX_CURR_DETECTOR_CONFIG_SAVE_INDEX = 16
        private const val INDEX_INT = 17
        private const val INDEX_RES_LOW = 18
        private const val INDEX_RES_HIGH = 19
        private const val INDEX_GFID_LOW = 20
        private const val INDEX_GFID_HIGH = 21
        private const val INDEX_NUC_LOW = 22
        private const val INDEX_NUC_HIGH = 23

        // The register block starts here and runs 12 words, through word 43, matching the size of
        // `mDetectorRegDataShortArr`.
        private const val INDEX_DETECTOR_REG_ADDR_BEGIN = 32


        const val INDEX_TEMP_RANGE = 48

        private const val INDEX_CUSTOM_PARAM_INIT = 49
        private const val INDEX_EMISS = 50
        // Shares word 50 with `INDEX_EMISS`; the two fields differ only in the bit range passed to
        // `parseBit`.
        private const val INDEX_HUMIDITY = 50
        private const val INDEX_DISTANCE = 51
        private const val INDEX_ENV_TEMP = 51
        private const val INDEX_BRIGHTNESS = 52
        private const val INDEX_CONTRAST = 52
        private const val INDEX_PALETTE = 53
        private const val INDEX_HZ = 53
        private const val INDEX_TIMING_SHUTTER = 54
        private const val INDEX_CURSOR_STATUS = 54
        private const val INDEX_TIMING_SHUTTER_TIME = 55
        // Threshold words 64 and 65 come before this delta word at 66, so the constants are not in
        // word order.
        private const val INDEX_SHUTTER_FPA_TEMP_DETLA = 66
        private const val INDEX_SHUTTER_WITHOUT_NUC_FPA_TEMP_DETLA = 67
        const val INDEX_FPA_TEMP_THRESHOLD1 = 64
        private const val INDEX_FPA_TEMP_THRESHOLD2 = 65
        // Words 72..81 hold the calibration block that runs from `ks` through `tref`.
        const val INDEX_KS = 72
        private const val INDEX_K0 = 73
        private const val INDEX_K1 = 74
        private const val INDEX_K2 = 75
        private const val INDEX_K3 = 76
        private const val INDEX_K4 = 77
        private const val INDEX_K5 = 78
        private const val INDEX_B = 79
        private const val INDEX_KF = 80
        private const val INDEX_TRFF = 81
    }
}
