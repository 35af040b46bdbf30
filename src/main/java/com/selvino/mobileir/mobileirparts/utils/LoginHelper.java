package com.selvino.mobileir.mobileirparts.utils;

import android.content.Context;

import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;

import java.util.Locale;

/**
 * The app's language choice: the rows of R.array.language_names follow the first four of {@link Language}.
 */
public class LoginHelper {
    private static final String[] LANGUAGE_CODES = {"zh", "en", "ru", "ja"};

    /** Takes language and country as the app's language, and selects its row when it has one. */
    public static void setLocale(Context context, String language, String country) {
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
        if (index >= 0 && index < LANGUAGE_CODES.length && !LANGUAGE_CODES[index].equals(current.getLanguage())) {
            LocaleUtils.setAppLocale(context, new Locale(LANGUAGE_CODES[index]));
        }
    }

    /** The text for a server's msg_code: the string resource of that name, else the code itself. */
    public static String getRequestResultMsg(Context context, String msgCode) {
        int id = context.getResources().getIdentifier(msgCode, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : msgCode;
    }

    /** The language the user set, else the system's. */
    public static Locale getLocale(Context context) {
        Locale locale = LocaleUtils.getUserSetLocale(context);
        return locale != null ? locale : LocaleUtils.getSystemLocale();
    }

    public static boolean isZh(Context context) { return "zh".equals(getLocale(context).getLanguage()); }

    public static boolean isRu(Context context) { return "ru".equals(getLocale(context).getLanguage()); }

    public static boolean isJP(Context context) { return "ja".equals(getLocale(context).getLanguage()); }
}
