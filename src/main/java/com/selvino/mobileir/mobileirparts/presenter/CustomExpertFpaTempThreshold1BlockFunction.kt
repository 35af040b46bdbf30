/*
 * Wraps genCustomExpertFpaTempThreshold1Block of the UsbIrDeviceCommand companion as a
 * (ShortArray, Int) -> ByteArray function value, returning whatever bytes that call builds.
 */
package com.selvino.mobileir.mobileirparts.presenter

import com.selvino.mobileir.mobileirparts.utils.protocol.UsbIrDeviceCommand

internal class CustomExpertFpaTempThreshold1BlockFunction(private val receiver: UsbIrDeviceCommand.Companion) : (ShortArray, Int) -> ByteArray {
    override fun invoke(p1: ShortArray, p2: Int): ByteArray = receiver.genCustomExpertFpaTempThreshold1Block(p1, p2)
}
