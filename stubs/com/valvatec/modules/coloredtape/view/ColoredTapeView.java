// Stand-in for the maker's SDK view com.valvatec.modules.coloredtape.view.ColoredTapeView: vertical colour bar of the current palette with the high / low values, unit, lock state and isotherm marks.
package com.valvatec.modules.coloredtape.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.valvatec.guidejnilib.R;
import com.valvatec.modules.coloredtape.Isotherm;

import java.io.InputStream;
import java.util.Locale;

public class ColoredTapeView extends View {
    public interface OnColoredTapeListener {
        void manualDimming();
        void setLock(float maxTemperature, float minTemperature);
        void sendDimming(float minTemp, float maxTemp);
        void onHighWheelChanged(float maxTemperature, float minTemperature);
        void onLowWheelChanged(float maxTemperature, float minTemperature);
        void sendAutoDimmerMode();
        void onIsothermChanged(Isotherm isotherm);
        void onColorTapePopup();
    }

    /** Palettes in the order of their index (the app's Palette enum). */
    private static final int[] PALETTES = {R.raw.lib_common_whitehot, R.raw.lib_common_fulgurite, R.raw.lib_common_iron_red,
            R.raw.lib_common_hotiron, R.raw.lib_common_medical, R.raw.lib_common_arctic, R.raw.lib_common_rainbow1, R.raw.lib_common_rainbow2,
            R.raw.lib_common_blackhot, R.raw.lib_common_bodydrt, R.raw.lib_common_writered, R.raw.lib_common_bluehot, R.raw.lib_common_greenhot};
    private static final int[] PALETTES_ZX01A = {R.raw.palette0, R.raw.palette1, R.raw.palette2, R.raw.palette3, R.raw.palette4,
            R.raw.palette5, R.raw.palette6, R.raw.palette7, R.raw.palette8};

    /** 60 % black: over a white image a grey on which white text reads at 5.7:1. */
    private static final int BACKING = 0x99000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect highRect = new Rect(), lowRect = new Rect(), barRect = new Rect();
    private OnColoredTapeListener listener;
    private int[] colors;
    private int currentIndex, colorTapeCount = PALETTES.length;
    private boolean isZX01A, lock, lockStateOpenDialog;
    private String customPalettePath, unit = "";
    private float low, high = 1, rangeMin = -Float.MAX_VALUE, rangeMax = Float.MAX_VALUE;
    private float displayMin = -Float.MAX_VALUE, displayMax = Float.MAX_VALUE;
    private Isotherm isotherm;
    private float downY, lastY;
    private int dragPart; // 0 none, 1 high end, 2 low end, 3 isotherm high, 4 isotherm low
    private boolean dragged;

    public ColoredTapeView(Context context) { this(context, null); }
    public ColoredTapeView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public ColoredTapeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setColoredTapeListener(OnColoredTapeListener l) { listener = l; }
    public boolean isLock() { return lock; }
    public void setLock(boolean lock) { this.lock = lock; invalidate(); }
    public void setLockStateOpenDailog(boolean open) { lockStateOpenDialog = open; }
    public void setIsZX01A(boolean zx01a) { isZX01A = zx01a; colors = null; invalidate(); }
    public void setColorTapeCount(int count) { colorTapeCount = count; colors = null; invalidate(); }
    public void setCustomPalettePath(String path) { customPalettePath = path; colors = null; invalidate(); }
    public int getCurrentIndex() { return currentIndex; }
    public void setCurrentIndex(int index) { currentIndex = index; colors = null; invalidate(); }
    public void setUnit(String unit) { this.unit = unit == null ? "" : unit; invalidate(); }
    public Rect getHighRect() { return highRect; }
    public Rect getLowRect() { return lowRect; }

    public void setLowHight(float low, float high) { this.low = low; this.high = high; invalidate(); }
    public void setTemperatureRangeLimit(float min, float max) { rangeMin = min; rangeMax = max; }
    public void setTemperatureRangeDisplayLimit(float min, float max) { displayMin = min; displayMax = max; invalidate(); }

    /** Shows the isotherm on the tape; with notify the listener hears of it as of a change made on the tape. */
    public void setColoredTapeIsotherm(Isotherm isotherm, boolean notify) {
        this.isotherm = isotherm;
        invalidate();
        if (notify && listener != null && isotherm != null) listener.onIsothermChanged(isotherm);
    }

    public void onDestroyed() { listener = null; colors = null; }

    private int[] colors() {
        if (colors != null) return colors;
        int[] c = null;
        if (currentIndex >= colorTapeCount || currentIndex < 0) {
            Bitmap b = customPalettePath == null ? null : BitmapFactory.decodeFile(customPalettePath);
            if (b != null) {
                boolean vertical = b.getHeight() >= b.getWidth();
                int n = vertical ? b.getHeight() : b.getWidth();
                c = new int[n];
                for (int i = 0; i < n; i++) c[i] = vertical ? b.getPixel(b.getWidth() / 2, n - 1 - i) : b.getPixel(i, b.getHeight() / 2);
            }
        } else {
            int[] ids = isZX01A ? PALETTES_ZX01A : PALETTES;
            if (currentIndex < ids.length) c = readPalette(ids[currentIndex]);
        }
        if (c == null) { c = new int[256]; for (int i = 0; i < 256; i++) c[i] = Color.rgb(i, i, i); }
        return colors = c;
    }

    private int[] readPalette(int rawId) {
        try (InputStream in = getResources().openRawResource(rawId)) {
            byte[] buf = new byte[1024];
            int n = 0, r;
            while (n < buf.length && (r = in.read(buf, n, buf.length - n)) > 0) n += r;
            if (n != 1024) return null;
            int[] c = new int[256];
            for (int i = 0; i < 256; i++) c[i] = Color.rgb(buf[i * 4 + 2] & 0xFF, buf[i * 4 + 1] & 0xFF, buf[i * 4] & 0xFF);
            return c;
        } catch (Exception e) {
            return null;
        }
    }

    private String text(float t) { return String.format(Locale.US, "%.1f", Math.max(displayMin, Math.min(displayMax, t))); }

    private float tempToY(float t) {
        float f = high == low ? 0.5f : (t - low) / (high - low);
        return barRect.bottom - Math.max(0, Math.min(1, f)) * barRect.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        int row = (int) Math.ceil(fm.descent - fm.ascent) + 2;
        highRect.set(0, row, w, 2 * row);
        lowRect.set(0, h - row, w, h);
        barRect.set(w / 4, 2 * row + 2, w - w / 4, h - row - 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(BACKING); // a dark band under each text row, so the white text reads on a white image as on a black one
        if (!unit.isEmpty()) canvas.drawRect(0, 0, w, row, paint);
        canvas.drawRect(highRect, paint);
        canvas.drawRect(lowRect, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(unit, w / 2f, row - fm.descent - 1, paint);
        paint.setColor(lock ? Color.YELLOW : Color.WHITE);
        canvas.drawText(text(high), w / 2f, highRect.bottom - fm.descent - 1, paint);
        canvas.drawText(text(low), w / 2f, lowRect.bottom - fm.descent - 1, paint);
        int[] c = colors();
        int bh = Math.max(1, barRect.height());
        for (int y = 0; y < bh; y++) {
            paint.setColor(c[(int) ((long) (bh - 1 - y) * (c.length - 1) / Math.max(1, bh - 1))]);
            canvas.drawRect(barRect.left, barRect.top + y, barRect.right, barRect.top + y + 1, paint);
        }
        if (isotherm != null && isotherm.getIsothermType() != Isotherm.IsothermType.None) drawIsotherm(canvas);
        if (lock) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.YELLOW);
            canvas.drawRect(barRect, paint);
        }
    }

    private void drawIsotherm(Canvas canvas) {
        int type = isotherm.getIsothermType().getValue();
        float yh = tempToY(isotherm.getHighTemperature()), yl = tempToY(isotherm.getLowTemperature());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isotherm.getColor());
        if (type == 1 || type == 3) canvas.drawRect(barRect.left, barRect.top, barRect.right, yh, paint);
        if (type == 2) canvas.drawRect(barRect.left, yl, barRect.right, barRect.bottom, paint);
        if (type == 4) canvas.drawRect(barRect.left, yh, barRect.right, yl, paint);
        if (type == 3) {
            paint.setColor(isotherm.getOtherColor());
            canvas.drawRect(barRect.left, yl, barRect.right, barRect.bottom, paint);
        }
        paint.setColor(Color.WHITE);
        if (type != 2) canvas.drawRect(0, yh - 1, getWidth(), yh + 1, paint);
        if (type != 1) canvas.drawRect(0, yl - 1, getWidth(), yl + 1, paint);
    }

    private float yToTemp(float y) { return low + (barRect.bottom - y) / Math.max(1, barRect.height()) * (high - low); }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                dragged = false;
                dragPart = 0;
                int type = isotherm == null ? 0 : isotherm.getIsothermType().getValue();
                float slop = barRect.height() / 10f;
                if (!lock && type != 0 && type != 2 && Math.abs(y - tempToY(isotherm.getHighTemperature())) < slop) dragPart = 3;
                else if (!lock && type > 1 && Math.abs(y - tempToY(isotherm.getLowTemperature())) < slop) dragPart = 4;
                else if (lock && y >= barRect.top && y <= barRect.bottom) {
                    dragPart = y < barRect.centerY() ? 1 : 2;
                    if (listener != null) listener.manualDimming();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(y - downY) > barRect.height() / 50f) dragged = true;
                float dt = (lastY - y) / Math.max(1, barRect.height()) * (high - low);
                lastY = y;
                if (!dragged || dragPart == 0) return true;
                if (dragPart == 1) high = Math.max(low + 0.1f, Math.min(rangeMax, high + dt));
                else if (dragPart == 2) low = Math.min(high - 0.1f, Math.max(rangeMin, low + dt));
                else if (dragPart == 3) isotherm.setHighTemperature(Math.max(low, Math.min(high, yToTemp(y))));
                else isotherm.setLowTemperature(Math.max(low, Math.min(high, yToTemp(y))));
                invalidate();
                if (listener == null) return true;
                if (dragPart <= 2) listener.sendDimming(low, high);
                else listener.onIsothermChanged(isotherm);
                return true;
            case MotionEvent.ACTION_UP:
                if (listener == null) return true;
                if (dragged && dragPart > 0 && dragPart <= 2) listener.setLock(high, low);
                else if (!dragged && lock && lockStateOpenDialog && highRect.contains((int) e.getX(), (int) y)) listener.onHighWheelChanged(high, low);
                else if (!dragged && lock && lockStateOpenDialog && lowRect.contains((int) e.getX(), (int) y)) listener.onLowWheelChanged(high, low);
                else if (!dragged && barRect.contains((int) e.getX(), (int) y)) listener.onColorTapePopup();
                return true;
        }
        return true;
    }
}
