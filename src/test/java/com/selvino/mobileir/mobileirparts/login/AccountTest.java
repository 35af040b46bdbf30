/*
 * Drives the account screens under Robolectric against a local AccountServer that is started once
 * for the whole class. The tests type into fields and tap buttons as a user would, then check the
 * stored login state in UserinfoSpUtil and the server's own answers, fetched with direct form
 * posts through post, loginPhone and info. The helpers share one rhythm: click waits past a click
 * guard and drains the main looper, sentCode waits until the server has recorded a verification
 * code for an address, and await polls a condition for up to ten seconds. The tests use distinct
 * phone numbers because one server and its accounts serve them all.
 */
package com.selvino.mobileir.mobileirparts.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selvino.mobileir.mobileirparts.AccountServer;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.home.LiveScreen;
import com.selvino.mobileir.mobileirparts.UrlString;
import com.selvino.mobileir.mobileirparts.login.activitys.ChangeOldPhoneNumberActivity;
import com.selvino.mobileir.mobileirparts.login.activitys.ChangePasswordActivity;
import com.selvino.mobileir.mobileirparts.login.activitys.EmailRegistrationActivity;
import com.selvino.mobileir.mobileirparts.login.activitys.LoginActivity;
import com.selvino.mobileir.mobileirparts.login.activitys.MobileRegistrationActivity;
import com.selvino.mobileir.mobileirparts.login.activitys.ResetPasswordActivity;
import com.selvino.mobileir.mobileirparts.model.CountryInfo;
import com.selvino.mobileir.mobileirparts.setting.NameInfoActivity;
import com.selvino.mobileir.mobileirparts.setting.PersonalInfoActivity;
import com.selvino.mobileir.mobileirparts.utils.LoginHelper;
import com.selvino.mobileir.mobileirparts.utils.MD5Utils;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;
import com.selvino.mobileir.mobileirparts.view.ChangePhoneNumberStepView;
import com.selvino.mobileir.mobileirparts.view.dialog.AreaCodeChooseDialog;
import com.valvatec.modules.http.okhttp.OkHttpUtils;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.json.JSONObject;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The account jobs through their screens against the stand-in server, and the inputs they refuse. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Runs once before any test, so every test in the class talks to the same server instance.
     */
    @BeforeClass
    public static void server() throws Exception { AccountServer.start(); }

    @Test
    public void registerByPhoneLogsIn() {
        // The agreement box is ticked before anything is submitted; refusedInputs shows that
        // leaving it unticked stops a login with a toast.
        Activity a = Robolectric.buildActivity(MobileRegistrationActivity.class).setup().get();
        ((CheckBox) a.findViewById(R.id.xieyi_check)).setChecked(true);
        type(a, R.id.mobile_number, "13900000001");
        click(a, R.id.mobile_get_code);
        // The number must be typed before the code is requested, since the code is sent to it. The
        // server records it under the area code, a space and the number, here "0086 13900000001".
        type(a, R.id.mobile_coding, sentCode("0086 13900000001"));
        type(a, R.id.mobile_code, "secret1");
        type(a, R.id.mobile_repaass_code, "secret1");
        Button register = a.findViewById(R.id.mobile_logining);
        // The button's text colour is compared with its background tint in the button's current
        // drawable state, and the contrast ratio must be at least 4.5.
        assertTrue("Register readable", ColorUtils.calculateContrast(register.getCurrentTextColor(),
                register.getBackgroundTintList().getColorForState(register.getDrawableState(), 0)) >= 4.5);
        click(a, R.id.mobile_logining);
        // The registration screen finishing is taken as the sign that registration and the
        // automatic login have completed.
        await(a::isFinishing);
        assertTrue(UserinfoSpUtil.getOnlineState(a));
        assertEquals("13900000001", UserinfoSpUtil.getLoginPhone(a));
        assertEquals("mobile_type", UserinfoSpUtil.getLoginType(a));
    }

    @Test
    public void registerAndLogInByEmail() throws Exception {
        Activity r = Robolectric.buildActivity(EmailRegistrationActivity.class).setup().get();
        ((CheckBox) r.findViewById(R.id.xieyi_check)).setChecked(true);
        type(r, R.id.mail_number, "ann@example.org");
        type(r, R.id.mail_code, "secret1");
        type(r, R.id.mail_repaass_code, "secret1");
        click(r, R.id.mail_logining);
        // The test waits until the stored login email equals the registered address, then opens a
        // fresh login screen.
        await(() -> "ann@example.org".equals(UserinfoSpUtil.getLoginEmail(r)));
        Activity a = login();
        // This switches the login screen to mail mode. Nothing is typed before the login, so it
        // succeeds with what the mail form already holds after the registration above.
        click(a, R.id.tv_login_type);
        click(a, R.id.mobile_login_btn);
        await(a::isFinishing);
        assertEquals("mail_type", UserinfoSpUtil.getLoginType(a));
        // The server's account info must name the email as the username.
        assertEquals("ann@example.org", info().getString("username"));
    }

    @Test
    public void logInByPhoneWithAreaCodeAndServerRefusals() throws Exception {
        // The account is created with server posts only, under the area code "GBR", so that the
        // login below has to pick that code in the dialog to match.
        registerPhone("GBR", "7700900123", "secret1");
        Activity a = login();
        type(a, R.id.mobile_number, "7700900123");
        type(a, R.id.mobile_code, "secret1");
        click(a, R.id.tv_country_code);
        Dialog d = ShadowDialog.getLatestDialog();
        List<CountryInfo> countries = new ArrayList<>(CountryInfo.loadJSONFromAsset(a, "AreaCode.json").values());
        // The dialog's list index is taken as the position of "GBR" among the values of
        // AreaCode.json as loadJSONFromAsset returns them, so this relies on the dialog using the
        // same order.
        for (int i = 0; i < countries.size(); i++) if ("GBR".equals(countries.get(i).getAlternateCode())) ((AreaCodeChooseDialog) d).setCurrentIndex(i);
        d.findViewById(R.id.dialog_ok_button).performClick();
        // Three attempts follow in order: a wrong password expects mobileormail_error, an unknown
        // number expects phone_no_register, and the right pair finally closes the screen.
        type(a, R.id.mobile_code, "wrong12");
        click(a, R.id.mobile_login_btn);
        TextView hint = a.findViewById(R.id.tv_login_hint);
        await(() -> a.getString(R.string.mobileormail_error).equals(hint.getText().toString()));
        type(a, R.id.mobile_number, "7700900999");
        type(a, R.id.mobile_code, "secret1");
        click(a, R.id.mobile_login_btn);
        await(() -> a.getString(R.string.phone_no_register).equals(hint.getText().toString()));
        // Only the number is retyped here; the password field still holds "secret1" from the
        // attempt before.
        type(a, R.id.mobile_number, "7700900123");
        click(a, R.id.mobile_login_btn);
        await(a::isFinishing);
        // The stored phone code is the alternate code chosen in the dialog, not a dialling prefix.
        assertEquals("GBR", UserinfoSpUtil.getLoginPhoneCode(a));
    }

    @Test
    public void resetPasswordByPhoneAndByMail() throws Exception {
        registerPhone("0086", "13900000002", "secret1");
        // The login_type extra decides whether the reset screen shows its phone form or its mail
        // form.
        Activity a = reset("mobile_type");
        type(a, R.id.mobile_number, "13900000002");
        click(a, R.id.mobile_get_code);
        type(a, R.id.mobile_coding, sentCode("0086 13900000002"));
        type(a, R.id.mobile_code_first, "newpass2");
        type(a, R.id.mobile_code_second, "newpass2");
        click(a, R.id.phone_finish);
        // The new plain password appears in local storage; the login below then confirms that the
        // server also accepts it.
        await(() -> "newpass2".equals(UserinfoSpUtil.getLoginPhonePassword(a)));
        assertEquals("1", loginPhone("0086", "13900000002", "newpass2").getString("success"));

        // The mail account is registered by a direct post, with the passwords MD5-hashed before
        // sending, so the post matches the app's requests.
        post(UrlString.Mail_Register, "email", "bo@example.org", "password", MD5Utils.md5("secret1"), "repassword", MD5Utils.md5("secret1"));
        Activity m = reset("mail_type");
        type(m, R.id.mail_number, "bo@example.org");
        click(m, R.id.mail_get_code);
        type(m, R.id.mail_coding, sentCode("bo@example.org"));
        type(m, R.id.mail_code_first, "newpass3");
        type(m, R.id.mail_code_second, "newpass3");
        click(m, R.id.mail_finish);
        await(() -> "newpass3".equals(UserinfoSpUtil.getLoginEmailPassword(m)));
        // UrlString.REGISTER is the endpoint these tests log in with. An email login sends an
        // empty areaCode.
        assertEquals("1", post(UrlString.REGISTER, "username", "bo@example.org", "areaCode", "", "password", MD5Utils.md5("newpass3")).getString("success"));
    }

    @Test
    public void changePasswordAndPhone() throws Exception {
        // loggedIn registers the number and logs it in, so the screens below act on that account's
        // stored token.
        loggedIn("13900000003");
        Activity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(a, R.id.cet_old, "secret1");
        type(a, R.id.cet_new, "newpass4");
        type(a, R.id.cet_sure, "newpass4");
        click(a, R.id.btn_save);
        // The change is confirmed by polling a server login with the new password until it reports
        // success "1".
        await(() -> loginPhone("0086", "13900000003", "newpass4").optString("success").equals("1"));

        loggedIn("13900000004");
        Activity c = Robolectric.buildActivity(ChangeOldPhoneNumberActivity.class).setup().get();
        ChangePhoneNumberStepView steps = c.findViewById(R.id.changep_honenumber_stepview);
        // No number is typed for this first code; it goes to the logged-in account's current
        // number, which sentCode then reads.
        click(c, R.id.mobile_get_code);
        type(c, R.id.mobile_coding, sentCode("0086 13900000004"));
        click(c, R.id.next);
        // The step view advances to 1 once the old number is verified, and to 2 once the new
        // number is verified, the second time through the server.
        assertEquals(1, steps.getStep_number());
        type(c, R.id.mobile_number, "13900000005");
        click(c, R.id.mobile_get_code);
        type(c, R.id.mobile_coding, sentCode("0086 13900000005"));
        click(c, R.id.next);
        await(() -> steps.getStep_number() == 2);
        // The moved account keeps its password, so the new number logs in with "secret1".
        assertEquals("1", loginPhone("0086", "13900000005", "secret1").getString("success"));
    }

    @Test
    public void personalInfoChangesNicknameSexAndBirthday() throws Exception {
        loggedIn("13900000006");
        Activity n = Robolectric.buildActivity(NameInfoActivity.class).setup().get();
        type(n, R.id.set_name, "Kim_1");
        click(n, R.id.finish);
        // The nickname screen closes itself once the save has gone through.
        await(n::isFinishing);

        FragmentActivity a = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TextView name = a.findViewById(R.id.personal_name);
        await(() -> "Kim_1".equals(name.getText().toString()));
        click(a, R.id.sex_info);
        // The looper is drained so that the bottom dialog fragment has created its view before
        // bottomDialog reads it.
        idle();
        View sex = bottomDialog(a);
        LiveScreen.tapShown(sex.findViewById(R.id.setting_woman_layout));
        sex.findViewById(R.id.dialog_ok_button).performClick();
        click(a, R.id.age_info);
        idle();
        // The birthday dialog is confirmed unchanged. The date it leaves on the age label is then
        // what the server must hold.
        bottomDialog(a).findViewById(R.id.dialog_ok_button).performClick();
        String birthday = ((TextView) a.findViewById(R.id.age)).getText().toString();
        // The server stores the sex as the localized text of R.string.woman, not as a code.
        await(() -> a.getString(R.string.woman).equals(info().optString("sex")) && birthday.equals(info().optString("birthday")));
        // A second, freshly built screen checks that the label is restored from the account and
        // not only from the first screen's state.
        TextView sexShown = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get().findViewById(R.id.presonal_sex);
        await(() -> a.getString(R.string.woman).equals(sexShown.getText().toString()));
    }

    /** A sex change that does not reach the server (no network here) leaves the label and the account as they were. */
    @Test
    public void personalInfoKeepsTheSexWhenTheUpdateFails() throws Exception {
        // A fresh account shows the man label, while its server-side sex field is still empty, as
        // checked at the end.
        loggedIn("13900000010");
        FragmentActivity a = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TextView shown = a.findViewById(R.id.presonal_sex);
        await(() -> a.getString(R.string.man).equals(shown.getText().toString()));
        click(a, R.id.sex_info);
        idle();
        View sex = bottomDialog(a);
        LiveScreen.tapShown(sex.findViewById(R.id.setting_woman_layout));
        // OkHttpUtils keeps its client in a static field named "client". It is replaced by
        // reflection with a client whose interceptor throws IOException on every call, so the
        // update fails without any network.
        java.lang.reflect.Field client = OkHttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        Object online = client.get(null);
        client.set(null, new OkHttpClient.Builder().addInterceptor(chain -> { throw new java.io.IOException("offline"); }).build());
        try {
            sex.findViewById(R.id.dialog_ok_button).performClick();
            // The pause and the looper drain give the failed call's callback time to run on the
            // main thread before the checks.
            sleep(300);
            idle();
        } finally {
            // The original client is put back in finally, because post and every later test send
            // their requests through OkHttpUtils.
            client.set(null, online);
        }
        assertEquals(a.getString(R.string.man), shown.getText().toString());
        assertEquals("", info().optString("sex"));
    }

    @Test
    public void personalInfoCropsAndUploadsAvatar() throws Exception {
        loggedIn("13900000009");
        // The media permissions are granted up front so that choosing the album goes straight to
        // the pick intent instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        ActivityController<PersonalInfoActivity> c = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity a = c.get();
        click(a, R.id.picture_info);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_photo_album).performClick();
        ShadowActivity s = shadowOf(a);
        Intent pick = s.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = jpeg(new File(a.getCacheDir(), "picked.jpeg"));
        // Handing back the picked file makes the screen start a uCrop request with REQUEST_CROP.
        s.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = s.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // UCropActivity never runs here, so the test writes the cropped JPEG to the crop's output
        // path itself and keeps its bytes for the comparison below.
        byte[] cropped = Files.readAllBytes(jpeg(new File(out.getPath())).toPath());
        s.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        assertTrue(((ImageView) a.findViewById(R.id.mine_img)).getDrawable() != null);
        // The portrait is taken as uploaded once the account's portrait URL starts with
        // UrlString.urlGet.
        await(() -> info().getString("portrait").startsWith(UrlString.urlGet));
        // The file is downloaded with a plain OkHttpClient; equal bytes show that the upload was
        // stored unchanged.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(info().getString("portrait")).build()).execute().body().bytes();
        assertTrue(Arrays.equals(cropped, served));
        c.pause().stop().destroy();
    }

    /**
     * Writes a blank 8 x 8 bitmap as a JPEG at quality 90 to the given path and returns the same
     * File, so callers can use it inline.
     */
    private static File jpeg(File f) throws Exception {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 90, o); }
        return f;
    }

    /**
     * Each part expects one refusal: the agreement box unticked, a malformed email, a registration
     * without a code, mismatched new passwords, and an expired code.
     */
    @Test
    public void refusedInputs() throws Exception {
        Activity a = login();
        ((CheckBox) a.findViewById(R.id.xieyi_check)).setChecked(false);
        type(a, R.id.mobile_number, "13900000007");
        type(a, R.id.mobile_code, "secret1");
        click(a, R.id.mobile_login_btn);
        assertEquals(a.getString(R.string.argeen_xieyi_plz), ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.xieyi_check)).setChecked(true);
        click(a, R.id.tv_login_type);
        // An address with no dot in its domain counts as malformed and is refused with
        // input_mail_address.
        type(a, R.id.mail_number, "ann@example");
        type(a, R.id.mail_code, "secret1");
        click(a, R.id.mobile_login_btn);
        assertEquals(a.getString(R.string.input_mail_address), ShadowToast.getTextOfLatestToast());

        Activity r = Robolectric.buildActivity(MobileRegistrationActivity.class).setup().get();
        ((CheckBox) r.findViewById(R.id.xieyi_check)).setChecked(true);
        // No code was requested or typed, so the registration is refused with passcode_notnull.
        type(r, R.id.mobile_number, "13900000007");
        type(r, R.id.mobile_code, "secret1");
        type(r, R.id.mobile_repaass_code, "secret1");
        click(r, R.id.mobile_logining);
        await(() -> r.getString(R.string.passcode_notnull).equals(ShadowToast.getTextOfLatestToast()));

        loggedIn("13900000008");
        Activity c = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(c, R.id.cet_old, "secret1");
        type(c, R.id.cet_new, "newpass5");
        type(c, R.id.cet_sure, "newpass6");
        click(c, R.id.btn_save);
        // No await is used: the mismatch hint is expected as soon as the click has been handled.
        assertEquals(c.getString(R.string.password_notsame), ((TextView) c.findViewById(R.id.tv_login_hint)).getText().toString());

        Activity e = reset("mobile_type");
        type(e, R.id.mobile_number, "13900000008");
        click(e, R.id.mobile_get_code);
        type(e, R.id.mobile_coding, sentCode("0086 13900000008"));
        type(e, R.id.mobile_code_first, "newpass7");
        type(e, R.id.mobile_code_second, "newpass7");
        // The server's clock is shifted 121 000 ms ahead, so the code just sent is answered as
        // expired with passcode_past. It is reset in finally so that later tests see the normal
        // clock.
        AccountServer.clockOffset = 121_000;
        try {
            click(e, R.id.phone_finish);
            await(() -> e.getString(R.string.passcode_past).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AccountServer.clockOffset = 0;
        }
    }

    /**
     * A login screen with the agreement already ticked, so that only the refusal test has to
     * untick it.
     */
    private static Activity login() {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) a.findViewById(R.id.xieyi_check)).setChecked(true);
        return a;
    }

    /**
     * Builds the reset screen with its login_type and operation_type extras, which it reads when
     * it is created.
     */
    private static Activity reset(String loginType) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)
                .putExtra("login_type", loginType).putExtra("operation_type", "operation_type_reset");
        return Robolectric.buildActivity(ResetPasswordActivity.class, i).setup().get();
    }

    /**
     * Returns the view of the last DialogFragment in the manager's list, taken as the one just
     * shown. It throws NullPointerException if no dialog fragment is present.
     */
    private static View bottomDialog(FragmentActivity a) {
        Fragment last = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) last = f;
        return last.getView();
    }

    private static void registerPhone(String areaCode, String phone, String password) throws Exception {
        // The server's answer to the send request carries the code itself, so accounts can be
        // registered without any screen.
        String code = post(UrlString.Send_Phone_Code, "areaCode", areaCode, "phone", phone).getString("code");
        post(UrlString.PhoneNumber_Register, "phone", phone, "areaCode", areaCode, "code", code,
                "password", MD5Utils.md5(password), "repassword", MD5Utils.md5(password));
    }

    private static void loggedIn(String phone) throws Exception {
        registerPhone("0086", phone, "secret1");
        LoginHelper.loginByPhone(phone, "0086", "secret1", new LoginHelper.SimpleLoginHelperCallBack());
        // The callback ignores the result; success is detected by the current user name becoming
        // the phone number.
        await(() -> phone.equals(UserinfoSpUtil.getCurrentUserName(RuntimeEnvironment.getApplication())));
    }

    private static JSONObject loginPhone(String areaCode, String phone, String password) {
        // Logs in by posting to UrlString.REGISTER with an MD5-hashed password; callers read
        // "success" from the answer.
        return post(UrlString.REGISTER, "username", phone, "areaCode", areaCode, "password", MD5Utils.md5(password));
    }

    private static JSONObject info() throws Exception {
        // Uses the token stored by the latest login and returns only the "data" object of the
        // answer.
        return post(UrlString.Getinfo, "token", UserinfoSpUtil.getToken(RuntimeEnvironment.getApplication())).getJSONObject("data");
    }

    /** A form post to the stand-in server, its JSON answer (CloudAlbumTest uses it too). */
    public static JSONObject post(String url, String... kv) {
        // The arguments are read as key, value pairs: post(url, "token", "t") adds one parameter.
        // An odd count throws ArrayIndexOutOfBoundsException on the last key.
        OkHttpUtils.PostFormBuilder b = OkHttpUtils.post().url(url);
        for (int i = 0; i < kv.length; i += 2) b.addParams(kv[i], kv[i + 1]);
        try {
            return new JSONObject(b.build().execute().body().string());
        } catch (Exception e) {
            // Any failure, whether in the network or in the JSON, becomes an AssertionError, so
            // post declares no checked exceptions and can be used inside await.
            throw new AssertionError(e);
        }
    }

    private static String sentCode(String to) {
        // After the server has recorded the code, the extra pause and looper drain let the screen
        // handle the send answer before the code is typed.
        await(() -> AccountServer.sentCode(to) != null);
        sleep(200);
        idle();
        return AccountServer.sentCode(to);
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity a, int id, String text) { ((TextView) a.findViewById(id)).setText(text); }

    /** a click, past the screens' fast-click guard, then its answers from the server */
    private static void click(Activity a, int id) {
        // The 250 ms wait clears the screens' fast-click guard; the 150 ms after the tap lets
        // quick server answers arrive before the looper is drained again.
        sleep(250);
        idle();
        LiveScreen.tapShown(a.findViewById(id));
        sleep(150);
        idle();
    }

    /**
     * Runs every task queued on the paused main looper, including callbacks posted from network
     * threads.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private static void sleep(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { throw new AssertionError(e); }
    }

    /**
     * Conditions may throw, so a condition can read JSON or make a server call directly.
     */
    interface Check { boolean ok() throws Exception; }

    private static void await(Check check) {
        // Polls every 50 ms for up to 10 000 ms. The looper is drained before each check, an
        // exception counts as not yet, and the check runs once more before the timeout is thrown.
        for (long end = System.currentTimeMillis() + 10_000; ; sleep(50)) {
            idle();
            try {
                if (check.ok()) return;
            } catch (Exception ignored) {
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
        }
    }
}
