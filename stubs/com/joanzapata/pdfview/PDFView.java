// Stand-in for the com.joanzapata.pdfview library (not served by any registry): shows one page of a PDF
// at a time, fitted to the view, rendered by Android's android.graphics.pdf.PdfRenderer; a swipe (across
// or, with swipeVertical, up and down) turns the page. fromAsset copies the asset to the cache dir first,
// as PdfRenderer needs a file. Pages are not zoomed, so the minimap has nothing to show.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {
    private PdfRenderer renderer;
    private ParcelFileDescriptor fd;
    private int page, pageCount;
    private boolean swipeVertical, swipe = true;
    private OnPageChangeListener onPageChange;
    private OnDrawListener onDraw;
    private final Bitmap[] cache = new Bitmap[3];
    private int cachedPage = -1;
    private float downPos, drag;
    private VelocityTracker tracker;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public class Configurator {
        private final String assetName;
        private int defaultPage = 1;
        private OnPageChangeListener pageChange;
        private OnLoadCompleteListener loadComplete;
        private OnDrawListener draw;
        private boolean vertical, enableSwipe = true;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener l) {
            pageChange = l;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener l) {
            loadComplete = l;
            return this;
        }

        public Configurator onDraw(OnDrawListener l) {
            draw = l;
            return this;
        }

        public Configurator showMinimap(boolean show) {
            return this;
        }

        public Configurator swipeVertical(boolean vertical) {
            this.vertical = vertical;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            enableSwipe = enable;
            return this;
        }

        /**
         * Opens the file and calls the load listener on the calling thread before returning,
         * whereas the library decodes the document in a background task and calls onLoad later.
         */
        public void load() {
            recycle();
            File file = new File(getContext().getCacheDir(), assetName);
            try (InputStream in = getContext().getAssets().open(assetName); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[16384];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                renderer = new PdfRenderer(fd);
            } catch (IOException e) {
                throw new IllegalStateException("cannot open " + assetName, e);
            }
            pageCount = renderer.getPageCount();
            swipeVertical = vertical;
            swipe = enableSwipe;
            onPageChange = pageChange;
            onDraw = draw;
            if (loadComplete != null) loadComplete.loadComplete(pageCount);
            jumpTo(defaultPage);
        }
    }

    /** Shows the given page (1-based). */
    public void jumpTo(int page) {
        this.page = Math.max(0, Math.min(pageCount - 1, page - 1));
        drag = 0;
        invalidate();
        if (onPageChange != null) onPageChange.onPageChanged(this.page + 1, pageCount);
    }

    public int getCurrentPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    private void recycle() {
        if (renderer != null) renderer.close();
        try {
            if (fd != null) fd.close();
        } catch (IOException ignored) {
        }
        renderer = null;
        fd = null;
        pageCount = 0;
        cachedPage = -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cachedPage = -1;
    }

    /** The page fitted into the view, on white. */
    private Bitmap render(int index) {
        try (PdfRenderer.Page p = renderer.openPage(index)) {
            float s = Math.min((float) getWidth() / p.getWidth(), (float) getHeight() / p.getHeight());
            Bitmap b = Bitmap.createBitmap(Math.max(1, Math.round(p.getWidth() * s)), Math.max(1, Math.round(p.getHeight() * s)), Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.WHITE);
            p.render(b, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return b;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer == null || pageCount == 0 || getWidth() == 0) return;
        if (cachedPage != page) {
            for (int i = 0; i < 3; i++) {
                int p = page - 1 + i;
                cache[i] = p >= 0 && p < pageCount ? render(p) : null;
            }
            cachedPage = page;
        }
        float size = swipeVertical ? getHeight() : getWidth();
        for (int i = 0; i < 3; i++) {
            Bitmap b = cache[i];
            if (b == null) continue;
            float shift = (i - 1) * size + drag;
            float left = (getWidth() - b.getWidth()) / 2f + (swipeVertical ? 0 : shift);
            float top = (getHeight() - b.getHeight()) / 2f + (swipeVertical ? shift : 0);
            canvas.drawBitmap(b, left, top, null);
            if (i == 1 && onDraw != null) {
                canvas.save();
                canvas.translate(left, top);
                onDraw.onLayerDrawn(canvas, b.getWidth(), b.getHeight(), page);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!swipe || pageCount == 0) return false;
        float pos = swipeVertical ? e.getY() : e.getX();
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPos = pos;
                break;
            case MotionEvent.ACTION_MOVE:
                drag = pos - downPos;
                if ((page == 0 && drag > 0) || (page == pageCount - 1 && drag < 0)) drag /= 3;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                float v = swipeVertical ? tracker.getYVelocity() : tracker.getXVelocity();
                tracker.recycle();
                tracker = null;
                float size = swipeVertical ? getHeight() : getWidth();
                int step = drag < -size / 4 || v < -1000 ? 1 : drag > size / 4 || v > 1000 ? -1 : 0;
                int target = Math.max(0, Math.min(pageCount - 1, page + step));
                if (target != page) jumpTo(target + 1);
                drag = 0;
                invalidate();
                break;
        }
        return true;
    }
}
