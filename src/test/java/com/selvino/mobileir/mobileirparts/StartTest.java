/*
 * Tests LogoActivity's start path across three runs. OK on the first-run agreement stores the
 * first-open flag, starts ParseVideoServer with status 1 and moves on to RealTimeVideoActivity.
 * Cancel finishes without storing the flag or starting anything. With the flag already set and
 * notifications refused, the settings detour still ends on the live screen. Before each test, host
 * makes the shadow media player accept any source and clears the device type.
 */
package com.selvino.mobileir.mobileirparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import com.selvino.mobileir.mobileirparts.home.activity.RealTimeVideoActivity;
import com.selvino.mobileir.mobileirparts.server.ParseVideoServer;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;
import java.security.Permission;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The start: the first run's agreement, OK and Cancel, and the second run without it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void host() {
        // Gives the shadow media player empty media info for any source, so the app's playback
        // calls do not fail.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainApp.Companion.setDeviceType(com.valvatec.devices.DeviceType.UNKNOW); // no camera left from an earlier test
    }

    @Test
    public void agreementOkStoresFlagsStartsServerAndShowsLiveScreen() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // On a first run the latest dialog after setup is the agreement.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
        // 600 ms of looper time lets the work posted by the OK click run, including starting the
        // service and the next activity.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(UserinfoSpUtil.getFirstOpenComplete(app));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ParseVideoServer.class.getName(), service.getComponent().getClassName());
        // The extra's default of 0 makes a missing status fail the check rather than pass it.
        assertEquals(1, service.getIntExtra("status", 0));
        ParseVideoServer server = Robolectric.buildService(ParseVideoServer.class, service).create().startCommand(0, 1).get();
        // Registering the created server lets RealTimeVideoActivity's bindService reach this
        // instance when it is built below.
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(), server.onBind(service));
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(RealTimeVideoActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(logo.isFinishing());

        org.robolectric.android.controller.ActivityController<RealTimeVideoActivity> live2 = Robolectric.buildActivity(RealTimeVideoActivity.class, live).setup();
        RealTimeVideoActivity screen = live2.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With no USB device attached, the live screen shows its attach-camera text.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.attch_usb_text).getVisibility());
        live2.pause().stop().destroy(); // leaves the RxBus, which outlives the test

        // Second run: the flag is now stored, so a new LogoActivity shows no dialog and the latest
        // dialog is still the first one.
        Dialog agreement = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(LogoActivity.class).setup();
        assertEquals(agreement, ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementCancelExits() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        SecurityManager before = System.getSecurityManager();
        // This security manager turns System.exit into a SecurityException that carries the
        // status, and allows every other check so the test can restore the previous manager.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancle_button).performClick();
        } catch (SecurityException exit) {
            // The check sits in the catch, so it only runs if the Cancel click reached an exit
            // call.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(logo.isFinishing());
        // After Cancel the first-open flag stays false and no activity is started.
        assertFalse(UserinfoSpUtil.getFirstOpenComplete(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Notifications off and denied: the settings dialog's OK opens the app's settings; coming back goes on to the live screen. */
    @Test
    public void returnFromNotificationSettingsShowsLiveScreen() {
        // Marks the agreement as already accepted, so LogoActivity goes straight to the
        // notification check.
        UserinfoSpUtil.setFirstOpenComplete(app, true);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Notifications off plus a rationale flag of true makes the denial below lead to the
        // settings dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(logo).getLastRequestedPermission();
        // Feeds the denial back using the request code and permissions LogoActivity itself asked
        // for.
        logo.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
        Intent settings = shadowOf(logo).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // RESULT_CANCELED stands for returning with back; only the return itself is meant to
        // resume the flow.
        shadowOf(logo).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // 600 ms of looper time lets the delayed move to the live screen run.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(new ComponentName(app, RealTimeVideoActivity.class), shadowOf(logo).getNextStartedActivity().getComponent());
        assertTrue(logo.isFinishing());
    }
}
