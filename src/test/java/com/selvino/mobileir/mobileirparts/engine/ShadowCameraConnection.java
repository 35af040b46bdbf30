// Stands in for the camera device on the USB connection of a MobIR 2C / FUN / 3C (the app reads it itself in
// YuvEngine): the data endpoint streams frames of the IrScene at the config's rate (mark 0xBB66, head, UYVY of the
// scene's grey image, parameter line as FPGAParameterParseDefault reads it with the hottest pixel, temperature matrix
// of floats); the command endpoint takes every command. Other cameras keep Robolectric's connection.
package com.selvino.mobileir.mobileirparts.engine;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.valvatec.common.IrMapping;
import com.valvatec.common.IrScene;
import com.valvatec.devices.BaseDeviceConfig;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

/**
 * Replaces the bulk transfers of a USB connection. Connections whose device is not a recognised
 * camera keep the inherited Robolectric behaviour.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowCameraConnection extends ShadowUsbDeviceConnection {
    @RealObject private UsbDeviceConnection real;
    /**
     * Each new frame advances this scene by one step.
     */
    public final IrScene scene = new IrScene();
    /** centre of the hottest pixels of the last frame sent */
    public volatile int maxX, maxY;
    /**
     * The frame now being handed out. It starts empty, so the first read always builds a frame.
     */
    private byte[] frame = new byte[0];
    /**
     * Read offset inside the current frame. When it reaches the end, the next read builds a fresh
     * frame.
     */
    private int pos;
    /**
     * Wall-clock time in milliseconds before which the next frame may not be built. This paces
     * output to the config's frame rate.
     */
    private long next;

    private boolean camera() {
        // The device this connection was opened for, read from the connection's private field.
        UsbDevice d = ReflectionHelpers.getField(real, "mDevice");
        return d != null && d.getProductName() != null && MainApp.Companion.isYuvModuleByName(d.getProductName());
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint ep, byte[] buffer, int length, int timeout) {
        return bulkTransfer(ep, buffer, 0, length, timeout);
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint ep, byte[] buffer, int offset, int length, int timeout) {
        if (!camera()) return super.bulkTransfer(ep, buffer, offset, length, timeout);
        // Outgoing commands are ignored, and the full length is reported as written.
        if (ep.getDirection() == UsbConstants.USB_DIR_OUT) return length;
        BaseDeviceConfig c = MainApp.Companion.getDeviceConfig();
        // Without a device config there is no frame layout, so the read fails with -1, as a failed
        // transfer does.
        if (c == null) return -1;
        // Pacing happens only when a new frame is needed, so a frame read in several chunks waits
        // once. At 25 frames per second the gap is 1000 / 25 = 40 ms; at 30 integer division gives
        // 33 ms.
        if (pos >= frame.length) {
            long wait = next - System.currentTimeMillis();
            if (wait > 0) try { Thread.sleep(wait); } catch (InterruptedException e) { return -1; }
            next = System.currentTimeMillis() + 1000 / c.getFrameRate();
            frame = frame(c);
            pos = 0;
        }
        // A read never crosses into the next frame. For example, 10000 bytes asked for with 3000
        // left returns 3000, and the following read starts a new frame.
        int n = Math.min(length, frame.length - pos);
        System.arraycopy(frame, pos, buffer, offset, n);
        pos += n;
        return n;
    }

    private byte[] frame(BaseDeviceConfig c) {
        int w = c.getIfrNormalWidth(), h = c.getIfrNoramlHeight();
        short[] y16 = scene.next(w, h, c.getFrameRate());
        // The pair gives the range used to scale each value to 8 bits. Pixels equal to mm[1] are
        // the ones treated as hottest.
        int[] mm = IrMapping.minMax(y16, y16.length);
        byte[] y8 = new byte[y16.length];
        long sx = 0, sy = 0, n = 0;
        for (int i = 0; i < y16.length; i++) {
            y8[i] = (byte) IrMapping.toY8(y16[i], mm[0], mm[1]);
            // Sums the column (i % w) and row (i / w) of each hottest pixel. With w = 4, index 9
            // is column 1, row 2.
            if (y16[i] == mm[1]) { sx += i % w; sy += i / w; n++; }
        }
        // Averaging gives the centre of a group of tied hottest pixels rather than the first one
        // found.
        maxX = (int) (sx / n);
        maxY = (int) (sy / n);
        // Layout: head, then 2 bytes per pixel of UYVY, then the parameter line, then the
        // temperature matrix, all little-endian.
        ByteBuffer b = ByteBuffer.allocate(c.getHeadSize() + w * h * 2 + c.getParamSize() + c.getTempMatrixSize()).order(ByteOrder.LITTLE_ENDIAN);
        // Only the mark is written into the head. The rest stays zero, and the position jumps to
        // the image.
        b.putShort((short) c.getMark()).position(c.getHeadSize());
        b.put(IrScene.uyvy(y8));
        // Remembers where the parameter line starts, so the matrix begins at a fixed offset
        // however many shorts are written.
        int p = b.position();
        // Fifteen shorts in the order the parser reads them. Slots 7 and 8 carry the hottest
        // pixel's x and y.
        for (int v : new int[]{c.getDefaultBright(), c.getDefaultContrast(), 0, 0, 100, 50, 1, maxX, maxY, 1, 0, 0, 0x2024, 1, 1}) b.putShort((short) v);
        b.position(p + c.getParamSize());
        // Floats are written until the pixels run out or fewer than 4 bytes of matrix space
        // remain, so a small matrix never overflows the buffer.
        for (int i = 0; i < y16.length && b.remaining() >= 4; i++) b.putFloat(IrMapping.y16ToTemp(y16[i]));
        // The whole backing array is returned, so any matrix space left unfilled stays zero.
        return b.array();
    }
}
