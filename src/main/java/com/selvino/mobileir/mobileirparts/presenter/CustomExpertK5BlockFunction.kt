/*
 * Wraps genCustomExpertK5Block on the UsbIrDeviceCommand companion as a (ShortArray, Int) ->
 * ByteArray function value that simply delegates the call.
 */
package com.selvino.mobileir.mobileirparts.presenter

import com.selvino.mobileir.mobileirparts.utils.protocol.UsbIrDeviceCommand

internal class CustomExpertK5BlockFunction(private val receiver: UsbIrDeviceCommand.Companion) : (ShortArray, Int) -> ByteArray {
    override fun invoke(p1: ShortArray, p2: Int): ByteArray = receiver.genCustomExpertK5Block(p1, p2)
}
