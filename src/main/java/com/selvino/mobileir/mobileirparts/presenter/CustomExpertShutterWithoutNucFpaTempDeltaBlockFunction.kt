/*
 * Adapts genCustomExpertShutterWithoutNUCFPATempDeltaBlock on the UsbIrDeviceCommand companion
 * into a (ShortArray, Int) -> ByteArray function value, delegating with both arguments passed
 * unchanged.
 */
package com.selvino.mobileir.mobileirparts.presenter

import com.selvino.mobileir.mobileirparts.utils.protocol.UsbIrDeviceCommand

internal class CustomExpertShutterWithoutNucFpaTempDeltaBlockFunction(private val receiver: UsbIrDeviceCommand.Companion) : (ShortArray, Int) -> ByteArray {
    override fun invoke(p1: ShortArray, p2: Int): ByteArray = receiver.genCustomExpertShutterWithoutNUCFPATempDeltaBlock(p1, p2)
}
