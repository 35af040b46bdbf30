// Stand-in for the com.contrarywind wheel library (not served by any registry): a vertical picker
// drawing the adapter's items around the current one, the centre one in the centre colour between two
// divider lines; dragging or flinging changes the current item and, once it settles, tells the
// OnItemSelectedListener. setCurrentItem tells nobody.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends BaseWheel {
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float textSize;
    private float lineSpacingMultiplier = 1.6f;
    private int dividerColor = 0xFFD5D5D5, colorCenter = 0xFF313131, colorOut = 0xFFA8A8A8;
    private boolean drawCenterBack = true;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(20);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Size of the centre item's text, in sp. */
    public void setTextSize(float size) {
        // Sizes are taken as sp here, while the library's WheelView multiplies by the display
        // density and skips sizes of zero or less.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    public void setLineSpacingMultiplier(float m) {
        // Any multiplier is kept here, while the library's WheelView clamps it to the range 1 to
        // 4.
        lineSpacingMultiplier = m;
        requestLayout();
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        colorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        colorOut = color;
        invalidate();
    }

    public void setDrawCenterBack(boolean draw) {
        drawCenterBack = draw;
        invalidate();
    }

    @Override
    protected int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    @Override
    protected void onSettled() {
        if (listener != null) listener.onItemSelected(getCurrentItem());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * 5), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight(), cy = getHeight() / 2f, cx = getWidth() / 2f;
        if (drawCenterBack) {
            paint.setColor(Color.argb(40, Color.red(dividerColor), Color.green(dividerColor), Color.blue(dividerColor)));
            canvas.drawRect(0, cy - h / 2, getWidth(), cy + h / 2, paint);
        }
        paint.setColor(dividerColor);
        canvas.drawLine(0, cy - h / 2, getWidth(), cy - h / 2, paint);
        canvas.drawLine(0, cy + h / 2, getWidth(), cy + h / 2, paint);
        if (adapter == null) return;
        int half = (int) (cy / h) + 1;
        for (int rel = -half; rel <= half; rel++) {
            int index = itemAt(rel);
            if (index < 0) continue;
            float d = rel - fraction();
            float y = cy + d * h;
            boolean centre = Math.abs(d) < 0.5f;
            paint.setColor(centre ? colorCenter : colorOut);
            paint.setTextSize(textSize * (centre ? 1f : Math.max(0.6f, 1f - 0.1f * Math.abs(d))));
            Object item = adapter.getItem(index);
            canvas.drawText(String.valueOf(item), cx, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
