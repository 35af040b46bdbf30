/*
 * Toggles the palette popup, with the fragment's isPalettePopShow flag recording which state is
 * current, and closes the tool cabinet on every call before branching.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.widget.ImageView

import com.selvino.mobileir.mobileirparts.R

internal class ListenerNinePaletteToggle(private val fragment: RealTimeZX10AVideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.closeToolCabinet()
        if (fragment.isPalettePopShow) {
            fragment.view!!.findViewById<ImageView>(R.id.btn_palette).setImageResource(R.drawable.label_color_normal)
            fragment.presenter.dismissPalettePop()
            fragment.isPalettePopShow = false
        } else {
            // Only the opening path calls closePopup first, then marks the icon selected, asks the
            // presenter for the palette and sets the flag.
            fragment.closePopup()
            fragment.view!!.findViewById<ImageView>(R.id.btn_palette).setImageResource(R.drawable.label_color_selected)
            fragment.presenter.paletteAction()
            fragment.isPalettePopShow = true
        }
    }
}
