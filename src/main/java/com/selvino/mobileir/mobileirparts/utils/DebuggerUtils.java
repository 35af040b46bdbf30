/*
 * Kills its own process when a release build runs with the debuggable manifest flag set.
 */
package com.selvino.mobileir.mobileirparts.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.selvino.mobileir.mobileirparts.BuildConfig;

/**
 * A release build must not run debuggable.
 */
public class DebuggerUtils {
    public static void checkDebuggableInNotDebugModel(Context context) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // BuildConfig.DEBUG follows the build type and FLAG_DEBUGGABLE the installed manifest;
        // only DEBUG false with the flag set ends the process.
        if (!BuildConfig.DEBUG && debuggable) {
            Log.e("DebuggerUtils", "debuggable release build: exit");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
