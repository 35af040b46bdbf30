/*
 * Builds the byte payloads sent to a USB infrared device: fixed text commands such as shutter or
 * NUC control, and text prefixes such as "GetArmParam=", "SaveArmParam=", "SetParamDetect=" and
 * "SetDetectIndex=" followed by shorts converted through BaseDataTypeConvertUtils. Everything
 * lives in the companion object, so callers never need an instance. Parameter edits are
 * read-modify-write: the caller passes the block or register value it already holds, a block
 * builder copies it and replaces one field, and genCell splices a bit range into one short using
 * the shared BitUtils instance. Page-range constants gate the K, curve and ARM update helpers,
 * which throw IllegalArgumentException outside them.
 */
package com.selvino.mobileir.mobileirparts.utils.protocol

import com.selvino.mobileir.mobileirparts.utils.BaseDataTypeConvertUtils
import com.selvino.mobileir.mobileirparts.utils.BitUtils
import com.selvino.mobileir.mobileirparts.utils.OtherUtils

/**
 * Holds no instance state; the private constructor keeps it from being built from outside.
 */
class UsbIrDeviceCommand private constructor() {

    /**
     * Throws on any construction, including reflective construction; companion members never
     * construct an instance, so they keep working.
     */
    init {
        throw AssertionError("cannot be instantiated")
    }

    /**
     * Holds every page constant and command builder; its only state is mBitUtils, which every
     * genCell call shares.
     */
    companion object {
        /**
         * 设备SN
         */
        const val DEVICE_SN: Short = 0x01E9
        /**
         * 模块类型
         */
        const val MODULE_TYPE: Short = 0x01EA
        /**
         * JPM 表数据页
         */
        const val JPM_TAB_PAGE_ID : Short = 0x01E7
        /**
         * JPM 表数量页
         */
        const val JPM_TAB_NUM_PAGE_ID : Short = 0x01E8
        /**
         * 用户参数页
         */
        const val CUSTOM_USER_PARAM_PAGE_ID = 0x0111.toShort()
        /**
         * Byte length of the user page: 16 shorts, the same size as the array genCustomDataBlock
         * builds.
         */
        const val CUSTOM_USER_PARAM_BYTE_LEN = (2 * 16).toShort()
        const val EXPERT_OTHER_PARAM_PAGE_ID = 0x0100.toShort()
        /**
         * Byte length of the expert-other page: 8 shorts, matching the array
         * genExpertOtherDataBlock builds.
         */
        const val EXPERT_OTHER_PARAM_BYTE_LEN = (2 * 8).toShort()
        /**
         * A single page id, not an array; saveExpertParamCmd is its only reader here.
         */
        val EXPERT_PARAM_PAGE_IDS = 0x0112.toShort()
        /**
         * 16 shorts, matching genExpertDataBlock and getCustomExpertInitBlock.
         */
        const val EXPERT_PARAM_BYTE_LEN = (2 * 16).toShort()

        /**
         * Sixteen consecutive page ids 0x0101..0x0110 indexed by saveDetectorParamCmd, so index n
         * maps to page 0x0101 + n, e.g. index 5 to 0x0106.
         */
        val DETECTOR_PARAM_PAGE_IDS = shortArrayOf(0x0101.toShort(), 0x0102.toShort(), 0x0103.toShort(), 0x0104.toShort(),
                0x0105.toShort(), 0x0106.toShort(), 0x0107.toShort(), 0x0108.toShort(),
                0x0109.toShort(), 0x010a.toShort(), 0x010b.toShort(), 0x010c.toShort(),
                0x010d.toShort(), 0x010e.toShort(), 0x010f.toShort(), 0x0110.toShort())

        // 每组 32 个 short，共 64 字节
        const val DETECTOR_PARAM_BYTE_LEN = (2 * 32).toShort()

        /**
         * ARM 升级包页范围
         */
        const val START_PAGE_ARM_UPDATE_PACKAGE = 0x80.toShort()
        /**
         * 0x80..0xBF is 128..191 inclusive, 64 pages, enforced by saveArmUpdateDiskDataCmd.
         */
        const val END_PAGE_ARM_UPDATE_PACKAGE = 0xBF.toShort()

        /**
         * K 参数页范围
         */
        const val START_PAGE_K = 0x012C.toShort()   // 300
        /**
         * 0x01CD is 461, so the inclusive K range 300..461 covers 162 page ids, checked by
         * saveKDiskDataCmd and getKDiskDataCmd.
         */
        const val END_PAGE_K = 0x01CD.toShort()

        /**
         * 曲线参数页范围
         */
        const val START_PAGE_CURVE = 0x01CE.toShort()   // 462
        /**
         * 462..486 inclusive; getCurveDiskDataCmd bounds with JPM_TAB_PAGE_ID (487) exclusive
         * instead, which gives the same upper limit.
         */
        const val END_PAGE_CURVE = 0x01E6.toShort()

        /**
         * Encoded once with Kotlin's default UTF-8, one byte per ASCII character; the arrays are
         * shared for every send, so callers must not modify them.
         */
        val SHUTTER_OFF = "ShutterOff=1".toByteArray()
        val SHUTTER_ON = "ShutterOn=1".toByteArray()
        val SHUTTER_STOP = "ShutterStop=1".toByteArray()
        val RESET_FACTORY = "ResetFactory=1".toByteArray()
        val START_X = "StartX=1".toByteArray()
        val STOP_X = "StopX=1".toByteArray()
        val DO_NUC = "DoNUC=1".toByteArray()
        val GET_ONE_TIME_PARAM_LINE = "GetParamLine=1".toByteArray()

        /**
         * The index is narrowed to Short before conversion, so only its low 16 bits are sent; e.g.
         * index 3 yields the prefix followed by the converted short 3.
         */
        fun getChangeRCmd(changeRIndex: Int): ByteArray {
            return "SetDetectIndex=".toByteArray() +
                    convertShortArr2ByteArr(shortArrayOf(changeRIndex.toShort()))
        }

        /**
         * Every payload in this object passes through here, so the byte order and width set by
         * BaseDataTypeConvertUtils apply to all commands at once.
         */
        fun convertShortArr2ByteArr(currValueArr: ShortArray): ByteArray {
            return BaseDataTypeConvertUtils.convertShortArr2LittleEndianByteArr(currValueArr)
        }

        /**
         * Carries only the page id 0x0111 and the byte count 32, no parameter values.
         */
        fun saveUserParamCmd(): ByteArray {
            return UsbIrDeviceCommand.saveDiskDataCmd(CUSTOM_USER_PARAM_PAGE_ID, CUSTOM_USER_PARAM_BYTE_LEN)
        }

        /**
         * Page 0x0112 with 32 bytes, the same size as the 16-short expert block.
         */
        fun saveExpertParamCmd(): ByteArray {
            return UsbIrDeviceCommand.saveDiskDataCmd(EXPERT_PARAM_PAGE_IDS, EXPERT_PARAM_BYTE_LEN)
        }

        /**
         * Page 0x0100 with 16 bytes, the size of the 8-short block from genExpertOtherDataBlock.
         */
        fun saveExpertOtherParamCmd(): ByteArray {
            return UsbIrDeviceCommand.saveDiskDataCmd(EXPERT_OTHER_PARAM_PAGE_ID, EXPERT_OTHER_PARAM_BYTE_LEN)
        }

        /**
         * 0~3
         * fpaTempThreshold1温差阀值,fpaTempThreshold2温差阀值,ShutterFpaTempDelta温差阀值,ShutterWithoutNUCFpaTempDelta温差阀值
         */
        private fun genExpertOtherDataBlock(customExpertOtherDataBlock: ShortArray, dataIndex: Int, currValue: Int): ByteArray {
            // Builds a fresh array so the caller's block is left untouched; a shorter input leaves
            // trailing zeros, while an input longer than 8 makes System.arraycopy throw
            // IndexOutOfBoundsException.
            val currValue2 = ShortArray(8)
            System.arraycopy(customExpertOtherDataBlock, 0, currValue2, 0, customExpertOtherDataBlock.size)
            // dataIndex must be 0..7; currValue is narrowed, so 70000 becomes 4464 (70000 -
            // 65536).
            currValue2[dataIndex] = currValue.toShort()
            return UsbIrDeviceCommand.convertShortArr2ByteArr(currValue2)
        }

        /**
         * 0~9
         * KS，K0，K1，K2，K3，K4，K5，B，KF，TREF
         */
        private fun genExpertDataBlock(customExpertDataBlock: ShortArray, dataIndex: Int, currValue: Int): ByteArray {
            // Same copy-and-replace as the expert-other block but 16 shorts wide; inputs longer
            // than 16 throw and dataIndex must be 0..15.
            val currValue2 = ShortArray(16)
            System.arraycopy(customExpertDataBlock, 0, currValue2, 0, customExpertDataBlock.size)
            currValue2[dataIndex] = currValue.toShort()
            return UsbIrDeviceCommand.convertShortArr2ByteArr(currValue2)
        }

        /**
         * 将 dataIndex 处字段的 start~end 位设为 currValue
         *
         * @param customUserDataBlock 字段组，共16个2字节数字
         */
        private fun genCustomDataBlock(customUserDataBlock: ShortArray, dataIndex: Int, currValue: Int,
                                       start: Int, end: Int): ByteArray {
            // Copies into 16 shorts so only the target field differs from what the caller passed
            // in.
            val currValue2 = ShortArray(16)
            System.arraycopy(customUserDataBlock, 0, currValue2, 0, customUserDataBlock.size)
            // A field spanning bits 0..15 owns the whole short, so it is stored directly and
            // genCell is skipped.
            if (start == 0 && 15 == end) {
                currValue2[dataIndex] = currValue.toShort()
            } else {
                // Reads from the input array, which holds the same value as the copy at this
                // index, and keeps the neighbouring bits of the short.
                currValue2[dataIndex] = genCell(customUserDataBlock[dataIndex], start, end, currValue)
            }
            return UsbIrDeviceCommand.convertShortArr2ByteArr(currValue2)
        }

        /**
         * 字段 0，bit 15~0：温度档位
         */
        fun genCustomTempRangeBlock(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            // The temperature range fills all of short 0, so no bits are preserved.
            return genCustomDataBlock(customUserDataBlock, 0, currValue, 0, 15)
        }

        /**
         * 字段 1，bit 7~0：param_init
         */
        fun genCustomParamInitBlock(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            return genCustomDataBlock(customUserDataBlock, 1, currValue, 0, 7)
        }

        /**
         * 字段 2，bit 7~0：emiss_init
         */
        fun genCustomEmissBlock(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            return genCustomDataBlock(customUserDataBlock, 2, currValue, 0, 7)
        }

        /**
         * 字段 2，bit 15~8：humidity_init
         */
        fun genCustomHumidityBlock(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            // Shares short 2 with emiss in bits 0..7; humidity 50 becomes 50 shl 8 = 0x3200 inside
            // genCell before it is ORed into the high byte.
            return genCustomDataBlock(customUserDataBlock, 2, currValue, 8, 15)
        }

        /**
         * 字段 3，bit 5~0：distance_init
         */
        fun genCustomDistanceBlock(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            // Bits 0..5 give distance a range of 0..63; it shares short 3 with env_temp.
            return genCustomDataBlock(customUserDataBlock, 3, currValue, 0, 5)
        }

        /**
         * 字段 3，bit 15~6：env_temp_init
         */
        fun genCustomEnvTempBlock(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            // A start of 6 shifts the value, e.g. env temp 100 becomes 6400 before merging; 10
            // bits give 0..1023.
            return genCustomDataBlock(customUserDataBlock, 3, currValue, 6, 15)
        }

        /**
         * 字段 4，bit 7~0：brightness_init
         */
        fun genCustomBrightnessBlock(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            return genCustomDataBlock(customUserDataBlock, 4, currValue, 0, 7)
        }

        /**
         * 字段 4，bit 15~8：contrast_init
         */
        fun genCustomContrastBlock(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            // Brightness and contrast split short 4 into low and high bytes.
            return genCustomDataBlock(customUserDataBlock, 4, currValue, 8, 15)
        }

        /**
         * 字段 5，bit 3~0：pallete_index
         */
        fun genCustomPaletteIndexBlock(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            return genCustomDataBlock(customUserDataBlock, 5, currValue, 0, 3)
        }

        /**
         * 字段 5，bit 8~4：hz_init
         */
        fun genCustomHzBlock(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            // Bits 4..8 give 5 bits, so 0..31, sitting just above the 4-bit palette index in the
            // same short.
            return genCustomDataBlock(customUserDataBlock, 5, currValue, 4, 8)
        }

        /**
         * 字段 6，bit 0：auto_timing_shutter
         */
        fun genCustomAutoTimingShutterBlock(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            // A single-bit field (start equals end), so the value should be 0 or 1; cursor status
            // uses bit 1 of the same short.
            return genCustomDataBlock(customUserDataBlock, 6, currValue, 0, 0)
        }

        /**
         * 字段 6，bit 1：cursor_status_init
         */
        fun genCustomCursorStatusBlock(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            return genCustomDataBlock(customUserDataBlock, 6, currValue, 1, 1)
        }

        /**
         * 字段 7，bit 15~0：shutter_time_init
         */
        fun genCustomTimingShutterTimeBlock(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            // Occupies the whole of short 7 and is written directly.
            return genCustomDataBlock(customUserDataBlock, 7, currValue, 0, 15)
        }

        /**
         * 0~3
         * fpaTempThreshold1温差阀值,fpaTempThreshold2温差阀值,ShutterFpaTempDelta温差阀值,ShutterWithoutNUCFpaTempDelta温差阀值
         */
        fun genCustomExpertFpaTempThreshold1Block(customExpertOtherDataBlock: ShortArray, currValue: Int): ByteArray {
            // The four threshold builders write indexes 0..3 of the 8-short expert-other block;
            // indexes 4..7 keep the caller's values.
            return genExpertOtherDataBlock(customExpertOtherDataBlock, 0, currValue)
        }

        /**
         * 0~3
         * fpaTempThreshold1温差阀值,fpaTempThreshold2温差阀值,ShutterFpaTempDelta温差阀值,ShutterWithoutNUCFpaTempDelta温差阀值
         */
        fun genCustomExpertFpaTempThreshold2Block(customExpertOtherDataBlock: ShortArray, currValue: Int): ByteArray {
            return genExpertOtherDataBlock(customExpertOtherDataBlock, 1, currValue)
        }

        /**
         * 0~3
         * fpaTempThreshold1温差阀值,fpaTempThreshold2温差阀值,ShutterFpaTempDelta温差阀值,ShutterWithoutNUCFpaTempDelta温差阀值
         */
        fun genCustomExpertShutterFPATempDeltaBlock(customExpertOtherDataBlock: ShortArray, currValue: Int): ByteArray {
            return genExpertOtherDataBlock(customExpertOtherDataBlock, 2, currValue)
        }

        /**
         * 0~3
         * fpaTempThreshold1温差阀值,fpaTempThreshold2温差阀值,ShutterFpaTempDelta温差阀值,ShutterWithoutNUCFpaTempDelta温差阀值
         */
        fun genCustomExpertShutterWithoutNUCFPATempDeltaBlock(customExpertOtherDataBlock: ShortArray, currValue: Int): ByteArray {
            return genExpertOtherDataBlock(customExpertOtherDataBlock, 3, currValue)
        }

        /**
         * 专家参数初始化内容
         */
        fun getCustomExpertInitBlock(): ByteArray {
            // Ignores any existing block and returns a whole fresh 16-short page image, so sending
            // it resets every expert field at once.
            val initDataBlock = ShortArray(16)
            initDataBlock[0] = 0
            initDataBlock[1] = 0
            initDataBlock[2] = 0
            initDataBlock[3] = 0
            initDataBlock[1] = 0
            initDataBlock[2] = 0
            initDataBlock[3] = 0
            initDataBlock[4] = 0
            initDataBlock[5] = 0
            initDataBlock[6] = 0
            initDataBlock[7] = 0
            // Index 8 is the KF slot in the KS..TREF order used by the expert builders and the
            // only non-zero default; indexes 10..15 stay zero.
            initDataBlock[8] = 10000
            initDataBlock[9] = 0
            return UsbIrDeviceCommand.convertShortArr2ByteArr(initDataBlock)
        }

        /**
         * 0~9
         * KS，K0，K1，K2，K3，K4，K5，B，KF，TREF
         */
        fun genCustomExpertKSBlock(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            // Indexes 0..9 follow the KS, K0..K5, B, KF, TREF order; each builder replaces one
            // slot and keeps the other 15 from the caller.
            return genExpertDataBlock(customUserDataBlock, 0, currValue)
        }

        /**
         * 0~9
         * KS，K0，K1，K2，K3，K4，K5，B，KF，TREF
         */
        fun genCustomExpertK0Block(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            return genExpertDataBlock(customUserDataBlock, 1, currValue)
        }

        /**
         * 0~9
         * KS，K0，K1，K2，K3，K4，K5，B，KF，TREF
         */
        fun genCustomExpertK1Block(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            return genExpertDataBlock(customUserDataBlock, 2, currValue)
        }

        /**
         * 0~9
         * KS，K0，K1，K2，K3，K4，K5，B，KF，TREF
         */
        fun genCustomExpertK2Block(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            return genExpertDataBlock(customUserDataBlock, 3, currValue)
        }

        /**
         * 0~9
         * KS，K0，K1，K2，K3，K4，K5，B，KF，TREF
         */
        fun genCustomExpertK3Block(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            return genExpertDataBlock(customUserDataBlock, 4, currValue)
        }

        /**
         * 0~9
         * KS，K0，K1，K2，K3，K4，K5，B，KF，TREF
         */
        fun genCustomExpertK4Block(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            return genExpertDataBlock(customUserDataBlock, 5, currValue)
        }

        /**
         * 0~9
         * KS，K0，K1，K2，K3，K4，K5，B，KF，TREF
         */
        fun genCustomExpertK5Block(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            return genExpertDataBlock(customUserDataBlock, 6, currValue)
        }

        /**
         * 0~9
         * KS，K0，K1，K2，K3，K4，K5，B，KF，TREF
         */
        fun genCustomExpertBBlock(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            return genExpertDataBlock(customUserDataBlock, 7, currValue)
        }

        /**
         * 0~9
         * KS，K0，K1，K2，K3，K4，K5，B，KF，TREF
         */
        fun genCustomExpertKfBlock(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            return genExpertDataBlock(customUserDataBlock, 8, currValue)
        }

        /**
         * 0~9
         * KS，K0，K1，K2，K3，K4，K5，B，KF，TREF
         */
        fun genCustomExpertTREFBlock(customUserDataBlock: ShortArray, currValue: Int): ByteArray {
            // TREF at index 9 is the last named slot; indexes 10..15 are carried over from the
            // caller unchanged.
            return genExpertDataBlock(customUserDataBlock, 9, currValue)
        }

        /**
         * Created with the companion object, so genCell can use it on first call; every bit splice
         * here goes through this one instance.
         */
        private val mBitUtils = BitUtils()

        /**
         * int_time
         */
        fun saveCustomDetectorIntCmd(currValue: Short): ByteArray {
            // Detector offsets 1..7 take the whole value with no bit splicing, unlike offsets
            // 16..27 below.
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(1, currValue)
        }

        /**
         * res 低位
         */
        fun saveCustomDetectorResLowCmd(currValue: Short): ByteArray {
            // Low and high halves of res go out as separate commands at offsets 2 and 3.
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(2, currValue)
        }

        /**
         * res 高位
         */
        fun saveCustomDetectorResHighCmd(currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(3, currValue)
        }

        /**
         * gfid 低位
         */
        fun saveCustomDetectorGfidLowCmd(currValue: Short): ByteArray {
            // gfid uses offsets 4 and 5 the same way, and nuc uses offsets 6 and 7.
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(4, currValue)
        }

        /**
         * gfid 高位
         */
        fun saveCustomDetectorGfidHighCmd(currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(5, currValue)
        }

        /**
         * nuc 低位
         */
        fun saveCustomDetectorNucLowCmd(currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(6, currValue)
        }

        /**
         * nuc 高位
         */
        fun saveCustomDetectorNucHighCmd(currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(7, currValue)
        }

        /**
         * sram_sel
         */
        fun saveCustomDetectorSramSelCmd(lastValue: Short, currValue: Short): ByteArray {
            // Offset 16 packs several fields; lastValue must be the register's current contents,
            // because every bit outside the target range is copied from it, and a stale value
            // would overwrite the other fields.
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(16,
                    UsbIrDeviceCommand.genCell(lastValue, 7, 7, currValue.toInt()))
        }

        /**
         * gain
         */
        fun saveCustomDetectorGainCmd(lastValue: Short, currValue: Short): ByteArray {
            // Gain occupies bits 4..6, a range of 0..7; gain 5 becomes 5 shl 4 = 0x50 before
            // merging.
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(16,
                    UsbIrDeviceCommand.genCell(lastValue, 4, 6, currValue.toInt()))
        }

        /**
         * up_col
         */
        fun saveCustomDetectorUpColCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(16,
                    UsbIrDeviceCommand.genCell(lastValue, 3, 3, currValue.toInt()))
        }

        /**
         * up_row
         */
        fun saveCustomDetectorUpRowCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(16,
                    UsbIrDeviceCommand.genCell(lastValue, 2, 2, currValue.toInt()))
        }

        /**
         * size_a
         */
        fun saveCustomDetectorSizeACmd(lastValue: Short, currValue: Short): ByteArray {
            // size_a and size_b are single bits 1 and 0 of offset 16, so values must be 0 or 1.
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(16,
                    UsbIrDeviceCommand.genCell(lastValue, 1, 1, currValue.toInt()))
        }

        /**
         * size_b
         */
        fun saveCustomDetectorSizeBCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(16,
                    UsbIrDeviceCommand.genCell(lastValue, 0, 0, currValue.toInt()))
        }

        /**
         * xmin
         */
        fun saveCustomDetectorXminCmd(lastValue: Short, currValue: Short): ByteArray {
            // xmin uses bits 0..6 of offset 17, a range of 0..127; xmax, ymin and ymax use the
            // same bits of offsets 18, 19 and 20.
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(17,
                    UsbIrDeviceCommand.genCell(lastValue, 0, 6, currValue.toInt()))
        }

        /**
         * xmax
         */
        fun saveCustomDetectorXmaxCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(18,
                    UsbIrDeviceCommand.genCell(lastValue, 0, 6, currValue.toInt()))
        }

        /**
         * ymin
         */
        fun saveCustomDetectorYminCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(19,
                    UsbIrDeviceCommand.genCell(lastValue, 0, 6, currValue.toInt()))
        }

        /**
         * ymax
         */
        fun saveCustomDetectorYmaxCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(20,
                    UsbIrDeviceCommand.genCell(lastValue, 0, 6, currValue.toInt()))
        }

        /**
         * 含 tw_sel，pwctl_adc，pwctl_col，pwctl
         */
        fun saveCustomDetectorTwSelCmd(lastValue: Short, currValue: Short): ByteArray {
            // Offset 21 splits into four 2-bit fields: bits 6..7, 4..5, 2..3 and 0..1, each in the
            // range 0..3.
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(21,
                    UsbIrDeviceCommand.genCell(lastValue, 6, 7, currValue.toInt()))
        }

        /**
         * 含 tw_sel，pwctl_adc，pwctl_col，pwctl
         */
        fun saveCustomDetectorPwctlAdcCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(21,
                    UsbIrDeviceCommand.genCell(lastValue, 4, 5, currValue.toInt()))
        }

        /**
         * 含 tw_sel，pwctl_adc，pwctl_col，pwctl
         */
        fun saveCustomDetectorPwctlColCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(21,
                    UsbIrDeviceCommand.genCell(lastValue, 2, 3, currValue.toInt()))
        }

        /**
         * 含 tw_sel，pwctl_adc，pwctl_col，pwctl
         */
        fun saveCustomDetectorPwctlCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(21,
                    UsbIrDeviceCommand.genCell(lastValue, 0, 1, currValue.toInt()))
        }

        /**
         * 含 vdac_trm 和 res_sel
         */
        fun saveCustomDetectorVdacTrmCmd(lastValue: Short, currValue: Short): ByteArray {
            // Offset 22 splits into nibbles: bits 4..7 here and bits 0..3 for res_sel, each in the
            // range 0..15.
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(22,
                    UsbIrDeviceCommand.genCell(lastValue, 4, 7, currValue.toInt()))
        }

        /**
         * 含 vdac_trm 和 res_sel
         */
        fun saveCustomDetectorResSelCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(22,
                    UsbIrDeviceCommand.genCell(lastValue, 0, 3, currValue.toInt()))
        }

        /**
         * 含 vgfid 和 idac
         */
        fun saveCustomDetectorVGfidCmd(lastValue: Short, currValue: Short): ByteArray {
            // Offset 23 uses the same nibble split between vgfid (4..7) and idac (0..3).
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(23,
                    UsbIrDeviceCommand.genCell(lastValue, 4, 7, currValue.toInt()))
        }

        /**
         * 含 vgfid 和 idac
         */
        fun saveCustomDetectorIdacCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(23,
                    UsbIrDeviceCommand.genCell(lastValue, 0, 3, currValue.toInt()))
        }

        /**
         * 包含 aout_sel，cal_en，bias_mode，adc_en，caln，idac_vbias
         */
        fun saveCustomDetectorAoutSelCmd(lastValue: Short, currValue: Short): ByteArray {
            // Offset 24 holds single bits 7, 6, 5 and 4 and two 2-bit fields at 2..3 and 0..1.
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(24,
                    UsbIrDeviceCommand.genCell(lastValue, 7, 7, currValue.toInt()))
        }

        /**
         * 包含 aout_sel，cal_en，bias_mode，adc_en，caln，idac_vbias
         */
        fun saveCustomDetectorCalEnCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(24,
                    UsbIrDeviceCommand.genCell(lastValue, 6, 6, currValue.toInt()))
        }

        /**
         * 包含 aout_sel，cal_en，bias_mode，adc_en，caln，idac_vbias
         */
        fun saveCustomDetectorBiasModeCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(24,
                    UsbIrDeviceCommand.genCell(lastValue, 5, 5, currValue.toInt()))
        }

        /**
         * 包含 aout_sel，cal_en，bias_mode，adc_en，caln，idac_vbias
         */
        fun saveCustomDetectorAdcEnCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(24,
                    UsbIrDeviceCommand.genCell(lastValue, 4, 4, currValue.toInt()))
        }

        /**
         * 包含 aout_sel，cal_en，bias_mode，adc_en，caln，idac_vbias
         */
        fun saveCustomDetectorCalNCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(24,
                    UsbIrDeviceCommand.genCell(lastValue, 2, 3, currValue.toInt()))
        }

        /**
         * 包含 aout_sel，cal_en，bias_mode，adc_en，caln，idac_vbias
         */
        fun saveCustomDetectorIdacVbiasCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(24,
                    UsbIrDeviceCommand.genCell(lastValue, 0, 1, currValue.toInt()))
        }

        /**
         * bit[6..4] dv_sel，bit3 ref_sel，bit2 test，bit1 standby，bit0 adc_reset
         */
        fun saveCustomDetectorDvSelCmd(lastValue: Short, currValue: Short): ByteArray {
            // Offset 25: dv_sel is 3 bits (0..7); ref_sel, test, standby and adc_reset are single
            // bits below it.
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(25,
                    UsbIrDeviceCommand.genCell(lastValue, 4, 6, currValue.toInt()))
        }

        /**
         * bit[6..4] dv_sel，bit3 ref_sel，bit2 test，bit1 standby，bit0 adc_reset
         */
        fun saveCustomDetectorRefSelCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(25,
                    UsbIrDeviceCommand.genCell(lastValue, 3, 3, currValue.toInt()))
        }

        /**
         * bit[6..4] dv_sel，bit3 ref_sel，bit2 test，bit1 standby，bit0 adc_reset
         */
        fun saveCustomDetectorTestCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(25,
                    UsbIrDeviceCommand.genCell(lastValue, 2, 2, currValue.toInt()))
        }

        /**
         * bit[6..4] dv_sel，bit3 ref_sel，bit2 test，bit1 standby，bit0 adc_reset
         */
        fun saveCustomDetectorStandbyCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(25,
                    UsbIrDeviceCommand.genCell(lastValue, 1, 1, currValue.toInt()))
        }

        /**
         * bit[6..4] dv_sel，bit3 ref_sel，bit2 test，bit1 standby，bit0 adc_reset
         */
        fun saveCustomDetectorAdcResetCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(25,
                    UsbIrDeviceCommand.genCell(lastValue, 0, 0, currValue.toInt()))
        }

        /**
         * bit[7..6] mc_delay，bit[5..4] rv_sel，bit[2..0] dft_sel
         */
        fun saveCustomDetectorMcDelayCmd(lastValue: Short, currValue: Short): ByteArray {
            // Offset 26: bits 6..7, 4..5 and 0..2 are set by these builders; no builder here
            // touches bit 3.
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(26,
                    UsbIrDeviceCommand.genCell(lastValue, 6, 7, currValue.toInt()))
        }

        /**
         * bit[7..6] mc_delay，bit[5..4] rv_sel，bit[2..0] dft_sel
         */
        fun saveCustomDetectorRvSelCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(26,
                    UsbIrDeviceCommand.genCell(lastValue, 4, 5, currValue.toInt()))
        }

        /**
         * bit[7..6] mc_delay，bit[5..4] rv_sel，bit[2..0] dft_sel
         */
        fun saveCustomDetectorDftSelCmd(lastValue: Short, currValue: Short): ByteArray {
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(26,
                    UsbIrDeviceCommand.genCell(lastValue, 0, 2, currValue.toInt()))
        }

        /**
         * bit[5..4] pcomp
         */
        fun saveCustomDetectorPCompCmd(lastValue: Short, currValue: Short): ByteArray {
            // Offset 27: only bits 4..5 are set, range 0..3.
            return UsbIrDeviceCommand.saveDetectorDiskDataCmd(27,
                    UsbIrDeviceCommand.genCell(lastValue, 4, 5, currValue.toInt()))
        }

        /**
         * 按温度档位和增益档位保存探测器参数
         */
        fun saveDetectorParamCmd(tempRangeIndex: Int, gearIndex: Int): ByteArray {
            // The pair is turned into an index by OtherUtils.getConfigIndex; the result must land
            // in 0..15 or the single-index overload throws.
            return saveDetectorParamCmd(OtherUtils.getConfigIndex(tempRangeIndex, gearIndex))
        }

        /**
         * index Range 0，... UsbIrDeviceCommand.DETECTOR_PARAM_PAGE_IDS.size
         */
        fun saveDetectorParamCmd(index: Int): ByteArray {
            // Checked before indexing so a bad index surfaces as IllegalArgumentException; index
            // 15 maps to page 0x0110, and index 16 is rejected.
            if (index < 0 || index >= DETECTOR_PARAM_PAGE_IDS.size) {
                throw IllegalArgumentException("index err")
            }
            return UsbIrDeviceCommand.saveDiskDataCmd(DETECTOR_PARAM_PAGE_IDS[index],
                    UsbIrDeviceCommand.DETECTOR_PARAM_BYTE_LEN)
        }

        fun saveKDiskDataCmd(pageId: Short, length: Short): ByteArray {
            // Accepts page 300..461 and length 0..2048 inclusive; page 462, the first curve page,
            // throws here.
            if (((pageId >= START_PAGE_K && pageId <= END_PAGE_K) && (length >= 0 && length < 2049))) {
                return UsbIrDeviceCommand.saveDiskDataCmd(pageId, length)
            } else {
                throw IllegalArgumentException("pageId=" + pageId.toInt() + " or length=" + length.toInt() + " err.")
            }
        }

        fun getDeviceSN(): ByteArray {
            // Asks for 14 from offset 0 of page 0x01E9.
            return getDiskDataCmd(DEVICE_SN, 0, 14)
        }

        fun getMoudleTP(): ByteArray {
            // Asks for length 1 from offset 0 of the module-type page.
            return getDiskDataCmd(MODULE_TYPE, 0, 1)
        }

        fun getJwTabNumCmd(): ByteArray {
            // Asks for length 2 from the table-count page.
            return getDiskDataCmd(JPM_TAB_NUM_PAGE_ID, 0, 2)
        }

        fun getJwTabCmd(length: Int): ByteArray {
            // The requested length is twice the count passed in, so 10 gives 20.
            val dataCmd: ByteArray = getDiskDataCmd(JPM_TAB_PAGE_ID, 0, 2 * length)
            return dataCmd
        }

        fun getKDiskDataCmd(pageId: Short, length: Int): ByteArray {
            // The upper limit is 2 * 256 * 100 + 1 = 51201, wider than the 2048 limit on the K
            // save path.
            if ((pageId >= START_PAGE_K && pageId <= END_PAGE_K) && (length >= 0 && length <= 2 * 256 * 100 + 1)) {
                return getDiskDataCmd(pageId, 0, length)
            } else {
                throw IllegalArgumentException("pageId or length err.")
            }
        }

        /**
         * 保存曲线参数
         */
        fun saveCurveDiskDataCmd(pageId: Short, length: Short): ByteArray {
            // Forwards pageId and length with no range check, so the caller must keep pageId
            // within START_PAGE_CURVE..END_PAGE_CURVE.
            return UsbIrDeviceCommand.saveDiskDataCmd(pageId, length)
        }

        /**
         * 获取曲线参数
         */
        fun getCurveDiskDataCmd(pageId: Short, length: Short): ByteArray {
            // The offset is fixed at 0, so every read starts at the beginning of the page.
            if ((pageId >= START_PAGE_CURVE && pageId < JPM_TAB_PAGE_ID) && (length >= 0 && length < 2049)) {
                return getDiskDataCmd(pageId, 0, length.toInt())
            } else {
                throw IllegalArgumentException("pageId or length err.")
            }
        }

        /**
         * 保存 ARM 升级包数据，pageID (0x80~0xBF)
         */
        fun saveArmUpdateDiskDataCmd(pageId: Short, length: Short): ByteArray {
            // Page 0xC0 or length 2049 throws; 0x80..0xBF with length 0..2048 passes.
            if ((pageId >= START_PAGE_ARM_UPDATE_PACKAGE && pageId <= END_PAGE_ARM_UPDATE_PACKAGE)
                    && (length >= 0 && length < 2049)) {
                return saveDiskDataCmd(pageId, length)
            } else {
                throw IllegalArgumentException("pageId or length err.")
            }
        }

        fun genCell(paramCell: Short, start: Int, end: Int, currValue: Int): Short {
            // Shifts first, then narrows, so bits pushed past 15 are dropped; currValue is not
            // masked, so callers must keep it within end - start + 1 bits or the extra bits OR
            // into the higher neighbours.
            val baseGain = (currValue shl start).toShort()
            val low = mBitUtils.clearBit(paramCell, start, end)
            // ORs the shifted value into the cell returned by BitUtils.clearBit for start..end;
            // e.g. start 4 and currValue 5 contribute 0x50.
            return ((low.toInt()).or(baseGain.toInt())).toShort()
        }

        fun getDiskDataCmd(pageId: Short, offset: Short, length: Int): ByteArray {
            // Sends the triple pageId, offset, length; length is narrowed with toShort, so only
            // its low 16 bits are encoded.
            return "GetArmParam=".toByteArray() +
                    convertShortArr2ByteArr(shortArrayOf(pageId, offset, length.toShort()))
        }

        private fun saveDiskDataCmd(pageId: Short, length: Short): ByteArray {
            // Save payloads carry only pageId and length, with no offset field, unlike
            // getDiskDataCmd.
            return "SaveArmParam=".toByteArray() +
                    convertShortArr2ByteArr(shortArrayOf(pageId, length))
        }

        /**
         * @param offset 探测器参数偏移
         */
        private fun saveDetectorDiskDataCmd(offset: Short, value: Short): ByteArray {
            // The detector offset indexes a parameter slot within the detector data, not a page
            // id; the value goes after it as the second short.
            return "SetParamDetect=".toByteArray() +
                    convertShortArr2ByteArr(shortArrayOf(offset, value))
        }

    }

}
