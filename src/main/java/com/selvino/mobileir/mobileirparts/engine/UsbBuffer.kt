/*
 * Buffers raw USB bytes in one flat array between a writer and a frame reader, both synchronized
 * on the instance. write appends after end and slides the unread bytes to the front when they
 * would overrun the array. readFrame skips ahead to the next frame mark and copies out frameSize
 * bytes.
 */
package com.selvino.mobileir.mobileirparts.engine

import com.valvatec.devices.BaseDeviceConfig

/**
 * Reassembles frames from USB bulk reads of any size. A frame starts with a 2-byte mark, stored
 * low byte first like the rest of the head, and is frameSize bytes long. At most frameCount
 * frames are held; on overflow the oldest bytes are dropped. write and readFrame may run on
 * different threads.
 */
class UsbBuffer private constructor(private val frameSize: Int, frameCount: Int) {
    private val buffer = ByteArray(frameSize * frameCount)
    private var start = 0
    private var end = 0
    private var markLow: Byte = 0
    private var markHigh: Byte = 0

    /** A frame of width x height 2-byte pixels (the raw stream, head rows counted in height). */
    constructor(width: Int, height: Int, frameCount: Int) : this(width * height * 2, frameCount)

    /** A frame of frameSize bytes (head, image, param and temperature parts); the mark comes from the config. */
    constructor(frameSize: Int, headSize: Int, frameCount: Int, config: BaseDeviceConfig?) : this(frameSize, frameCount) {
        config?.let { setFrameMark(it.mark) }
    }

    @Synchronized
    fun setFrameMark(mark: Int) {
        markLow = (mark and 0xFF).toByte()
        markHigh = (mark shr 8 and 0xFF).toByte()
    }

    @Synchronized
    fun write(data: ByteArray, offset: Int, length: Int) {
        var off = offset
        var len = length
        // A chunk longer than the array keeps only its last buffer.size bytes: 20 bytes into a
        // 16-byte buffer are taken from offset + 4.
        if (len >= buffer.size) {
            off += len - buffer.size
            len = buffer.size
        }
        if (end + len > buffer.size) {
            // Keeps the newest buffered bytes that still leave room for len: with 16 bytes, start
            // 4, end 14 and len 6, keep is min(10, 10) and bytes 4..13 move to 0..9.
            val keep = minOf(end - start, buffer.size - len)
            System.arraycopy(buffer, end - keep, buffer, 0, keep)
            start = 0
            end = keep
        }
        System.arraycopy(data, off, buffer, end, len)
        end += len
    }

    /** Copies the next whole frame into frame and returns true, or returns false when none is complete yet. */
    @Synchronized
    fun readFrame(frame: ByteArray): Boolean {
        var i = start
        // With no mark found, start stops at end - 1, so a mark split across two writes can still
        // be matched later.
        while (i + 1 < end && !(buffer[i] == markLow && buffer[i + 1] == markHigh)) i++
        start = i
        if (end - start < frameSize) return false
        System.arraycopy(buffer, start, frame, 0, frameSize)
        start += frameSize
        return true
    }
}
