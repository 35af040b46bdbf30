/*
 * Bottom sheet with one cyclic integer wheel for a value between a minimum and a maximum, titled
 * by a string resource. Callers construct it with a listener and an index, call setParam and then
 * setCurrentValue, and then call showNumberDialog; bindView builds the wheel from those fields.
 * Wheel positions are offsets from minValue. OK hands dialogIndex and the chosen value to the
 * listener, while cancel calls nothing.
 */
package com.selvino.mobileir.mobileirparts.setting.dialog;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.adapter.IntNumberWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.selvino.mobileir.mobileirparts.R;

import me.shaohui.bottomdialog.BottomDialog;

public class NumberSelectDialog implements View.OnClickListener, BottomDialog.ViewListener {
    private BottomDialog mDialog;
    private Context mContext;
    private TextView cancleText;
    private TextView okText;
    private final int textCenterColor = 0xff000000;
    private final float textSelectSize = 16.0f;
    private final float lineSpacingMultiplier = 2.8f;
    private int textColor;
    private WheelView numberValueWheel;
    private NumberDialogListen mNumberDialogListen;
    /**
     * Passed back unchanged in okClickListen, so one listener can tell several dialogs apart.
     */
    private int dialogIndex;

    private int titleStringid;
    private int minValue;
    private int maxValue;

    /**
     * Value reported on OK; it stays as set by setCurrentValue until the wheel is scrolled, and is
     * 0 if setCurrentValue was never called.
     */
    private int currentValue;
    private int currentIndex;

    public NumberSelectDialog(Context context, NumberDialogListen numberDialogListen, int index) {
        this.mContext = context;
        this.mNumberDialogListen = numberDialogListen;
        this.dialogIndex = index;
        textColor = mContext.getResources().getColor(R.color.setting_text_clore);
    }

    public void setParam(int titleStringid, int min, int max) {
        this.titleStringid = titleStringid;
        this.maxValue = max;
        this.minValue = min;
    }

    /**
     * Must run after setParam, since the position is computed from minValue; with min -20 and
     * value 25, currentIndex is 45.
     */
    public void setCurrentValue(int value) {
        currentIndex = value - minValue;
        currentValue = value;
    }


    public void showNumberDialog() {
        mDialog = BottomDialog.create(((FragmentActivity) mContext).getSupportFragmentManager());
        mDialog.setLayoutRes(R.layout.dialog_button_temp_alarm)
                .setDimAmount(0.6f)
                .setCancelOutside(true)
                .show();
        mDialog.setViewListener(this);
    }

    @Override
    public void bindView(View v) {
        numberValueWheel = v.findViewById(R.id.temp_alarm_wheel);
        TextView titleText = (TextView) v.findViewById(R.id.title_text);
        // titleStringid is used as a string resource id, so setParam must come before the dialog
        // is shown.
        titleText.setText(titleStringid);

        IntNumberWheelAdapter mCameraTempAdpter = new IntNumberWheelAdapter<Integer>(mContext, minValue, maxValue);
        numberValueWheel.setAdapter(mCameraTempAdpter);
        numberValueWheel.setCyclic(true);
        numberValueWheel.setTextSize(textSelectSize);
        numberValueWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        numberValueWheel.setTextColorOut(textColor);
        numberValueWheel.setTextColorCenter(textCenterColor);
        numberValueWheel.setCurrentItem(currentIndex);
        numberValueWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Turns the position back into a value: with min -20, position 45 gives 25.
                currentValue = minValue + index;
            }
        });
        cancleText = (TextView) v.findViewById(R.id.dialog_cancle_button);
        cancleText.setOnClickListener(this);
        okText = (TextView) v.findViewById(R.id.dialog_ok_button);
        okText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancle_button:
                mDialog.dismiss();
                break;
            case R.id.dialog_ok_button:
                mNumberDialogListen.okClickListen(dialogIndex, currentValue);
                mDialog.dismiss();
                break;
        }
    }

    /**
     * Callback for OK; index is the dialogIndex given to the constructor.
     */
    public interface NumberDialogListen {
        void okClickListen(int index, int value);
    }
}
