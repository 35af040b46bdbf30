/*
 * Decodes one block of twelve 16-bit register words, for addresses 0x10 to 0x1B, into a
 * DetectorRegister. parse first copies each raw word into its regAddr field and then cuts named
 * bit fields from the same words with BitUtils.parseBit. Each call passes the lowest bit before
 * the highest, so (word, 4, 6) covers bits 6 down to 4. One DetectorRegister lives for the
 * parser's whole life and is overwritten and returned by every accepted call, so an earlier result
 * changes when a later block is parsed.
 */
package com.selvino.mobileir.mobileirparts.engine

import com.selvino.mobileir.mobileirparts.engine.model.DetectorRegister
import com.selvino.mobileir.mobileirparts.utils.BitUtils

/**
 *0-11 寄存器 0x10H--0x1BH
 */
class DetectorRegisterParser {
    /**
     * Never replaced. Callers that keep the returned reference see its fields change whenever
     * parse accepts a new block, and until the first accepted block it holds DetectorRegister's
     * own defaults.
     */
    private val mDetectorRegister = DetectorRegister()
    /**
     * One helper instance does the bit extraction for every field of every call.
     */
    private val mBitUtils = BitUtils()

    // 每一组12个寄存器数据，长度不符时返回上次的解析结果
    fun parse(detectorRegisterDataArr: ShortArray): DetectorRegister {
        // An array of any other length, empty included, leaves every field untouched and returns
        // the previous decode. For example, an 11-word array returns the values from the last
        // 12-word array, or the defaults if none has arrived yet.
        if (detectorRegisterDataArr.isNotEmpty() && detectorRegisterDataArr.size == DETECTOR_REG_DATA_SHORTS_LEN) {
            // The raw words are stored whole, upper byte included. Some bits reach no named field
            // and are visible only through these raw fields: bit 7 of 0x11 to 0x14, bit 7 of 0x19,
            // bit 3 of 0x1A, and bits 7, 6 and 3 to 0 of 0x1B.
            mDetectorRegister.regAddr10h = detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_10H]
            mDetectorRegister.regAddr11h = detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_11H]
            mDetectorRegister.regAddr12h = detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_12H]
            mDetectorRegister.regAddr13h = detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_13H]
            mDetectorRegister.regAddr14h = detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_14H]
            mDetectorRegister.regAddr15h = detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_15H]
            mDetectorRegister.regAddr16h = detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_16H]
            mDetectorRegister.regAddr17h = detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_17H]
            mDetectorRegister.regAddr18h = detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_18H]
            mDetectorRegister.regAddr19h = detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_19H]
            mDetectorRegister.regAddr1Ah = detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_1AH]
            mDetectorRegister.regAddr1Bh = detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_1BH]

            // 0x10H -----------------------------------------------------
            // bit7 ~ bit7
            mDetectorRegister.sramSel = mBitUtils.parseBit(
                detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_10H],
                7,
                7
            )
            // bit6 ~ bit4
            mDetectorRegister.gain = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_10H], 4, 6)
            // bit3 ~ bit3
            mDetectorRegister.upCol = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_10H], 3, 3)
            // bit2 ~ bit2
            mDetectorRegister.upRow = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_10H], 2, 2)
            // bit1 ~ bit1
            mDetectorRegister.sizeA = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_10H], 1, 1)
            // bit0 ~ bit0
            mDetectorRegister.sizeB = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_10H], 0, 0)

            // 0x11H ~ 0x14H -----------------------------------------------------
            // bit6 ~ bit0
            mDetectorRegister.xMin = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_11H], 0, 6)
            // bit6 ~ bit0
            mDetectorRegister.xMax = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_12H], 0, 6)
            // bit6 ~ bit0
            mDetectorRegister.yMin = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_13H], 0, 6)
            // bit6 ~ bit0
            mDetectorRegister.yMax = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_14H], 0, 6)

            // 0x15H -----------------------------------------------------
            // bit7 ~ bit6
            mDetectorRegister.twSel = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_15H], 6, 7)
            // bit5 ~ bit4
            mDetectorRegister.pwctlAdc =
                mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_15H], 4, 5)
            // bit3 ~ bit2
            mDetectorRegister.pwctlCol =
                mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_15H], 2, 3)
            // bit1 ~ bit0
            mDetectorRegister.pwctl = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_15H], 0, 1)

            // 0x16H -----------------------------------------------------
            // bit7 ~ bit4
            mDetectorRegister.vdacTrm = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_16H], 4, 7)
            // bit3 ~ bit0
            mDetectorRegister.resSel = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_16H], 0, 3)

            // 0x17H -----------------------------------------------------
            // bit7 ~ bit4
            mDetectorRegister.vGfid = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_17H], 4, 7)
            // bit3 ~ bit0
            mDetectorRegister.idac = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_17H], 0, 3)

            // 0x18H -----------------------------------------------------
            // bit7 ~ bit7
            mDetectorRegister.aoutSel = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_18H], 7, 7)
            // bit6 ~ bit6
            mDetectorRegister.calEn = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_18H], 6, 6)
            // bit5 ~ bit5
            mDetectorRegister.biasMode =
                mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_18H], 5, 5)
            // bit4 ~ bit4
            mDetectorRegister.adcEn = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_18H], 4, 4)
            // bit3 ~ bit2
            mDetectorRegister.calN = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_18H], 2, 3)
            // bit1 ~ bit0
            mDetectorRegister.idacVbias =
                mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_18H], 0, 1)

            // 0x19H -----------------------------------------------------
            // bit6 ~ bit4
            mDetectorRegister.dvSel = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_19H], 4, 6)
            // bit3 ~ bit3
            mDetectorRegister.refSel = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_19H], 3, 3)
            // bit2 ~ bit2
            mDetectorRegister.test = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_19H], 2, 2)
            // bit1 ~ bit1
            mDetectorRegister.standby =
                mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_19H], 1, 1)
            // bit0 ~ bit0
            mDetectorRegister.adcReset =
                mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_19H], 0, 0)

            // 0x1AH -----------------------------------------------------
            // bit7 ~ bit6
            mDetectorRegister.mcDelay =
                mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_1AH], 6, 7)
            // bit5 ~ bit4
            mDetectorRegister.rvSel = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_1AH], 4, 5)
            // bit2 ~ bit0
            mDetectorRegister.dftSel = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_1AH], 0, 2)

            // 0x1BH -----------------------------------------------------
            // bit5 ~ bit4
            mDetectorRegister.pComp = mBitUtils.parseBit(detectorRegisterDataArr[INDEX_DETECTOR_REG_ADDR_1BH], 4, 5)
        }
        // The same instance comes back on both paths, so the return value alone cannot tell an
        // accepted block from a rejected length. Comparing the input size with
        // DETECTOR_REG_DATA_SHORTS_LEN before the call makes the difference known.
        return mDetectorRegister
    }

    companion object {
        /**
         * Public so callers can size or check a block before calling parse. It equals the count of
         * register addresses from 0x10 through 0x1B, which is 12.
         */
        const val DETECTOR_REG_DATA_SHORTS_LEN = 12
        /**
         * Each index is its register address minus 0x10, for example 0x1A - 0x10 = 10 and 0x1B -
         * 0x10 = 11, so array order follows address order.
         */
        private const val INDEX_DETECTOR_REG_ADDR_10H = 0
        private const val INDEX_DETECTOR_REG_ADDR_11H = 1
        private const val INDEX_DETECTOR_REG_ADDR_12H = 2
        private const val INDEX_DETECTOR_REG_ADDR_13H = 3
        private const val INDEX_DETECTOR_REG_ADDR_14H = 4
        private const val INDEX_DETECTOR_REG_ADDR_15H = 5
        private const val INDEX_DETECTOR_REG_ADDR_16H = 6
        private const val INDEX_DETECTOR_REG_ADDR_17H = 7
        private const val INDEX_DETECTOR_REG_ADDR_18H = 8
        private const val INDEX_DETECTOR_REG_ADDR_19H = 9
        private const val INDEX_DETECTOR_REG_ADDR_1AH = 10
        private const val INDEX_DETECTOR_REG_ADDR_1BH = 11
    }
}
