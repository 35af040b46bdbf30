/*
 * Relays slider changes from the brightness/contrast popup into the owning fragment. Each change
 * is stored on the fragment, saved through AppSettingsManager, and converted by the fragment into
 * the value the presenter receives. Closing the popup restores the adjust button's normal icon,
 * undoing the highlighted icon that MoreClickListener set when it opened the popup.
 */
package com.selvino.mobileir.mobileirparts.view

import android.widget.ImageView
import android.widget.SeekBar
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.view.popup.AdjustPrecentPopup

internal class BrightnessContrastListener(private val listener: MoreClickListener) :
	AdjustPrecentPopup.SeekBarChangeListener {
	
	override fun onBrightnessProgressChanged(seekBar: SeekBar?, progress: Int) {
		listener.fragment.mBrightnessProgress = progress
		AppSettingsManager.putBrightnessPrecent(listener.fragment.requireActivity(), progress)
		listener.fragment.presenter.setBrightness(listener.fragment.getBrightnessValue(progress))
	}
	
	override fun onContrastProgressChanged(seekBar: SeekBar?, progress: Int) {
		// A contrast of exactly 100 also requests one frame and sets MainApp's save flag before
		// the usual update runs; any other value skips this.
		if (progress == 100) {
			listener.fragment.presenter.getOnceFrame()
			MainApp.setIsSaveXData(true)
		}
		listener.fragment.mContrastProgress = progress
		AppSettingsManager.putContrastPrecent(listener.fragment.requireActivity(), progress)
		listener.fragment.presenter.setContrast(listener.fragment.getContrastValue(progress))
	}
	
	override fun dismiss() {
		val imageView: ImageView = listener.fragment.requireView().findViewById(
			R.id.btn_adjust)
		imageView.setImageResource(R.drawable.bar_light)
	}
}
