/*
 * Exposes genCustomTempRangeBlock on the UsbIrDeviceCommand companion as a (ShortArray, Int) ->
 * ByteArray function value, forwarding the array and integer as given.
 */
package com.selvino.mobileir.mobileirparts.presenter

import com.selvino.mobileir.mobileirparts.utils.protocol.UsbIrDeviceCommand

internal class CustomTempRangeBlockFunction(private val receiver: UsbIrDeviceCommand.Companion) : (ShortArray, Int) -> ByteArray {
    override fun invoke(p1: ShortArray, p2: Int): ByteArray = receiver.genCustomTempRangeBlock(p1, p2)
}
