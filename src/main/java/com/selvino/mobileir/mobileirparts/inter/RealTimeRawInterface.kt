/*
 * Declares a paired start and stop for raw mode.
 */
package com.selvino.mobileir.mobileirparts.inter

interface RealTimeRawInterface {
    fun startRaw()
    fun stopRaw()
}
