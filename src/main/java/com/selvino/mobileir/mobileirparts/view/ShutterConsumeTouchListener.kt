/*
 * Reports every touch as consumed; ShutterClickListener installs it so repeated shutter presses
 * are ignored.
 */
package com.selvino.mobileir.mobileirparts.view

import android.view.MotionEvent
import android.view.View

internal object ShutterConsumeTouchListener : View.OnTouchListener {
	override fun onTouch(v: View?, event: MotionEvent?): Boolean {
		return true
	}
}
