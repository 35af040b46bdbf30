/*
 * Configures the same ZX05A_2SP device with the same 256x192 frame layout as the RGB config, but
 * with UYVY output, ITA_CUSTOM_RANGE1 as the default range, subtract-average-B support and a
 * changeable transform type. It has no autofocus, no high package size, no calibration range and
 * no palettes.
 */
package com.valvatec.devices.test

import com.valvatec.OutputType
import com.valvatec.TransformType
import com.valvatec.devices.BaseDeviceConfig
import com.valvatec.devices.DeviceType
import com.valvatec.ita.io.EnumITARange

class ZX05A2SPConfig : BaseDeviceConfig() {
    init {
        setDevice(DeviceType.ZX05A_2SP)
        setDeviceName(DeviceType.ZX05A_2SP.getNameStr())
        setSupportOutputTypes(arrayOf(OutputType.UYVY))
        setDefaultTransformType(TransformType.Y16_YUV_ParamLine)
        setSupportSubAvgB(true)
        setDefaultMeasureRange(EnumITARange.ITA_CUSTOM_RANGE1)
        setSupportMeasureRanges(arrayOf(EnumITARange.ITA_INDUSTRY_LOW,EnumITARange.ITA_CUSTOM_RANGE1))
        setSupportChangeTransformType(true)
        setIfrNormalWidth(256)
        setIfrNoramlHeight(192)
        // Same arithmetic as the RGB config: 688128 + 60430 = 748558 bytes.
        setPackageLowSize(ifrNormalWidth*7*ifrNoramlHeight*2 + 60430)
        setPackageSightSize(ifrNormalWidth*7*ifrNoramlHeight*2 + 175230)
        setSupportAF(false)
        setHeadSize(64)
        setFrameRate(25)
        setMark(47974)
        setTempMatrixSize(0)
        setY16Size(ifrNormalWidth*ifrNoramlHeight*2)
        setYuvSize(ifrNormalWidth*ifrNoramlHeight*2)
        setParamSize(ifrNormalWidth*2)
        // 64 + 512 + 98304 + 98304 + 0 = 197184 bytes.
        setFrameSize(headSize + paramSize + y16Size + yuvSize + tempMatrixSize)
    }
}
