/*
 * Robolectric tests drive the local album screens through real activities. Each test writes photos
 * into the album folder, builds an activity, pumps the main looper and taps views. It then checks
 * the adapter, files on disk, database rows, toasts and recorded intents. The list, select and
 * idle helpers let a test lay the RecyclerView out at a fixed size, enter selection mode and wait
 * for posted results. backgroundDone, also used by CloudAlbumTest, separates work that has
 * finished on a background thread from its result being handled on the main thread.
 */
package com.selvino.mobileir.mobileirparts.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.home.LiveScreen;
import com.selvino.mobileir.mobileirparts.album.activity.AlbumActivity;
import com.selvino.mobileir.mobileirparts.album.activity.ImageActivity;
import com.selvino.mobileir.mobileirparts.album.activity.AlbumFragmentActivity;
import com.selvino.mobileir.mobileirparts.album.activity.VisImageActivity;
import com.selvino.mobileir.mobileirparts.album.adapter.AlbumAdapter;
import com.selvino.mobileir.mobileirparts.analyser.activity.CommonItaAnalyzeActivity;
import com.valvatec.devices.DeviceType;
import com.selvino.mobileir.mobileirparts.home.activity.RealTimeVideoActivity;
import com.selvino.mobileir.mobileirparts.login.activitys.LoginActivity;
import com.selvino.mobileir.mobileirparts.model.enumeration.EditType;
import com.selvino.mobileir.mobileirparts.pdf.BuildPdfActivity;
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils;
import com.selvino.mobileir.mobileirparts.db.dbhelper.GuideFileHelper;
import com.selvino.mobileir.mobileirparts.utils.DataUtilsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The local album lists, selects, shares and deletes photos put in the album folder; the viewer pages through them. */
@RunWith(RobolectricTestRunner.class)
public class AlbumScreensTest {
    /**
     * Photos the current test created, in creation order, so later assertions can check
     * files.get(0); JUnit makes a new test instance per test, so the list starts empty each time.
     */
    private final List<File> files = new ArrayList<>();

    /**
     * Before every test, installs the utility library's file provider in the Robolectric
     * environment, so code that resolves it through the content resolver finds it registered.
     */
    @org.junit.Before
    public void utilsProvider() {
        Robolectric.setupContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class);
    }

    /**
     * Creates one photo per name with DataUtilsTest.photo and records each file; the names carry
     * the day and time that the album groups and sorts by, as the header assertions show.
     */
    private void photos(String... names) throws Exception {
        for (String n : names) files.add(DataUtilsTest.photo(RuntimeEnvironment.getApplication(), n));
    }

    /**
     * Twenty rounds of a 50 ms real sleep followed by a main-looper idle, about one second in all,
     * so results that background threads post back have time to arrive and be handled; a single
     * idle would miss work still running.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds the album through create, start and resume, then idles so its file scan has finished
     * and the adapter holds its rows before a test reads them.
     */
    private AlbumActivity album() throws Exception {
        AlbumActivity a = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * Measures and lays the list out at 1080 by 1920 pixels so item views are bound; without this
     * getChildAt returns null.
     */
    private static RecyclerView list(Activity a) {
        RecyclerView r = a.findViewById(R.id.album_recyclerView);
        r.measure(1080, 1920);
        r.layout(0, 0, 1080, 1920);
        return r;
    }

    /**
     * Enters selection mode: tapping the album title shows the edit controls, then the select
     * button selects the shown photos, all of them as the share, delete and pdf counts show; each
     * idle lets a tap's effects run.
     */
    private static void select(AlbumActivity a) throws Exception {
        LiveScreen.tapShown(a.findViewById(R.id.album_textView));
        idle();
        LiveScreen.tapShown(a.findViewById(R.id.select));
        idle();
    }

    /**
     * Three photos over two days give five rows: a header and one photo for the later day, then a
     * header and two photos for the earlier day, so the header flags read true, false, true,
     * false, false and the newest day comes first.
     */
    @Test
    public void listsNewestFirstUnderDayHeaders() throws Exception {
        photos("_20240301_090000", "_20240301_180000", "_20240302_080000");
        RecyclerView r = list(album());
        AlbumAdapter adapter = (AlbumAdapter) r.getAdapter();
        assertEquals(5, adapter.getItemCount());
        boolean[] headers = {true, false, true, false, false};
        for (int i = 0; i < 5; i++) assertEquals(headers[i], adapter.isHeader(i));
        assertEquals("2024/03/02", ((TextView) r.getChildAt(0).findViewById(R.id.album_detail_header)).getText().toString());
        assertEquals("2024/03/01", ((TextView) r.getChildAt(2).findViewById(R.id.album_detail_header)).getText().toString());
    }

    /**
     * With ten photos selected, sharing is refused with the maximum-selection toast, while nine or
     * fewer would be allowed.
     */
    @Test
    public void shareRefusesMoreThanNine() throws Exception {
        // The names differ only in the last two seconds digits, 00 to 09, so each call makes a
        // distinct photo on the same day.
        for (int i = 0; i < 10; i++) photos(String.format("_20240303_1000%02d", i));
        AlbumActivity a = album();
        select(a);
        LiveScreen.tapShown(a.findViewById(R.id.share));
        assertEquals(a.getString(R.string.select_image_or_video_max), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Confirming the delete dialog must remove both the file on disk and the database row found by
     * name.
     */
    @Test
    public void deleteAfterConfirmRemovesFileAndRow() throws Exception {
        photos("_20240304_100000");
        AlbumActivity a = album();
        select(a);
        LiveScreen.tapShown(a.findViewById(R.id.delete));
        idle();
        // Takes the first support fragment as the confirm dialog; the cast fails if the first
        // fragment is anything else.
        DialogFragment d = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0);
        d.getDialog().findViewById(R.id.dialog_ok_button).performClick();
        idle();
        assertFalse(files.get(0).exists());
        assertTrue(GuideFileHelper.getInstance().getFileByName("_20240304_100000").isEmpty());
    }

    /** Waits until the background tasks queued so far have run, without running the main thread. */
    static void backgroundDone() throws Exception {
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so this countDown runs
        // only after every task queued before it has finished; the main looper is not idled here,
        // so results those tasks posted to it are still pending.
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Fails the test if the queue has not drained within ten seconds.
        assertTrue(done.await(10, java.util.concurrent.TimeUnit.SECONDS));
    }

    /** The list the adapter shows changes on the main thread only: after a refresh's or a delete's background work it is as it was. */
    @Test
    public void albumListChangesOnTheMainThreadOnly() throws Exception {
        // One photo gives two rows: its day header and the photo.
        photos("_20240306_100000");
        ActivityController<AlbumActivity> c = Robolectric.buildActivity(AlbumActivity.class).setup();
        AlbumActivity a = c.get();
        idle();
        RecyclerView.Adapter<?> adapter = list(a).getAdapter();
        assertEquals(2, adapter.getItemCount());
        photos("_20240306_110000");
        // Pausing and resuming makes the album rescan; backgroundDone waits for the scan while its
        // result is still queued on the main thread, so the count must still be two.
        c.pause().resume();
        backgroundDone();
        assertEquals(2, adapter.getItemCount());
        idle();
        // Once the looper runs, the second photo joins the same day: one header and two photos.
        assertEquals(3, adapter.getItemCount());
        select(a);
        LiveScreen.tapShown(a.findViewById(R.id.delete));
        idle();
        DialogFragment d = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0);
        d.getDialog().findViewById(R.id.dialog_ok_button).performClick();
        backgroundDone();
        // The delete's background work has run, yet the adapter still shows three rows until its
        // main-thread result is handled; after that both photos and their header are gone.
        assertEquals(3, adapter.getItemCount());
        idle();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void viewerPagesThroughFiles() throws Exception {
        photos("_20240305_100000", "_20240305_110000");
        album().finish();
        // Opens the viewer on the later photo by name; its label shows the date and the time on
        // two lines.
        ImageActivity v = Robolectric.buildActivity(ImageActivity.class,
                new android.content.Intent().putExtra("ifr_name", "_20240305_110000")).setup().get();
        TextView name = v.findViewById(R.id.file_name);
        assertEquals("2024-03-05\n11:00", name.getText().toString());
        ((ViewPager) v.findViewById(R.id.image_viewpager)).setCurrentItem(1);
        // Page 1 holds the earlier photo, so the viewer pages newest first, as the album lists,
        // and relabels when the page changes.
        assertEquals("2024-03-05\n10:00", name.getText().toString());
    }

    /**
     * Class name of the next activity this activity started; Robolectric records starts instead of
     * running them, and each call takes one entry off the queue, throwing if there is none.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void hubShowsLastCaptureAndOffersLoginForTheCloud() throws Exception {
        photos("_20240206_090000");
        ActivityController<AlbumFragmentActivity> c = Robolectric.buildActivity(AlbumFragmentActivity.class).setup();
        AlbumFragmentActivity hub = c.get();
        ImageView local = hub.findViewById(R.id.button_local_album);
        // The local album button shows the last capture as a bitmap thumbnail.
        assertTrue(local.getDrawable() instanceof BitmapDrawable);
        LiveScreen.tapShown(local);
        assertEquals(AlbumActivity.class.getName(), next(hub));
        LiveScreen.tapShown(hub.findViewById(R.id.yun_album));   // pings the server (UrlString.IP), then asks to log in
        idle();                                                  // the ping's answer comes back on the main thread
        // The login prompt must ask to log in; its positive button then starts LoginActivity.
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(hub.getString(R.string.login_sure), shadowOf(login).getMessage().toString());
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), next(hub));
        // Runs the rest of the hub's lifecycle so its teardown code runs before the test ends.
        c.pause().stop().destroy();
    }

    @Test
    public void selectedPhotosBuildAReport() throws Exception {
        photos("_20240207_090000", "_20240207_100000");
        AlbumActivity a = album();
        select(a);
        LiveScreen.tapShown(a.findViewById(R.id.pdf));
        Intent build = shadowOf(a).getNextStartedActivity();
        assertEquals(BuildPdfActivity.class.getName(), build.getComponent().getClassName());
        assertEquals(2, ((List<?>) build.getSerializableExtra("pdf_list")).size());
    }

    @Test
    public void viewerShowsInfoVisibleImageAnalysisCameraAndDeletes() throws Exception {
        // An IR photo with a ZX10A measurement block, from which the info popup reads the
        // emissivity checked below.
        files.add(DataUtilsTest.irPhoto(RuntimeEnvironment.getApplication(), "_20240208_100000", DeviceType.ZX10A));
        // Type 2 with the same name gives the visible image's path, which the visible button shows
        // and the delete below must also remove.
        File vis = SDCardUtils.Companion.createGuideFile(2, "_20240208_100000", 1, RuntimeEnvironment.getApplication());
        java.nio.file.Files.copy(files.get(0).toPath(), vis.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);   // the picture-in-picture visible JPEG
        // Opening the album once runs its scan, which puts the new files into the rows the viewer
        // looks up by name.
        album().finish();
        ImageActivity v = Robolectric.buildActivity(ImageActivity.class, new Intent().putExtra("ifr_name", "_20240208_100000")).setup().get();
        v.findViewById(R.id.info).performClick();
        PopupWindow info = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(info.isShowing());
        assertEquals(files.get(0).getName(), ((TextView) info.getContentView().findViewById(R.id.img_name)).getText().toString());
        // The info popup shows the emissivity stored in the photo with two decimals.
        assertEquals("0.95", ((TextView) info.getContentView().findViewById(R.id.emiss_value_text)).getText().toString());
        info.dismiss();

        v.findViewById(R.id.img_vis).performClick();
        Intent visIntent = shadowOf(v).getNextStartedActivity();
        // The visible viewer is built from the recorded intent; its pager holds two pages for this
        // photo.
        VisImageActivity visScreen = Robolectric.buildActivity(VisImageActivity.class, visIntent).setup().get();
        assertEquals(v.getString(R.string.visible_light), ((TextView) visScreen.findViewById(R.id.tv_vis_title)).getText().toString());
        assertEquals(2, ((ViewPager) visScreen.findViewById(R.id.vp_vis)).getAdapter().getCount());

        v.findViewById(R.id.analyze).performClick();
        Intent edit = shadowOf(v).getNextStartedActivity();
        assertEquals(CommonItaAnalyzeActivity.class.getName(), edit.getComponent().getClassName());
        // The analysis screen gets the photo's absolute path under IFR_PATH and EditType.Analyze
        // under edittype, the same extras AnalyzePhotoTest opens it with.
        assertEquals(files.get(0).getAbsolutePath(), edit.getStringExtra("IFR_PATH"));
        assertEquals(EditType.Analyze, edit.getSerializableExtra("edittype"));

        v.findViewById(R.id.delete).performClick();
        idle();
        // The delete dialog is the most recently added fragment, so the last one is taken.
        List<androidx.fragment.app.Fragment> shown = ((FragmentActivity) v).getSupportFragmentManager().getFragments();
        ((DialogFragment) shown.get(shown.size() - 1)).getDialog().findViewById(R.id.dialog_ok_button).performClick();
        // Deleting from the viewer removes the IR file, its visible image and the row.
        assertFalse(files.get(0).exists() || vis.exists());
        assertTrue(GuideFileHelper.getInstance().getFileByName("_20240208_100000").isEmpty());
    }

    @Test
    public void viewerGoesBackToTheCamera() throws Exception {
        photos("_20240209_100000");
        album().finish();
        ImageActivity v = Robolectric.buildActivity(ImageActivity.class).setup().get();
        v.findViewById(R.id.nav_camera).performClick();
        assertEquals(RealTimeVideoActivity.class.getName(), next(v));
        assertTrue(v.isFinishing());
    }
}
