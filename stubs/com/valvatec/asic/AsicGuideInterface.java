// Stands in for the camera device: the maker's SDK class com.valvatec.asic.AsicGuideInterface (MobIR 2C / FUN / 3C
// cameras). These send UYVY frames that the app reads over USB itself (YuvEngine); this keeps the settings it is given.
package com.valvatec.asic;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import com.valvatec.OutputType;
import com.valvatec.devices.BaseDeviceConfig;
import com.valvatec.infrared.temp.parameter.model.FPGATransferParameter;
import com.valvatec.infrared.temp.parameter.parse.FPGAParameterParseDefault;

public class AsicGuideInterface {
    private BaseDeviceConfig config;
    private UsbDeviceConnection connection;
    private int palette, bright = 50, contrast = 50;

    public void guideCoreInit(Context ctx, BaseDeviceConfig config, int rotateType, float scale, OutputType type) {
        this.config = config;
        bright = config.getDefaultBright();
        contrast = config.getDefaultContrast();
    }

    public void initUsbManager(Context ctx) {}

    public void setUsbConnnect(UsbDeviceConnection c, UsbEndpoint out, UsbEndpoint in, UsbEndpoint cmdIn) { connection = c; }

    public FPGATransferParameter parseParamLine(FPGAParameterParseDefault parser, short[] line) { return parser.parse(line); }

    public int changePalette(int index) { palette = index; return 0; }

    public int setBright(int v) { bright = v; return 0; }

    public int setContrast(int v) { contrast = v; return 0; }
}
