/*
 * Configures the MobIR_FUN_3 with the same frame geometry and flags as the MobIR_3C config; only
 * its DeviceType and name differ.
 */
package com.selvino.mobileir.mobileirparts.device

import com.valvatec.OutputType
import com.valvatec.devices.DeviceType

class MobIRFun3Config : YuvBaseDeviceConfig() {

    init {
        device = DeviceType.MobIR_FUN_3
        deviceName = DeviceType.MobIR_FUN_3.nameStr
        supportOutputTypes = arrayOf(OutputType.UYVY)
        supportMeasureTemp = false
        supportScale = false
        //输出流包相关设定
        ifrNormalWidth = 384
        ifrNoramlHeight = 288
        supportAF = false
        headSize = 64
        frameRate = 50
        mark = 0xBB66
        // frameTossCount is set to 50 here and in the 3C config, but not in the 256x192 FUN
        // config.
        frameTossCount = 50
        yuvSize = ifrNormalWidth * ifrNoramlHeight*2
        paramSize = ifrNormalWidth * 2
        frameSize = headSize + paramSize + y16Size + yuvSize + tempMatrixSize
    }
}
