/*
 * Handles taps that open the brightness/contrast popup. It first closes the expanded more panel
 * and the palette popup if either is showing, then highlights the adjust button and shows the
 * popup above the bottom bar. A new BrightnessContrastListener is attached on each tap, and its
 * dismiss resets that icon.
 */
package com.selvino.mobileir.mobileirparts.view

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.view.switchcolorview.MainRightLayout

internal class MoreClickListener(val fragment: RealTimeVideoFragment) : View.OnClickListener {
	override fun onClick(v: View?) {
		if (fragment.requireView().findViewById<FrameLayout>(R.id.viewpager_layout).visibility == View.VISIBLE) {
			fragment.requireView().findViewById<FrameLayout>(R.id.viewpager_layout).visibility = View.GONE
			fragment.requireView().findViewById<ImageView>(R.id.more).setImageResource(R.drawable.more_normal)
			// The flag is flipped rather than set to false, so it stays correct only while
			// isOpenMore is true whenever the panel is visible.
			fragment.isOpenMore = !fragment.isOpenMore
		}
		if (fragment.isPalettePopShow) {
			fragment.requireView().findViewById<ImageView>(R.id.btn_palette).setImageResource(R.drawable.label_color_normal)
			fragment.presenter.dismissPalettePop()
			fragment.isPalettePopShow = false
		}
		var imageView: ImageView = fragment.requireView().findViewById(R.id.btn_adjust)
		imageView.setImageResource(R.drawable.bar_light_h)
		// With the ?. calls, nothing is attached or shown while adjustPrecentPopup is null.
		fragment.adjustPrecentPopup?.setSeekBarChangeListener(BrightnessContrastListener(this))
		// With Gravity.BOTTOM, a y offset equal to the bar's height lifts the popup to sit just
		// above the bar.
		fragment.adjustPrecentPopup?.showAtLocation(fragment.requireView().findViewById<MainRightLayout>(R.id.realtime_bottom_bar), Gravity.BOTTOM, 0, fragment.requireView().findViewById<MainRightLayout>(R.id.realtime_bottom_bar).height)
	}
	
}
