/*
 * Invoked with no arguments, it calls showAskToSettings on the fragment's host activity, passing
 * two callbacks that do nothing.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import com.selvino.mobileir.mobileirparts.utils.showAskToSettings

internal class ListenerFiveAskToSettings(private val fragment: RealTimeZX10AVideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().showAskToSettings(
            ListenerFiveFirstNoOp, ListenerFiveSecondNoOp)
    }
}
