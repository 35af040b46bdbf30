/*
 * Handles shutter taps. It blocks further touches on the shutter button, asks the presenter for
 * the shutter update, and schedules ShutterTimerTask to unblock the button after 1000 ms.
 */
package com.selvino.mobileir.mobileirparts.view

import android.view.View
import android.widget.ImageView
import com.selvino.mobileir.mobileirparts.R
import java.util.Timer

/**
 * Shutter
 */
internal class ShutterClickListener(val fragment: RealTimeVideoFragment) : View.OnClickListener {
	override fun onClick(v: View?) {
		fragment.requireView().findViewById<ImageView>(R.id.btn_shutter).setOnTouchListener(ShutterConsumeTouchListener)
		fragment.presenter.updateWithoutNucShutterB()
		Timer().schedule(ShutterTimerTask(this), 1000)
	}
}
