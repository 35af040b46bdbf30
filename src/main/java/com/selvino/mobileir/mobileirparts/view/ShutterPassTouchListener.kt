/*
 * Reports every touch as unhandled so the shutter button's clicks work again; ShutterTimerTask
 * installs it.
 */
package com.selvino.mobileir.mobileirparts.view

import android.view.MotionEvent
import android.view.View

internal object ShutterPassTouchListener : View.OnTouchListener {
	override fun onTouch(v: View?, event: MotionEvent?): Boolean {
		return false
	}
}
