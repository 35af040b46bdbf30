/*
 * Two ways to switch locale: a new context for one component, or an in-place change of the
 * application's own resources.
 */
package com.selvino.mobileir.mobileirparts.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies a locale to a context's resources.
 */
public class AppLanguageUtils {
    /** A context whose resources use the locale, for attachBaseContext. */
    public static Context attachBaseContext(Context context, Locale locale) {
        // A copy, so the incoming context's configuration stays as it was;
        // createConfigurationContext returns a separate context.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /** Switches the application's own resources to the locale. */
    public static void setApplicationLanguage(Context context, Locale locale) {
        Resources resources = context.getApplicationContext().getResources();
        // The live configuration object itself is changed, then pushed back with
        // updateConfiguration.
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
