/*
 * Generic view contract that holds a presenter of type T.
 */
package com.selvino.mobileir.mobileirparts.inter

interface BaseView<T> {

    fun getFragmentTag(): String

    var presenter: T

    fun isActive(): Boolean
}
