/*
 * Exposes genCustomExpertK4Block of the UsbIrDeviceCommand companion as a (ShortArray, Int) ->
 * ByteArray function, handing both arguments over unchanged.
 */
package com.selvino.mobileir.mobileirparts.presenter

import com.selvino.mobileir.mobileirparts.utils.protocol.UsbIrDeviceCommand

internal class CustomExpertK4BlockFunction(private val receiver: UsbIrDeviceCommand.Companion) : (ShortArray, Int) -> ByteArray {
    override fun invoke(p1: ShortArray, p2: Int): ByteArray = receiver.genCustomExpertK4Block(p1, p2)
}
