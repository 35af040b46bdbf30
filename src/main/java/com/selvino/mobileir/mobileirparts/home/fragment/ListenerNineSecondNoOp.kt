/*
 * Callback that does nothing when invoked; passed as showAskToSettings's second listener.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

internal object ListenerNineSecondNoOp : () -> Unit {
    override fun invoke() {}
}
