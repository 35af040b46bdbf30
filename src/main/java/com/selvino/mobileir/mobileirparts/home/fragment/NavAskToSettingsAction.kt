/*
 * Opens the ask-to-settings prompt on the fragment's activity, passing two empty callbacks that do
 * nothing when chosen.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import com.selvino.mobileir.mobileirparts.utils.showAskToSettings

internal class NavAskToSettingsAction(private val fragment: RealTimeZX10AVideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().showAskToSettings(
            NavAskNoopOne,
            NavAskNoopTwo,
        )
    }

}
