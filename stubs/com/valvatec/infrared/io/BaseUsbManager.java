// Stands in for the camera device: the maker's SDK class com.valvatec.infrared.io.BaseUsbManager (the SDK's own USB
// watcher). The app finds and opens the camera itself (USBIrDeviceManager); this one only keeps the listener.
package com.valvatec.infrared.io;

import android.content.Context;

import com.valvatec.UsbStatusInterface;

public class BaseUsbManager {
    private final Context ctx;
    private UsbStatusInterface listener;

    public BaseUsbManager(Context ctx) { this.ctx = ctx; }

    public void registerUsbStatusReceiver(UsbStatusInterface l) { listener = l; }

    public void unRegisterUsbStatusReceiver() { listener = null; }

    public void registerUsbPermissions() {}

    public void unRegisterUsbPermissions() {}

    public void handleIrUsbDeviceRequestPermission() {}

    public void handleIrUsbDevice() {}
}
