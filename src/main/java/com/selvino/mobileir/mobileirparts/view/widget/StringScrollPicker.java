/*
 * Implements drawItem with text centred in its slot. Size and colour are interpolated by the
 * item's distance from the centre slot, measured in item sizes: 0 gives the max size and select
 * colour, and one item or more gives the min size and normal colour.
 */
package com.selvino.mobileir.mobileirparts.view.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.util.List;

/**
 * Scroll picker of texts. The centre item is drawn in the select colour at the max size; the
 * further an item is from the centre slot, the closer it gets to the normal colour and min size.
 */
public class StringScrollPicker extends ScrollPickerView<CharSequence> {
    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();
    private int mMinTextSize;
    private int mMaxTextSize;
    private int mSelectColor = Color.WHITE;
    private int mNormalColor = Color.GRAY;

    public StringScrollPicker(Context context) {
        this(context, null);
    }

    public StringScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StringScrollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both sizes start at 14sp in pixels, so every item has the same size until setTextSize is
        // called.
        mMinTextSize = mMaxTextSize = (int) (14 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextSize(int minTextSize, int maxTextSize) {
        mMinTextSize = minTextSize;
        mMaxTextSize = maxTextSize;
        invalidate();
    }

    public void setColor(int selectColor, int normalColor) {
        mSelectColor = selectColor;
        mNormalColor = normalColor;
        invalidate();
    }

    @Override
    public void drawItem(Canvas canvas, List<CharSequence> list, int itemRawIndex, int position, float x, float y) {
        int itemSize = isHorizontal() ? getItemWidth() : getItemHeight();
        // near is 1 at the centre and reaches 0 one item away: with 100px items, x = 25 gives
        // 0.75, so min 20 and max 40 give size 35.
        float near = itemSize <= 0 ? 0 : 1 - Math.min(1f, Math.abs(x) / itemSize);
        mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * near);
        mPaint.setColor((Integer) mEvaluator.evaluate(near, mNormalColor, mSelectColor));
        float cx = isHorizontal() ? y + getItemWidth() / 2f : getWidth() / 2f;
        // Subtracting the mean of descent and ascent centres the glyphs vertically on the slot's
        // middle instead of resting them on the baseline.
        float cy = (isHorizontal() ? getHeight() / 2f : y + getItemHeight() / 2f) - (mPaint.descent() + mPaint.ascent()) / 2;
        CharSequence text = list.get(itemRawIndex);
        canvas.drawText(text, 0, text.length(), cx, cy, mPaint);
    }
}
