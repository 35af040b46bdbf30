/*
 * Callback that does nothing when invoked; passed as showAskToSettings's first listener.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

internal object ListenerFiveFirstNoOp : () -> Unit {
    override fun invoke() {}
}
