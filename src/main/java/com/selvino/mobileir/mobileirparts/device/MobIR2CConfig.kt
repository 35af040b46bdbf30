/*
 * Fixed settings for the MobIR_2C model: a 256×192 sensor with RGB or UYVY output, autofocus, and
 * no temperature measurement or scaling.
 */
package com.selvino.mobileir.mobileirparts.device

import com.valvatec.OutputType
import com.valvatec.devices.DeviceType

class MobIR2CConfig : YuvBaseDeviceConfig() {
    init {
        this.device = DeviceType.MobIR_2C
        this.deviceName = DeviceType.MobIR_2C.nameStr
        supportOutputTypes = arrayOf(OutputType.RGB, OutputType.UYVY)
        supportMeasureTemp = false
        supportScale = false
        ifrNormalWidth = 256
        ifrNoramlHeight = 192
        supportAF = true
        headSize = 0x40
        frameRate = 25
        mark = 0xBB66
        yuvSize = ifrNormalWidth * ifrNoramlHeight * 2
        paramSize = ifrNormalWidth * 2
        // y16Size and tempMatrixSize keep whatever the parent set, and the parts set here add up
        // to 64 + 512 + 98304 = 98880 bytes.
        frameSize = headSize + paramSize + y16Size + yuvSize + tempMatrixSize
    }
}
