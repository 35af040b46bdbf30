/*
 * Keeps the app's language choice and runs the account requests. setLocale stores the index of a
 * known language code and applies the locale; languageStrategy reapplies the stored choice when it
 * differs from the current one. Login and profile requests post form parameters through
 * OkHttpUtils and parse the JSON reply. They then write token, credentials and profile through
 * UserinfoSpUtil and report one LoginCallBack outcome per request. Server msg_code values become
 * text by looking them up as string resource names.
 */
package com.selvino.mobileir.mobileirparts.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.UrlString;
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;
import com.valvatec.modules.http.okhttp.OkHttpUtils;
import com.valvatec.modules.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import java.util.Locale;

import okhttp3.Call;

/**
 * The app's language choice (the rows of R.array.language_names follow the first four of {@link Language}),
 * and the account: login by phone or email against the app's server, user info, input formats.
 */
public class LoginHelper {
    /**
     * An entry's position is the index kept in the settings, so reordering this array changes
     * which language a stored index selects.
     */
    private static final String[] LANGUAGE_CODES = {"zh", "en", "ru", "ja"};

    /** Takes language and country as the app's language, and selects its row when it has one. */
    public static void setLocale(Context context, String language, String country) {
        // An unknown language such as "de" leaves the stored index unchanged but is still applied
        // as the locale below.
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            if (LANGUAGE_CODES[i].equals(language)) {
                AppSettingsManager.Companion.putLanguageIndex(context, i);
            }
        }
        LocaleUtils.setAppLocale(context, new Locale(language, country));
    }

    /** Makes the language selected in the settings the app's language. */
    public static void languageStrategy(Context context) {
        int index = AppSettingsManager.Companion.getLanguageIndex(context);
        Locale current = getLocale(context);
        // An out-of-range index changes nothing. Only the language part is compared: with a stored
        // "en" and a current en_GB, nothing is reset.
        if (index >= 0 && index < LANGUAGE_CODES.length && !LANGUAGE_CODES[index].equals(current.getLanguage())) {
            LocaleUtils.setAppLocale(context, new Locale(LANGUAGE_CODES[index]));
        }
    }

    /** The text for a server's msg_code: the string resource of that name, else the code itself. */
    public static String getRequestResultMsg(Context context, String msgCode) {
        // getIdentifier gives 0 when no string of that name exists, so an unknown code such as
        // "abc" is shown as "abc".
        int id = context.getResources().getIdentifier(msgCode, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : msgCode;
    }

    /** The language the user set, else the system's. */
    public static Locale getLocale(Context context) {
        Locale locale = LocaleUtils.getUserSetLocale(context);
        return locale != null ? locale : LocaleUtils.getSystemLocale();
    }

    /**
     * Only the language part counts, so zh_TW and zh_CN both give true.
     */
    public static boolean isZh(Context context) { return "zh".equals(getLocale(context).getLanguage()); }

    public static boolean isRu(Context context) { return "ru".equals(getLocale(context).getLanguage()); }

    public static boolean isJP(Context context) { return "ja".equals(getLocale(context).getLanguage()); }

    /** Results of a login or of {@link #getUserInfo}, on the main thread. */
    public interface LoginCallBack {
        void loginSuccFull();
        void loginUserPhoneNotRegiste();
        void loginUserEmailNotRegiste();
        void loginUserNamePwdFailed();
        void requestFailed(String msg);
    }

    /**
     * Empty outcomes, so callers override only the ones they need.
     */
    public static class SimpleLoginHelperCallBack implements LoginCallBack {
        @Override public void loginSuccFull() { }
        @Override public void loginUserPhoneNotRegiste() { }
        @Override public void loginUserEmailNotRegiste() { }
        @Override public void loginUserNamePwdFailed() { }
        @Override public void requestFailed(String msg) { }
    }

    public static void loginByPhone(String phone, String areaCode, String password, LoginCallBack callBack) {
        // The type string is both the value stored by setLoginType and the switch that picks the
        // not-registered outcome and which credentials are stored.
        login("mobile_type", areaCode, phone, password, callBack);
    }

    public static void loginByEmail(String email, String password, LoginCallBack callBack) {
        login("mail_type", "", email, password, callBack);
    }

    /** Posts the login (an email login has no area code); on success keeps token, login type, name, password and profile. */
    private static void login(final String type, final String areaCode, final String name, final String password, final LoginCallBack callBack) {
        // The password is posted as its MD5 hex, not as typed.
        OkHttpUtils.post().url(UrlString.REGISTER).addParams("username", name).addParams("areaCode", areaCode)
                .addParams("password", MD5Utils.md5(password)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) { callBack.requestFailed(String.valueOf(e.getMessage())); }

            @Override
            public void onResponse(String response, int id) {
                // The request has no Context of its own, so the application context serves
                // resource lookups and preferences.
                Context context = MainApp.getContext();
                try {
                    JSONObject object = new JSONObject(response);
                    String msgCode = object.optString("msg_code");
                    // Only the string "1" counts as success; a missing or other value is a
                    // failure. optString yields "" when msg_code is absent.
                    if (!"1".equals(object.optString("success"))) {
                        // Any code ending in no_register means not registered, split by login
                        // type. "user_no_register" on an email login calls
                        // loginUserEmailNotRegiste.
                        if (msgCode.endsWith("no_register")) {
                            if ("mobile_type".equals(type)) callBack.loginUserPhoneNotRegiste();
                            else callBack.loginUserEmailNotRegiste();
                        } else if ("mobileormail_error".equals(msgCode) || "mailormobile_error".equals(msgCode)) {
                            callBack.loginUserNamePwdFailed();
                        } else {
                            callBack.requestFailed(getRequestResultMsg(context, msgCode));
                        }
                        return;
                    }
                    // getJSONObject and getString throw when data or token is missing. The catch
                    // below then passes the raw response to requestFailed.
                    JSONObject data = object.getJSONObject("data");
                    UserinfoSpUtil.setToken(context, data.getString("token"));
                    UserinfoSpUtil.setOnlineState(context, true);
                    UserinfoSpUtil.setLoginType(context, type);
                    // Credentials are written only for the login type used, so a phone login
                    // leaves the stored email untouched and the other way round.
                    if ("mobile_type".equals(type)) {
                        UserinfoSpUtil.setLoginPhone(context, areaCode, name);
                        UserinfoSpUtil.setLoginPhonePassword(context, password);
                    } else {
                        UserinfoSpUtil.setLoginEmail(context, name);
                        UserinfoSpUtil.setLoginEmailPassword(context, password);
                    }
                    saveUserInfo(context, data);
                } catch (Exception e) {
                    callBack.requestFailed(response);
                    return;
                }
                // Success is reported after the try, so an exception thrown by the callback itself
                // is not caught and turned into requestFailed.
                callBack.loginSuccFull();
            }
        });
    }

    /** Fetches the user's profile with the token and keeps name, nickname and portrait. */
    public static void getUserInfo(String token, final LoginCallBack callBack) {
        OkHttpUtils.post().url(UrlString.Getinfo).addParams("token", token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) { callBack.requestFailed(String.valueOf(e.getMessage())); }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A reply without data is a failure whatever its success field says.
                    if (!object.has("data")) {
                        callBack.requestFailed(getRequestResultMsg(MainApp.getContext(), object.optString("msg_code")));
                        return;
                    }
                    saveUserInfo(MainApp.getContext(), object.getJSONObject("data"));
                } catch (Exception e) {
                    callBack.requestFailed(response);
                    return;
                }
                callBack.loginSuccFull();
            }
        });
    }

    /**
     * optString writes "" for absent fields, so a reply without a nickname clears the stored one.
     */
    private static void saveUserInfo(Context context, JSONObject data) {
        UserinfoSpUtil.setCurrentUserName(context, data.optString("username"));
        UserinfoSpUtil.setCurrentNickName(context, data.optString("nickname"));
        UserinfoSpUtil.setCurrentPortrait(context, data.optString("portrait"));
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}");
    }

    /** A phone number as dialled after the area code: 5 to 15 digits. */
    public static boolean isMobileNO(String mobile) {
        // Digits only, so numbers with spaces, dashes or a leading + are rejected.
        return mobile != null && mobile.matches("\\d{5,15}");
    }

    public static boolean judgePhoneNums(String phoneNums) {
        return !TextUtils.isEmpty(phoneNums) && isMobileNO(phoneNums);
    }

    /** Toggles the password field between hidden and shown, with the eye icon to match. */
    public static void setPasswordEye(EditText editText, ImageView eye) {
        // Only the HideReturns method counts as shown; any other method, none included, counts as
        // hidden and switches to shown.
        if (editText.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eye.setBackgroundResource(R.drawable.login_invisible);
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eye.setBackgroundResource(R.drawable.login_visible);
        }
        // Puts the cursor after the last character, at 8 for an 8-character password.
        editText.setSelection(editText.getText().length());
    }
}
