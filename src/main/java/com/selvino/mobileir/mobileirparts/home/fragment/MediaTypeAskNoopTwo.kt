/*
 * Empty callback passed as the second action to the media-type settings prompt.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

internal object MediaTypeAskNoopTwo : () -> Unit {
    override fun invoke() {
    }

}
