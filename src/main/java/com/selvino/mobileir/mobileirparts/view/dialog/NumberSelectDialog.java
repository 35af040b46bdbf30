/*
 * Shows a bottom sheet with a cyclic number wheel that covers minValue to maxValue, and reports
 * the chosen number to a NumberDialogListen. Callers set the title and range with setParam, and
 * optionally the starting value, then call showNumberDialog. bindView builds the wheel from those
 * fields, so they must be set before the view is bound. The wheel's listener keeps currentValue in
 * step with the selection. The OK button passes currentValue together with dialogIndex, so one
 * listener can tell several dialogs apart.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.contrarywind.adapter.IntNumberWheelAdapter;
import com.contrarywind.view.WheelView;
import com.selvino.mobileir.mobileirparts.R;

import me.shaohui.bottomdialog.BottomDialog;

public class NumberSelectDialog implements View.OnClickListener, BottomDialog.ViewListener {
    private Context mContext;
    private BottomDialog mDialog;
    private String titleString;
    private  WheelView numberValueWheel;
    private TextView cancleText,okText;

    private float textSelectSize;
    private int textColor;
    private int textCenterColor;
    private int textDividerColor;
    private final float lineSpacingMultiplier = 2.8f;
    /**
     * currentIndex is the wheel position and currentValue the number; whenever both are set
     * together, currentValue equals minValue plus currentIndex.
     */
    private int maxValue,minValue,currentIndex,currentValue;
    private NumberDialogListen mNumberDialogListen;
    /**
     * Passed back unchanged in okClickListen to identify which dialog produced the value.
     */
    private int dialogIndex;

    public NumberSelectDialog(Context context,NumberDialogListen listener,int dialogIndex) {
        mContext = context;
        mNumberDialogListen =listener;
        this.dialogIndex = dialogIndex;

        // Read as an integer resource and used as the wheel's text size.
        textSelectSize = mContext.getResources().getInteger(R.integer.textsize_16sp);
        textColor = mContext.getResources().getColor(R.color.setting_text_color);
        textCenterColor = mContext.getResources().getColor(R.color.param_select_text_color);
        textDividerColor = mContext.getResources().getColor(R.color.setting_line);
    }

    /**
     * Leaves currentIndex and currentValue as they were, so on a fresh instance the wheel starts
     * at index 0 unless setCurrentValue is called afterwards.
     */
    public void setParam(String title, int minVal, int maxVal) {
        titleString = title;
        maxValue = maxVal;
        minValue = minVal;
    }
    public void setParam(String title, int minVal, int maxVal,int current) {
        titleString = title;
        maxValue = maxVal;
        minValue = minVal;
        currentValue = current;
        // Example: min 10 and current 25 give index 15, so the wheel opens fifteen steps past the
        // minimum.
        currentIndex = current -minValue;
    }

    /**
     * Moves the starting item, and reads minValue, so call it after setParam. currentValue is
     * preset so that OK without scrolling returns value.
     */
    public void setCurrentValue(int value){
        currentIndex = value - minValue;
        currentValue = value;
    }

    public void showNumberDialog() {
        // The cast requires mContext to be a FragmentActivity.
        mDialog = BottomDialog.create(((FragmentActivity)mContext).getSupportFragmentManager());
        mDialog
                .setLayoutRes(R.layout.dialog_button_temp_alarm)
                .setDimAmount(0.6f).setCancelOutside(true)
                .show();
        mDialog.setViewListener(this);
    }

    @Override
    public void bindView(View v) {
        numberValueWheel = v.findViewById(R.id.temp_alarm_wheel);
        TextView titleText = v.findViewById(R.id.title_text);
        titleText.setText(titleString);

        // The adapter gets the same bounds that the selection listener uses to turn an index back
        // into a number.
        final IntNumberWheelAdapter  intNumberWheelAdapter = new IntNumberWheelAdapter(mContext, minValue, maxValue);
        numberValueWheel.setAdapter(intNumberWheelAdapter);
        // 设置是否循环滚动
        numberValueWheel.setCyclic(true);
        // 设置文字大小
        numberValueWheel.setTextSize(textSelectSize);
        // 设置文字间距
        numberValueWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
         // 设置外部文字颜色
        numberValueWheel.setTextColorOut(textColor);
         // 设置中心文字颜色
        numberValueWheel.setTextColorCenter(textCenterColor);
        //设置分割线的颜色
        numberValueWheel.setDividerColor(textDividerColor);

        // Starts on currentIndex; the listener below maps a selected index back to a number, so
        // with minValue 10, index 20 sets currentValue to 30.
        numberValueWheel.setCurrentItem(currentIndex);
        numberValueWheel.setDrawCenterBack(false);
        //选择位置监听
        numberValueWheel.setOnItemSelectedListener(index -> currentValue = minValue+index);

        //初始化控件和添加listener
        cancleText = v.findViewById(R.id.dialog_cancle_button);
        cancleText.setOnClickListener(this);
        okText = v.findViewById(R.id.dialog_ok_button);
        okText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            //取消按钮
            case R.id.dialog_cancle_button:
                mDialog.dismiss();
                break;
            //确定按钮
            case R.id.dialog_ok_button:
                // The second argument receives currentValue, the chosen number, not a wheel
                // position.
                mNumberDialogListen.okClickListen(dialogIndex,currentValue);
                mDialog.dismiss();
                break;
            default:
                break;
        }
    }

    public static interface NumberDialogListen{
        void okClickListen(int index,int selectedIndex);
    }

}
