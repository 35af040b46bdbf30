/*
 * Toggles the visible camera when the switch icon is tapped, ignoring fast double taps. The new
 * state is kept on the fragment and mirrored in the icon's selected state. It is then pushed to
 * MainApp and the presenter as a flip-y flag and camera id, and finally stored through
 * AppSettingsManager. A running visible preview is re-entered through changeVideoMode with the
 * current mode.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.widget.ImageView

import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.utils.OtherUtils

/**
 * 前后摄切换
 */
class FontBackSwitchAction(
    private val fragment: RealTimeZX10AVideoFragment
) : () -> Unit {

    override fun invoke() {
        if (OtherUtils.isNotFastDoubleClick(fragment.requireView()
                .findViewById<ImageView>(R.id.font_back_switch_iv))) {
            // The flag flips before anything else, so every step below reads the new value.
            fragment.isFontBackSwitch = !fragment.isFontBackSwitch
            fragment.requireView()
                .findViewById<ImageView>(R.id.font_back_switch_iv).isSelected =
                fragment.isFontBackSwitch
            // 切换预览界面
            if (fragment.isFontBackSwitch) {
                MainApp.setisFlipy(true)
                fragment.presenter.setFlipy(true)
                // Camera id 1 goes with flip-y on, and camera id 0 goes with it off.
                MainApp.setVisCameraId(1)
                fragment.presenter.setFlipy(true)
                if (fragment.visSurfaceView.isPreview) {
                    fragment.changeVideoMode(fragment.mCurrentMode)
                }
            } else {
                MainApp.setisFlipy(false)
                fragment.presenter.setFlipy(false)
                MainApp.setVisCameraId(0)
                if (fragment.visSurfaceView.isPreview) {
                    fragment.changeVideoMode(fragment.mCurrentMode)
                }
            }
            // The setting is saved whether or not the preview was running.
            val appSetting = fragment.requireActivity()
            AppSettingsManager.putFontBackSwitch(
                appSetting,
                fragment.isFontBackSwitch
            )
        }
    }
}
