/*
 * Turns a horizontal swipe anywhere on this layout into one mode-switch animation on its child
 * ModeSwitchView. The child is looked up once inflation finishes. Each touch gesture triggers at
 * most one playAnimation call, chosen by swipe direction.
 */
package com.selvino.mobileir.mobileirparts.view.switchcolorview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.selvino.mobileir.mobileirparts.R;

/**
 * 首页右侧的布局，横向滑动时切换视频/拍照
 */
public class MainRightLayout extends RelativeLayout {

    private static final String TAG = "MainRightLayout";

    private ModeSwitchView mSlidTypeView;   //视频/拍照的View

    private int mLastX;
    private int mLastY;
    private int MIN_DISTANCE;
    private boolean isSlide;

    public MainRightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.switchView);
        ta.recycle();

        init();
    }

    private void init() {
        // Being clickable makes the inherited onTouchEvent consume ACTION_DOWN, so this layout
        // keeps receiving the MOVE events of the gesture.
        setClickable(true);
        // Movement must exceed the system touch slop before it counts as a swipe.
        MIN_DISTANCE = ViewConfiguration.getTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout must contain a ModeSwitchView with id view_type_parent, since every
        // qualifying swipe calls into it.
        mSlidTypeView = (ModeSwitchView) findViewById(R.id.view_type_parent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // A new gesture re-arms the one-swipe-per-gesture guard.
                isSlide = false;
                mLastX = x;
                mLastY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                int diffX = x - mLastX;

                //判断是否是滑动
                if (Math.abs(diffX) > MIN_DISTANCE) {

                    // isSlide blocks further calls until the next ACTION_DOWN, and a leftward move
                    // passes true. For example, with an 8 px slop, moving from x 100 to 90 gives
                    // diffX -10, which exceeds 8 and calls playAnimation(true).
                    if (!isSlide) {
                        if (diffX < 0) {
                            //向左滑动
                            mSlidTypeView.playAnimation(true);
                        } else {
                            //向右滑动
                            mSlidTypeView.playAnimation(false);
                        }
                        isSlide = true;
                        mLastX = x;
                    }

                }

                break;
        }

        return super.onTouchEvent(event);
    }
}
