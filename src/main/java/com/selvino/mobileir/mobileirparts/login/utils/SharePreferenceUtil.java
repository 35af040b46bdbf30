/*
 * Persists login and app-state values in Android SharedPreferences, spread over four private
 * preference files chosen by the path fields. Every accessor reopens its file through the given
 * Context into the static sp field, and writers then take a fresh editor and commit synchronously.
 * Getters fall back to an empty string, 0 or false when a key was never written. The first bitmap
 * is kept as Base64 text of a PNG, and the two clean methods wipe whole files rather than single
 * keys.
 */
package com.selvino.mobileir.mobileirparts.login.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

//用于存储一些SharedPreferences
public class SharePreferenceUtil {

    /**
     * Shared by every method and replaced on each call, so it only holds the file the most recent
     * call opened.
     */
    public static SharedPreferences sp;
    /**
     * Also replaced on every write; a writer takes its editor from sp right after assigning sp, so
     * the edit always targets that file.
     */
    public static SharedPreferences.Editor editor;

    /**
     * File holding username, token and the isFirst register flag; clean empties all three
     * together.
     */
    public static String path = "CacheInfo000";  //存储路径文件名
    /**
     * Holds only the firstBitmap key, so cleanFirstBitmap can wipe it without touching other data.
     */
    public static String path01 = "FirstBitmapCacheInfo";  //存储路径文件名
    /**
     * Holds only isFirstOpen and is never cleared by either clean method.
     */
    public static String guidepath = "guidepath";  //引导页
    /**
     * Holds phone and email credentials plus network state; neither clean method touches this
     * file.
     */
    public static String  userpath = "userCacheInfo";    //登录

    //返回保存当前用户名字或者邮箱号的值
    public static String getCurrentUserName(Context context) {
        sp = context.getSharedPreferences(path, Context.MODE_PRIVATE);
        // Returns an empty string when nothing was stored, so callers must treat an empty string
        // as no saved user.
        return sp.getString("username", "");
    }

    //保持当前用户输入的名字或者邮箱号的值
    public static void setCurrentUserName(Context context, String email) {
        sp = context.getSharedPreferences(path, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putString("username", email);
        // commit writes to disk before returning; its boolean success result is discarded here and
        // in every other setter.
        editor.commit();
    }

    //返回保存当前用户网络状态
    public static Integer getCurrentNetworkstate(Context context) {
        sp = context.getSharedPreferences(userpath, Context.MODE_PRIVATE);
        // A value of 0 means either never stored or explicitly stored as 0; the two cannot be told
        // apart.
        return sp.getInt("CurrentNetworkstate", 0);
    }

    //保存当前用户网络状态
    public static void setCurrentNetworkstate(Context context, int number) {
        sp = context.getSharedPreferences(userpath, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putInt("CurrentNetworkstate", number);
        editor.commit();
    }

    //返回保存登录的手机号
    public static String getLoginPhone(Context context) {
        sp = context.getSharedPreferences(userpath, Context.MODE_PRIVATE);
        return sp.getString("phoneNumber", "");
    }

    //保存登录的手机号
    public static void setLoginPhone(Context context, String phone) {
        sp = context.getSharedPreferences(userpath, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putString("phoneNumber", phone);
        editor.commit();
    }

    //返回保存手机登录的密码
    public static String getLoginPhonePassword(Context context) {
        sp = context.getSharedPreferences(userpath, Context.MODE_PRIVATE);
        return sp.getString("phonePassword", "");
    }

    //保存手机登录的密码
    public static void setLoginPhonePassword(Context context, String phonePassword) {
        sp = context.getSharedPreferences(userpath, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putString("phonePassword", phonePassword);
        editor.commit();
    }

    //返回保存登录的邮箱账号
    public static String getLoginEmail(Context context) {
        sp = context.getSharedPreferences(userpath, Context.MODE_PRIVATE);
        return sp.getString("email", "");
    }

    //保存登录的邮箱账号
    public static void setLoginEmail(Context context, String email) {
        sp = context.getSharedPreferences(userpath, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putString("email", email);
        editor.commit();
    }

    //返回保存登录的邮箱账号密码
    public static String getLoginEmailPassword(Context context) {
        sp = context.getSharedPreferences(userpath, Context.MODE_PRIVATE);
        return sp.getString("emailPassword", "");
    }

    //保存登录的邮箱账号密码
    public static void setLoginEmailPassword(Context context, String emailPassword) {
        sp = context.getSharedPreferences(userpath, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putString("emailPassword", emailPassword);
        editor.commit();
    }

    //返回保存token的值
    public static String getToken(Context context) {
        sp = context.getSharedPreferences(path, Context.MODE_PRIVATE);
        return sp.getString("token", "");
    }

    //保持返回token
    public static void setToken(Context context, String token) {
        sp = context.getSharedPreferences(path, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putString("token", token);
        editor.commit();
    }

    //返回保存的最初的bitmap
    public static Bitmap getFirstBitmap(Context context) {
        sp = context.getSharedPreferences(path01, Context.MODE_PRIVATE);
        // An empty default makes the check below skip decoding and return null when no bitmap was
        // ever saved.
        String posterBase64 = sp.getString("firstBitmap", "");
        //将图片的base64位码解码成bitmap位图，在设置成bitmap
        if (!TextUtils.isEmpty(posterBase64)) {
            byte[] base64Bytes = posterBase64.getBytes();
            // DEFAULT mode matches the encoder in setFirstBitmap, so line breaks it inserted are
            // accepted when decoding.
            byte[] b = Base64.decode(base64Bytes, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(b);
            // decodeStream returns null for bytes that are not a valid image, which falls through
            // to the null return.
            Bitmap bitmap = BitmapFactory.decodeStream(bais);
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }

    //保持最初的bitmap
    public static void setFirstBitmap(Context context, Bitmap bitmap) {
        sp = context.getSharedPreferences(path01, Context.MODE_PRIVATE);
        String posterBase64 = "";
        if (sp != null) {
            //将bitmap转换成base64码，进行保存
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect; the restored bitmap
            // matches the saved pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            // DEFAULT encoding adds line breaks every 76 characters; getFirstBitmap decodes with
            // the same flag.
            posterBase64 = new String(Base64.encode(bytes, Base64.DEFAULT));
        } else {
            throw new IllegalArgumentException();
        }
        editor = sp.edit();
        editor.putString("firstBitmap", posterBase64);
        editor.commit();
    }

    //保存进入app的状态，注册状态
    public static void setRegisterState(Context context, boolean Register) {
        sp = context.getSharedPreferences(path, Context.MODE_PRIVATE);
        editor = sp.edit();
        // Stored under isFirst in the path file, so clean resets it to the false default.
        editor.putBoolean("isFirst", Register);
        editor.commit();
    }

    public static boolean getRegisterState(Context context) {
        sp = context.getSharedPreferences(path, Context.MODE_PRIVATE);
        // False until setRegisterState stores true, and again after clean.
        return sp.getBoolean("isFirst", false);
    }

    //保存第一次进app的状态
    public static void setFirstOpen(Context context, boolean FirstOpen) {
        sp = context.getSharedPreferences(guidepath, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putBoolean("isFirstOpen", FirstOpen);
        editor.commit();
    }

    //获取第一次进app的状态
    public static boolean getFirstOpen(Context context) {
        sp = context.getSharedPreferences(guidepath, Context.MODE_PRIVATE);
        // Reads false on a fresh install until setFirstOpen is called, because the default is
        // false.
        return sp.getBoolean("isFirstOpen", false);
    }

    //清空当前保存的本地值
    public static void clean(Context context) {
        sp = context.getSharedPreferences(path, Context.MODE_PRIVATE);
        editor = sp.edit();
        // Clears every key in the path file, meaning username, token and register state, in one
        // synchronous commit.
        editor.clear().commit();
    }

    //清除最初保存的bitmap
    public static void cleanFirstBitmap(Context context) {
        sp = context.getSharedPreferences(path01, Context.MODE_PRIVATE);
        editor = sp.edit();
        // Empties the firstBitmap file, after which getFirstBitmap returns null.
        editor.clear().commit();
    }
}
