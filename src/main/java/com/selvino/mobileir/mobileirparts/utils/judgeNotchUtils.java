/*
 * Reports a notch only on Android P and later, by reading the display cutout from the decor view's
 * root window insets.
 */
package com.selvino.mobileir.mobileirparts.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Tells whether the screen has a notch (display cutout), so screens can lay out around it.
 */
public class judgeNotchUtils {
    public static boolean hasNotchScreen(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // getRootWindowInsets is null until the view is attached, so an early call reports no
        // notch.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
