/*
 * Empty callback passed as the first action to the navigation settings prompt.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

internal object NavAskNoopOne : () -> Unit {
    override fun invoke() {
    }

}
