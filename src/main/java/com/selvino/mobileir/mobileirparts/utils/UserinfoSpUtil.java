/*
 * Gives the app one place to read and write account and guide preferences. Values
 * SharePreferenceUtil owns go through it. The rest live in two private SharedPreferences files
 * named by SharePreferenceUtil's paths: user() for account data and guide() for first-use flags.
 * Writers use commit(), so each setter finishes its disk write before it returns. LoginHelper
 * fills these after a login, and clean removes the session part.
 */
package com.selvino.mobileir.mobileirparts.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.login.utils.SharePreferenceUtil;

/**
 * The signed-in user's data and the first-run flags, kept in SharedPreferences. What
 * SharePreferenceUtil already stores is read and written through it, under the same keys.
 */
public class UserinfoSpUtil {
    /**
     * Opened on every call; Android returns the same instance for the same name, so repeated calls
     * do not reload the file.
     */
    private static SharedPreferences user(Context context) {
        return context.getSharedPreferences(SharePreferenceUtil.userpath, Context.MODE_PRIVATE);
    }

    private static SharedPreferences guide(Context context) {
        return context.getSharedPreferences(SharePreferenceUtil.guidepath, Context.MODE_PRIVATE);
    }

    /** Logs out: forgets the token, the online state and the profile; the login names stay. */
    public static void clean(Context context) {
        SharePreferenceUtil.clean(context);
        // Removes only onlineState, nickName and portrait from the user file; loginType and
        // phoneCode are left in place.
        user(context).edit().remove("onlineState").remove("nickName").remove("portrait").commit();
    }

    public static String getToken(Context context) { return SharePreferenceUtil.getToken(context); }
    public static void setToken(Context context, String token) { SharePreferenceUtil.setToken(context, token); }

    /**
     * Defaults to false, so a fresh install reads as signed out.
     */
    public static boolean getOnlineState(Context context) { return user(context).getBoolean("onlineState", false); }
    public static void setOnlineState(Context context, boolean online) { user(context).edit().putBoolean("onlineState", online).commit(); }

    /** "mobile_type" or "mail_type" */
    public static String getLoginType(Context context) { return user(context).getString("loginType", ""); }
    public static void setLoginType(Context context, String type) { user(context).edit().putString("loginType", type).commit(); }

    public static String getLoginPhone(Context context) { return SharePreferenceUtil.getLoginPhone(context); }
    public static void setLoginPhone(Context context, String phone) { SharePreferenceUtil.setLoginPhone(context, phone); }
    /**
     * The area code goes to this class's own phoneCode key, while the number goes to
     * SharePreferenceUtil.
     */
    public static void setLoginPhone(Context context, String areaCode, String phone) { setLoginPhoneCode(context, areaCode); setLoginPhone(context, phone); }
    /**
     * "" when no phone login has stored an area code.
     */
    public static String getLoginPhoneCode(Context context) { return user(context).getString("phoneCode", ""); }
    public static void setLoginPhoneCode(Context context, String code) { user(context).edit().putString("phoneCode", code).commit(); }
    public static String getLoginPhonePassword(Context context) { return SharePreferenceUtil.getLoginPhonePassword(context); }
    public static void setLoginPhonePassword(Context context, String password) { SharePreferenceUtil.setLoginPhonePassword(context, password); }
    public static String getLoginEmail(Context context) { return SharePreferenceUtil.getLoginEmail(context); }
    public static void setLoginEmail(Context context, String email) { SharePreferenceUtil.setLoginEmail(context, email); }
    public static String getLoginEmailPassword(Context context) { return SharePreferenceUtil.getLoginEmailPassword(context); }
    public static void setLoginEmailPassword(Context context, String password) { SharePreferenceUtil.setLoginEmailPassword(context, password); }

    public static String getCurrentUserName(Context context) { return SharePreferenceUtil.getCurrentUserName(context); }
    public static void setCurrentUserName(Context context, String name) { SharePreferenceUtil.setCurrentUserName(context, name); }
    /**
     * Nickname and portrait live in the user file, not in SharePreferenceUtil, and default to ""
     * when unset.
     */
    public static String getCurrentNickName(Context context) { return user(context).getString("nickName", ""); }
    public static void setCurrentNickName(Context context, String name) { user(context).edit().putString("nickName", name).commit(); }
    public static String getCurrentPortrait(Context context) { return user(context).getString("portrait", ""); }
    /**
     * Stores the portrait's URL text, not the image.
     */
    public static void setCurrentPortrait(Context context, String url) { user(context).edit().putString("portrait", url).commit(); }

    public static Bitmap getFirstBitmap(Context context) { return SharePreferenceUtil.getFirstBitmap(context); }

    /** null forgets the stored bitmap */
    public static void setFirstBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) SharePreferenceUtil.cleanFirstBitmap(context);
        else SharePreferenceUtil.setFirstBitmap(context, bitmap);
    }

    public static boolean getFirstOpenComplete(Context context) { return SharePreferenceUtil.getFirstOpen(context); }
    public static void setFirstOpenComplete(Context context, boolean done) { SharePreferenceUtil.setFirstOpen(context, done); }

    /** the first-use flag of the current scene, as the live view's guide reads it */
    public static void setFirstUserUse(Context context, boolean first) {
        // The scenes are checked in this order, so a state that is both sighting and human-body
        // sets the night flag. The MobIR flag is not touched here.
        if (MainApp.Companion.isSightingType()) setFirstUserUseNight(context, first);
        else if (MainApp.Companion.isHumanBodyScenes()) setFirstUserUseHuman(context, first);
        else setFirstUserUseCommon(context, first);
    }
    /**
     * Every first-use flag defaults to true, so an unset flag reads as first use until a setter
     * stores false.
     */
    public static boolean getFirstUserUseCommon(Context context) { return guide(context).getBoolean("firstUserUseCommon", true); }
    public static void setFirstUserUseCommon(Context context, boolean first) { guide(context).edit().putBoolean("firstUserUseCommon", first).commit(); }
    public static boolean getFirstUserUseHuman(Context context) { return guide(context).getBoolean("firstUserUseHuman", true); }
    public static void setFirstUserUseHuman(Context context, boolean first) { guide(context).edit().putBoolean("firstUserUseHuman", first).commit(); }
    public static boolean getFirstUserUseNight(Context context) { return guide(context).getBoolean("firstUserUseNight", true); }
    public static void setFirstUserUseNight(Context context, boolean first) { guide(context).edit().putBoolean("firstUserUseNight", first).commit(); }
    public static boolean getFirstUserUseMobIR(Context context) { return guide(context).getBoolean("firstUserUseMobIR", true); }
    public static void setFirstUserUseMobIR(Context context, boolean first) { guide(context).edit().putBoolean("firstUserUseMobIR", first).commit(); }
}
