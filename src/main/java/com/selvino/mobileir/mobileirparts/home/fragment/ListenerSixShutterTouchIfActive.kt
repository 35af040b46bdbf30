/*
 * Restores normal touch handling on the shutter button, replacing ListenerSixShutterTouch's
 * touch-swallowing listener with one returning false, but only while the fragment is active.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.widget.FrameLayout

import com.selvino.mobileir.mobileirparts.R

internal class ListenerSixShutterTouchIfActive(private val fragment: RealTimeZX10AVideoFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.isActive()) {
            fragment.view!!.findViewById<FrameLayout>(R.id.btn_shutter_fl).setOnTouchListener { _, _ -> false }
        }
    }
}
