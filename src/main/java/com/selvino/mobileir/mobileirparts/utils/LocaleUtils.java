/*
 * Reads the system locale, applies a locale to a Context's resources, and stores or clears a
 * user-chosen language and country in a private SharedPreferences file. setAppLocale saves the
 * locale and then applies it, while setLocaleWhenConfigChange only applies it. getUserSetLocale
 * returns null when no language is stored, so callers can fall back to getSystemLocale.
 * removeLocaleSet writes empty strings rather than removing the keys, and both getters treat an
 * empty value as unset.
 */
package com.selvino.mobileir.mobileirparts.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.selvino.mobileir.mobileirparts.MainApp;

import java.util.Locale;

public final class LocaleUtils {

    private static final String FILE_NAME = "user_settings_sp_xml_name";

    private static final String KEY_LANGUAGE = "key_language";

    private static final String KEY_COUNTRY = "key_country";
    public static Locale getSystemLocale() {
        // From API 24 on, the first locale is taken from the resources of the "android" package,
        // not from this app's resources; older versions, or any exception, fall back to
        // Locale.getDefault().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String displayLanguage = Locale.getDefault().getDisplayLanguage();
            PackageManager packageManager = MainApp.Companion.getContext().getPackageManager();
            Resources resources = null;
            try {
                resources = packageManager.getResourcesForApplication("android");
                Configuration configuration = resources.getConfiguration();
                Locale resourceLocale = configuration.getLocales().get(0);
                String packageManagerLanguage = resourceLocale.getLanguage();

                InputMethodManager imm = (InputMethodManager) MainApp.Companion.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                String immlocale = new String();
                // The current input method subtype can be null, in which case the logged keyboard
                // locale stays empty.
                InputMethodSubtype stm = imm.getCurrentInputMethodSubtype();
                if (stm != null) {
                    immlocale = stm.getLocale();
                }
                // The display language, the keyboard locale and this list are only logged and
                // never affect the result.
                LocaleList localeList = LocaleList.getDefault();
                Log.d("language", "--------------------xxx-----        displayLanguage      " + displayLanguage + "        packageManagerLanguage     " + packageManagerLanguage + "        immlocale      " + immlocale);
                for (int i = 0; i < localeList.size(); i++) {
                    Locale locale = localeList.get(i);
                    Log.d("language", "getSystemLocale   " + i + "    " + locale.getLanguage() + "   country  " + locale.getCountry());
                }
                return resourceLocale;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return Locale.getDefault();
    }

    public static void setAppLocale(Context context, Locale locale) {
        if (locale != null) {
            // The locale is saved before it is applied, so getUserSetLocale returns it on the next
            // launch.
            setUserSetLocale(context, locale);
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            configuration.setLocale(locale);
            // updateConfiguration changes the resources of the given context in place.
            context.getResources().updateConfiguration(configuration, dm);
        }
    }

    /**
     * Same steps as setAppLocale but with nothing saved, so a locale can be applied again without
     * touching the stored choice.
     */
    public static void setLocaleWhenConfigChange(Context context, Locale locale) {
        if (locale != null) {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            configuration.setLocale(locale);
            context.getResources().updateConfiguration(configuration, dm);
        }
    }


    public static Locale getAppLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // The locale list exists from API 24; earlier versions use the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        } else {
            return configuration.locale;
        }
    }

    public static Locale getUserSetLocale(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String language = sharedPreferences.getString(KEY_LANGUAGE, "");
        String country = sharedPreferences.getString(KEY_COUNTRY, "");
        Log.d("language", "getUserSetLocale lang     " + language + "    country     " + country);

        // Only the language is required; an empty country gives a language-only locale, such as
        // Locale("en", "").
        if (!TextUtils.isEmpty(language)) {
            return new Locale(language, country);
        } else {
            return null;
        }
    }

    public static String getUserSetLocaleStr(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String language = sharedPreferences.getString(KEY_LANGUAGE, "");
        String country = sharedPreferences.getString(KEY_COUNTRY, "");
        // Both parts are required here; for example, "zh" and "CN" give "zh_CN", but a stored
        // language with no country gives "" even though getUserSetLocale would return a locale.
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
            return String.format("%s_%s", language, country);
        } else {
            return "";
        }

    }

    public static void removeLocaleSet(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_LANGUAGE, "");
        editor.putString(KEY_COUNTRY, "");
        // apply() updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    private static void setUserSetLocale(Context context, Locale locale) {
        if (locale != null) {
            // Exceptions are swallowed so that a failed save does not stop setAppLocale from
            // applying the locale.
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(KEY_LANGUAGE, locale.getLanguage());
                editor.putString(KEY_COUNTRY, locale.getCountry());
                editor.apply();
            } catch (Exception ignore) {
            }
        }
    }
}
