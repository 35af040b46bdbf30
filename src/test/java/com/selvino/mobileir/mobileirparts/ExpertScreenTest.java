/*
 * Robolectric tests that drive the expert screen end to end. Each test reaches the screen with
 * five taps on the About hardware row, after registering a ZX10A USB device, creating and binding
 * ParseVideoServer, and pointing the server's USB manager at a RawUsbDevice whose commands and
 * pages the tests then inspect. The helpers type into the value dialog, tap overflow items and
 * confirm dialogs, and each one idles the main looper so posted work runs. Replies and frames
 * arrive from other threads, so waitFor polls with real sleeps. close resets the measurement
 * setting and destroys the activity before the service.
 */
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;

import com.selvino.mobileir.mobileirparts.manager.AppFilePathManager;
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;
import com.selvino.mobileir.mobileirparts.manager.USBIrDeviceManager;
import com.selvino.mobileir.mobileirparts.server.ParseVideoServer;
import com.selvino.mobileir.mobileirparts.setting.SettingAboutActivity;
import com.selvino.mobileir.mobileirparts.utils.IrUtils;
import com.selvino.mobileir.mobileirparts.utils.OtherUtils;
import com.selvino.mobileir.mobileirparts.view.widget.IrSurfaceView;
import com.valvatec.common.RawUsbDevice;
import com.valvatec.devices.DeviceType;
import com.valvatec.zm04f.expert.page.ExpertMenuActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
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
    /**
     * The connection that open installs in the server; tests read the commands sent through it and
     * the pages written to it.
     */
    private RawUsbDevice device;

    private ExpertMenuActivity open() throws Exception {
        UsbDevice usb = com.selvino.mobileir.mobileirparts.home.LiveScreen.camera(DeviceType.ZX10A.getNameStr());
        // Adds the device with permission already granted, so the app sees it attached and usable.
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(usb, true);
        Intent start = new Intent(app, ParseVideoServer.class).putExtra("status", 1);
        server = Robolectric.buildService(ParseVideoServer.class, start).create();
        // Lets whatever the service posted while being created run before its manager's connection
        // is replaced.
        shadowOf(Looper.getMainLooper()).idle();
        // The manager field is private, so reflection reaches it to install the RawUsbDevice.
        Field f = ParseVideoServer.class.getDeclaredField("mUSBIrDeviceManager");
        f.setAccessible(true);
        device = new RawUsbDevice(usb);
        ((USBIrDeviceManager) f.get(server.get())).setMUsbDeviceConnection(device);
        // Makes bindService for this component deliver the created service's binder, so the
        // screens talk to this one instance.
        shadowOf(app).setComponentNameAndServiceForBindService(start.getComponent(), server.get().onBind(start));

        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class,
                new Intent(app, SettingAboutActivity.class).putExtra("isUsbConnected", true)).setup().get();
        // Robolectric only records started intents, so the intent is checked and the expert
        // activity is then built by hand.
        for (int i = 0; i < 5; i++) about.findViewById(R.id.hardware).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpertMenuActivity.class.getName(), next.getComponent().getClassName());
        expert = Robolectric.buildActivity(ExpertMenuActivity.class, next).setup();
        TextView line = expert.get().findViewById(R.id.param_line_text);
        // Returns only once the screen has shown a parameter line containing gain=2.
        waitFor(() -> line.getText().toString().contains("gain=2"));
        return expert.get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 100 rounds of 50 ms (about 5 s): each sleep lets background threads progress
        // and each idle applies their posted UI updates; the final assert fails the test on a
        // timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void enterGain(ExpertMenuActivity screen, String text) {
        screen.findViewById(R.id.gain_text).performClick();
        enter(text);
    }

    /** Types text into the shown value dialog and taps its OK (checked readable); gives the hint it showed. */
    private static String enter(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText value = (EditText) shadowOf(dialog).getView();
        value.setText(text);
        // The theme's background colour, against which the OK text must reach at least a 4.5:1
        // contrast ratio.
        TypedArray bg = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        assertTrue("OK readable", ColorUtils.calculateContrast(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor(),
                bg.getColor(0, 0)) >= 4.5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return value.getHint().toString();
    }

    /** The overflow menu's item, tapped. */
    private static void tapMenu(ExpertMenuActivity screen, int id) {
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        // Fails if the item is hidden; performIdentifierAction then runs its handler as a tap
        // would.
        assertTrue(menu.findItem(id).isVisible());
        menu.performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean sentRegisterWrite() {
        // True when any command sent so far, read as ASCII, starts with the register-write prefix.
        return device.commands.stream().anyMatch(c -> new String(c, StandardCharsets.US_ASCII).startsWith("SetParamDetect="));
    }

    @Test
    public void gainEditReachesTheDetectorRegisterAndReadsBack() throws Exception {
        ExpertMenuActivity screen = open();
        enterGain(screen, "5");
        // register 10h (offset 16 of the detector block) 0x2F with gain (bits 4..6) 5: 0x5F
        byte[] sent = device.commands.get(device.commands.size() - 1);
        // The last command must match byte for byte, so an extra or missing byte fails the test.
        assertArrayEquals(new byte[]{'S', 'e', 't', 'P', 'a', 'r', 'a', 'm', 'D', 'e', 't', 'e', 'c', 't', '=', 16, 0, 0x5F, 0}, sent);
        TextView line = screen.findViewById(R.id.param_line_text);
        // After the write, the screen must read the register back and show the new gain.
        waitFor(() -> line.getText().toString().contains("gain=5"));
    }

    @Test
    public void emptyOrNonNumericValueIsRefused() throws Exception {
        ExpertMenuActivity screen = open();
        enterGain(screen, "");
        assertEquals(screen.getString(R.string.input_blank), ShadowToast.getTextOfLatestToast());
        assertFalse(sentRegisterWrite());
        enter("1.5"); // the dialog stays open, its field cleared
        // A value that is not an integer is also refused without any write.
        assertFalse(sentRegisterWrite());
    }

    @Test
    public void measurementSwitchShowsTheCentreReadingOnlyWhileOn() throws Exception {
        ExpertMenuActivity screen = open();
        TextView centre = screen.findViewById(R.id.center_text), params = screen.findViewById(R.id.measure_param_text);
        screen.findViewById(R.id.measure_switch).performClick();
        // the stand-in's disc: X 2365, 36.5 degrees; its line's shutter temperature 10300
        waitFor(() -> centre.getText().toString().equals("X=2365 Y16=2365 Temp=36.5 avgB=0"));
        // The shutter temperature 10300 is converted by getTemp and is expected in hundredths,
        // rounded.
        assertTrue(params.getText().toString(), params.getText().toString().contains("ΔTs=" + Math.round(OtherUtils.Companion.getTemp(10300) * 100)));
        screen.findViewById(R.id.measure_switch).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // After switching off, the text is cleared by hand and the looper idled again, so a late
        // update that rewrote the reading would fail the check.
        centre.setText("");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", centre.getText().toString());
    }

    /** Each of the 13 handled items is in the overflow; the shutter dialogs show the line's interval and switch, and values reach their page. */
    @Test
    public void overflowItemsReachTheirPagesAndTheShutterDialogsShowTheLineValues() throws Exception {
        ExpertMenuActivity screen = open();
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        for (int id : new int[]{R.id.save_detector_param, R.id.y16_rec, R.id.save_wenpiao_param, R.id.timming_shutter_time,
                R.id.timming_shutter_switch, R.id.fpa_temp_gear1, R.id.fpa_temp_gear2, R.id.shutter_fpa_temp_delta,
                R.id.shutter_without_nuc_fpa_temp_delta, R.id.fpa_temp_range, R.id.arm_update, R.id.save_k, R.id.save_curve})
            assertTrue(menu.findItem(id).isVisible());
        // Exactly 13 entries, so any extra item fails the test.
        assertEquals(13, menu.size());
        TextView line = screen.findViewById(R.id.param_line_text);
        tapMenu(screen, R.id.timming_shutter_time);
        // The hint shows the current value followed by the allowed range; the entered 60 must then
        // reach the parameter line.
        assertEquals("120(:0~32767)", enter("60"));
        waitFor(() -> line.getText().toString().contains("timingSTime=60"));
        tapMenu(screen, R.id.timming_shutter_switch);
        assertEquals("1(:0~1)", enter("0"));
        waitFor(() -> line.getText().toString().contains("aTShutter=0"));
    }

    /** An ARM package goes to the camera page by page from page 128, its last page padded with 0xFF; a missing K file is told. */
    @Test
    public void armPackageIsSentPageByPageAndAMissingKFileIsTold() throws Exception {
        ExpertMenuActivity screen = open();
        byte[] arm = new byte[3000];
        // The bytes repeat 0..255, so a shifted or misplaced page shows up.
        for (int i = 0; i < arm.length; i++) arm[i] = (byte) i;
        File file = new File(AppFilePathManager.Companion.getArmPackageFileAbsPath(app));
        Files.write(file.toPath(), arm);
        tapMenu(screen, R.id.arm_update);
        confirm();
        waitFor(() -> screen.getString(R.string.arm_package_upload_succ).equals(ShadowToast.getTextOfLatestToast()));
        // Pages are 2048 bytes: 3000 bytes fill page 128 and the first 952 bytes of page 129, and
        // the rest of page 129 is filled with 0xFF.
        assertArrayEquals(Arrays.copyOf(arm, 2048), device.page(128));
        byte[] last = device.page(129);
        assertArrayEquals(Arrays.copyOfRange(arm, 2048, 3000), Arrays.copyOf(last, 952));
        assertEquals((byte) 0xFF, last[2047]);
        file.delete();
        // With the K file removed, saving K must end with the file-not-exist toast.
        new File(AppFilePathManager.Companion.getKFileAbsPath(app)).delete();
        tapMenu(screen, R.id.save_k);
        confirm();
        waitFor(() -> screen.getString(R.string.k_file_not_exist_err).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** With the measurement switch off, a Y16 recording leaves each frame between start and stop in its .y16, .y8 and .txt files. */
    @Test
    public void y16RecordingLeavesTheRecordedFramesInItsThreeFiles() throws Exception {
        ExpertMenuActivity screen = open();
        File y16Dir = new File(AppFilePathManager.Companion.getY16FileAbsPath(app)), y8Dir = new File(AppFilePathManager.Companion.getY18FileAbsPath(app));
        tapMenu(screen, R.id.y16_rec);
        // Waits for at least two whole frames; 21600 bytes is 120 x 90 pixels at 2 bytes each, and
        // the .y8 file uses 10800, one byte per pixel.
        waitFor(() -> recorded(y16Dir, ".y16").length() >= 2 * 21600);
        // A second tap on the same item stops the recording.
        tapMenu(screen, R.id.y16_rec);
        Thread.sleep(200);
        byte[] y16 = Files.readAllBytes(recorded(y16Dir, ".y16").toPath()), y8 = Files.readAllBytes(recorded(y8Dir, ".y8").toPath());
        String[] rows = new String(Files.readAllBytes(recorded(y8Dir, ".txt").toPath()), StandardCharsets.UTF_8).split("\r\n");
        int frames = y16.length / 21600;
        assertEquals(0, y16.length % 21600);
        assertEquals(frames * 10800, y8.length);
        assertEquals(frames, rows.length);
        // the disc's centre pixel, X 2365, at the frame's centre; the scene's 2200 in its corner
        int centre = 45 * 120 + 60;
        // Row 45, column 60 of a 120-wide frame is pixel 5460, at byte offset 10920 of the first
        // frame.
        assertEquals(2365, ByteBuffer.wrap(y16).order(ByteOrder.LITTLE_ENDIAN).getShort(centre * 2));
        assertEquals(2200, ByteBuffer.wrap(y16).order(ByteOrder.LITTLE_ENDIAN).getShort(0));
        assertTrue(y8[centre] != y8[0]);
        // Each .txt row begins with the same centre reading that the measurement line shows.
        assertTrue(rows[0], rows[0].startsWith("X=2365 Y16=2365 Temp=36.5 avgB=0 ") && rows[0].contains("ΔTs="));
        // After another pause the file length must be unchanged, so no frame was written after
        // stop.
        Thread.sleep(200);
        assertEquals(y16.length, recorded(y16Dir, ".y16").length());
    }

    private static File recorded(File dir, String suffix) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(suffix));
        // Returns a file that does not exist instead of null when nothing matches, so length()
        // reads 0 and waitFor keeps polling.
        return files == null || files.length == 0 ? new File(dir, "none") : files[0];
    }

    /** What the expert's surface drew last, and where (Robolectric's surface hands out no canvas of its own). */
    private static class Drawn extends Canvas {
        /**
         * Volatile, because whichever thread draws writes it while waitFor reads it on the test
         * thread.
         */
        volatile Bitmap picture;
        final Matrix matrix = new Matrix();

        @Override
        public void drawBitmap(Bitmap bitmap, Matrix where, Paint paint) {
            // Copies the matrix instead of keeping a reference, so later changes to the caller's
            // instance do not alter what was recorded.
            matrix.set(where);
            picture = bitmap;
        }
    }

    /** Each frame's picture fills the image area, the stand-in's warm disc under the centre cursor. */
    @Test
    public void pictureShowsTheWarmDiscUnderTheCursor() throws Exception {
        ExpertMenuActivity screen = open();
        IrSurfaceView ir = screen.findViewById(R.id.video_ir_surfaceview);
        View cursor = screen.findViewById(R.id.centre_cursor_imageview);
        Drawn drawn = new Drawn();
        Field holder = IrSurfaceView.class.getDeclaredField("mHolder");
        holder.setAccessible(true);
        // Replaces the private holder with a proxy whose lockCanvas returns the recording canvas;
        // every other method returns null.
        holder.set(ir, Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? drawn : null));
        ir.surfaceCreated(ir.getHolder());
        waitFor(() -> drawn.picture != null);
        // the cursor's centre and the area's far corner, back in the picture's pixels
        float[] at = {cursor.getLeft() + cursor.getWidth() / 2f - ir.getLeft(), cursor.getTop() + cursor.getHeight() / 2f - ir.getTop(),
                ir.getWidth() - 1, ir.getHeight() - 1};
        Matrix back = new Matrix();
        assertTrue(drawn.matrix.invert(back));
        back.mapPoints(at);
        // The disc must show the palette's highest entry and the far corner its entry 0.
        int[] ironRed = IrUtils.Companion.palette2Array(app, R.raw.lib_common_iron_red);
        assertEquals(ironRed[255], drawn.picture.getPixel((int) at[0], (int) at[1]));
        assertEquals(ironRed[0], drawn.picture.getPixel((int) at[2], (int) at[3]));
    }

    @After
    public void close() {
        // Clears the stored measurement switch, so the next test does not start with measurement
        // on.
        AppSettingsManager.Companion.putMeasureSwitch(app, false);
        // The activity is torn down before the service it is bound to.
        if (expert != null) expert.pause().stop().destroy();
        if (server != null) server.destroy();
    }
}
