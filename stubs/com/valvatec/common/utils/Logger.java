// Stand-in for the maker's SDK class com.valvatec.common.utils.Logger: debug logging through
// android.util.Log, on when ForceDebug is set.
package com.valvatec.common.utils;

import android.util.Log;

public class Logger {
    public static boolean ForceDebug = false;

    public static void d(String tag, String msg) { if (ForceDebug) Log.d(tag, msg); }

    public static void i(String tag, String msg) { if (ForceDebug) Log.i(tag, msg); }
}
