// Stand-in for the com.bm.library.PhotoView library (not served by any registry): an ImageView that,
// once enable() is called, zooms by pinch or double tap (1x / 2.5x around the tap) and pans by drag.
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 5f, DOUBLE_TAP_SCALE = 2.5f;
    private boolean enabled;
    private float scale = 1f;
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoomTo(scale * d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale > 1.01f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale <= 1f) return false;
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    public void enable() {
        enabled = true;
        apply();
    }

    public void disable() {
        enabled = false;
        scale = 1f;
        zoom.reset();
        setImageMatrix(null);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * The scale changes at once here, while the library's PhotoView animates its zoom.
     */
    private void zoomTo(float s, float fx, float fy) {
        s = Math.max(1f, Math.min(MAX_SCALE, s));
        zoom.postScale(s / scale, s / scale, fx, fy);
        scale = s;
        if (s == 1f) zoom.reset();
        apply();
    }

    /** Fits the image in the view, then applies the zoom, keeping the image over the view. */
    private void apply() {
        Drawable d = getDrawable();
        if (!enabled || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return;
        Matrix m = new Matrix();
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF view = new RectF(0, 0, getWidth(), getHeight());
        m.setRectToRect(src, view, Matrix.ScaleToFit.CENTER);
        m.postConcat(zoom);
        RectF shown = new RectF(src);
        m.mapRect(shown);
        float dx = fit(shown.left, shown.right, view.right), dy = fit(shown.top, shown.bottom, view.bottom);
        zoom.postTranslate(dx, dy);
        m.postTranslate(dx, dy);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(m);
    }

    /** Shift that centres a span smaller than the view, or leaves no gap at either edge. */
    private static float fit(float start, float end, float size) {
        if (end - start <= size) return (size - start - end) / 2;
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        scale = 1f;
        if (zoom == null) return;
        zoom.reset();
        apply();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (scale > 1f && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }
}
