/*
 * Feeds UsbBuffer bytes whose frames start with the configured mark. It checks that bytes before a
 * mark are skipped, that a frame written in pieces is joined, that frames written together come
 * back one per read, and that nothing is returned when the mark never appears.
 */
package com.selvino.mobileir.mobileirparts.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UsbBufferTest {
    /**
     * The mark is stored low byte first: 0x66 then 0xBB for 0xBB66. The seed makes the other bytes
     * differ between frames.
     */
    private static byte[] frame(int size, int seed) {
        byte[] f = new byte[size];
        for (int i = 2; i < size; i++) f[i] = (byte) (i * 7 + seed);
        f[0] = 0x66;
        f[1] = (byte) 0xBB;
        return f;
    }

    @Test
    public void reassemblesAFrameSplitAcrossWritesAfterJunk() {
        UsbBuffer buffer = new UsbBuffer(4, 3, 2);
        buffer.setFrameMark(0xBB66);
        byte[] f = frame(24, 1);
        byte[] out = new byte[24];
        // The length of 3 writes only 1, 2, 3 as junk. The array's trailing 0x66 is left out.
        buffer.write(new byte[]{1, 2, 3, 0x66}, 0, 3);
        buffer.write(f, 0, 1);
        // A single byte after the junk is not a frame yet.
        assertFalse(buffer.readFrame(out));
        buffer.write(f, 1, 10);
        assertFalse(buffer.readFrame(out));
        buffer.write(f, 11, 13);
        // Only the third write completes the 24 bytes (1 + 10 + 13).
        assertTrue(buffer.readFrame(out));
        assertArrayEquals(f, out);
        // The frame has been consumed, so reading again finds nothing.
        assertFalse(buffer.readFrame(out));
    }

    @Test
    public void readsFramesBackToBackInOneWrite() {
        UsbBuffer buffer = new UsbBuffer(4, 3, 3);
        buffer.setFrameMark(0xBB66);
        byte[] a = frame(24, 1), b = frame(24, 2), both = new byte[48], out = new byte[24];
        System.arraycopy(a, 0, both, 0, 24);
        System.arraycopy(b, 0, both, 24, 24);
        // Both frames arrive in a single 48-byte write.
        buffer.write(both, 0, 48);
        assertTrue(buffer.readFrame(out));
        assertArrayEquals(a, out);
        assertTrue(buffer.readFrame(out));
        assertArrayEquals(b, out);
    }

    @Test
    public void rejectsDataWithoutTheMark() {
        UsbBuffer buffer = new UsbBuffer(4, 3, 2);
        buffer.setFrameMark(0xAA55);
        byte[] out = new byte[24];
        // Every frame starts with 0xBB66, but the buffer waits for 0xAA55, so none of the five is
        // ever returned.
        for (int i = 0; i < 5; i++) buffer.write(frame(24, i), 0, 24);
        assertFalse(buffer.readFrame(out));
    }
}
