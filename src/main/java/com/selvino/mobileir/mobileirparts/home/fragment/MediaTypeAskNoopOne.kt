/*
 * Empty callback passed as the first action to the media-type settings prompt.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

internal object MediaTypeAskNoopOne : () -> Unit {
    override fun invoke() {
    }

}
