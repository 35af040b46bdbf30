/*
 * Configures the MobIR_FUN as a UYVY-only, 256x192, 25 fps device with no temperature measurement
 * or scaling.
 */
package com.selvino.mobileir.mobileirparts.device

import com.valvatec.OutputType
import com.valvatec.devices.DeviceType

class MobIRFUNConfig : YuvBaseDeviceConfig() {

    init {
        device = DeviceType.MobIR_FUN
        deviceName = DeviceType.MobIR_FUN.nameStr
        supportOutputTypes = arrayOf(OutputType.UYVY)
        supportMeasureTemp = false
        supportScale = false

        ifrNormalWidth = 256
        ifrNoramlHeight = 192
        supportAF = false
        headSize = 64
        frameRate = 25
        mark = 0xBB66

        yuvSize = ifrNormalWidth * ifrNoramlHeight*2
        paramSize = ifrNormalWidth * 2
        // 64 header + 512 param + 98304 YUV bytes, plus the inherited y16Size and tempMatrixSize.
        frameSize = headSize + paramSize + y16Size + yuvSize + tempMatrixSize
    }
}
