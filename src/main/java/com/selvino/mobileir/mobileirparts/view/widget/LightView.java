/*
 * Dimmed overlay with a SeekBar and a percentage label for adjusting a level. While the user
 * drags, the label follows the thumb. The listener is told the value only when the drag ends, so
 * intermediate values never reach it. setProgress sets the bar and label from code without
 * notifying the listener.
 */
package com.selvino.mobileir.mobileirparts.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvino.mobileir.mobileirparts.R;

public class LightView extends ConstraintLayout {

    private TextView tvLight;
    private SeekBar seekBar;
    private OnLightListener onLightListener;

    public LightView(Context context) {
        super(context);
        init(context);
    }

    public LightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_light, this, true);
        setBackgroundResource(R.color.black_75);
        seekBar = findViewById(R.id.sb_light);
        tvLight = findViewById(R.id.tv_light);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic changes also arrive here but with fromUser false. They are ignored
                // because setProgress writes the label itself.
                if (fromUser) {
                    tvLight.setText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reads the final position when the drag ends and writes the label again, so the
                // label always matches the value sent to the listener. For example, a release at
                // 40 shows "40%" and calls lightChange(40).
                int progress = seekBar.getProgress();
                tvLight.setText(progress + "%");
                if (onLightListener != null) {
                    onLightListener.lightChange(progress);
                }
            }
        });
    }

    /**
     * No drag ends on this path, so onStopTrackingTouch never runs and the listener is not
     * notified.
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
        tvLight.setText(progress + "%");
    }

    public void setLightListener(OnLightListener onLightListener) {
        this.onLightListener = onLightListener;
    }

    /**
     * Receives the bar's progress value once per completed drag.
     */
    public interface OnLightListener{
        void lightChange(int light);
    }
}
