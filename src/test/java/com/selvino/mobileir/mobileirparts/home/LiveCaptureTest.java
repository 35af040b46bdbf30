/*
 * Drives the live camera screen through the shared LiveScreen fixture. The fixture attaches a
 * camera of a given DeviceType, opens the activity, and exposes its app, activity, controller and
 * video service. Frames arrive on other threads, so assertions wait with live.until and live.idle
 * instead of expecting state at once. Private screen state is read with LiveScreen.field. The
 * hot-spot and unit settings persist in app settings, so close resets them after every test.
 */
package com.selvino.mobileir.mobileirparts.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import androidx.recyclerview.widget.RecyclerView;
import com.selvino.mobileir.mobileirparts.model.PaletteYuvModel;
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette;
import com.selvino.mobileir.mobileirparts.view.popup.RealTimeVideoPaletteYuvPopup;
import android.view.View;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.album.activity.ImageActivity;
import com.selvino.mobileir.mobileirparts.base.BaseFragment;
import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.db.dbhelper.GuideFileHelper;
import com.selvino.mobileir.mobileirparts.engine.RealTimeOperation;
import com.selvino.mobileir.mobileirparts.home.fragment.RealTimeZX10AVideoFragment;
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;
import com.selvino.mobileir.mobileirparts.server.ParseVideoServer;
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils;
import com.selvino.mobileir.mobileirparts.view.switchcolorview.ModeSwitchView;
import com.valvatec.devices.DeviceType;
import com.valvatec.infrared.temp.t664.T664IrParamsUtils;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Live-screen jobs on the stand-in camera (60 C spot on 25 C): connect / unplug, readings, photo, video, photo / video mode. */
@RunWith(RobolectricTestRunner.class)
public class LiveCaptureTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own fixture.
     */
    private final LiveScreen live = new LiveScreen();

    @After
    public void close() {
        live.close();
        AppSettingsManager.Companion.putHotSpotTrackingSwitch(live.app, false);
        AppSettingsManager.Companion.putTempUnitIndex(live.app, 0);
    }

    @Test
    public void connectAskPermissionShowsFramesUnplugWaitsAgain() {
        live.attach(DeviceType.ZX10A, false).open();
        // When a camera connects, the service is started with status 1. After unplugging, the last
        // started service carries status 0.
        assertEquals(ParseVideoServer.class.getName(), live.asked.getComponent().getClassName());
        assertEquals(1, live.asked.getIntExtra("status", 0));
        assertNotNull(live.shown());
        // The "attach USB" hint is hidden while frames are shown.
        assertEquals(View.INVISIBLE, live.activity.findViewById(R.id.attch_usb_text).getVisibility());

        // The detach broadcast names the same device that was attached.
        live.app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, live.device));
        live.idle(100);
        assertEquals(View.VISIBLE, live.activity.findViewById(R.id.attch_usb_text).getVisibility());
        android.widget.TextView hint = live.activity.findViewById(R.id.attch_usb_text01);
        assertTrue(hint.isShown() && hint.getText().length() > 0);
        int status = -1;
        // Drains every started service intent and keeps the last status. The default of 1 means an
        // intent without the extra would fail the check for 0.
        for (Intent i; (i = shadowOf(live.app).getNextStartedService()) != null; ) status = i.getIntExtra("status", 1);
        assertEquals(0, status);
    }

    @Test
    public void readingsMatchSceneCursorsPlacedUnitFahrenheit() {
        // Tracking is switched on before the screen opens, so the screen places the high and low
        // cursors.
        AppSettingsManager.Companion.putHotSpotTrackingSwitch(live.app, true);
        RealTimeZX10AVideoFragment f = live.attach(DeviceType.ZX10A).open();
        // An empty text means no reading yet. The wait allows up to 15 s for the first frames to
        // be measured.
        assertTrue(live.until(() -> !"".equals(LiveScreen.field(LiveScreen.field(f, "mHighLowCursorMarkShow"), "maxTempTxt")), 15000));
        Object mark = LiveScreen.field(f, "mHighLowCursorMarkShow");
        assertEquals("60.0", LiveScreen.field(mark, "maxTempTxt"));
        assertEquals("25.0", LiveScreen.field(mark, "minTempTxt"));
        PointF max = (PointF) LiveScreen.field(mark, "maxP"), min = (PointF) LiveScreen.field(mark, "minP");
        // The high and low cursors sit at different points.
        assertTrue(max.x != min.x || max.y != min.y);
        // The centre reads 25.0 here, meaning the centre point is on the background and not on the
        // warm spot.
        assertEquals("25.0", LiveScreen.field(f.getPresenter(), "mCenterTemp"));

        // Pausing and resuming makes the screen read the unit setting again. Index 2 gives
        // Fahrenheit values: 60 °C is 60 × 9 / 5 + 32 = 140, and 25 °C is 77.
        AppSettingsManager.Companion.putTempUnitIndex(live.app, 2);
        live.controller.pause().resume();
        assertTrue(live.until(() -> "140.0".equals(LiveScreen.field(LiveScreen.field(f, "mHighLowCursorMarkShow"), "maxTempTxt")), 15000));
        assertEquals("77.0", LiveScreen.field(LiveScreen.field(f, "mHighLowCursorMarkShow"), "minTempTxt"));
    }

    @Test
    public void photoSavedSecondTapRefusedThumbnailOpensViewer() {
        live.grant();
        RealTimeZX10AVideoFragment f = live.attach(DeviceType.ZX10A).open();
        int before = rows().size();
        View shutter = live.activity.findViewById(R.id.guide_photo_video);
        shutter.performClick();
        // The second tap comes while the first photo is still being taken, so it only shows the
        // "is taking" toast.
        shutter.performClick();
        assertEquals(live.activity.getString(R.string.is_taking), ShadowToast.getTextOfLatestToast());
        // Waits both for the new row and for the fragment to report that the photo succeeded.
        assertTrue(live.until(() -> rows().size() > before && f.isTakeIfrSucc(), 15000));
        live.idle(100);
        // Rows come newest first, so index 0 is the photo just taken.
        GuideFile row = rows().get(0);
        File jpg = new File(SDCardUtils.Companion.getGuideFilePath(row, 0, live.activity));
        try {
            // Type 0 marks a photo; videos() counts type 1 as video.
            assertEquals(0, (int) row.getType());
            assertTrue(jpg.exists() && jpg.getName().endsWith("jpg"));
            assertTrue(T664IrParamsUtils.getInstance().isT664File(jpg.getPath()));
            live.activity.findViewById(R.id.guide_album).performClick();
            Intent viewer = shadowOf(live.activity).getNextStartedActivity();
            assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
            assertEquals(row.getName(), viewer.getStringExtra("ifr_name"));
        } finally {
            GuideFileHelper.getInstance().deleteFile(row);
            jpg.delete();
        }
    }

    @Test
    public void photoVideoModeSwitch() {
        live.attach(DeviceType.ZX10A).open();
        ModeSwitchView modes = live.activity.findViewById(R.id.mode_type_video);
        // Mode 2 is video and mode 1 is photo, as the shared mPhotoVideoType reports.
        modes.updateLayout(2);
        assertEquals(2, BaseFragment.Companion.getMPhotoVideoType());
        modes.updateLayout(1);
        assertEquals(1, BaseFragment.Companion.getMPhotoVideoType());
    }

    @Test
    public void videoRecordedToMp4WithRowTimerStops() {
        live.grant();
        RealTimeZX10AVideoFragment f = live.attach(DeviceType.ZX10A).open();
        // the screen's set-up after the engine's first second puts it back in photo mode: switch after it
        assertTrue(live.until(() -> !(Boolean) LiveScreen.field(live.server.get(), "isPrepareInit"), 10000));
        live.idle(100);
        ((ModeSwitchView) live.activity.findViewById(R.id.mode_type_video)).updateLayout(2);
        long before = videos();
        View shutter = live.activity.findViewById(R.id.guide_photo_video);
        shutter.performClick();
        // Lets more than a second of frames pass while recording before the stop tap.
        live.idle(1200);
        assertTrue(f.isRecording());
        assertEquals(View.VISIBLE, live.activity.findViewById(R.id.record_layout).getVisibility());
        shutter.performClick();
        live.until(() -> videos() == before + 1, 10000); // the row comes from the encoding thread
        ((ModeSwitchView) live.activity.findViewById(R.id.mode_type_video)).updateLayout(1);
        // This is asserted only after photo mode is restored, so a timed-out wait above still
        // leaves the mode reset.
        assertEquals(before + 1, videos());
        // The first type-1 row in newest-first order is the video just recorded.
        GuideFile row = rows().stream().filter(r -> Integer.valueOf(1).equals(r.getType())).findFirst().get();
        File mp4 = new File(SDCardUtils.Companion.getGuideFilePath(row, 0, live.activity));
        try {
            assertEquals(1, (int) row.getType());
            assertTrue(mp4.getName().endsWith(".mp4") && mp4.length() > 0);
            // Stopping also releases the recording timer.
            assertTrue(!f.isRecording() && f.getMRecordCountTimer() == null);
            live.idle(1100);
            // After another 1.1 s, no record-tick message is pending, so the timer loop has really
            // ended.
            assertTrue(!((android.os.Handler) LiveScreen.field(f, "mHandler")).hasMessages(RealTimeOperation.REAL_TIME_RECORD_ING.ordinal()));
        } finally {
            GuideFileHelper.getInstance().deleteFile(row);
            mp4.delete();
        }
    }

    /** the BGRA frame the presenter last handed to the surface (kept still while a photo is taken) */
    private static byte[] picture(RealTimeZX10AVideoFragment f) { return ((byte[]) LiveScreen.field(f.getPresenter(), "mRealTimeYuvData")).clone(); }

    @Test
    public void mobir2cPhotoSavedPictureKeepsMovingSecondTapTakesAnother() {
        // On this camera the picture must keep moving after a photo, and a second tap must save
        // another one, so the loop runs twice.
        RealTimeZX10AVideoFragment f = live.attach(DeviceType.MobIR_2C).open();
        for (int i = 0; i < 2; i++) {
            int before = rows().size();
            GuideFile row = live.photo();
            try {
                assertEquals(before + 1, rows().size());
                File jpg = new File(SDCardUtils.Companion.getGuideFilePath(row, 0, live.activity));
                assertTrue(jpg.getName().endsWith("jpg") && jpg.length() > 0);
                // picture() clones the buffer, so the snapshot is not overwritten by later frames.
                byte[] then = picture(f);
                live.idle(300);
                assertFalse(Arrays.equals(then, picture(f))); // the disc moves on
            } finally {
                LiveScreen.delete(row);
            }
        }
    }

    @Test
    public void mobir2cPaletteStripListsNinePalettesTapRecolours() {
        live.grant();
        RealTimeZX10AVideoFragment f = live.attach(DeviceType.MobIR_2C).open();
        LiveScreen.tapShown(live.activity.findViewById(R.id.btn_palette));
        live.idle(300);
        // The popup is reached through the presenter's private field.
        RealTimeVideoPaletteYuvPopup pop = (RealTimeVideoPaletteYuvPopup) LiveScreen.field(f.getPresenter(), "mPaletteYuvPopup");
        assertTrue(pop.isShowing());
        RecyclerView strip = pop.getContentView().findViewById(R.id.palette_recyclerview);
        List<PaletteYuvModel> items = (List<PaletteYuvModel>) LiveScreen.field(strip.getAdapter(), "mPaletteItemList");
        // Nine palettes are listed, and entry 6 is selected at start.
        assertEquals(9, strip.getAdapter().getItemCount());
        assertTrue(items.get(6).isSelect()); // White-red, the start palette
        Set<Integer> before = LiveScreen.colours(picture(f));
        View black = strip.findViewHolderForAdapterPosition(4).itemView; // Black hot
        // A down and an up event at the centre of entry 4 run the strip's own touch handling, as a
        // real tap would.
        long t = SystemClock.uptimeMillis();
        float x = black.getLeft() + black.getWidth() / 2f, y = black.getTop() + black.getHeight() / 2f;
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        live.idle(400);
        // Checks that the new palette index reached the engine's guide interface, not only the
        // strip.
        assertEquals(Palette.BLACK_HOT.getIndex(), LiveScreen.field(LiveScreen.field(live.server.get().getYuvEngine(), "mGuideInterface"), "palette"));
        assertTrue(items.get(4).isSelect() && !items.get(6).isSelect());
        // The set of colours in the shown frame must change with the new palette.
        assertNotEquals(before, LiveScreen.colours(picture(f)));
    }

    /**
     * Rows newest first, as getAllAscByTimeDesc returns them.
     */
    private static List<GuideFile> rows() { return GuideFileHelper.getInstance().getAllAscByTimeDesc(); }

    /**
     * Counts the rows of type 1, which are videos.
     */
    private static long videos() { return rows().stream().filter(r -> Integer.valueOf(1).equals(r.getType())).count(); }
}
