/*
 * Robolectric tests run the cloud album end to end against an account server and an object store
 * started once for the class. Before each test a new phone user registers and logs in; photos are
 * uploaded by running OSSService, then YunAlbumActivity, the cloud viewers and AlbumActivity are
 * driven by clicks and touches. Stored objects are keyed by the MD5 of a prefix (IMG, VIS or VID)
 * joined to the photo name, and rows reads the server's gallery list for the current token. The
 * await and idle helpers poll with real sleeps plus main-looper idles, because uploads, downloads
 * and HTTP answers finish on other threads. After each test the album is destroyed and every
 * database row dropped.
 */
package com.selvino.mobileir.mobileirparts.album;

import static com.selvino.mobileir.mobileirparts.login.AccountTest.post;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.net.wifi.WifiManager;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selvino.mobileir.mobileirparts.AccountServer;
import com.selvino.mobileir.mobileirparts.ObjectStore;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.UrlString;
import com.selvino.mobileir.mobileirparts.album.activity.AlbumActivity;
import com.selvino.mobileir.mobileirparts.album.activity.ImageActivity;
import com.selvino.mobileir.mobileirparts.album.activity.YunAlbumActivity;
import com.selvino.mobileir.mobileirparts.album.activity.YunImageActivity;
import com.selvino.mobileir.mobileirparts.album.activity.YunVideoPlayActivity;
import com.selvino.mobileir.mobileirparts.album.adapter.YunAlbumAdapter;
import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.db.dbhelper.GuideFileHelper;
import com.selvino.mobileir.mobileirparts.utils.DataUtils;
import com.selvino.mobileir.mobileirparts.utils.DataUtilsTest;
import com.selvino.mobileir.mobileirparts.utils.LoginHelper;
import com.selvino.mobileir.mobileirparts.utils.MD5Utils;
import com.selvino.mobileir.mobileirparts.utils.OSSService;
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;
import com.selvino.mobileir.mobileirparts.view.dialog.DialogDownload;
import com.valvatec.devices.DeviceType;
import com.valvatec.modules.http.okhttp.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Cloud album against the stand-in server and object store: upload and list, download, delete, offline prompt. */
@RunWith(RobolectricTestRunner.class)
public class CloudAlbumTest {
    /**
     * Users registered so far; static so each test's phone number gets a new suffix and
     * registration never meets an existing account within the run.
     */
    private static int users;
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Controller of the cloud album a test opened, kept so close can run the rest of its
     * lifecycle.
     */
    private ActivityController<YunAlbumActivity> albumScreen;

    @BeforeClass
    public static void servers() throws Exception {
        AccountServer.start();
        ObjectStore.start();
    }

    /** closes the album, which lets go of the network listener it holds across tests, and drops the album rows */
    @After
    public void close() {
        if (albumScreen != null) albumScreen.pause().stop().destroy();
        // Drops every album row so the next test's album and row counts start from an empty
        // database.
        for (GuideFile f : GuideFileHelper.getInstance().getAllAscByTimeDesc()) GuideFileHelper.getInstance().deleteFile(f);
    }

    @Before
    public void loggedIn() throws Exception {
        Robolectric.setupContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class);
        String phone = "1380000000" + users++;
        String code = post(UrlString.Send_Phone_Code, "areaCode", "0086", "phone", phone).getString("code");
        post(UrlString.PhoneNumber_Register, "phone", phone, "areaCode", "0086", "code", code,
                "password", MD5Utils.md5("secret1"), "repassword", MD5Utils.md5("secret1"));
        LoginHelper.loginByPhone(phone, "0086", "secret1", new LoginHelper.SimpleLoginHelperCallBack());
        // Login finishes asynchronously, so the test waits until the stored user name is the new
        // phone number.
        await(() -> phone.equals(UserinfoSpUtil.getCurrentUserName(ctx)));
    }

    /** A local photo with its visible-light image, uploaded by OSSService; returns the photo's bytes. */
    private byte[] uploaded(String name) throws Exception {
        // Writes the IR photo, a three-byte visible file of type 2 and a type 0 row with a fixed
        // shot time, then runs OSSService once and waits for the visible image's object to appear
        // in the store.
        File ir = DataUtilsTest.photo(ctx, name);
        Files.write(SDCardUtils.Companion.createGuideFile(2, name, 1, ctx).toPath(), new byte[]{1, 2, 3});
        GuideFile f = new GuideFile();
        f.setName(name);
        f.setType(0);
        f.setShottime(1704103200000L);
        GuideFileHelper.getInstance().insertFile(f);
        // startCommand(0, 1) delivers a single start with flags 0 and start id 1, as the system
        // would after startService.
        Robolectric.buildService(OSSService.class).create().startCommand(0, 1);
        await(() -> ObjectStore.get(MD5Utils.md5("VIS" + name) + ".jpg") != null);
        return Files.readAllBytes(ir.toPath());
    }

    /**
     * Posts the current token to the gallery list and returns its rows array, or null when the
     * answer has no rows field.
     */
    private static JSONArray rows() {
        return post(UrlString.Gallery_List, "token", UserinfoSpUtil.getToken(RuntimeEnvironment.getApplication())).optJSONArray("rows");
    }

    /**
     * Opens the cloud album and waits until the adapter and the laid-out list both hold files plus
     * one rows, the extra row being the shared day header; album(1) waits for two children.
     * Waiting for children as well matters because tap reads child views.
     */
    private YunAlbumActivity album(int files) {
        YunAlbumActivity a = (albumScreen = Robolectric.buildActivity(YunAlbumActivity.class).setup()).get();
        RecyclerView list = a.findViewById(R.id.album_recyclerView);
        await(() -> list.getAdapter().getItemCount() == files + 1 && list.getChildCount() == files + 1);
        return a;
    }

    @Test
    public void uploadThenList() throws Exception {
        byte[] photo = uploaded("_20240101_100000");
        // The object key is the MD5 of IMG joined to the name, plus .jpg, and its bytes must equal
        // the local photo's.
        String hash = MD5Utils.md5("IMG_20240101_100000");
        assertArrayEquals(photo, ObjectStore.get(hash + ".jpg"));
        assertEquals(hash, rows().getJSONObject(0).getString("md5"));
        YunAlbumActivity a = album(1);
        // Child 0 is the header and child 1 the photo's tile; its thumbnail must load from the
        // store rather than fall back to error_pic.
        ImageView thumb = ((RecyclerView) a.findViewById(R.id.album_recyclerView)).getChildAt(1).findViewById(R.id.content_iv);
        await(() -> thumb.getDrawable() != null);
        assertTrue(shadowOf(thumb.getDrawable()).getCreatedFromResId() != R.drawable.error_pic);
    }

    @Test
    public void downloadIntoLocalAlbum() throws Exception {
        String name = "_20240101_110000";
        byte[] photo = uploaded(name);
        File ir = SDCardUtils.Companion.createGuideFile(1, name, 1, ctx), vis = SDCardUtils.Companion.createGuideFile(2, name, 1, ctx);
        // Removing both local files and the row leaves the cloud as the only copy.
        ir.delete();
        vis.delete();
        GuideFileHelper.getInstance().deleteFile(GuideFileHelper.getInstance().getFileByName(name).get(0));
        YunAlbumActivity a = album(1);
        click(a, R.id.album_textView);
        tap(a, 0);   // the day header, which selects nothing
        click(a, R.id.select);
        // The cloud button downloads the selected photo; completion shows as the row being back
        // and the visible file holding its three bytes.
        click(a, R.id.cloud);
        await(() -> GuideFileHelper.getInstance().getFileByName(name).size() == 1 && vis.length() == 3);
        // The downloaded IR file must hold exactly the uploaded bytes.
        assertArrayEquals(photo, Files.readAllBytes(ir.toPath()));
    }

    /** A download that fails is no longer pending: the download dialog closes. */
    @Test
    public void failedDownloadClosesTheDialog() throws Exception {
        uploaded("_20240101_113000");
        // Emptying the store makes the download fail while the gallery still lists the file.
        ObjectStore.clear();
        YunAlbumActivity a = album(1);
        click(a, R.id.album_textView);
        click(a, R.id.select);
        click(a, R.id.cloud);
        // Right after the tap the latest dialog must be the download dialog, and it must close
        // once the failure comes back.
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof DialogDownload);
        await(() -> !download.isShowing());
    }

    /** Deleting the only file in the viewer, with the cloud box ticked, closes the viewer and deletes the cloud copy without a dialog left on it. */
    @Test
    public void viewerDeletesTheLastFileFromTheCloud() throws Exception {
        String name = "_20240101_123000";
        uploaded(name);
        // Writes the IR photo again, now with a ZX10A block.
        DataUtilsTest.irPhoto(ctx, name, DeviceType.ZX10A);   // the viewer shows the picture's IR block, which the rebuilt row carries
        GuideFileHelper.getInstance().deleteFile(GuideFileHelper.getInstance().getFileByName(name).get(0));
        // Drops the row and rebuilds it from the files on disk with refreshDat2DbByType(0), so the
        // row carries data read from that block.
        DataUtils.refreshDat2DbByType(0);
        ImageActivity v = Robolectric.buildActivity(ImageActivity.class, new Intent().putExtra("ifr_name", name)).setup().get();
        click(v, R.id.delete);
        // The dialog is confirmed as shown, so whatever its cloud box holds by default decides the
        // cloud delete.
        bottomDialog(v).findViewById(R.id.dialog_ok_button).performClick();
        assertTrue(v.isFinishing());
        Dialog last = ShadowDialog.getLatestDialog();
        // No dialog may be left showing over the finished viewer; null is accepted when no dialog
        // was shown at all.
        assertTrue(last == null || !last.isShowing());
        // The cloud delete completes later, so the server's rows are polled until empty.
        await(() -> rows().length() == 0);
    }

    /** Deleting one of a day's two files from the cloud album keeps the day's header over the other; the list the adapter shows changes only back on the main thread, when the album loads and when it deletes. */
    @Test
    public void cloudAlbumDeletesOnTheMainThread() throws Exception {
        uploaded("_20240101_130000");
        uploaded("_20240101_131000");
        java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(1);   // the album's load waits until the screen is up
        // The queued task blocks the serial executor until hold is released, so the album's load,
        // queued behind it, cannot start before the screen and adapter exist.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { hold.await(10, java.util.concurrent.TimeUnit.SECONDS); } catch (InterruptedException ignored) { } });
        YunAlbumActivity a = (albumScreen = Robolectric.buildActivity(YunAlbumActivity.class).setup()).get();
        RecyclerView list = a.findViewById(R.id.album_recyclerView);
        YunAlbumAdapter adapter = (YunAlbumAdapter) list.getAdapter();
        // Releases the blocker; backgroundDone then waits for the load to finish while its result
        // is not yet handled on the main thread, so the adapter still shows nothing.
        hold.countDown();
        AlbumScreensTest.backgroundDone();
        assertEquals(0, adapter.getItemCount());
        // Two photos on one day: one header and two tiles.
        await(() -> adapter.getItemCount() == 3 && list.getChildCount() == 3);
        click(a, R.id.album_textView);
        // In edit mode, tapping child 1 selects the first photo under the header.
        tap(a, 1);
        click(a, R.id.delete);
        bottomDialog(a).findViewById(R.id.dialog_ok_button).performClick();
        AlbumScreensTest.backgroundDone();
        // The delete's background work is done but the adapter keeps three rows until the main
        // thread takes the result; then two rows remain and the server lists one file.
        assertEquals(3, adapter.getItemCount());
        await(() -> adapter.getItemCount() == 2 && rows().length() == 1);
        // The remaining photo keeps its day header at position 0.
        assertTrue(adapter.isHeader(0));
    }

    @Test
    public void deleteFromCloud() throws Exception {
        String name = "_20240101_120000";
        uploaded(name);
        YunAlbumActivity a = album(1);
        // Tapping the photo tile opens YunImageActivity; tap returns the recorded intent, which
        // the viewer is then built from.
        Intent open = tap(a, 1);
        assertEquals(YunImageActivity.class.getName(), open.getComponent().getClassName());
        FragmentActivity image = Robolectric.buildActivity(YunImageActivity.class, open).setup().get();
        click(image, R.id.delete);
        bottomDialog(image).findViewById(R.id.dialog_ok_button).performClick();
        await(image::isFinishing);
        assertEquals(0, rows().length());
        // Both the IR and the visible objects must be gone from the store.
        assertNull(ObjectStore.get(MD5Utils.md5("IMG" + name) + ".jpg"));
        assertNull(ObjectStore.get(MD5Utils.md5("VIS" + name) + ".jpg"));
    }

    @Test
    public void cloudVideoStreams() throws Exception {
        String name = "_20240101_140000", key = MD5Utils.md5("VID" + name) + ".mp4";
        // A few bytes written as the video file; streaming must return them unchanged.
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        Files.write(SDCardUtils.Companion.createGuideFile(3, name, 1, ctx).toPath(), video);
        GuideFile f = new GuideFile();
        f.setName(name);
        // A type 1 row is a video; the upload stores it under the VID key with .mp4.
        f.setType(1);
        f.setShottime(1704117600000L);
        GuideFileHelper.getInstance().insertFile(f);
        Robolectric.buildService(OSSService.class).create().startCommand(0, 1);
        await(() -> ObjectStore.get(key) != null);
        Intent open = tap(album(1), 1);
        assertEquals(YunVideoPlayActivity.class.getName(), open.getComponent().getClassName());
        VideoView player = Robolectric.buildActivity(YunVideoPlayActivity.class, open).setup().get().findViewById(R.id.videoview);
        // The player is given a URL, not a file path; reading that URL must return the uploaded
        // bytes, and the player must be in its started state.
        String url = shadowOf(player).getVideoPath();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertArrayEquals(video, in.readAllBytes());
        }
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
    }

    /** AlbumActivity starts OSSService on Wi-Fi when logged in, and it uploads the new photo; not on mobile data nor logged out. */
    @Test
    public void autoUploadOnlyOnWifiWhenLoggedIn() throws Exception {
        String name = "_20240101_150000";
        // The photo exists only locally; it reaches the store only through the service the local
        // album starts.
        byte[] photo = Files.readAllBytes(DataUtilsTest.photo(ctx, name).toPath());
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off the local album starts no service.
        wifi.setWifiEnabled(false);
        assertNull(serviceStartedByLocalAlbum());
        wifi.setWifiEnabled(true);
        Intent sync = serviceStartedByLocalAlbum();
        assertEquals(OSSService.class.getName(), sync.getComponent().getClassName());
        // Robolectric only records the start, so the service is built from the recorded intent and
        // started by hand.
        Robolectric.buildService(OSSService.class, sync).create().startCommand(0, 1);
        await(() -> ObjectStore.get(MD5Utils.md5("IMG" + name) + ".jpg") != null);
        assertArrayEquals(photo, ObjectStore.get(MD5Utils.md5("IMG" + name) + ".jpg"));
        // Clearing the stored user info logs out; the album then starts no service even on Wi-Fi.
        UserinfoSpUtil.clean(ctx);
        assertNull(serviceStartedByLocalAlbum());
    }

    /** Deleting from the local album while logged in, with the cloud box left ticked, drops file, row and cloud copy. */
    @Test
    public void localAlbumDeletesLocallyAndFromCloud() throws Exception {
        String name = "_20240101_160000";
        uploaded(name);
        File ir = SDCardUtils.Companion.createGuideFile(1, name, 1, ctx);
        ActivityController<AlbumActivity> c = Robolectric.buildActivity(AlbumActivity.class).setup();
        AlbumActivity a = c.get();
        // Gives the album about a second for its scan before entering selection mode.
        idle(1000);
        click(a, R.id.album_textView);
        click(a, R.id.select);
        click(a, R.id.delete);
        View choice = bottomDialog(a);
        // The confirm dialog's cloud box must be ticked by default when logged in.
        assertTrue(((android.widget.CheckBox) choice.findViewById(R.id.cb_custom_content)).isChecked());
        choice.findViewById(R.id.dialog_ok_button).performClick();
        // Waits until the local file, its row and the server's row are all gone.
        await(() -> !ir.exists() && GuideFileHelper.getInstance().getFileByName(name).isEmpty() && rows().length() == 0);
        assertNull(ObjectStore.get(MD5Utils.md5("IMG" + name) + ".jpg"));
        c.pause().stop().destroy();
    }

    /**
     * Opens and closes a local album, giving it about a second in between, then takes the next
     * service start recorded on the application, or null when there is none.
     */
    private Intent serviceStartedByLocalAlbum() {
        ActivityController<AlbumActivity> c = Robolectric.buildActivity(AlbumActivity.class).setup();
        idle(1000);
        c.pause().stop().destroy();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /**
     * Sends a down and an up 50 ms apart at the child's centre through the RecyclerView itself, so
     * the list's own touch handling sees the tap. Returns the activity the tap started, or null
     * when it started none, as for a header or a selection tap.
     */
    private static Intent tap(YunAlbumActivity a, int child) {
        RecyclerView list = a.findViewById(R.id.album_recyclerView);
        View tile = list.getChildAt(child);
        long t = SystemClock.uptimeMillis();
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Sleeps and idles the main looper in 50 ms steps for about ms milliseconds; idle(1000) runs
     * twenty rounds. An interrupt fails the test.
     */
    private static void idle(long ms) {
        for (long i = 0; i < ms; i += 50) {
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void offlineShowsTheNetworkSettingsPrompt() {
        YunAlbumActivity a = (albumScreen = Robolectric.buildActivity(YunAlbumActivity.class).setup()).get();
        View prompt = a.findViewById(R.id.none_network);
        assertEquals(View.GONE, prompt.getVisibility());
        // Clearing the active network and broadcasting the connectivity change makes the album
        // show the prompt within two seconds of looper time.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, prompt.getVisibility());
        prompt.performClick();
        // Tapping the prompt must open the system settings screen.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }

    /**
     * Returns the view of the last DialogFragment the fragment manager holds, the most recently
     * shown bottom dialog; with none, last stays null and getView throws.
     */
    private static View bottomDialog(FragmentActivity a) {
        Fragment last = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) last = f;
        return last.getView();
    }

    /**
     * Clicks, then runs everything already queued on the main looper, without waiting for
     * background threads.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls done up to 200 times, each round a 50 ms sleep and a main-looper idle, about ten
     * seconds in all, then fails with timed out if it is still false; idling inside the loop lets
     * results posted to the main thread be handled while waiting.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
