/*
 * Robolectric tests of the photo analysis screens. Before each test a ZX10A photo is saved through
 * TakePicUtils from a synthetic Y16 frame whose values rise across and down the image, so each
 * pixel's expected temperature is known. Tests open CommonItaAnalyzeActivity on that file with
 * IFR_PATH and an edit type. They add point, line and box analysers and switch isotherms, palettes
 * and dimming, then check readings, bitmap pixels, toasts and what is written back to the file.
 * Two tests instead take a photo through LiveScreen and open it from ImageActivity, and one checks
 * the older CommonAnalyzeActivity.
 */
package com.selvino.mobileir.mobileirparts.analyser.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Rect;
import android.graphics.PointF;

import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.album.activity.ImageActivity;
import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.db.dbhelper.GuideFileHelper;
import com.selvino.mobileir.mobileirparts.device.DeviceFactory;
import com.selvino.mobileir.mobileirparts.home.LiveScreen;
import com.selvino.mobileir.mobileirparts.home.fragment.RealTimeZX10AVideoFragment;
import com.selvino.mobileir.mobileirparts.model.enumeration.EditType;
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette;
import com.selvino.mobileir.mobileirparts.utils.FileUtils;
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils;
import com.selvino.mobileir.mobileirparts.utils.StringUtils;
import com.valvatec.common.IrMapping;
import com.valvatec.devices.BaseDeviceConfig;
import com.valvatec.devices.DeviceType;
import com.valvatec.infrared.io.GuideInterface;
import com.valvatec.infrared.temp.t664.T664IrDescriptionData;
import com.valvatec.infrared.temp.t664.T664IrParams;
import com.valvatec.infrared.temp.t664.T664IrParamsUtils;
import com.valvatec.modules.analyser.inter.AnalysersInterface;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selvino.mobileir.mobileirparts.home.view.AnalyserIfrCameraShow;
import com.selvino.mobileir.mobileirparts.view.dialog.IntegerWheelDialog;
import com.selvino.mobileir.mobileirparts.thread.RunSingleThread;
import com.valvatec.modules.coloredtape.view.ColoredTapeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** A ZX10A photo saved as the live view saves it (TakePicUtils), opened in the analysis screen as ImageActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class AnalyzePhotoTest {
    /**
     * Size of the camera's source frame, which is also the size of the frame written into the
     * photo.
     */
    int w, h;
    /**
     * The frame saved into the photo; temp reads expected temperatures back from it by pixel.
     */
    short[] y16;
    /**
     * Absolute path of the photo each test opens and may rewrite.
     */
    String path;

    @Before
    public void takePhoto() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The device type is set on MainApp before the camera is set up, so the configuration and
        // the saved row both refer to ZX10A.
        MainApp.Companion.setDeviceType(DeviceType.ZX10A);
        BaseDeviceConfig cfg = DeviceFactory.Companion.getVersionConfig(DeviceType.ZX10A.getNameStr());
        GuideInterface camera = new GuideInterface();
        // The camera interface supplies the source size and is handed to saveData2Image; the frame
        // itself is built by hand below.
        camera.guideCoreInit(ctx, cfg, 1, 1f, cfg.getSupportOutputTypes()[0]);
        w = camera.getSrcWidth();
        h = camera.getSrcHight();
        y16 = new short[w * h];   // 25 C rising by 0.2 C a column and 0.3 C a row
        // Column 10 of row 4 gets 2250 + 2·10 + 3·4 = 2282; the first pixel, 2250, is the frame's
        // minimum and the last pixel its maximum, which pointAndRectangleReadTheFrame relies on.
        for (int i = 0; i < y16.length; i++) y16[i] = (short) (2250 + 2 * (i % w) + 3 * (i / w));
        String name = StringUtils.Companion.createFileName("20240101_120000");   // as BaseRealTimeImpl names a photo
        path = SDCardUtils.Companion.createGuideFile(1, name, 1, ctx).getAbsolutePath();
        // TakePicUtils calls back into this interface: the rendered image it saves is a blank
        // bitmap three times the frame in each direction, onSaveSuccess inserts the row a viewer
        // would find, and a failed save fails the test.
        new TakePicUtils(50, 50, 0f, 0f, 0, 0f, 0f, Palette.IRON_RED.getIndex(), DeviceType.ZX10A.name(), "SN1", new TakePicUtils.StructInterface() {
            public void updateAnalyserTempMatrix(float[] t, int a, int b) {}
            public boolean saveParseBitmap() { return FileUtils.saveBitmap2JpegFile(Bitmap.createBitmap(w * 3, h * 3, Bitmap.Config.ARGB_8888), path); }
            public void onSaveSuccess() {
                GuideFile f = new GuideFile();
                f.setName(name);
                f.setShottime(1L);
                f.setType(0);
                f.setDevices_type(DeviceType.ZX10A.ordinal());
                f.setMeasure_mode_type(MainApp.Companion.getScenesType().ordinal());
                f.setMd5("");
                GuideFileHelper.getInstance().insertFile(f);
            }
            public void onSaveFail() { throw new AssertionError("save failed"); }
            public void constructIsoParam(T664IrDescriptionData.IsoParam p) {}
            public void constructAnalysers(ArrayList<T664IrDescriptionData.AnalyserParam> a) {}
        }).saveData2Image(ctx, path, y16, new byte[0], camera, "25.0");
        // The file must parse as the T664 format that openFile reads later.
        assertTrue(T664IrParamsUtils.getInstance().isT664File(path));
    }

    /**
     * Opens the screen in its plain analysis mode.
     */
    ActivityController<CommonItaAnalyzeActivity> open() { return open(EditType.Analyze); }

    /**
     * Passes the photo path and edit type as extras, then reports window focus as a shown window
     * would.
     */
    ActivityController<CommonItaAnalyzeActivity> open(EditType type) {
        Intent intent = new Intent().putExtra("IFR_PATH", path).putExtra("edittype", type);
        ActivityController<CommonItaAnalyzeActivity> c = Robolectric.buildActivity(CommonItaAnalyzeActivity.class, intent).setup();
        c.windowFocusChanged(true);
        return c;
    }

    /**
     * Truncates the point's coordinates to a pixel and converts its Y16 value; point (10.7, 4.2)
     * reads y16[4·w + 10].
     */
    float temp(PointF p) { return IrMapping.y16ToTemp(y16[(int) p.y * w + (int) p.x]); }

    /**
     * A click with no looper idle, so only what the click does synchronously is visible to the
     * next assertion.
     */
    void click(Activity a, int id) { a.findViewById(id).performClick(); }

    /**
     * Copies every pixel of a bitmap into an array, row by row, for whole-image comparison with
     * Arrays.equals.
     */
    static int[] px(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    /** Long-press on the analyser in the image, then a tap on the popup's area-dimming entry. */
    static void areaDimming(CommonItaAnalyzeActivity a, AnalysersInterface an) {
        // Scales the analyser's centre from image to view coordinates with getMinScale.
        AnalyserIfrCameraShow show = a.findViewById(R.id.analyser_show);
        float x = an.getCentrePoints().x * show.getMinScale(), y = an.getCentrePoints().y * show.getMinScale();
        show.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing looper time by 800 ms while the finger is down lets the long-press callback
        // run without a real wait.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        show.dispatchTouchEvent(MotionEvent.obtain(0, 800, MotionEvent.ACTION_UP, x, y, 0));
        // The popup the long press opened is the application's latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_area_dimming).performClick();
    }

    @Test
    public void pointAndRectangleReadTheFrame() {
        CommonItaAnalyzeActivity a = open().get();
        // The minimum is the frame's first pixel, 2250, which must read as 25 C; the maximum is
        // the last pixel.
        assertEquals(25f, a.getImageMinT(), 0.05f);
        assertEquals(IrMapping.y16ToTemp(y16[y16.length - 1]), a.getImageMaxT(), 0.05f);
        click(a, R.id.guide_object_point);
        click(a, R.id.guide_object_square);
        // Analysers are listed in the order added: the point, then the rectangle.
        AnalysersInterface point = a.mManagerAnalyser.getAllAnalyser().get(0), rect = a.mManagerAnalyser.getAllAnalyser().get(1);
        assertEquals(temp(point.getPositionPoint()[0]), point.getAnalyserEntity().getTempMax(), 0.05f);
        PointF lo = rect.getPositionPoint()[0], hi = rect.getPositionPoint()[1];
        // The frame rises to the right and down, so the rectangle's maximum is at its second
        // corner and its minimum at its first, and on a linear ramp its average is their mean.
        assertEquals(temp(hi), rect.getAnalyserEntity().getTempMax(), 0.05f);
        assertEquals(temp(lo), rect.getAnalyserEntity().getTempMin(), 0.05f);
        assertEquals((temp(lo) + temp(hi)) / 2, rect.getAnalyserEntity().getTempAvg(), 0.05f);
        assertEquals(2, a.getMAnalyserList().size());
    }

    /** A finger dragging the rectangle 22 px moves it 22 px on screen, with the steps of events that come within the view's 10 ms between moves. */
    @Test
    public void rectangleFollowsTheFinger() throws Exception {
        CommonItaAnalyzeActivity a = open().get();
        click(a, R.id.guide_object_square);
        AnalysersInterface rect = a.mManagerAnalyser.getAllAnalyser().get(0);
        AnalyserIfrCameraShow show = a.findViewById(R.id.analyser_show);
        // The drag starts at the rectangle's centre in view pixels; x0 is its first corner in
        // image pixels.
        float s = show.getMinScale(), x = rect.getCentrePoints().x * s, y = rect.getCentrePoints().y * s, x0 = rect.getPositionPoint()[0].x;
        show.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of 4.4 px, 8 ms apart in event time, add up to 22 px.
        for (int i = 1; i <= 5; i++) {
            if (i == 5) Thread.sleep(11);   // the last event comes after the view's 10 ms
            show.dispatchTouchEvent(MotionEvent.obtain(0, 8 * i, MotionEvent.ACTION_MOVE, x + 4.4f * i, y, 0));
        }
        show.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x + 22, y, 0));
        // The corner's movement in image pixels times the scale must come to 22 screen px within
        // half an image pixel, so moves that arrive inside the view's 10 ms still count.
        assertEquals(22, (rect.getPositionPoint()[0].x - x0) * s, s / 2);
    }

    @Test
    public void aLivePhotoOpensFromTheViewerAsTaken() {
        LiveScreen live = new LiveScreen();
        GuideFile shot;
        int bright, contrast;
        try {
            RealTimeZX10AVideoFragment f = live.attach(DeviceType.ZX10A).open();
            // Brightness and contrast read before the capture are the settings the rendering below
            // must reproduce.
            bright = f.getPresenter().getBrightnessPercentValue();
            contrast = f.getPresenter().getContrastPercentValue();
            shot = live.photo();
        } finally {
            // Closes the live screen even when the capture fails.
            live.close();
        }
        try {
            Intent edit = analyseFromViewer(shot);
            CommonItaAnalyzeActivity a = Robolectric.buildActivity(CommonItaAnalyzeActivity.class, edit).setup().get();
            T664IrParams photo = T664IrParamsUtils.getInstance().openFile(edit.getStringExtra("IFR_PATH"));
            short[] frame = photo.getDescriptionData().getY16ShortData();
            // Maps the saved frame as the screen should: the frame's own minimum and maximum, the
            // photo's palette, and the captured brightness and contrast.
            int[] mm = IrMapping.minMax(frame, frame.length), pal = IrMapping.palette(a, photo.standarPaletteIndex);
            PointF disc = a.getImageMaxTPoint();   // the disc's centre, its slope, the background
            for (PointF p : new PointF[]{disc, new PointF(disc.x + 5, disc.y), a.getImageMinTPoint()}) {
                int x = (int) p.x, y = (int) p.y;
                int expected = IrMapping.color(pal, IrMapping.toY8(frame[y * a.getMIrWidth() + x], mm[0], mm[1], bright, contrast));
                // The screen's bitmap is three times the frame in each direction, so pixel (x, y)
                // is checked at the centre of its 3 by 3 block; pixel (5, 2) is read at (16, 7).
                assertEquals(expected, a.getMBitmap().getPixel(3 * x + 1, 3 * y + 1));
            }
        } finally {
            // Deletes the captured photo even when an assertion fails.
            LiveScreen.delete(shot);
        }
    }

    /** the photo opened in the image viewer, its Analyse tapped: the analysis screen's intent */
    private Intent analyseFromViewer(GuideFile shot) {
        // Builds the viewer on the photo by name, taps Analyse and returns the intent it recorded
        // instead of launching it.
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, new Intent().putExtra("ifr_name", shot.getName())).setup().get();
        click(viewer, R.id.analyze);
        return shadowOf(viewer).getNextStartedActivity();
    }

    /** A photo taken in manual dimming opens from the viewer in manual dimming: the colour tape locked. */
    @Test
    public void aManualDimmingPhotoOpensFromTheViewerLocked() {
        LiveScreen live = new LiveScreen();
        GuideFile shot;
        try {
            RealTimeZX10AVideoFragment f = live.attach(DeviceType.ZX10A).open();
            // Switches the live view to manual dimming before the capture, so the photo is saved
            // in that mode.
            LiveScreen.tapShown(f.requireView().findViewById(R.id.manual_dimming));
            shot = live.photo();
        } finally {
            live.close();
        }
        try {
            CommonItaAnalyzeActivity a = Robolectric.buildActivity(CommonItaAnalyzeActivity.class, analyseFromViewer(shot)).setup().get();
            assertTrue(((ColoredTapeView) a.findViewById(R.id.coloredtapeview)).isLock());
        } finally {
            LiveScreen.delete(shot);
        }
    }

    @Test
    public void fourthPointAndDeletingNothingAreRefusedCancelKeepsTheFile() throws Exception {
        // The file's bytes before editing, to show Cancel writes nothing back.
        byte[] saved = Files.readAllBytes(Paths.get(path));
        CommonItaAnalyzeActivity a = open().get();
        // Four point taps leave three points: the fourth is refused with a toast naming the limit.
        for (int i = 0; i < 4; i++) click(a, R.id.guide_object_point);
        assertEquals(3, a.mManagerAnalyser.getAllAnalyserNums());
        assertEquals(a.getString(R.string.add_point_hint), ShadowToast.getTextOfLatestToast());
        assertTrue("the refusal tells the limit", ShadowToast.getTextOfLatestToast().contains("3"));
        // With nothing selected, deleting the current analyser has nothing to remove and is
        // refused.
        for (AnalysersInterface p : a.mManagerAnalyser.getAllAnalyser()) p.setSelected(false);
        click(a, R.id.delect_current_analyser);
        assertEquals(3, a.mManagerAnalyser.getAllAnalyserNums());
        assertEquals(a.getString(R.string.del_analyser_failed), ShadowToast.getTextOfLatestToast());
        click(a, R.id.cancel_tv);
        assertTrue(a.isFinishing());
        assertArrayEquals(saved, Files.readAllBytes(Paths.get(path)));
    }

    @Test
    public void doneRewritesThePhotoThatOpensAgainWithItsAnalysers() {
        CommonItaAnalyzeActivity a = open().get();
        click(a, R.id.guide_object_square);
        // Manual dimming locks the colour tape, which the reopened screen must show as locked.
        click(a, R.id.m_a_dimming);
        click(a, R.id.done_tv);
        // Done finishes with result code 2 after writing the rectangle and the dimming state into
        // the file.
        assertEquals(2, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        CommonItaAnalyzeActivity again = open().get();
        assertTrue(((ColoredTapeView) again.findViewById(R.id.coloredtapeview)).isLock());
        assertEquals(1, again.mManagerAnalyser.getAllAnalyserNums());
        AnalysersInterface rect = again.mManagerAnalyser.getAllAnalyser().get(0);
        // The restored rectangle still reads the frame: its maximum is the pixel at its second
        // corner.
        assertEquals(temp(rect.getPositionPoint()[1]), rect.getAnalyserEntity().getTempMax(), 0.05f);
        T664IrDescriptionData saved = T664IrParamsUtils.getInstance().openFile(path).descriptionData;   // the photo's ambient and transmittances stay
        // Saving leaves the optical transmittance at 98 and the two atmospheric temperatures
        // equal.
        assertEquals(98, saved.measure_param.optical_transmittance);
        assertEquals(saved.measure_param.atmosphericT, saved.secondary_measure_param.atmosphericT);
    }

    /** The older analysis screen saves the photo with the measurement parameters it was taken with. */
    @Test
    public void commonAnalyzeDoneKeepsThePhotosMeasureParameters() {
        // Reads the parameters as written at capture; after Done each is compared, float fields
        // within 0.001.
        T664IrParams taken = T664IrParamsUtils.getInstance().openFile(path);
        Intent intent = new Intent().putExtra("IFR_PATH", path).putExtra("edittype", EditType.Analyze);
        click(Robolectric.buildActivity(CommonAnalyzeActivity.class, intent).setup().get(), R.id.done_tv);
        T664IrParams saved = T664IrParamsUtils.getInstance().openFile(path);
        assertEquals(taken.emiss, saved.emiss, 0.001f);
        assertEquals(taken.distance, saved.distance);
        assertEquals(taken.humidity, saved.humidity);
        assertEquals(taken.reflectTemp, saved.reflectTemp, 0.001f);
        assertEquals(taken.descriptionData.measure_param.optical_transmittance, saved.descriptionData.measure_param.optical_transmittance);
    }

    /** The analysis screen's worker thread can be told to quit as soon as it is started. */
    @Test
    public void workerQuitsRightAfterStart() {
        // Starts a worker and quits it at once, twenty times, so any race between starting and
        // quitting has many chances to hang or throw.
        for (int i = 0; i < 20; i++) {
            RunSingleThread worker = new RunSingleThread();
            worker.start();
            worker.quit(true);
        }
    }

    @Test
    public void isothermModesRecolourTheImageRefusedWhileTheTapeIsLockedOrAreaDimming() {
        CommonItaAnalyzeActivity first = open().get();
        // Saves a rectangle into the photo first, since the area-dimming step below long-presses
        // the first analyser of the reopened screen.
        click(first, R.id.guide_object_square);
        click(first, R.id.done_tv);
        CommonItaAnalyzeActivity a = open(EditType.Isotherm).get();
        int[] none = px(a.getMBitmap()), last = none;
        // Each isotherm mode must change the image both from no isotherm and from the mode before
        // it.
        for (int id : new int[]{R.id.guide_high_isotherm, R.id.guide_low_isotherm, R.id.guide_middle_isotherm, R.id.guide_highlow_isotherm}) {
            click(a, id);
            int[] now = px(a.getMBitmap());
            assertFalse(Arrays.equals(none, now) || Arrays.equals(last, now));
            last = now;
        }
        click(a, R.id.guide_none_isotherm);
        // Choosing none must restore exactly the original pixels.
        assertArrayEquals(none, px(a.getMBitmap()));
        // With the tape locked by manual dimming, an isotherm is refused with the lock tip and
        // none is added.
        click(a, R.id.m_a_dimming);
        click(a, R.id.guide_high_isotherm);
        assertEquals(a.getString(R.string.lock_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isAddIsotherm());
        // Unlocks, then turns on area dimming on the saved rectangle; isotherms are refused in
        // that state too, with their own tip.
        click(a, R.id.m_a_dimming);
        areaDimming(a, a.mManagerAnalyser.getAllAnalyser().get(0));
        assertTrue(a.mManagerAnalyser.getAnalyserDimmingState());
        click(a, R.id.guide_high_isotherm);
        assertEquals(a.getString(R.string.close_area_dimmen_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isAddIsotherm());
    }

    @Test
    public void paletteAndCustomPaletteRecolourTheImage() {
        // The photo was saved with IRON_RED, so the screen opens with it selected and its bitmap
        // is the baseline.
        CommonItaAnalyzeActivity a = open(EditType.ColorTape).get();
        int[] ironRed = px(a.getMBitmap());
        RecyclerView list = a.findViewById(R.id.paletteRecyclerView);
        assertEquals(Palette.IRON_RED.getIndex(), a.getCurrentPalletIndex());
        // Palette rows sit at the positions of their indices, so the white-hot row is found by its
        // index.
        list.findViewHolderForAdapterPosition(Palette.WHITE_HOT.getIndex()).itemView.performClick();
        int[] whiteHot = px(a.getMBitmap());
        assertFalse(Arrays.equals(ironRed, whiteHot));
        // The custom palette is written as palette.raw in the custom palette folder; it and
        // color_tape.png are deleted in finally so later tests start without a custom palette.
        File raw = new File(SDCardUtils.Companion.getCustomPalettePath(1, a) + "palette.raw");
        try {
            // Scrolling and idling binds the custom entry's view holder, which otherwise may not
            // exist yet.
            list.scrollToPosition(Palette.CUSTOM.getIndex());
            ShadowLooper.idleMainLooper();
            list.findViewHolderForAdapterPosition(Palette.CUSTOM.getIndex()).itemView.performClick();
            PopupWindow custom = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Confirming the custom popup writes the raw palette and recolours the image
            // differently from both built-in palettes.
            custom.getContentView().findViewById(R.id.custom_done).performClick();
            assertTrue(raw.exists());
            int[] own = px(a.getMBitmap());
            assertFalse(Arrays.equals(whiteHot, own) || Arrays.equals(ironRed, own));
        } finally {
            raw.delete();
            new File(raw.getParent(), "color_tape.png").delete();
        }
    }

    @Test
    public void aHighEndSetOnTheLockedTapeSaturatesTheImageUnlockRestoresIt() {
        CommonItaAnalyzeActivity a = open().get();
        int[] auto = px(a.getMBitmap());
        click(a, R.id.m_a_dimming);
        ColoredTapeView tape = a.findViewById(R.id.coloredtapeview);
        // Draws the tape once on an offscreen canvas so getHighRect returns the high handle's
        // drawn rectangle, whose centre the tap then hits.
        tape.draw(new Canvas(Bitmap.createBitmap(tape.getWidth(), tape.getHeight(), Bitmap.Config.ARGB_8888)));
        Rect high = tape.getHighRect();
        tape.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, high.centerX(), high.centerY(), 0));
        tape.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, high.centerX(), high.centerY(), 0));
        // Sets the upper end to the middle of the image's range through the wheel dialog's
        // listener, as if that value had been picked and saved; pixels above it saturate, so the
        // image changes.
        float mid = (a.getImageMinT() + a.getImageMaxT()) / 2;
        ((IntegerWheelDialog) ShadowDialog.getLatestDialog()).mOnTextChangeListener.onValueSaved(mid);
        assertEquals(mid, a.getDimmingMaxT(), 0.05f);
        assertFalse(Arrays.equals(auto, px(a.getMBitmap())));
        // Turning manual dimming off returns to the automatic mapping and the original pixels.
        click(a, R.id.m_a_dimming);
        assertArrayEquals(auto, px(a.getMBitmap()));
    }

    /** At a phone's size: the title's band over a white image (Black hot's cold) leaves its white text 4.5:1; the shown Box, Point and Line add analysers, the list shows their three rows, the box's row shows avg, max and min where the list shows them (not below its first line); the shown High isotherm takes effect. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void shownToolButtonsWorkAndTheReadingsRowShowsItsValues() {
        CommonItaAnalyzeActivity a = open().get();
        TextView title = a.findViewById(R.id.analyser_temp_title);
        // The band is the title's parent background; compositing it over white models the
        // brightest image under it, and the white title must keep at least 4.5:1 contrast against
        // that.
        int band = ((ColorDrawable) ((View) title.getParent()).getBackground()).getColor();
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), ColorUtils.compositeColors(band, Color.WHITE)) >= 4.5);
        LiveScreen.tapShown(a.findViewById(R.id.guide_object_square));
        LiveScreen.tapShown(a.findViewById(R.id.guide_object_point));
        LiveScreen.tapShown(a.findViewById(R.id.guide_object_line));
        assertEquals(3, a.mManagerAnalyser.getAllAnalyserNums());
        // Gives the readings list 100 ms of looper time to bind its rows.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ViewGroup list = a.findViewById(R.id.analyser_info_listView), row = (ViewGroup) list.getChildAt(0);
        // The third row's bottom must lie inside the list, so all three rows show without
        // scrolling.
        assertTrue(list.getChildCount() == 3 && list.getChildAt(2).getBottom() <= list.getHeight()); // three rows shown
        for (int id : new int[]{R.id.avg_alalyze_temperature, R.id.max_alalyze_temperature, R.id.min_alalyze_temperature}) {
            View v = row.findViewById(id);
            // Child positions are relative to the row, so the row's top is added before comparing
            // with the list's height.
            assertTrue(v.isShown() && v.getHeight() > 0 && row.getTop() + v.getTop() < list.getHeight());
        }
        CommonItaAnalyzeActivity iso = open(EditType.Isotherm).get();
        LiveScreen.tapShown(iso.findViewById(R.id.guide_high_isotherm));
        assertTrue(iso.isAddIsotherm());
    }

    @Test
    public void deleteAllRemovesEveryAnalyser() {
        CommonItaAnalyzeActivity a = open().get();
        click(a, R.id.guide_object_point);
        click(a, R.id.guide_object_line);
        click(a, R.id.guide_object_square);
        // Delete-all must empty both the manager's analysers and the activity's analyser list.
        click(a, R.id.delect_all_analyser);
        assertEquals(0, a.mManagerAnalyser.getAllAnalyserNums());
        assertEquals(0, a.getMAnalyserList().size());
    }
}
