/*
 * Fades a single view in or out with three AlphaAnimations, using isFinish as a gate so that a
 * start request made while one animation is running is ignored. An AlphaAnimation does not change
 * visibility, so the end listeners set VISIBLE or INVISIBLE when a fade completes. The
 * display-and-dismiss sequence runs a 100 ms fade from 0 to 0.5 and, when it ends, chains into the
 * 200 ms dismiss fade. That fade starts from full opacity.
 */
package com.selvino.mobileir.mobileirparts.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class GuideAlphaAnimation {
    private View view;
    private Animation mDisplay;
    private Animation mDismiss;
    private Animation mDisPlayAndMiss;
    /**
     * true means idle; each start method sets it false, and each end listener sets it back to
     * true.
     */
    private boolean isFinish = true;

    public GuideAlphaAnimation(View v) {
        view = v;
        mDisplay = new AlphaAnimation(0.0f, 1.0f);
        mDisplay.setDuration(200);
        mDismiss = new AlphaAnimation(1.0f, 0.0f);
        mDismiss.setDuration(200);

        mDisplay.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The visibility is set only after the fade in finishes, so it sticks once the
                // animation is removed.
                if (view != null)
                    view.setVisibility(View.VISIBLE);
                isFinish = true;
            }
        });
        mDismiss.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view != null)
                    view.setVisibility(View.INVISIBLE);
                isFinish = true;
            }
        });
        mDisPlayAndMiss = new AlphaAnimation(0f, 0.5f);
        mDisPlayAndMiss.setDuration(100);
        mDisPlayAndMiss.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set first, or startDismissAnimation would drop its start as a running request.
                isFinish = true;
                if (view != null)
                    startDismissAnimation();
            }
        });
    }

    public void startDisplayAnimation() {
        if (isFinish) {
            isFinish = false;
            // Any leftover animation on the view is removed before the new one starts.
            view.clearAnimation();
            view.startAnimation(mDisplay);
        }

    }

    public void startDismissAnimation() {
        if (isFinish) {
            isFinish = false;
            view.clearAnimation();
            view.startAnimation(mDismiss);
        }
    }

    public void startDisplayAndDismissAnimation() {
        if (isFinish) {
            isFinish = false;
            view.clearAnimation();
            view.startAnimation(mDisPlayAndMiss);
        }
    }
}
