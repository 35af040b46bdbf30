/*
 * Saves, reads and removes string preferences in a SharedPreferences file named after the current
 * user from UserinfoSpUtil, so each user keeps separate values.
 */
package com.selvino.mobileir.mobileirparts.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 封装SharedPreferences工具类
 */
public class CacheUtils {


    public static void putString(Context context, String key, String value) {
        // commit writes synchronously, whereas remove uses apply, which writes in the background.
        context.getSharedPreferences(UserinfoSpUtil.getCurrentUserName(context),0).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // A missing key yields an empty string rather than null.
        return context.getSharedPreferences(UserinfoSpUtil.getCurrentUserName(context),0).getString(key, "");
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor e = context.getSharedPreferences(UserinfoSpUtil.getCurrentUserName(context),0).edit();
        e.remove(key);
        e.apply();
    }

}
