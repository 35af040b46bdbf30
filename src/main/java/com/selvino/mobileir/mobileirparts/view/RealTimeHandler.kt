/*
 * Applies the real-time screen's timed UI updates. The first recording-refresh message switches
 * the layout into recording mode, and every such message then shows the elapsed time and adds one
 * second to the fragment's counter. Message 0 instead shows the frame count gathered since the
 * previous one and then resets it.
 */
package com.selvino.mobileir.mobileirparts.view

import android.os.Handler
import android.os.Message
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.utils.GuideDateUtils
import com.selvino.mobileir.mobileirparts.view.switchcolorview.ModeSwitchView
import com.selvino.mobileir.mobileirparts.view.widget.RoundImageView

/**
 * 实时画面 Handler
 */
internal class RealTimeHandler(val fragment: RealTimeVideoFragment) : Handler() {
	
	override fun handleMessage(msg: Message) {
		val what = msg.what
		if (what == fragment.REAL_TIME_REFRESH_VIDEO) {
			// Once the presenter is shutting down, refresh messages leave the views untouched.
			if (fragment.presenter.shutting) {
				return
			}
			// The text shows the counter before this message adds 1000 ms, so the display trails
			// the counter by one second.
			val recordingTime = GuideDateUtils.guideMillisecondsToString(fragment.recordingTimes)
			// Checking record_layout's visibility limits the layout switch to the first message of
			// a recording; later messages only update the time text.
			if (fragment.requireView().findViewById<RelativeLayout>(R.id.record_layout).visibility != View.VISIBLE) {
				fragment.requireView().findViewById<LinearLayout>(R.id.topbar).visibility = View.GONE
				fragment.requireView().findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
				fragment.requireView().findViewById<LinearLayout>(R.id.realtime_topbar).visibility = View.GONE
				fragment.requireView().findViewById<RoundImageView>(R.id.guide_album).visibility = View.GONE
				fragment.requireView().findViewById<ImageView>(R.id.guide_album_crycle).visibility = View.GONE
				fragment.requireView().findViewById<ImageView>(R.id.btn_palette).visibility = View.GONE
				fragment.requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).visibility = View.GONE
				fragment.requireView().findViewById<RelativeLayout>(R.id.record_layout).visibility = View.VISIBLE
				fragment.requireView().findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.videoing)
			}
			fragment.requireView().findViewById<TextView>(R.id.record_tv).text = recordingTime
			// The counter counts messages rather than measuring time, so it is accurate only if
			// one message arrives per second.
			fragment.recordingTimes += 1000
		} else if (what == 0) {
			fragment.requireView().findViewById<TextView>(R.id.frame_text).text = fragment.mFrameIndex.toString()
			// Resetting after display makes the shown number the count of frames between two
			// consecutive 0 messages.
			fragment.mFrameIndex = 0
		}
	}
	
}
