/*
 * Reads screen size and status bar height, and makes the window's status or navigation bar
 * transparent with the layout drawn behind it. Both bar helpers clear the translucent flag, add
 * layout-fullscreen, immersive-sticky and hide-navigation to the current system UI flags, and set
 * the bar color to transparent.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

class ScreenUtils private constructor() {

    /**
     * The private constructor and this throw keep the class static-only.
     */
    init {
        throw AssertionError("cannot be instantiated")
    }

    companion object {

        /**
         * 获得屏幕高度
         *
         * @param ctx
         * @return
         */
        fun getScreenHeight(ctx: Context): Int {
            // Pixel sizes come from the context's current display metrics, so they follow
            // orientation changes.
            return ctx.resources.displayMetrics.heightPixels
        }

        /**
         * 获得屏幕宽度
         *
         * @param ctx
         * @return
         */
        fun getScreenWidth(ctx: Context): Int {
            return ctx.resources.displayMetrics.widthPixels
        }

        fun transparentStatusBar(window: Window) {
            // The translucent flag must be cleared, since statusBarColor has no effect while it is
            // set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Existing visibility bits are kept by OR-ing the new flags onto them.
            val systemUiVisibility: Int = window.decorView.systemUiVisibility
            val flags: Int
            flags = (systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            window.decorView.systemUiVisibility = flags
            window.statusBarColor = Color.TRANSPARENT
        }

        fun transparentNavigationBar(window: Window) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // setNavigationBarContrastEnforced exists only from API 29, hence the guard;
                // without this call the system may draw a scrim behind the transparent bar.
                window.setNavigationBarContrastEnforced(false)
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            val systemUiVisibility: Int = window.decorView.systemUiVisibility
            val flags: Int
            flags = (systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            window.decorView.systemUiVisibility = flags
            window.navigationBarColor = Color.TRANSPARENT
        }

        fun getStatusBarHeight(resources: Resources): Int {
            var statusBarHeight = 0
            // Looks up the platform dimension by name; getIdentifier returns 0 when it is missing,
            // which leaves the height at 0.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }
            return statusBarHeight
        }

    }
}
