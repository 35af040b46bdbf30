/*
 * Exposes genCustomExpertKSBlock on the UsbIrDeviceCommand companion as a (ShortArray, Int) ->
 * ByteArray function that passes both arguments straight through.
 */
package com.selvino.mobileir.mobileirparts.presenter

import com.selvino.mobileir.mobileirparts.utils.protocol.UsbIrDeviceCommand

internal class CustomExpertKsBlockFunction(private val receiver: UsbIrDeviceCommand.Companion) : (ShortArray, Int) -> ByteArray {
    override fun invoke(p1: ShortArray, p2: Int): ByteArray = receiver.genCustomExpertKSBlock(p1, p2)
}
