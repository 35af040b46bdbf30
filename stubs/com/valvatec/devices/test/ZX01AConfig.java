// Stand-in for the maker's SDK class com.valvatec.devices.test.ZX01AConfig: the settings of the ZX01A
// 120 x 90 module (X16 frames with a reference and a parameter row).
package com.valvatec.devices.test;

import com.valvatec.OutputType;
import com.valvatec.TransformType;
import com.valvatec.devices.BaseDeviceConfig;
import com.valvatec.devices.DeviceType;

public class ZX01AConfig extends BaseDeviceConfig {
    public ZX01AConfig() {
        setDevice(DeviceType.ZX01A);
        setDeviceName(DeviceType.ZX01A.getNameStr());
        setSupportOutputTypes(new OutputType[]{OutputType.RGB});
        setDefaultTransformType(TransformType.X16_ParamLine);
        setIfrNormalWidth(120);
        setIfrNoramlHeight(90);
        setSrcRefHight(2);
        setSrcParamHight(1);
        setHeadSize(64);
        setParamSize(120 * 2);
        setMark(0xAA55);
        setFrameSize(120 * (90 + 2 + 1) * 2);
    }
}
