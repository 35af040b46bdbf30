/*
 * Builds one row from an inflated layout holding a value label and a result tip. Selecting marks
 * both children and sets the tip to PASS or FAIL, enabling hides the tip and activates the label
 * while disabling shows the tip, and click listeners go to the label only.
 */
package com.valvatec.zm04f.expert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvatec.zm04f.expert.R;

public class ReviewItemOperatorView extends LinearLayout {
    private TextView mOperatorView;
    private TextView mResultTipView;

    public ReviewItemOperatorView(Context context) {
        this(context, null);
    }

    public ReviewItemOperatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReviewItemOperatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor chains here, so both child views are found before any setter below can
        // use them.
        init();
    }


    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.review_operator_item, this);
        mOperatorView  = findViewById(R.id.review_item_temp_tv);
        mResultTipView = findViewById(R.id.review_result_tip_tv);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mOperatorView.setSelected(selected);
        mResultTipView.setSelected(selected);
        if (selected) {
            mResultTipView.setText("PASS");
        } else {
            mResultTipView.setText("FAIL");
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super is not called, so the row itself stays enabled; only label activation and tip
        // visibility change.
        mOperatorView.setActivated(enabled);
        if (enabled) {
            mResultTipView.setVisibility(View.INVISIBLE);
        } else {
            mResultTipView.setVisibility(View.VISIBLE);
        }
    }

    public void setTempText(String text){
        mOperatorView.setText(text);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Taps elsewhere on the row are not routed to this listener, since it is attached to the
        // label alone.
        mOperatorView.setOnClickListener(onClickListener);
    }
}
