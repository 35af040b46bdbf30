/*
 * Reads and writes USB byte arrays; both return a nullable Int.
 */
package com.selvino.mobileir.mobileirparts.inter

interface USBIrDeviceInterface {
    fun readIrUsbDevice(byteArray:ByteArray):Int?
    fun writeIrUsbDevice(byteArray:ByteArray):Int?
}
