/*
 * Image view that dims itself to 30% opacity while pressed and restores full opacity when the
 * touch ends, is cancelled or lands outside, then leaves click handling to ImageView.
 * setTouch(false) turns that feedback off.
 */
package com.selvino.mobileir.mobileirparts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ClickImageView extends ImageView {

    private boolean isTouch = true;

    public ClickImageView(Context context, int id) {
        super(context);
        init();
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Being clickable makes ImageView accept ACTION_DOWN, which is needed for the later UP or
        // CANCEL to arrive and restore the alpha.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isTouch){
                    setAlpha(0.3f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (isTouch){
                    setAlpha(1.0f);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Turning this off between a press and its release leaves the view at 0.3 alpha.
     */
    public void setTouch(boolean touch) {
        isTouch = touch;
    }

}
