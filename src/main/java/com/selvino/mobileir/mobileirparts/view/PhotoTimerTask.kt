/*
 * Runs on a Timer thread and, while the fragment is active, posts to the fragment's handler so
 * that normal touch handling returns to the photo/video button on the UI thread.
 */
package com.selvino.mobileir.mobileirparts.view

import android.widget.ImageView
import com.selvino.mobileir.mobileirparts.R
import java.util.TimerTask

/**
 * Photo TimerTask
 */
internal class PhotoTimerTask(private val listener: PhotoClickListener) : TimerTask() {
	override fun run() {
		if (listener.fragment.isActive) {
			listener.fragment.mHandler.post {
				listener.fragment.view?.findViewById<ImageView>(R.id.guide_photo_video)?.setOnTouchListener(PhotoPassTouchListener)
			}
		}
	}
}
