/*
 * Lets a flag decide whether this ConstraintLayout intercepts touch events. It defaults to false,
 * so children receive touches normally. Setting it to true makes the layout take every gesture
 * away from its children.
 */
package com.selvino.mobileir.mobileirparts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 不可触摸的ConstraintLayout
 */
public class NoTouchConstraintLayout extends ConstraintLayout {
    private boolean canIntercepTouch = false;

    public NoTouchConstraintLayout(Context context) {
        super(context);
    }

    public NoTouchConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanIntercepTouch(boolean canIntercepTouch) {
        this.canIntercepTouch = canIntercepTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true diverts the rest of the gesture to this layout's own onTouchEvent instead
        // of its children.
        return canIntercepTouch;
    }
}
