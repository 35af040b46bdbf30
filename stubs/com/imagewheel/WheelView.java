// Stand-in for the com.imagewheel library (not served by any registry): a vertical picker drawing the
// adapter's item views around the current one (shrunk by scale per step away from the centre, the
// centre one framed when drawCenter is set); dragging or flinging changes the current item and tells
// the scroll listeners when it starts and when it has settled. setCurrentItem tells nobody.
package com.imagewheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.contrarywind.view.BaseWheel;
import com.imagewheel.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends BaseWheel {
    private AbstractWheelAdapter adapter;
    private final List<OnWheelScrollListener> listeners = new ArrayList<>();
    private final SparseArray<View> views = new SparseArray<>();
    private final FrameLayout parent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float scale = 0.1f;
    private boolean drawCenter;
    private int itemHeight;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parent = new FrameLayout(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        this.adapter = adapter;
        views.clear();
        itemHeight = 0;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener l) {
        listeners.add(l);
    }

    /** How much smaller each item is per step away from the centre (0: all the same size). */
    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    public void setDrawCenter(boolean drawCenter) {
        this.drawCenter = drawCenter;
        invalidate();
    }

    @Override
    protected int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected float itemHeight() {
        if (itemHeight == 0 && count() > 0 && getWidth() > 0) itemHeight = measure(item(-1, 0)).getMeasuredHeight();
        return itemHeight > 0 ? itemHeight : getHeight() / 5f;
    }

    @Override
    protected void onScrollStarted() {
        for (OnWheelScrollListener l : new ArrayList<>(listeners)) l.onScrollingStarted(this);
    }

    @Override
    protected void onSettled() {
        for (OnWheelScrollListener l : new ArrayList<>(listeners)) l.onScrollingFinished(this);
    }

    private View item(int slot, int index) {
        View v = adapter.getItem(index, views.get(slot), parent);
        views.put(slot, v);
        return v;
    }

    private View measure(View v) {
        v.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count() == 0) return;
        float h = itemHeight(), cy = getHeight() / 2f;
        int half = (int) (cy / h) + 1;
        for (int rel = -half; rel <= half; rel++) {
            int index = itemAt(rel);
            if (index < 0) continue;
            float d = rel - fraction();
            float s = Math.max(0.2f, 1f - scale * Math.abs(d));
            View v = measure(item(rel, index));
            canvas.save();
            canvas.translate(0, cy + d * h - v.getMeasuredHeight() / 2f);
            canvas.scale(s, s, v.getMeasuredWidth() / 2f, v.getMeasuredHeight() / 2f);
            v.draw(canvas);
            canvas.restore();
        }
        if (drawCenter) canvas.drawRect(paint.getStrokeWidth(), cy - h / 2, getWidth() - paint.getStrokeWidth(), cy + h / 2, paint);
    }
}
