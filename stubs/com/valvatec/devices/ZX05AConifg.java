// Stand-in for the maker's SDK class com.valvatec.devices.ZX05AConifg: the settings of the ZX05A
// 256 x 192 module (RGB, Y16 and YUV with a parameter line).
package com.valvatec.devices;

import com.valvatec.OutputType;
import com.valvatec.TransformType;

public class ZX05AConifg extends BaseDeviceConfig {
    public ZX05AConifg() {
        setDevice(DeviceType.ZX05A_2T);
        setDeviceName(DeviceType.ZX05A_2T.getNameStr());
        setSupportOutputTypes(new OutputType[]{OutputType.RGB});
        setDefaultTransformType(TransformType.Y16_YUV_ParamLine);
        setIfrNormalWidth(256);
        setIfrNoramlHeight(192);
        setHeadSize(64);
        setParamSize(256 * 2);
        setY16Size(256 * 192 * 2);
        setYuvSize(256 * 192 * 2);
        setFrameSize(getHeadSize() + getParamSize() + getY16Size() + getYuvSize());
    }
}
