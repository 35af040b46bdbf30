/*
 * Runs the video service end to end against a ZX10A camera simulated on USB. The camera is
 * registered with the shadow UsbManager and the service is created and started. A listener keeps
 * the first Y16 frame and counts displayed frames. The frame's size is checked, and the engine
 * must turn its hottest, coldest and centre values into 60 °C, 25 °C and 25 °C. The service is
 * then sent a second start command.
 */
package com.selvino.mobileir.mobileirparts.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;

import org.robolectric.RuntimeEnvironment;

import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.home.LiveScreen;
import com.selvino.mobileir.mobileirparts.engine.model.ParamLine;
import com.valvatec.devices.DeviceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;


/** A ZX10A (stand-in camera) on USB: found by USBIrDeviceManager, started by ParseVideoServer, frames of the scene. */
@RunWith(RobolectricTestRunner.class)
public class ParseVideoServerLiveTest {


    @Test
    public void attachedCameraDeliversSceneTemperatures() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The second argument marks the device as already granted permission, so it can be opened
        // without a permission prompt.
        shadowOf((UsbManager) ctx.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(LiveScreen.camera(DeviceType.ZX10A.getNameStr()), true);
        ServiceController<ParseVideoServer> c = Robolectric.buildService(ParseVideoServer.class, new Intent().putExtra("status", 1)).create();
        // Idling the main looper runs the work posted during creation, so the device type is set
        // before the assertion reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DeviceType.ZX10A, MainApp.Companion.getDeviceType());
        AtomicReference<short[]> y16 = new AtomicReference<>();
        AtomicInteger shown = new AtomicInteger();
        c.get().setPraseVideoInterface(new Frames() {
            // compareAndSet keeps only the first frame, and the clone snapshots its values so
            // later writes to that array do not change what is checked.
            public void callBackPraseFinishCommon(kotlin.Pair<Integer, Integer> max, short[] y16Array) { y16.compareAndSet(null, y16Array.clone()); }
            public void callBackYuv(byte[] bgra, int rotateType, boolean isFlipy, short[] f, byte[] p) { shown.incrementAndGet(); }
        });
        c.startCommand(0, 1);
        // Polls for at most 100 rounds of 100 ms, about ten seconds, and idles the main looper
        // each round so callbacks posted to it run. It stops once a frame is captured and at least
        // one frame has been shown.
        for (int i = 0; i < 100 && (y16.get() == null || shown.get() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        short[] frame = y16.get();
        assertNotNull(frame);
        // Turning the 120 × 90 sensor upright makes the width 90 and the height 120, so the frame
        // has 10800 samples.
        int w = 90, h = 120; // 120 x 90 sensor turned upright
        assertEquals(w * h, frame.length);
        short max = Short.MIN_VALUE, min = Short.MAX_VALUE;
        for (short v : frame) { max = (short) Math.max(max, v); min = (short) Math.min(min, v); }
        com.selvino.mobileir.mobileirparts.engine.ZX10AEngine engine = c.get().getZX10AEngine();
        assertEquals(60f, engine.measureTempByY16(max), 0.2f);
        assertEquals(25f, engine.measureTempByY16(min), 0.2f);
        // In row-major order, h / 2 * w + w / 2 = 60 * 90 + 45 = 5445, which is the centre pixel.
        assertEquals(25f, engine.measureTempByY16(frame[h / 2 * w + w / 2]), 0.2f);
        c.startCommand(0, 2);
    }

    /**
     * No-op defaults for every callback the test does not watch, so the anonymous listener
     * overrides only the two frame callbacks; isFragmentStart answers true throughout.
     */
    abstract static class Frames implements ParseVideoServer.PraseVideoInterface {
        public void callBackRecoderData(ParamLine paramLine) {}
        public void callBackInitFinishZX10A() {}
        public void callBackInitFinishZX05A() {}
        public void callBackInitFinishYuv() {}
        public void callBackHideLoading() {}
        public void callBackFaceInfoWithY16(short[] y16Array) {}
        public void callBackcheckNewUserGuide() {}
        public void connectOutofTime() {}
        public void checkRotateDegree(AtomicInteger preRotateType) {}
        public void setEmissUserParam() {}
        public void operateIsotherm() {}
        public boolean isFragmentStart() { return true; }
    }
}
