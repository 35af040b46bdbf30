/*
 * Adapts genCustomExpertKfBlock of the UsbIrDeviceCommand companion into a (ShortArray, Int) ->
 * ByteArray function, forwarding the array and integer directly.
 */
package com.selvino.mobileir.mobileirparts.presenter

import com.selvino.mobileir.mobileirparts.utils.protocol.UsbIrDeviceCommand

internal class CustomExpertKfBlockFunction(private val receiver: UsbIrDeviceCommand.Companion) : (ShortArray, Int) -> ByteArray {
    override fun invoke(p1: ShortArray, p2: Int): ByteArray = receiver.genCustomExpertKfBlock(p1, p2)
}
