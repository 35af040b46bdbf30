// Stand-in for the maker's renderer com.valvatec.previewrecordcore.jni.PreviewRecordCore (a GL renderer): turns each
// frame buffer into a Bitmap (background transform, overlays) drawn on the given surface with lockCanvas, on the
// recording surface while recording, and hands the next frame in RGBA to the CaptureListener after capture().
package com.valvatec.previewrecordcore.jni;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Surface;
import java.util.ArrayList;
import java.util.List;

public class PreviewRecordCore {
    private final Matrix bg = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final List<Bitmap> overlays = new ArrayList<>();
    private Surface surface, recordSurface;
    private int showWidth, showHeight, recordWidth, recordHeight;
    private CaptureListener captureListener;
    private volatile boolean captureNext;
    private Bitmap frame;

    public void init(ImageMode mode, ImageType bgType, ImageType fgType, int pictureWidth, int pictureHeight, int showWidth,
                     int showHeight, Surface surface, TextureEventListener textureListener, RendererEventListener rendererListener) {
        this.surface = surface;
        this.showWidth = showWidth;
        this.showHeight = showHeight;
        if (rendererListener != null) rendererListener.onRendererReady();
    }

    public synchronized void identityBg() { bg.reset(); }

    /** Rotation about the z axis, counter-clockwise as in GL's y-up space. */
    public synchronized void rotateBg(float angle, float x, float y, float z) { bg.preRotate(z < 0 ? angle : -angle); }

    public synchronized void scaleBg(float x, float y, float z) { bg.preScale(x, y); }

    public synchronized void commitOverlays(ArrayList<OverlayData> list) {
        overlays.clear();
        for (OverlayData o : list) {
            Bitmap b = toBitmap(ImageType.NONE, o.rgba, o.width, o.height);
            if (b != null) overlays.add(b);
        }
    }

    public synchronized void clearOverlays() { overlays.clear(); }

    public void setCaptureType(CaptureType type) { }

    public void setCaptureListener(CaptureListener listener) { captureListener = listener; }

    public void capture() { captureNext = true; }

    public synchronized void startRecord(Surface surface, int width, int height) {
        recordSurface = surface;
        recordWidth = width;
        recordHeight = height;
    }

    public synchronized void stopRecord() { recordSurface = null; }

    public synchronized void release() {
        surface = null;
        recordSurface = null;
        overlays.clear();
    }

    public synchronized void draw(ImageBuffer bgBuffer, ImageBuffer fgBuffer) {
        if (bgBuffer == null || bgBuffer.imageBuf == null || bgBuffer.width <= 0 || bgBuffer.height <= 0) return;
        int w = bgBuffer.width, h = bgBuffer.height;
        Bitmap image = toBitmap(bgBuffer.imageType, bgBuffer.imageBuf, w, h);
        if (image == null) return;
        Matrix m = new Matrix();
        m.setTranslate(-w / 2f, -h / 2f);
        m.postConcat(bg);
        RectF r = new RectF(0, 0, w, h);
        m.mapRect(r);
        int outW = showWidth > 0 ? showWidth : Math.round(r.width()), outH = showHeight > 0 ? showHeight : Math.round(r.height());
        m.postScale(outW / r.width(), outH / r.height());
        m.postTranslate(outW / 2f, outH / 2f);
        if (frame == null || frame.getWidth() != outW || frame.getHeight() != outH) frame = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(frame);
        c.drawColor(0xFF000000);
        c.drawBitmap(image, m, paint);
        for (Bitmap o : overlays) c.drawBitmap(o, null, new Rect(0, 0, outW, outH), paint);
        post(surface, 0, 0);
        post(recordSurface, recordWidth, recordHeight);
        CaptureListener listener = captureListener;
        if (captureNext && listener != null) {
            captureNext = false;
            int[] px = new int[outW * outH];
            frame.getPixels(px, 0, outW, 0, 0, outW, outH);
            byte[] rgba = new byte[px.length * 4];
            for (int i = 0, j = 0; i < px.length; i++) {
                rgba[j++] = (byte) (px[i] >> 16);
                rgba[j++] = (byte) (px[i] >> 8);
                rgba[j++] = (byte) px[i];
                rgba[j++] = (byte) (px[i] >>> 24);
            }
            listener.captured(outW, outH, rgba, rgba.length);
        }
    }

    private void post(Surface target, int width, int height) {
        if (target == null || !target.isValid()) return;
        try {
            Canvas canvas = target.lockCanvas(null);
            Rect dst = new Rect(0, 0, width > 0 ? width : canvas.getWidth(), height > 0 ? height : canvas.getHeight());
            if (dst.width() <= 0 || dst.height() <= 0) dst.set(0, 0, frame.getWidth(), frame.getHeight());
            canvas.drawBitmap(frame, null, dst, paint);
            target.unlockCanvasAndPost(canvas);
        } catch (RuntimeException e) {
            android.util.Log.w("PreviewRecordCore", "draw failed: " + e);
        }
    }

    /** BGRA (opaque), RGB, UYVY or, for NONE, RGBA bytes to a Bitmap; width x height pixels. */
    private static Bitmap toBitmap(ImageType type, byte[] b, int width, int height) {
        int n = width * height;
        int[] px = new int[n];
        for (int i = 0; i < n; i++) {
            int r, g, bl, a = 0xFF;
            if (type == ImageType.RGB) {
                if (i * 3 + 2 >= b.length) return null;
                r = b[i * 3] & 0xFF; g = b[i * 3 + 1] & 0xFF; bl = b[i * 3 + 2] & 0xFF;
            } else if (type == ImageType.UYVY) {
                int k = (i & ~1) * 2;
                if (k + 3 >= b.length) return null;
                int yy = b[k + ((i & 1) == 0 ? 1 : 3)] & 0xFF, u = (b[k] & 0xFF) - 128, v = (b[k + 2] & 0xFF) - 128;
                r = clamp(yy + 1.402f * v); g = clamp(yy - 0.344f * u - 0.714f * v); bl = clamp(yy + 1.772f * u);
            } else {
                if (i * 4 + 3 >= b.length) return null;
                int o = i * 4;
                if (type == ImageType.NONE) { r = b[o] & 0xFF; g = b[o + 1] & 0xFF; bl = b[o + 2] & 0xFF; a = b[o + 3] & 0xFF; }
                else { bl = b[o] & 0xFF; g = b[o + 1] & 0xFF; r = b[o + 2] & 0xFF; }
            }
            px[i] = a << 24 | r << 16 | g << 8 | bl;
        }
        return Bitmap.createBitmap(px, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float v) { return v < 0 ? 0 : v > 255 ? 255 : (int) v; }
}
