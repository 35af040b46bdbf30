/*
 * Large, centred, white text view that swaps its text in with a scale-in animation and then plays
 * a scale-out animation.
 */
package com.selvino.mobileir.mobileirparts.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvino.mobileir.mobileirparts.R;

public class CountDownTextView extends AppCompatTextView {


    public CountDownTextView(Context context) {
        this(context,null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTextColor(getResources().getColor(R.color.color_white));
        // The single-argument setTextSize uses scaled pixels, so the text grows with the user's
        // font-size setting.
        setTextSize(100);
        setGravity(Gravity.CENTER);
    }

    /**
     * Loads both animations fresh on each call. The new text is set when the scale-in starts, so
     * it never shows unanimated. When the scale-in ends, the scale-out starts, which chains the
     * two. A call made mid-animation replaces the running animation through startAnimation.
     */
    public void convertText(String convertText) {
        final Animation scaleIn = AnimationUtils.loadAnimation(getContext(), R.anim.text_scale_in);
        final Animation scaleOut = AnimationUtils.loadAnimation(getContext(),R.anim.text_scale_out);
        scaleIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setText(convertText);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimation(scaleOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(scaleIn);
    }
}
