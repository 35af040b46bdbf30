/*
 * Wraps saveArmUpdateDiskDataCmd of the UsbIrDeviceCommand companion as a (Short, Short) ->
 * ByteArray function, passing both arguments straight through.
 */
package com.selvino.mobileir.mobileirparts.presenter

import com.selvino.mobileir.mobileirparts.utils.protocol.UsbIrDeviceCommand

internal class ArmUpdateDiskDataCmdFunction(private val receiver: UsbIrDeviceCommand.Companion) : (Short, Short) -> ByteArray {
    override fun invoke(p1: Short, p2: Short): ByteArray = receiver.saveArmUpdateDiskDataCmd(p1, p2)
}
