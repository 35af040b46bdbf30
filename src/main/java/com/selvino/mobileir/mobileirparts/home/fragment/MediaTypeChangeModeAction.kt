/*
 * Closes the popup, then applies the mode for the chosen position: 1 turns visible light off for
 * MODE_ONLY_IR, and 0 turns it on for MODE_IR_OUT_VIS_IN. Any other position only closes the
 * popup.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

internal class MediaTypeChangeModeAction(private val fragment: RealTimeZX10AVideoFragment, private val position: Int) :
    () -> Unit {
    override fun invoke() {
        fragment.closePopup()
        when (position) {
            1 -> {
                fragment.isVisOpen = false
                fragment.isIfrPipShowMode = true
                fragment.changeVideoMode(fragment.MODE_ONLY_IR)
            }
            0 -> {
                // 画中画显示,打开可见光
                fragment.isVisOpen = true
                fragment.changeVideoMode(fragment.MODE_IR_OUT_VIS_IN)
            }
        }
    }

}
