// Stands in for the camera device's raw USB side (the detector protocol of the expert screen): a USB connection that
// answers the commands of the app's UsbIrDeviceCommand from a register table it keeps (the parameter line: detector
// block at 16, user block at 48, expert-other at 64, expert at 72) and a page store (K, curve, ARM, module type), and
// between StopX and StartX streams frames of that line over a warm disc (mark 0xAA55, 120 x (1 + 90) little-endian
// shorts, 25 a second).
package com.valvatec.common;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RawUsbDevice extends UsbDeviceConnection {
    private static final int W = 120, H = 90;
    private final short[] line = new short[W];
    private final Map<Integer, byte[]> pages = new HashMap<>();
    /** The commands received, in order (page data following a SaveArmParam is stored, not listed). */
    public final List<byte[]> commands = new CopyOnWriteArrayList<>();
    private final byte[] frame = new byte[W * (H + 1) * 2];
    private int pos = frame.length, savePage = -1;
    private long next;
    private byte[] reply;
    private volatile boolean streaming = true;

    public RawUsbDevice(UsbDevice device) {
        super(device);
        reset();
        // the scene under the line: X 2200 with a disc of 2365 in the centre (20 and 36.5 degrees in the stand-in mapping)
        ByteBuffer scene = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
        for (int y = 0; y < H; y++)
            for (int x = 0; x < W; x++)
                scene.putShort((W + y * W + x) * 2, (short) ((x - W / 2) * (x - W / 2) + (y - H / 2) * (y - H / 2) < 400 ? 2365 : 2200));
    }

    private void reset() {
        Arrays.fill(line, (short) 0);
        short[] head = {(short) 0xAA55, 23, W, H, 'Z' | 'M' << 8, '0' | '4' << 8, 'F', 0, 10300, 10300, 10300, 17226};
        System.arraycopy(head, 0, line, 0, head.length);
        line[17] = 40;
        short[] regs = {0x2F, 0, 0, 0, 0, 0x15, 0x80, 0x80, 0x1C, 0x30, 0, 0};
        System.arraycopy(regs, 0, line, 32, regs.length);
        line[54] = 1;
        line[55] = 120;
        line[66] = 150;
        line[67] = 30;
        line[80] = 10000;
        pages.clear();
        pages.put(0x01EA, new byte[]{0x02});
    }

    /** The stored bytes of a page (empty when never written). */
    public synchronized byte[] page(int id) {
        return pages.getOrDefault(id, new byte[0]);
    }

    @Override
    public int bulkTransfer(UsbEndpoint ep, byte[] b, int len, int timeout) {
        synchronized (this) {
            // A null endpoint counts here as an outgoing transfer, and its bytes are kept as a
            // command. Android's UsbDeviceConnection reads the endpoint's address, so it fails
            // with a NullPointerException on null.
            if (ep == null || ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                receive(Arrays.copyOf(b, len));
                return len;
            }
            if (reply != null) {
                int n = Math.min(len, reply.length);
                System.arraycopy(reply, 0, b, 0, n);
                reply = null;
                return n;
            }
        }
        return stream(b, len, timeout);
    }

    private int stream(byte[] b, int len, int timeout) {
        if (!streaming) {
            sleep(timeout);
            return -1;
        }
        if (pos == frame.length) {
            sleep(next - System.currentTimeMillis());
            next = Math.max(next, System.currentTimeMillis()) + 40;
            synchronized (this) {
                ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(line);
            }
            pos = 0;
        }
        int n = Math.min(len, frame.length - pos);
        System.arraycopy(frame, pos, b, 0, n);
        pos += n;
        return n;
    }

    private void receive(byte[] c) {
        if (savePage >= 0) {
            pages.put(savePage, c);
            int off = savePage == 0x0111 ? 48 : savePage == 0x0100 ? 64 : savePage == 0x0112 ? 72 : savePage == 0x0101 + line[15] ? 16 : -1;
            if (off >= 0) ByteBuffer.wrap(c).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(line, off, Math.min(c.length / 2, W - off));
            savePage = -1;
            return;
        }
        commands.add(c);
        String s = new String(c, StandardCharsets.US_ASCII);
        int eq = s.indexOf('=');
        short[] a = new short[(c.length - eq - 1) / 2];
        ByteBuffer.wrap(c, eq + 1, a.length * 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(a);
        switch (s.substring(0, Math.max(eq, 0))) {
            case "StartX": streaming = true; break;
            case "StopX": streaming = false; break;
            case "SetParamDetect": line[16 + a[0]] = a[1]; break;
            case "SetDetectIndex": line[15] = a[0]; break;
            case "SaveArmParam": savePage = a[0] & 0xFFFF; break;
            case "GetArmParam": reply = Arrays.copyOfRange(page(a[0] & 0xFFFF), a[1], a[1] + (a[2] & 0xFFFF)); break;
            case "ResetFactory": reset(); break;
            default: break; // ShutterOn / ShutterOff / ShutterStop / DoNUC / GetParamLine: acknowledged
        }
    }

    private static void sleep(long ms) {
        try {
            if (ms > 0) Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }
}
