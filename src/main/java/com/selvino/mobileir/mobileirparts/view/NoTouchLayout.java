/*
 * Behaves like NoTouchConstraintLayout for a LinearLayout, but interception defaults to true.
 * Children therefore get no touches until setCanIntercepTouch(false) is called.
 */
package com.selvino.mobileir.mobileirparts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 不可触摸的LinearLayout
 */
public class NoTouchLayout extends LinearLayout {
    private boolean canIntercepTouch = true;

    public NoTouchLayout(Context context) {
        super(context);
    }

    public NoTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanIntercepTouch(boolean canIntercepTouch) {
        this.canIntercepTouch = canIntercepTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting on ACTION_DOWN means children never see the start of a gesture.
        return canIntercepTouch;
    }
}
