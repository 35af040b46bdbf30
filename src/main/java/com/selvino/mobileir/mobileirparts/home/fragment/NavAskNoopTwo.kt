/*
 * Empty callback passed as the second action to the navigation settings prompt.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

internal object NavAskNoopTwo : () -> Unit {

    override fun invoke() {
    }

}
