/*
 * Draws a rounded hue bar, red through yellow, green, cyan, blue and magenta back to red. It is
 * inset by half the view height at each end so the marker circle fits. A touch is clamped to the
 * bar, colorAt picks the colour, and the marker is redrawn. Down and move send a preview to the
 * listener, and up sends the final choice. On touch down the view claims the whole gesture from
 * its parent.
 */
package com.selvino.mobileir.mobileirparts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue bar to pick a colour by touch. While the finger moves, the colour under it is shown in a
 * marker and reported by onPopupUiChanged; lifting the finger confirms it with onColorSelect.
 */
public class ColorPicker extends View {
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scales the default height and the marker stroke to the screen.
     */
    private final float density;
    private OnColorSelectListener listener;
    /**
     * -1 means no touch yet, so onDraw shows no marker until the first touch.
     */
    private float touchX = -1;
    private int color = Color.RED;

    public interface OnColorSelectListener {
        void onColorSelect(int color);

        void onPopupUiChanged(int color);
    }

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        markerPaint.setStrokeWidth(2 * density);
    }

    public void setOnColorSelectListener(OnColorSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent. Height defaults to 48 dp, 132 px at density 2.75, unless the
        // parent's spec fixes or limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (48 * density), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Rebuilt on each size change because the gradient's end points depend on width and
        // height; getHeight already returns the new h here.
        barPaint.setShader(new LinearGradient(barLeft(), 0, w - barLeft(), 0, HUES, null, Shader.TileMode.CLAMP));
    }

    private float barLeft() {
        // Half the height serves as the inset at both ends. A marker centred at either end, with
        // radius h/2 minus its stroke, stays inside the view.
        return getHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is a quarter of the height thick and centred vertically. Its corner radius of
        // half that thickness makes fully round ends.
        float h = getHeight(), r = h / 4;
        canvas.drawRoundRect(barLeft(), h / 2 - r / 2, getWidth() - barLeft(), h / 2 + r / 2, r / 2, r / 2, barPaint);
        if (touchX >= 0) {
            markerPaint.setStyle(Paint.Style.FILL);
            markerPaint.setColor(color);
            // The fill and the outline use the same radius, so the colour disc gets a white ring
            // of the stroke width.
            canvas.drawCircle(touchX, h / 2, h / 2 - markerPaint.getStrokeWidth(), markerPaint);
            markerPaint.setStyle(Paint.Style.STROKE);
            markerPaint.setColor(Color.WHITE);
            canvas.drawCircle(touchX, h / 2, h / 2 - markerPaint.getStrokeWidth(), markerPaint);
        }
    }

    /** The colour of the bar at x: the hue stops blended linearly. */
    private int colorAt(float x) {
        // With width 300 and height 40, the bar spans 20 to 280, 260 wide. For x = 150, f = 0.5 *
        // 6 = 3, so i = 3 and t = 0, giving cyan.
        float width = getWidth() - 2 * barLeft();
        float f = width <= 0 ? 0 : Math.max(0, Math.min(1, (x - barLeft()) / width)) * (HUES.length - 1);
        // At the right end f is 6, so i is capped at 5 and t becomes 1. That gives the last stop
        // without reading past the array.
        int i = Math.min((int) f, HUES.length - 2);
        float t = f - i;
        int a = HUES[i], b = HUES[i + 1];
        // Each channel is blended on its own and truncated to an int.
        return Color.rgb((int) (Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                (int) (Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                (int) (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x is clamped to the bar, so dragging past an end keeps the end colour and keeps the
        // marker on the bar.
        touchX = Math.max(barLeft(), Math.min(getWidth() - barLeft(), event.getX()));
        color = colorAt(touchX);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps scrolling parents from taking the drag, then falls through to the move
                // case so a down also sends the first preview.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                if (listener != null) listener.onPopupUiChanged(color);
                break;
            case MotionEvent.ACTION_UP:
                // Only up confirms a choice; a cancel updates and redraws the marker without
                // calling the listener.
                if (listener != null) listener.onColorSelect(color);
                break;
            default:
                break;
        }
        invalidate();
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }
}
