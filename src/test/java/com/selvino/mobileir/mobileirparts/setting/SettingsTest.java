/*
 * Drives the settings activities under Robolectric the way a user would: it taps rows, finds the
 * bottom sheet fragment each tap opens, scrolls number wheels with synthetic touch events, and
 * confirms or cancels. Stored values are then read back through AppSettingsManager or through
 * screens rebuilt from the started intent. Some tests also run the live camera screen through
 * LiveScreen, to check a change where it lands: a saved photo or the camera's scene. The helpers
 * at the end share the timing. tap waits past the fast-click guard, sheet idles the main looper
 * before it looks up the fragment, and drag idles one second so the wheel settles.
 */
package com.selvino.mobileir.mobileirparts.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.home.LiveScreen;
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;
import com.valvatec.common.IrScene;
import com.valvatec.devices.DeviceType;
import com.valvatec.infrared.temp.t664.T664IrParams;
import com.valvatec.infrared.temp.t664.T664IrParamsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The settings jobs, driven through the settings screens and the dialogs they open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Runs before every test, so any MediaPlayer that is created gets an empty MediaInfo for every
     * source.
     */
    @org.junit.Before
    public void sounds() {
        // a restart reaches the live screen, which loads its sounds; Robolectric has no media data
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }


    /** An alarm value picked on the wheel is stored in Celsius and shown again when the screen reopens. */
    @Test
    public void alarmValuePersistsAndReopens() {
        // setup() takes the activity through create, start and resume, so its views are inflated
        // and can take clicks.
        Activity alarm = Robolectric.buildActivity(SettingTempAlarmActivity.class).setup().get();
        // Turns the high alarm on; the reopened screen later has to show this switch checked.
        alarm.findViewById(R.id.high_alarm_swicth).performClick();
        alarm.findViewById(R.id.setting_temp_alarm_high_layout).performClick();
        View sheet = sheet(alarm);
        // Moves two rows toward smaller values, from the 150 the wheel starts on to the 148
        // asserted below.
        drag(sheet.findViewById(R.id.temp_alarm_wheel), -2);
        sheet.findViewById(R.id.dialog_ok_button).performClick();
        assertEquals(148, AppSettingsManager.Companion.getTempAlarmHighValue(alarm));

        Activity again = Robolectric.buildActivity(SettingTempAlarmActivity.class).setup().get();
        assertTrue(((android.widget.Switch) again.findViewById(R.id.high_alarm_swicth)).isChecked());
        // The Celsius label is appended because the unit setting is still at index 0.
        assertEquals("148" + again.getString(R.string.temperature_unit_centigrade), text(again, R.id.alarm_high_value));
    }

    /** Cancel drops a scrolled alarm value: reopened and confirmed unscrolled, the saved value stays. */
    @Test
    public void alarmValueScrolledThenCancelledIsNotTaken() {
        Activity alarm = Robolectric.buildActivity(SettingTempAlarmActivity.class).setup().get();
        alarm.findViewById(R.id.high_alarm_swicth).performClick();
        alarm.findViewById(R.id.setting_temp_alarm_high_layout).performClick();
        View sheet = sheet(alarm);
        // Three rows down would give 147 if it were confirmed.
        drag(sheet.findViewById(R.id.temp_alarm_wheel), -3);
        sheet.findViewById(R.id.dialog_cancle_button).performClick();
        alarm.findViewById(R.id.setting_temp_alarm_high_layout).performClick();
        // The sheet is reopened and confirmed without a drag, so it stores what the wheel shows;
        // 150 proves the cancelled value did not stick.
        sheet(alarm).findViewById(R.id.dialog_ok_button).performClick();
        assertEquals(150, AppSettingsManager.Companion.getTempAlarmHighValue(alarm));
    }

    /** Fahrenheit chosen in the settings: the temperatures the app shows are then in °F. */
    @Test
    public void unitSettingChangesReadingText() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        tap(settings, R.id.setting_temp_unit_layout);
        View sheet = sheet(settings);
        LiveScreen.tapShown(sheet.findViewById(R.id.setting_temp_unit_f_layout));
        sheet.findViewById(R.id.dialog_ok_button).performClick();
        // In the stored unit numbering, index 2 is Fahrenheit.
        assertEquals(2, AppSettingsManager.Companion.getTempUnitIndex(settings));

        tap(settings, R.id.setting_alarm_layout);
        // Takes the intent the alarm row fired, so the alarm screen is built the way the app
        // starts it.
        Intent next = shadowOf(settings).getNextStartedActivity();
        Activity alarm = Robolectric.buildActivity(SettingTempAlarmActivity.class, next).setup().get();
        String f = alarm.getString(R.string.temperature_unit_fahrenheit);
        // The 150 °C default high alarm converted: 150 × 9 / 5 + 32 = 302, shown with no decimals.
        assertEquals("302" + f, text(alarm, R.id.alarm_high_value));
        // The human alarm is shown with one decimal place, unlike the general alarm.
        assertEquals("99.0" + f, text(alarm, R.id.human_alarm_high_value));
    }

    /** Humidity set in the measurement parameters is stored and posted on the parameter bus. */
    @Test
    public void measureParamIsStoredAndPosted() throws Exception {
        // The subscriber is registered before the screen opens. It is unregistered in finally
        // because the bus from RxBus.get() outlives this test and would keep receiving posts.
        Bus bus = new Bus();
        RxBus.get().register(bus);
        try {
            Activity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
            tap(settings, R.id.setting_measure_param_table_layout);
            // The measurement table opens as a Dialog; idling shows it, so getLatestDialog returns
            // it.
            shadowOf(Looper.getMainLooper()).idle();
            LiveScreen.tapShown(ShadowDialog.getLatestDialog().findViewById(R.id.setting_humidity_table_layout));
            View sheet = sheet(settings);
            // Moves two rows toward larger values; the stored result checked below is 72.
            drag(sheet.findViewById(R.id.temp_alarm_wheel), 2);
            sheet.findViewById(R.id.dialog_ok_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(72, AppSettingsManager.getHumidityValue(settings));
            // The humidity change reaches subscribers of the change-param tag as this string
            // payload.
            assertTrue(bus.got.contains("rxbus_change_param_type_set_humidity"));
        } finally {
            RxBus.get().unregister(bus);
        }
    }

    /** A custom emissivity switched to the material type takes the first material's value, not the custom one. */
    @Test
    public void emissTypeSwitchedToMaterialTakesMaterialValue() throws Exception {
        Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        // Stores a custom emissivity (type index 1, value 57) before the screen reads its
        // settings.
        AppSettingsManager.Companion.putEmissTypeIndex(ctx, 1);
        AppSettingsManager.Companion.putEmissValue(ctx, 57);
        Activity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        tap(settings, R.id.setting_measure_param_table_layout);
        shadowOf(Looper.getMainLooper()).idle();
        LiveScreen.tapShown(ShadowDialog.getLatestDialog().findViewById(R.id.setting_emiss_table_layout));
        View sheet = sheet(settings);
        // One row back on the type wheel moves from index 1 to index 0, the material type.
        drag(sheet.findViewById(R.id.emiss_key), -1);
        sheet.findViewById(R.id.dialog_ok_button).performClick();
        assertEquals(0, AppSettingsManager.Companion.getEmissTypeIndex(ctx));
        // After the switch, the stored value is the first entry of the material value array, not
        // the 57 stored earlier.
        assertEquals(ctx.getResources().getIntArray(R.array.meterial_value)[0], AppSettingsManager.Companion.getEmissValue(ctx));
    }

    /** Emissivity and distance set in the measurement parameters while the camera runs are the ones the next photo records. */
    @Test
    public void measureParamsSetReachTheNextPhoto() throws Exception {
        // The camera is attached as a ZX10A before the live screen opens; close runs in finally so
        // the camera is released even if a tap or lookup throws.
        LiveScreen live = new LiveScreen().attach(DeviceType.ZX10A);
        GuideFile shot;
        try {
            live.open();
            Activity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
            tap(settings, R.id.setting_measure_param_table_layout);
            shadowOf(Looper.getMainLooper()).idle();
            // Kept in a local because both the emissivity and the distance sheets are opened from
            // this table, and getLatestDialog later returns the distance dialog instead.
            Dialog table = ShadowDialog.getLatestDialog();
            LiveScreen.tapShown(table.findViewById(R.id.setting_emiss_table_layout));
            View sheet = sheet(settings);
            drag(sheet.findViewById(R.id.emiss_value), -2);   // 0.95 -> 0.93
            sheet.findViewById(R.id.dialog_ok_button).performClick();
            LiveScreen.tapShown(table.findViewById(R.id.setting_distance_table_layout));
            Dialog distance = ShadowDialog.getLatestDialog();
            drag(distance.findViewById(R.id.temp_human_alarm_wheel), 2);   // 1.0 m -> 1.2 m
            distance.findViewById(R.id.dialog_ok_button).performClick();
            // Runs the live screen for a while before shooting, so the photo is taken after the
            // parameter changes.
            live.idle(300);
            shot = live.photo();
        } finally {
            live.close();
        }
        try {
            // Reads the IR parameter block back out of the photo file that was just saved.
            T664IrParams photo = T664IrParamsUtils.getInstance().openFile(SDCardUtils.Companion.getGuideFilePath(shot, 0, live.app));
            // Emissivity is stored in hundredths (0.93 becomes 93) and distance in tenths of a
            // metre (1.2 m becomes 12).
            assertEquals(93, photo.descriptionData.measure_param.emiss);
            assertEquals(12, photo.descriptionData.measure_param.distance);
        } finally {
            // The photo is deleted in finally so later tests find no leftover file.
            LiveScreen.delete(shot);
        }
    }

    /** Factory reset puts the settings back to their defaults, sends them to the camera and restarts the app from its launcher. */
    @Test
    public void resetRestoresDefaultsAndRestarts() throws Exception {
        Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        LiveScreen live = new LiveScreen().attach(DeviceType.ZX10A);
        live.open();
        // The camera's scene object is captured before the reset so its ambient value can still be
        // watched after the restart.
        IrScene camera = live.server.get().getZX10AEngine().getGuideInterface().scene;
        // Non-default values for the unit, the high alarm and the voice switch, so that each
        // assertion after the reset shows a change.
        AppSettingsManager.Companion.putTempUnitIndex(ctx, 2);
        AppSettingsManager.Companion.putTempAlarmHighValue(ctx, 90);
        AppSettingsManager.Companion.putCameraVoiceSwitch(ctx, false);
        Activity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        tap(settings, R.id.setting_reset_factory_layout);
        sheet(settings).findViewById(R.id.dialog_ok_button).performClick();
        assertEquals(0, AppSettingsManager.Companion.getTempUnitIndex(ctx));
        // 150 is the same default high alarm the alarm tests start from.
        assertEquals(150, AppSettingsManager.Companion.getTempAlarmHighValue(ctx));
        assertTrue(AppSettingsManager.Companion.getCameraVoiceSwitch(ctx));

        Intent restart = null;
        // Polls up to 50 rounds of 100 ms for the restart intent, idling the main looper each
        // round so the posted restart can run.
        for (int i = 0; i < 50 && restart == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            restart = shadowOf(settings).getNextStartedActivity();
        }
        assertNotNull(restart);
        // FLAG_ACTIVITY_CLEAR_TASK being set means the relaunch replaces the existing task instead
        // of stacking on it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER));
        // The reset also reaches the camera: its scene ambient must come to equal the stored
        // ambient for index 0.
        assertTrue(live.until(() -> camera.ambient == AppSettingsManager.getAmbientValue(ctx, 0), 5000));
        live.close();
    }

    /** A feedback reason of 3 characters is refused; the dialog stays open. 5 characters are taken. */
    @Test
    public void feedbackReasonOfThreeCharactersIsRefused() throws Exception {
        // This first build, made without setup, only supplies a Context for writing the login
        // state. The second build is created after that state is stored, so its account row sees a
        // logged-in mail user.
        Activity settings = Robolectric.buildActivity(SettingMainActivity.class).get();
        UserinfoSpUtil.setOnlineState(settings, true);
        UserinfoSpUtil.setLoginType(settings, "mail_type");
        UserinfoSpUtil.setLoginEmail(settings, "a@b.cn");
        settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        tap(settings, R.id.setting_account_safe_layout);
        shadowOf(Looper.getMainLooper()).idle();
        LiveScreen.tapShown(ShadowDialog.getLatestDialog().findViewById(R.id.setting_account_feedback));
        Dialog feedback = ShadowDialog.getLatestDialog();
        // The dialog shows the stored login mail in its account field.
        assertEquals("a@b.cn", ((TextView) feedback.findViewById(R.id.del_account)).getText().toString());

        ((TextView) feedback.findViewById(R.id.del_reason)).setText("abc");
        // Three characters are below the length the dialog accepts, so it shows the
        // cancel_account_reason toast and stays open.
        feedback.findViewById(R.id.btn_confirm).performClick();
        assertEquals(settings.getString(R.string.cancel_account_reason), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());

        ((TextView) feedback.findViewById(R.id.del_reason)).setText("abcde");
        // Five characters pass: the feedback toast appears and the dialog closes.
        feedback.findViewById(R.id.btn_confirm).performClick();
        assertEquals(settings.getString(R.string.feedback_account), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isShowing());
    }

    /** Russian chosen in the language sheet: the settings screen reopens with its title and rows in Russian. */
    @Test
    public void languageChoiceReopensSettingsTranslated() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        assertEquals("Settings", text(settings, R.id.setting_title));
        tap(settings, R.id.setting_language_layout);
        View sheet = sheet(settings);
        androidx.recyclerview.widget.RecyclerView rv = sheet.findViewById(R.id.language_rv);
        // A measure and layout pass makes the RecyclerView create its rows; without it getChildAt
        // returns null. Child 2 is the third language in the list.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.getChildAt(2).findViewById(R.id.setting_language_country_layout).performClick();
        sheet.findViewById(R.id.dialog_ok_button).performClick();
        // Confirming a language finishes this screen and starts a new one, whose intent builds the
        // translated screen below.
        assertTrue(settings.isFinishing());
        Intent next = shadowOf(settings).getNextStartedActivity();
        Activity again = Robolectric.buildActivity(SettingMainActivity.class, next).setup().get();
        assertEquals("Настройки", text(again, R.id.setting_title));
        // The label is the first child of the language row, so the row text has been reloaded in
        // the new locale too.
        assertEquals("Язык", ((TextView) ((ViewGroup) again.findViewById(R.id.setting_language_layout)).getChildAt(0)).getText().toString());
    }

    /** The rows the common scene hides (hot-spot tracking; watermark with BOOT_ICON false) hide their switches too; a shown switch sets its setting. */
    @Test
    public void hiddenRowsHideTheirSwitches() {
        Activity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        // isShown is false when the view or any ancestor is not visible, so the check holds
        // whether the row or the switch itself is hidden.
        for (int id : new int[]{R.id.setting_hot_spot_tracking, R.id.hot_spot_tracking_switch, R.id.setting_watermark_layout, R.id.watermark_switch}) {
            assertFalse(settings.findViewById(id).isShown());
        }
        // The voice switch is on by default, as the reset test shows, so one tap turns the setting
        // off.
        LiveScreen.tapShown(settings.findViewById(R.id.camera_voice_switch));
        assertFalse(AppSettingsManager.Companion.getCameraVoiceSwitch(settings));
    }

    /**
     * Records every string posted under the change-param tag. The test reads got only after idling
     * the main looper.
     */
    public static class Bus {
        final List<String> got = new ArrayList<>();

        @Subscribe(tags = {@Tag("rxbus_change_param_type")})
        public void on(String what) {
            got.add(what);
        }
    }

    /** The settings screen drops a second tap within a second (OtherUtils.isFastClick). */
    private static void tap(Activity a, int id) throws InterruptedException {
        // Waits a real 1001 ms, just over the guard's one second, so each tap counts even when it
        // follows the previous one closely.
        Thread.sleep(1001);
        LiveScreen.tapShown(a.findViewById(id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The view of the bottom sheet the activity shows now. */
    private static View sheet(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        // Bottom sheets are added under the "bottom_dialog" tag. The fragment's view exists only
        // after the looper has run the transaction, which is why the looper is idled first.
        DialogFragment f = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("bottom_dialog");
        return f.getView();
    }

    /** Drags a number wheel (16sp rows, spacing 2.8) by whole rows; positive moves to larger items. */
    private static void drag(View wheel, int rows) {
        // At density 1, 16 sp is 16 px, so a row is 16 × 2.8 = 44.8 px.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, wheel.getResources().getDisplayMetrics()) * 2.8f;
        long t = SystemClock.uptimeMillis();
        // Starts five rows down, so an upward drag over several rows stays at positive
        // coordinates.
        float y = 5 * row;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Each row is crossed in five steps of one fifth of a row, 50 ms apart. For rows = -2 that
        // is ten steps of +8.96 px, taking y from 224 to 313.6; the finger moves down, and
        // positive rows move it up.
        for (int i = 1; i <= 5 * Math.abs(rows); i++) {
            y -= Math.signum(rows) * row / 5;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * i, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // Repeats the last position one second after the down event, so the velocity at release is
        // near zero and the wheel stays on the dragged row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, y, 0));
        // Advances the main looper clock by one second so the wheel finishes settling before its
        // value is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
