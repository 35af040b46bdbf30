/*
 * Dimmed overlay that offers four delay choices (off, 3, 5 and 10) as text buttons and shows the
 * current choice as selected. Each button's click handler first reports the new value to the
 * listener and then highlights that button through changeDelayedTime. setDelayedTime lets the
 * owner restore a stored value without notifying the listener. For the four known values exactly
 * one button is selected at a time.
 */
package com.selvino.mobileir.mobileirparts.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvino.mobileir.mobileirparts.R;

public class DelayedView extends ConstraintLayout {

    private TextView tvDelayClose;
    private TextView tvDelay3;
    private TextView tvDelay5;
    private TextView tvDelay10;
    /**
     * Stays null until setDelayedListener is called. The notify call and the highlight change both
     * sit inside the null check, so clicks made before then change nothing on screen either.
     */
    private OnDelayedListener onDelayedListener;

    public DelayedView(Context context) {
        super(context);
        init(context);
    }

    public DelayedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DelayedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_delayed, this, true);
        setBackgroundResource(R.color.black_75);
        tvDelayClose = findViewById(R.id.tv_delay_close);
        // The close button stands for the value 0, which turns the delay off.
        tvDelayClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDelayedListener != null) {
                    // The listener is notified before the highlight moves. A listener that reads
                    // the selection state here still sees the old choice.
                    onDelayedListener.delayedTimeChange(0);
                    changeDelayedTime(0);
                }
            }
        });
        tvDelay3 = findViewById(R.id.tv_delay_3);
        tvDelay3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDelayedListener != null) {
                    onDelayedListener.delayedTimeChange(3);
                    changeDelayedTime(3);
                }
            }
        });
        tvDelay5 = findViewById(R.id.tv_delay_5);
        tvDelay5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDelayedListener != null) {
                    onDelayedListener.delayedTimeChange(5);
                    changeDelayedTime(5);
                }
            }
        });
        tvDelay10 = findViewById(R.id.tv_delay_10);
        tvDelay10.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDelayedListener != null) {
                    onDelayedListener.delayedTimeChange(10);
                    changeDelayedTime(10);
                }
            }
        });
    }

    /**
     * Set the delay time.
     */
    public void setDelayedTime(int date) {
        // Changes only the highlight. Unlike a button click, this path never calls the listener,
        // so restoring saved state does not echo back as a change.
        changeDelayedTime(date);
    }

    /**
     * Change the delay time.
     */
    public void changeDelayedTime(int date) {
        // Only 0, 3, 5 and 10 match a branch. Any other value, such as 7, leaves the previous
        // highlight unchanged.
        if (date == 0) {
            tvDelayClose.setSelected(true);
            tvDelay3.setSelected(false);
            tvDelay5.setSelected(false);
            tvDelay10.setSelected(false);
        } else if (date == 3) {
            tvDelayClose.setSelected(false);
            tvDelay3.setSelected(true);
            tvDelay5.setSelected(false);
            tvDelay10.setSelected(false);
        } else if (date == 5) {
            tvDelayClose.setSelected(false);
            tvDelay3.setSelected(false);
            tvDelay5.setSelected(true);
            tvDelay10.setSelected(false);
        } else if (date == 10) {
            tvDelayClose.setSelected(false);
            tvDelay3.setSelected(false);
            tvDelay5.setSelected(false);
            tvDelay10.setSelected(true);
        }
    }

    public void setDelayedListener(OnDelayedListener onDelayedListener) {
        this.onDelayedListener = onDelayedListener;
    }

    /**
     * Receives the chosen value as one of 0, 3, 5 or 10, whichever button was clicked.
     */
    public interface OnDelayedListener{
        void delayedTimeChange(int date);
    }
}
