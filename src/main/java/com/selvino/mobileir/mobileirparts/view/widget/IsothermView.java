/*
 * Dimmed overlay with five isotherm buttons (none, low, high, low-high and middle). It shows the
 * tapped button in its selected drawable and reports the matching Isotherm.IsothermType to a
 * listener. Every normal click first resets all five buttons to their normal drawables and then
 * marks the clicked one, so only one ever shows as selected. While the view is locked through
 * setLock, clicks skip this entirely: no image changes, and the listener receives Low whichever
 * button was tapped.
 */
package com.selvino.mobileir.mobileirparts.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvatec.modules.coloredtape.Isotherm;
import com.selvino.mobileir.mobileirparts.R;

public class IsothermView extends ConstraintLayout implements View.OnClickListener {

    private ImageView noneIsotherm;
    private ImageView lowIsotherm;
    private ImageView highIsotherm;
    private ImageView lowHighIsotherm;
    private ImageView middleIsotherm;
    /**
     * Defaults to false. Set through setLock to force every click to report Low.
     */
    private boolean isLock;

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public IsothermView(Context context) {
        super(context);
        init(context);
    }

    public IsothermView(Context context, AttributeSet atts) {
        super(context, atts);
        init(context);
    }

    public IsothermView(Context context, AttributeSet atts, int defStyle) {
        super(context, atts, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.isotherm_view, this, true);
        setBackgroundResource(R.color.black_75);
        noneIsotherm = findViewById(R.id.iv_none_isotherm_guide);
        lowIsotherm = findViewById(R.id.iv_low_isotherm_guide);
        highIsotherm = findViewById(R.id.iv_high_isotherm_guide);
        lowHighIsotherm = findViewById(R.id.iv_low_high_isotherm_guide);
        middleIsotherm = findViewById(R.id.iv_middle_isotherm_guide);
        noneIsotherm.setOnClickListener(this);
        lowIsotherm.setOnClickListener(this);
        highIsotherm.setOnClickListener(this);
        lowHighIsotherm.setOnClickListener(this);
        middleIsotherm.setOnClickListener(this);
    }

    /**
     * Puts each of the five buttons back to its normal drawable. It must run before the clicked
     * button's selected image is applied.
     */
    private void clearAllSelectStatus() {
        noneIsotherm.setImageResource(R.drawable.none_isotherm_normal);
        lowIsotherm.setImageResource(R.drawable.low_isotherm_normal);
        highIsotherm.setImageResource(R.drawable.high_isotherm_normal);
        middleIsotherm.setImageResource(R.drawable.middle_isotherm_normal);
        lowHighIsotherm.setImageResource(R.drawable.highlow_isotherm_normal);
    }

    /**
     * Stays null until setListener is called. Without a listener the images still change on click,
     * but nothing is reported.
     */
    private OnItemClickListener listener;

    @Override
    public void onClick(View view) {
        // The locked path returns before the images are reset, so the selection shown earlier
        // stays on screen.
        if (isLock) {
            if (listener!=null) {
                listener.onItemClick(Isotherm.IsothermType.Low);
            }
            return;
        }
        // Resetting all the images first makes the click exclusive. For example, tapping high
        // after low leaves only high drawn as selected.
        clearAllSelectStatus();
        switch (view.getId()) {
            case R.id.iv_none_isotherm_guide:
                noneIsotherm.setImageResource(R.drawable.none_isotherm_selected);
                if (listener!=null) {
                    listener.onItemClick(Isotherm.IsothermType.None);
                }
                break;
            case R.id.iv_low_isotherm_guide:
                lowIsotherm.setImageResource(R.drawable.low_isotherm_selected);
                if (listener!=null) {
                    listener.onItemClick(Isotherm.IsothermType.Low);
                }
                break;
            case R.id.iv_high_isotherm_guide:
                highIsotherm.setImageResource(R.drawable.high_isotherm_selected);
                if (listener!=null) {
                    listener.onItemClick(Isotherm.IsothermType.High);
                }
                break;
            case R.id.iv_middle_isotherm_guide:
                middleIsotherm.setImageResource(R.drawable.middle_isotherm_selected);
                if (listener!=null) {
                    listener.onItemClick(Isotherm.IsothermType.Middle);
                }
                break;
            // The low-high button reports HighLow, the only case where the button's id word order
            // differs from the enum name.
            case R.id.iv_low_high_isotherm_guide:
                lowHighIsotherm.setImageResource(R.drawable.highlow_isotherm_selected);
                if (listener!=null) {
                    listener.onItemClick(Isotherm.IsothermType.HighLow);
                }
                break;
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called once per click with the chosen type, or with Low for every click while the view is
     * locked.
     */
    public interface OnItemClickListener{
        void onItemClick(Isotherm.IsothermType isothermType);
    }
}
