/*
 * Adapts saveCurveDiskDataCmd on the UsbIrDeviceCommand companion into a (Short, Short) ->
 * ByteArray function value, forwarding both arguments unchanged.
 */
package com.selvino.mobileir.mobileirparts.presenter

import com.selvino.mobileir.mobileirparts.utils.protocol.UsbIrDeviceCommand

internal class CurveDiskDataCmdFunction(private val receiver: UsbIrDeviceCommand.Companion) : (Short, Short) -> ByteArray {
    override fun invoke(p1: Short, p2: Short): ByteArray = receiver.saveCurveDiskDataCmd(p1, p2)
}
