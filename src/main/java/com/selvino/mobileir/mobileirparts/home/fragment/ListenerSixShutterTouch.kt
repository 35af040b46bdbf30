package com.selvino.mobileir.mobileirparts.home.fragment

import android.widget.FrameLayout

import com.selvino.mobileir.mobileirparts.R

internal class ListenerSixShutterTouch(private val fragment: RealTimeZX10AVideoFragment) : () -> Unit {
    /**
     * view!! throws if this runs after the fragment's view is destroyed.
     */
    override fun invoke() {
        // Swallow touches on the shutter button while the shutter runs
        fragment.view!!.findViewById<FrameLayout>(R.id.btn_shutter_fl).setOnTouchListener { _, _ -> true }
        fragment.presenter.shutter()
    }
}
