// Stand-in for the scrolling shared by the two wheel libraries no registry serves (com.contrarywind
// and com.imagewheel): a vertical wheel over item positions, dragged and flung by touch, settling on
// one item.
package com.contrarywind.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

public abstract class BaseWheel extends View {
    /** Position in items: the item at the centre is round(pos); the fraction is the drag offset. */
    protected float pos;
    protected boolean cyclic;
    private float lastY;
    private VelocityTracker tracker;
    private ValueAnimator settle;

    public BaseWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract int count();

    protected abstract float itemHeight();

    protected void onScrollStarted() {}

    protected abstract void onSettled();

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int index) {
        if (settle != null) settle.cancel();
        int n = count();
        pos = n == 0 ? index : cyclic ? Math.floorMod(index, n) : Math.max(0, Math.min(n - 1, index));
        invalidate();
    }

    public int getCurrentItem() {
        int n = count();
        if (n == 0) return Math.round(pos);
        int i = Math.round(pos);
        return cyclic ? Math.floorMod(i, n) : Math.max(0, Math.min(n - 1, i));
    }

    /** Index of the item rel places from the centre, or -1 past the ends of a non-cyclic wheel. */
    protected int itemAt(int rel) {
        int n = count(), i = Math.round(pos) + rel;
        if (n == 0) return -1;
        if (cyclic) return Math.floorMod(i, n);
        return i < 0 || i >= n ? -1 : i;
    }

    /** Offset of the centre item from the middle, in items (-0.5..0.5). */
    protected float fraction() {
        return pos - Math.round(pos);
    }

    private void moveBy(float items) {
        pos += items;
        int n = count();
        if (!cyclic) pos = Math.max(-0.4f, Math.min(Math.max(0, n - 1) + 0.4f, pos));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (count() == 0 || itemHeight() <= 0) return false;
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settle != null) settle.cancel();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                lastY = e.getY();
                onScrollStarted();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy((lastY - e.getY()) / itemHeight());
                lastY = e.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                float items = -tracker.getYVelocity() * 0.25f / itemHeight();
                tracker.recycle();
                tracker = null;
                settleTo(Math.round(pos + items));
                return true;
        }
        return true;
    }

    private void settleTo(int target) {
        int n = count();
        if (!cyclic) target = Math.max(0, Math.min(n - 1, target));
        final float from = pos;
        final int to = target;
        settle = ValueAnimator.ofFloat(0f, 1f);
        settle.setDuration(Math.min(600, 150 + (long) (Math.abs(to - from) * 60)));
        settle.addUpdateListener(a -> {
            pos = from + (to - from) * (float) a.getAnimatedValue();
            invalidate();
        });
        settle.addListener(new android.animation.AnimatorListenerAdapter() {
            boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator a) {
                if (cancelled) return;
                pos = cyclic ? Math.floorMod(to, n) : to;
                invalidate();
                onSettled();
            }
        });
        settle.start();
    }
}
