/*
 * Counts down in 1000 ms ticks, showing the remaining seconds on the fragment's countdown text. At
 * the end it removes that text from the video frame, runs the supplied take action, then turns off
 * touch interception on the container.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.os.CountDownTimer
import android.widget.FrameLayout

import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.view.NoTouchConstraintLayout

import kotlin.math.round

class CountDownFinishTimer(
    private val fragment: RealTimeZX10AVideoFragment,
    private val take: () -> Unit,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Seconds are rounded, not truncated: 2600 ms left shows 3 and 2400 ms shows 2. If
        // countDownTv is null, the update is skipped.
        fragment.countDownTv?.convertText(
            round(millisUntilFinished / 1000f).toInt().toString()
        )
    }

    override fun onFinish() {
        fragment.requireView()
            .findViewById<FrameLayout>(R.id.video_framelayout)
            .removeView(fragment.countDownTv)
        take.invoke()
        fragment.requireView().findViewById<NoTouchConstraintLayout>(R.id.id_container).setCanIntercepTouch(false)
    }
}
