/*
 * Opens the ask-to-settings prompt on the fragment's activity with two empty callbacks, so neither
 * choice does any further work here.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import com.selvino.mobileir.mobileirparts.utils.showAskToSettings

internal class MediaTypeAskToSettingsAction(private val fragment: RealTimeZX10AVideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().showAskToSettings(
            MediaTypeAskNoopOne,
            MediaTypeAskNoopTwo,
        )
    }

}
