package com.selvino.mobileir.mobileirparts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;
import com.selvino.mobileir.mobileirparts.manager.USBIrDeviceManager;
import com.selvino.mobileir.mobileirparts.server.ParseVideoServer;
import com.selvino.mobileir.mobileirparts.setting.SettingAboutActivity;
import com.selvino.mobileir.mobileirparts.utils.OtherUtils;
import com.valvatec.common.RawUsbDevice;
import com.valvatec.devices.DeviceType;
import com.valvatec.zm04f.expert.page.ExpertMenuActivity;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The About screen's hidden entry opens the expert screen on a ZX10A whose raw USB side is the stand-in device. */
@RunWith(RobolectricTestRunner.class)
public class ExpertScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<ParseVideoServer> server;
    private ActivityController<ExpertMenuActivity> expert;
    private RawUsbDevice device;

    private ExpertMenuActivity open() throws Exception {
        UsbDevice usb = com.selvino.mobileir.mobileirparts.home.LiveScreen.camera(DeviceType.ZX10A.getNameStr());
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(usb, true);
        Intent start = new Intent(app, ParseVideoServer.class).putExtra("status", 1);
        server = Robolectric.buildService(ParseVideoServer.class, start).create();
        shadowOf(Looper.getMainLooper()).idle();
        Field f = ParseVideoServer.class.getDeclaredField("mUSBIrDeviceManager");
        f.setAccessible(true);
        device = new RawUsbDevice(usb);
        ((USBIrDeviceManager) f.get(server.get())).setMUsbDeviceConnection(device);
        shadowOf(app).setComponentNameAndServiceForBindService(start.getComponent(), server.get().onBind(start));

        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class,
                new Intent(app, SettingAboutActivity.class).putExtra("isUsbConnected", true)).setup().get();
        for (int i = 0; i < 5; i++) about.findViewById(R.id.hardware).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpertMenuActivity.class.getName(), next.getComponent().getClassName());
        expert = Robolectric.buildActivity(ExpertMenuActivity.class, next).setup();
        TextView line = expert.get().findViewById(R.id.param_line_text);
        waitFor(() -> line.getText().toString().contains("gain=2"));
        return expert.get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void enterGain(ExpertMenuActivity screen, String text) {
        screen.findViewById(R.id.gain_text).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        TypedArray bg = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        assertTrue("OK readable", ColorUtils.calculateContrast(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor(),
                bg.getColor(0, 0)) >= 4.5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean sentRegisterWrite() {
        return device.commands.stream().anyMatch(c -> new String(c, StandardCharsets.US_ASCII).startsWith("SetParamDetect="));
    }

    @Test
    public void gainEditReachesTheDetectorRegisterAndReadsBack() throws Exception {
        ExpertMenuActivity screen = open();
        enterGain(screen, "5");
        // register 10h (offset 16 of the detector block) 0x2F with gain (bits 4..6) 5: 0x5F
        byte[] sent = device.commands.get(device.commands.size() - 1);
        assertArrayEquals(new byte[]{'S', 'e', 't', 'P', 'a', 'r', 'a', 'm', 'D', 'e', 't', 'e', 'c', 't', '=', 16, 0, 0x5F, 0}, sent);
        TextView line = screen.findViewById(R.id.param_line_text);
        waitFor(() -> line.getText().toString().contains("gain=5"));
    }

    @Test
    public void emptyValueIsRefusedWithToast() throws Exception {
        ExpertMenuActivity screen = open();
        enterGain(screen, "");
        assertEquals(screen.getString(R.string.input_blank), ShadowToast.getTextOfLatestToast());
        assertFalse(sentRegisterWrite());
    }

    @Test
    public void measurementSwitchShowsTheCentreReadingOnlyWhileOn() throws Exception {
        ExpertMenuActivity screen = open();
        TextView centre = screen.findViewById(R.id.center_text), params = screen.findViewById(R.id.measure_param_text);
        screen.findViewById(R.id.measure_switch).performClick();
        // the stand-in's disc: X 2365, 36.5 degrees; its line's shutter temperature 10300
        waitFor(() -> centre.getText().toString().equals("X=2365 Y16=2365 Temp=36.5 avgB=0"));
        assertTrue(params.getText().toString(), params.getText().toString().contains("ΔTs=" + Math.round(OtherUtils.Companion.getTemp(10300) * 100)));
        screen.findViewById(R.id.measure_switch).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        centre.setText("");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", centre.getText().toString());
    }

    @After
    public void close() {
        AppSettingsManager.Companion.putMeasureSwitch(app, false);
        if (expert != null) expert.pause().stop().destroy();
        if (server != null) server.destroy();
    }
}
