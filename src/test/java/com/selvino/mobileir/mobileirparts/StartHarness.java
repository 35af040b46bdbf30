/*
 * Drives the app from its launcher entry the way the system would and saves a numbered PNG of each
 * screen it reaches under target/start. A USB camera device is registered with the shadow USB
 * manager. A loop of at most 50 steps then builds whichever activity the last one started, idles
 * the main looper, clicks the agreement dialog's OK, and creates each started service, registering
 * its binder for later binds. The loop stops once the live fragment holds a frame after step 30,
 * or when the current activity finishes without starting another. On the live screen it then taps
 * through the guide, the tool kit and the drawer, taking a shot after each.
 */
package com.selvino.mobileir.mobileirparts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import com.selvino.mobileir.mobileirparts.home.LiveScreen;
import com.selvino.mobileir.mobileirparts.home.activity.RealTimeVideoActivity;
import com.selvino.mobileir.mobileirparts.home.fragment.RealTimeZX10AVideoFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start command (README "Start"), not part of `mvn test`: attaches the stand-in USB camera, launches the
 * manifest's launcher activity as the system would, starts the activities and services it asks for, taps the
 * agreement's OK, runs until the live image shows and writes a PNG of each screen it reaches to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHarness {
    private final File out = new File("target/start");
    /**
     * Counts the PNGs written; it is incremented before formatting, so the first file is numbered
     * 01 and the total is printed at the end.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow media player needs media info for every data source it is given; returning an
        // empty one for any source lets the app's playback calls go through.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = null;
        out.mkdirs();
        // The second argument grants permission for the device up front, so the app never has to
        // ask for USB access.
        shadowOf((android.hardware.usb.UsbManager) app.getSystemService(android.content.Context.USB_SERVICE))
                .addOrUpdateUsbDevice(LiveScreen.camera(com.valvatec.devices.DeviceType.ZX10A.getNameStr()), true);
        for (int step = 0; step < 50; step++) {
            if (next != null) {
                // The outgoing activity is shot before current is replaced, so every screen left
                // behind gets exactly one PNG.
                if (current != null) shot(current);
                System.out.println("StartHarness: activity " + next.getComponent().getClassName());
                // setup() runs create, start, post-create, resume and makes the window visible, so
                // the new screen is laid out and drawable for the next shot.
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            // Advances the looper clock 100 ms, then sleeps for real so background threads can
            // post their results before the checks below.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            Dialog agreement = ShadowDialog.getLatestDialog();
            // Only a showing dialog that has the OK button id is treated as the agreement; it is
            // shot before the click so the PNG shows the dialog.
            if (agreement != null && agreement.isShowing() && agreement.findViewById(R.id.dialog_ok_button) != null) {
                shot(current);
                agreement.findViewById(R.id.dialog_ok_button).performClick();
            }
            RealTimeZX10AVideoFragment live = current instanceof RealTimeVideoActivity ? fragment((RealTimeVideoActivity) current) : null;
            // The preview core stays null until surfaceCreated has run, so it is called directly
            // with the view's own holder to start the preview pipeline.
            if (live != null && core(live) == null) live.ifrSurfaceView.surfaceCreated(live.ifrSurfaceView.getHolder());
            // Requiring step > 30 keeps the run going for at least 31 rounds (about 3 s of looper
            // time) even if a frame shows up earlier.
            if (live != null && frame(live) != null && step > 30) break;
            // Drains every service started so far. Each is created and given a start command with
            // the step as start id, and its onBind binder is registered so a later bindService on
            // that component connects to this instance.
            for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
                System.out.println("StartHarness: service " + s.getComponent().getClassName() + " status=" + s.getIntExtra("status", 0));
                Service service = Robolectric.buildService(Class.forName(s.getComponent().getClassName()).asSubclass(Service.class), s).create().startCommand(0, step).get();
                shadowOf(app).setComponentNameAndServiceForBindService(s.getComponent(), service.onBind(s));
            }
            next = shadowOf(app).getNextStartedActivity();
            // No new activity plus a finishing current activity means the app has nothing left to
            // show, so the loop ends.
            if (next == null && current.isFinishing()) break;
        }
        shot(current);
        if (current instanceof RealTimeVideoActivity) { // the first-run guide's steps, then the live screen, its tool kit and its drawer
            // At most 10 taps, and only while the guide's next button is shown, so a guide that
            // never hides it cannot loop forever.
            for (int i = 0; i < 10 && next(current) != null; i++) {
                LiveScreen.tapShown(next(current));
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                shot(current);
            }
            LiveScreen.tapShown(current.findViewById(R.id.more_fl));
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            shot(current);
            LiveScreen.openDrawer(current);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            shot(current);
        }
        System.out.println("StartHarness: " + shots + " screen(s) in " + out.getAbsolutePath());
    }

    /**
     * Returns the first fragment of the live type whose view exists, or null when its view has not
     * been created yet; both shot and the main loop treat null as "no live screen".
     */
    private static RealTimeZX10AVideoFragment fragment(RealTimeVideoActivity a) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof RealTimeZX10AVideoFragment && f.getView() != null) return (RealTimeZX10AVideoFragment) f;
        return null;
    }

    /**
     * Returns null when the button is missing or not shown, which is what ends the guide loop in
     * start.
     */
    private static View next(Activity a) {
        View next = a.getWindow().getDecorView().findViewById(R.id.next);
        return next != null && next.isShown() ? next : null;
    }

    /**
     * Reads the private preview core of the surface view by reflection; it is null before
     * surfaceCreated has run.
     */
    private static Object core(RealTimeZX10AVideoFragment f) throws Exception {
        java.lang.reflect.Field core = f.ifrSurfaceView.getClass().getDeclaredField("mPreviewRecordCore");
        core.setAccessible(true);
        return core.get(f.ifrSurfaceView);
    }

    /**
     * Returns null while there is no core, otherwise whatever Bitmap the core's private frame
     * field holds, which may still be null before the first image arrives.
     */
    private static Bitmap frame(RealTimeZX10AVideoFragment f) throws Exception {
        Object c = core(f);
        if (c == null) return null;
        java.lang.reflect.Field frame = c.getClass().getDeclaredField("frame");
        frame.setAccessible(true);
        return (Bitmap) frame.get(c);
    }

    private void shot(Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        // A decor view that has not been laid out has zero size, and createBitmap rejects zero, so
        // each side is at least 1. At this config (360x640 dp at xhdpi) a laid-out screen gives
        // 720x1280.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        RealTimeZX10AVideoFragment live = a instanceof RealTimeVideoActivity ? fragment((RealTimeVideoActivity) a) : null;
        Bitmap frame = live == null ? null : frame(live);
        if (frame != null) { // the compositor shows the IR surface's content behind the window's views, in the view's place
            // Drawing order matters: the window background goes down first, then the IR frame
            // scaled into the surface view's window rectangle. The background is removed for the
            // view pass so it does not paint over the frame, then put back so the app's state is
            // unchanged.
            android.graphics.drawable.Drawable background = root.getBackground();
            background.draw(canvas);
            int[] at = new int[2];
            live.ifrSurfaceView.getLocationInWindow(at);
            canvas.drawBitmap(frame, null, new android.graphics.Rect(at[0], at[1], at[0] + live.ifrSurfaceView.getWidth(), at[1] + live.ifrSurfaceView.getHeight()), null);
            root.setBackground(null);
            root.draw(canvas);
            root.setBackground(background);
        } else {
            root.draw(canvas);
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Skips dialogs that are closed or owned by another activity; a dialog with no owner
            // activity is drawn onto any screen.
            if (!d.isShowing() || d.getOwnerActivity() != null && d.getOwnerActivity() != a) continue;
            View v = d.getWindow().getDecorView();
            // Dims the screen with black at alpha 0x80 (about half), then centres the dialog. For
            // example, a 720 px wide screen and a 600 px dialog give a left offset of (720 - 600)
            // / 2 = 60.
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.save();
            canvas.translate((bmp.getWidth() - v.getWidth()) / 2f, (bmp.getHeight() - v.getHeight()) / 2f);
            v.draw(canvas);
            canvas.restore();
        }
        // Example: the third shot, taken on LogoActivity, is written as 03-LogoActivity.png.
        File f = new File(out, String.format("%02d-%s.png", ++shots, a.getClass().getSimpleName()));
        try (FileOutputStream fos = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("StartHarness: screen " + f);
    }
}
