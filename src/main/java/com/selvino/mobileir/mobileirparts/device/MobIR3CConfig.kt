/*
 * Describes the MobIR_3C as a UYVY-only, 384x288, 50 fps device with temperature measurement and
 * scaling turned off.
 */
package com.selvino.mobileir.mobileirparts.device

import com.valvatec.OutputType
import com.valvatec.devices.DeviceType

class MobIR3CConfig : YuvBaseDeviceConfig() {

    init {
        device = DeviceType.MobIR_3C
        deviceName = DeviceType.MobIR_3C.nameStr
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
        frameTossCount = 50
        yuvSize = ifrNormalWidth * ifrNoramlHeight*2
        paramSize = ifrNormalWidth * 2
        // 384 * 288 * 2 = 221184 YUV bytes and 768 param bytes; y16Size and tempMatrixSize keep
        // their inherited values, since this class leaves them unset.
        frameSize = headSize + paramSize + y16Size + yuvSize + tempMatrixSize

    }
}
