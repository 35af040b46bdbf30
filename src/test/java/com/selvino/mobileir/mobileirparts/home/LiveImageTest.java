/*
 * Opens the live activity with a ZX10A camera attached and the video service started and bound. It
 * then waits until frames are shown and a reading above 55 °C has been measured, before testing
 * palette, dimming, isotherm, analyser and brightness or contrast controls. Results are checked
 * three ways: engine getters show what reached the camera, reflection reads screen state, and the
 * colours of the last BGRA frame show what the user would see. Frames come from other threads, so
 * helpers run the main looper in 50 ms steps for a wall-clock time before reading.
 */
package com.selvino.mobileir.mobileirparts.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowLooper;
import android.os.Parcelable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.base.BaseRealTimeImpl;
import com.selvino.mobileir.mobileirparts.engine.ZX10AEngine;
import com.selvino.mobileir.mobileirparts.home.activity.RealTimeVideoActivity;
import com.selvino.mobileir.mobileirparts.home.fragment.RealTimeZX10AVideoFragment;
import com.selvino.mobileir.mobileirparts.server.ParseVideoServer;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;
import com.selvino.mobileir.mobileirparts.view.popup.RealTimeVideoCustomPalettePopupWindowCommon;
import com.selvino.mobileir.mobileirparts.view.widget.LightView;
import com.valvatec.devices.DeviceType;
import com.valvatec.modules.analyser.inter.AnalysersInterface;
import com.valvatec.modules.coloredtape.view.ColoredTapeView;

import com.selvino.mobileir.mobileirparts.home.fragment.WheelDialogValueListener;
import com.selvino.mobileir.mobileirparts.model.PaletteModel;
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette;
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils;
import com.valvatec.modules.analyser.bean.AnalyserBean;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Live image jobs on a ZX10A stand-in camera: palette, dimming, isotherm, analysers, brightness / contrast. */
@RunWith(RobolectricTestRunner.class)
public class LiveImageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<ParseVideoServer> server;
    private ActivityController<RealTimeVideoActivity> live;
    private RealTimeZX10AVideoFragment f;

    @Before
    public void open() throws Exception {
        // Every media source gets empty info, so sounds the screen plays do not make the media
        // player shadow fail.
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo());
        UserinfoSpUtil.setFirstOpenComplete(app, true);
        UsbDevice usb = LiveScreen.camera(DeviceType.ZX10A.getNameStr());
        // The second argument registers the device with USB permission already granted.
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(usb, true);
        Intent start = new Intent(app, ParseVideoServer.class).putExtra("status", 1);
        // The service is created and started with status 1, as a camera connection does.
        server = Robolectric.buildService(ParseVideoServer.class, start).create().startCommand(0, 1);
        // The activity's bindService then receives this service's real binder.
        shadowOf(app).setComponentNameAndServiceForBindService(start.getComponent(), server.get().onBind(start));
        live = Robolectric.buildActivity(RealTimeVideoActivity.class).setup();
        // Up to 15 s for the fragment to appear, a frame to be shown, and the measured maximum to
        // pass 55, proving the warm spot is seen.
        waitFor(() -> (f = (RealTimeZX10AVideoFragment) live.get().getSupportFragmentManager().findFragmentById(R.id.realtime_frameLayout)) != null
                && shown().length > 0 && (float) field(f, RealTimeZX10AVideoFragment.class, "maxTemp") > 55);
    }

    @After
    public void close() {
        // The activity is torn down before the service so the screen lets go of it first.
        live.pause().stop().destroy();
        server.startCommand(0, 2);
        server.destroy();
    }

    /**
     * Looks the field up on the given class rather than o's runtime class, so fields declared in a
     * superclass such as BaseRealTimeImpl can be read. Any failure becomes a test failure.
     */
    private static Object field(Object o, Class<?> c, String name) {
        try {
            Field fl = c.getDeclaredField(name);
            fl.setAccessible(true);
            return fl.get(o);
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
    }

    /** the BGRA frame the presenter last handed to the surface */
    private byte[] shown() { return (byte[]) field(f.getPresenter(), BaseRealTimeImpl.class, "mRealTimeYuvData"); }

    private Set<Integer> colours() {
        // Waits first so a change just made reaches the shown frame.
        idle(400);
        return LiveScreen.colours(shown());
    }

    private int background() {
        idle(400);
        byte[] b = shown();
        // Frames are BGRA, so bytes 0 to 2 of the first pixel are blue, green, red. They are
        // packed as 0xRRGGBB: bytes 0x40, 0xC0, 0x10 give 0x10C040.
        return (b[2] & 0xFF) << 16 | (b[1] & 0xFF) << 8 | b[0] & 0xFF;
    }

    private ZX10AEngine engine() { return server.get().getZX10AEngine(); }

    private static void idle(long ms) {
        // Sleeps 50 ms, then runs queued main-looper tasks, until ms of real time have passed.
        // With ms of 0 nothing runs.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void waitFor(BooleanSupplier done) {
        // Polls for up to 150 × 100 ms = 15 s, then asserts once more so a timeout fails the test.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) idle(100);
        assertTrue(done.getAsBoolean());
    }

    private void click(int id) {
        // Tasks posted by the click are run before the test reads the result.
        f.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** a user's tap on a tool cabinet control, once the last tap's changes are laid out */
    private void tap(int id) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        LiveScreen.tapShown(f.requireView().findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls the palette popup's item listener directly with a position, instead of touching a row.
     */
    private void pickPalette(int position) throws Exception {
        click(R.id.btn_palette);
        PopupWindow pop = (PopupWindow) field(f.getPresenter(), f.getPresenter().getClass(), "mPalettePopup");
        Object items = field(pop, pop.getClass(), "mItemClickListener");
        Class<?> l = Class.forName("com.selvino.mobileir.mobileirparts.view.popup.RealTimeVideoPalettePopup$ItemClickListener");
        l.getMethod("onItemClick", View.class, int.class).invoke(items, pop.getContentView(), position);
        idle(300);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void paletteAndCustomPaletteRecolourTheImage() throws Exception {
        shadowOf(app).grantPermissions(com.selvino.mobileir.mobileirparts.utils.PermissionUtilsKt.getLauncher_permissions2());
        Set<Integer> before = colours();
        pickPalette(1);
        assertEquals(1, server.get().getCurrPaletteIndex());
        Set<Integer> fulgurite = colours();
        assertNotEquals(before, fulgurite);
        // the strip's previews are drawn in their own palettes' colours
        List<PaletteModel> strip = (List<PaletteModel>) field(f.getPresenter(), f.getPresenter().getClass(), "mPaletteList");
        // Waits until each preview before the custom entry has a non-zero first pixel, meaning it
        // has been drawn.
        waitFor(() -> strip.stream().limit(Palette.CUSTOM.getIndex()).allMatch(p -> p.getDisplay().getPixel(0, 0) != 0));
        for (int i = 0; i < Palette.CUSTOM.getIndex(); i++) {
            Set<Integer> own = new HashSet<>();
            // The raw colours are made opaque so they compare with the bitmap's ARGB pixels.
            for (int c : strip.get(i).getRaw_intarray()) own.add(c | 0xFF000000);
            Bitmap b = strip.get(i).getDisplay();
            int[] px = new int[b.getWidth() * b.getHeight()];
            b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            // The message names the palette index and the stray colour.
            for (int c : px) assertTrue(i + ": " + Integer.toHexString(c), own.contains(c));
        }
        // the last entry opens the custom palette popup; point 1 (the coldest end) picked a green; Done saves palette.raw and selects it
        pickPalette(Palette.CUSTOM.getIndex());
        RealTimeVideoCustomPalettePopupWindowCommon custom = (RealTimeVideoCustomPalettePopupWindowCommon) field(f.getPresenter(), f.getPresenter().getClass(), "mRealTimeVideoCustomPalettePopupWindowCommon");
        custom.getContentView().findViewById(R.id.point1).performClick();
        // Picks the green 0x10C040 for point 1.
        custom.colorSelect(0xFF10C040);
        custom.getContentView().findViewById(R.id.custom_done).performClick();
        File raw = new File(SDCardUtils.Companion.getCustomPalettePath(1, app) + "palette.raw");
        try {
            assertTrue(raw.exists());
            assertEquals(Palette.CUSTOM.getIndex(), server.get().getCurrPaletteIndex());
            Set<Integer> own = colours();
            assertNotEquals(fulgurite, own);
            assertNotEquals(before, own);
            // The background is the scene's coldest area, so it shows the custom palette's coldest
            // end, the green picked for point 1.
            assertEquals(0x10C040, background());
        } finally {
            raw.delete();
        }
    }

    @Test
    public void manualDimmingLocksTheTapeAndAutoUnlocks() {
        click(R.id.manual_dimming);
        ColoredTapeView tape = f.requireView().findViewById(R.id.colored_tape_view);
        assertTrue(tape.isLock());
        // isAudoDimmen is false while the tape is locked.
        assertFalse(engine().isAudoDimmen());
        // the high wheel lowers the top end; the low end stays where the lock put it (the scene's 25 C, the darkest colour)
        int bg = background();
        // Sets the high end to 50. The first pixel, on the 25 °C background, must keep its colour.
        new WheelDialogValueListener(true, f).onValueSaved(50f);
        assertEquals(bg, background());
        // A second click on the same button unlocks the tape and returns to auto dimming.
        click(R.id.manual_dimming);
        assertFalse(tape.isLock());
        assertTrue(engine().isAudoDimmen());
    }

    @Test
    public void isothermModesReachTheCamera() {
        // Colours with no isotherm, used as the baseline.
        Set<Integer> plain = colours();
        tap(R.id.more_fl);
        com.selvino.mobileir.mobileirparts.view.widget.ImageScrollPicker tools = f.requireView().findViewById(R.id.isp_tool_cabinet);
        tools.getListener().onSelected(tools, 1); // the isotherm entry, scrolled to
        int[] ids = {R.id.iv_high_isotherm_guide, R.id.iv_low_isotherm_guide, R.id.iv_middle_isotherm_guide, R.id.iv_low_high_isotherm_guide};
        // Each of the four modes must reach the engine and change the shown colours.
        for (int id : ids) {
            tap(id);
            assertFalse(engine().isItaEqualNone());
            assertNotEquals(plain, colours());
        }
        tap(R.id.iv_none_isotherm_guide);
        assertTrue(engine().isItaEqualNone());
        // Choosing none restores exactly the baseline colour set.
        assertEquals(plain, colours());
        // refused: an isotherm while the colour tape is locked (manual dimming)
        click(R.id.manual_dimming);
        // With the tape locked, the isotherm is refused with the lock tip and the engine stays at
        // none.
        tap(R.id.iv_high_isotherm_guide);
        assertEquals(f.getString(R.string.lock_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(engine().isItaEqualNone());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void analysersAreAddedAndDeleted() {
        // Opens the tool cabinet where the analyser buttons sit.
        tap(R.id.more_fl);
        tap(R.id.iv_guide_point_analyser);
        tap(R.id.iv_guide_square_analyser);
        tap(R.id.iv_guide_line_analyser);
        List<AnalysersInterface> list = (List<AnalysersInterface>) field(f, RealTimeZX10AVideoFragment.class, "mAnalysersInterfaceList");
        // Analysers are kept in the order they were added, so the point is first.
        assertEquals(3, list.size());
        AnalysersInterface point = list.get(0);
        // delete selected: only the point
        for (AnalysersInterface a : list) a.setSelected(a == point);
        tap(R.id.iv_guide_item_delete_analyser);
        assertEquals(2, list.size());
        assertFalse(list.contains(point));
        // nothing selected: refused
        for (AnalysersInterface a : list) a.setSelected(false);
        tap(R.id.iv_guide_item_delete_analyser);
        // Deleting with nothing selected shows the failure toast and keeps both analysers.
        assertEquals(f.getString(R.string.del_analyser_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.size());
        // Deleting all needs no selection.
        tap(R.id.iv_guide_all_delete_analyser);
        assertEquals(0, list.size());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void analysersReadTheWarmSpot() {
        tap(R.id.more_fl);
        // Unlike tap, click does not advance the looper first.
        click(R.id.iv_guide_point_analyser);
        click(R.id.iv_guide_square_analyser);
        List<AnalysersInterface> list = (List<AnalysersInterface>) field(f, RealTimeZX10AVideoFragment.class, "mAnalysersInterfaceList");
        // both centred on the hottest pixel of the last measured frame: the warm disc is back there a turn (4 measurements) later
        float x = (int) field(f.getPresenter(), BaseRealTimeImpl.class, "maxX"), y = (int) field(f.getPresenter(), BaseRealTimeImpl.class, "maxY");
        for (AnalysersInterface a : list) {
            // Moving by the difference places each analyser's centre on (x, y). endMove completes
            // the move.
            a.move(x - a.getCentrePoints().x, y - a.getCentrePoints().y);
            a.endMove();
        }
        AnalyserBean point = list.get(0).getAnalyserEntity(), rect = list.get(1).getAnalyserEntity();
        // The point is allowed 4 degrees of error, the rectangle 0.5.
        waitFor(() -> Math.abs(point.getTempMax() - 60) < 4 && Math.abs(rect.getTempMax() - 60) < 0.5f);
        assertEquals(25f, rect.getTempMin(), 0.5f);
        // The rectangle covers both the spot and the background, so its average lies between the
        // two temperatures.
        assertTrue(rect.getTempAvg() > 25.5f && rect.getTempAvg() < 59f);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void longPressPopupDimsTheRectangleAreaAndDeletes() {
        Set<Integer> plain = colours();
        tap(R.id.more_fl);
        click(R.id.iv_guide_square_analyser);
        List<AnalysersInterface> list = (List<AnalysersInterface>) field(f, RealTimeZX10AVideoFragment.class, "mAnalysersInterfaceList");
        com.selvino.mobileir.mobileirparts.home.view.AnalyserIfrCameraShow show = f.requireView().findViewById(R.id.analyser_ifr_camera_show);
        // The long click is sent through the view's listener rather than by touch.
        show.getAnalyserModifiedListener().onAnalyserLongClicked(list.get(0));
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, pop.findViewById(R.id.btn_area_dimming).getVisibility());
        pop.findViewById(R.id.btn_area_dimming).performClick();
        // Area dimming switches the screen's area-dimming indicator on and, after a wait, changes
        // the colours shown.
        assertTrue(f.requireView().findViewById(R.id.area_dimmen_switch_iv).isSelected());
        waitFor(() -> !plain.equals(colours()));
        // The rectangle is selected before the second long press; the popup's delete then leaves
        // the list empty.
        list.get(0).setSelected(true);
        show.getAnalyserModifiedListener().onAnalyserLongClicked(list.get(0));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_delete).performClick();
        assertEquals(0, list.size());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void longPressPopupCancelClosesIt() {
        tap(R.id.more_fl);
        click(R.id.iv_guide_square_analyser);
        List<AnalysersInterface> list = (List<AnalysersInterface>) field(f, RealTimeZX10AVideoFragment.class, "mAnalysersInterfaceList");
        ((com.selvino.mobileir.mobileirparts.home.view.AnalyserIfrCameraShow) f.requireView().findViewById(R.id.analyser_ifr_camera_show))
                .getAnalyserModifiedListener().onAnalyserLongClicked(list.get(0));
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        // Lets the popup lay out before it is tapped.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        LiveScreen.tapShown(pop.getContentView().findViewById(R.id.btn_cancle));
        assertFalse(pop.isShowing());
        // Cancel closes the popup and keeps the analyser.
        assertEquals(1, list.size());
    }

    @Test
    public void brightnessAndContrastReachTheCamera() {
        int before = background();
        click(R.id.btn_adjust);
        LightView light = f.requireView().findViewById(R.id.lv_light);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // The adjust panel must be on screen and laid out before its seek bar is used.
        assertTrue(light.isShown() && light.getHeight() > 0);
        SeekBar bar = find(light);
        bar.setProgress(90);
        // setProgress alone does not end a drag, so the stop-tracking callback is called to apply
        // the value.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(90, engine().getBright());
        assertNotEquals(before, background());
        ((com.selvino.mobileir.mobileirparts.view.widget.ImageScrollPicker) f.requireView().findViewById(R.id.isp_tool_cabinet)).setSelectedPosition(1, true);
        shadowOf(Looper.getMainLooper()).idle();
        bar.setProgress(10);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(10, engine().getContrast());
        // Changing contrast leaves the brightness value unchanged.
        assertEquals(90, engine().getBright());
    }

    /**
     * Depth-first search that returns the first SeekBar under v, or null if there is none.
     */
    private static SeekBar find(View v) {
        if (v instanceof SeekBar) return (SeekBar) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                SeekBar s = find(((android.view.ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        return null;
    }
}
