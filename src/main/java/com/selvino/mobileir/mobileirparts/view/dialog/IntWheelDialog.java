/*
 * Shows a wheel of consecutive integers from minValue to maxValue inside an AlertDialog placed at
 * a spot the caller chooses. The constructor builds the dialog and inflates and configures the
 * wheel at once, so the wheel already has its range and starting item before show() is called.
 * Each time the wheel settles on an item, the chosen integer is passed to the registered
 * OnTextChangListener through onValueSaved. show() attaches the inflated view, then sizes, places
 * and styles the window, and dismiss() closes it.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.contrarywind.adapter.NumberWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.utils.DensityUtils;

public class IntWheelDialog {
    /**
     * 输入框内容中文本颜色
     */
    private int textColor;
    /**
     * 输入框内容中选中的文本颜色
     */
    private final int textCenterColor = Color.BLACK;
    /**
     * 输入框内容中选中的文本大小
     */
    private final float textSelectSize = 16;
    /**
     * 输入框内容中选中行的间距
     */
    private final float lineSpacingMultiplier = 2.8f;  // 行距


    private Context mContext;

    private View contentView;
    private AlertDialog alertDialog;
    private Window dialogWindow;
    private WheelView integerWheel;

    private int currentValue;
    private int minValue;
    private int maxValue;
    private LinearLayout integerWheelLayout;
    private static final String TAG = "IntegerWheelDialog";

    /**
     * currentValue should lie within minValue..maxValue, because initViews turns it into the item
     * index currentValue - minValue.
     */
    public IntWheelDialog(Context mContext, int currentValue, int minValue, int maxValue){
        this.mContext = mContext;
        this.currentValue = currentValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        alertDialog = new AlertDialog.Builder(mContext).create();
        textColor = mContext.getResources().getColor(R.color.setting_text_color);
        initViews();
        // Registered after initViews because integerWheel is only assigned there; doing it earlier
        // would throw a NullPointerException.
        integerWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Item 0 is minValue, so with minValue 10 an index of 5 is reported as 15.
                int value = index + minValue;
                if(mOnTextChangeListener != null){
                    mOnTextChangeListener.onValueSaved(value);
                }
            }
        });
    }

    /**
     * Stays null until setOnTextChangeListener is called, and selections made before then are not
     * reported.
     */
    public OnTextChangListener mOnTextChangeListener;

    public void setOnTextChangeListener(OnTextChangListener listener){
        this.mOnTextChangeListener = listener;
    }

    public interface OnTextChangListener{
        void onValueSaved(int value);
        void onTextChanged(int position, int value);
    }

    private void initViews(){
        contentView = LayoutInflater.from(mContext).inflate(R.layout.integer_wheel_dialog, null);
        integerWheel = contentView.findViewById(R.id.integer_wheel);
        integerWheelLayout = contentView.findViewById(R.id.integer_wheel_layout);
        NumberWheelAdapter adapter = new NumberWheelAdapter(mContext, minValue, maxValue);
        integerWheel.setAdapter(adapter);
        integerWheel.setCyclic(false);
        integerWheel.setTextSize(textSelectSize);
        integerWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        integerWheel.setTextColorOut(textColor);
        integerWheel.setTextColorCenter(textCenterColor);
        // Turns the value into a zero-based item: currentValue 15 with minValue 10 starts on item
        // 5.
        integerWheel.setCurrentItem(currentValue - minValue);
    }


    public void show(boolean isBottom, int left, int top, int width, int height){
        // The dialog is shown before its window content is set, so the inflated view replaces the
        // layout the AlertDialog builds when first shown.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        dialogWindow = alertDialog.getWindow();
        dialogWindow.setContentView(contentView);

        // Width and height go through DensityUtils.dp2px, while left and top below go into the
        // layout params unchanged.
        dialogWindow.setLayout(DensityUtils.Companion.dp2px(mContext, width),
                DensityUtils.Companion.dp2px(mContext, height));

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = left;
        // isBottom only picks which background drawable frames the wheel; the y offset is -top in
        // both branches.
        if(isBottom){
            integerWheelLayout.setBackgroundResource(R.drawable.wheel_bottom_bg_big);
            layoutParams.y = -top;
        }else {
            integerWheelLayout.setBackgroundResource(R.drawable.wheel_top_bg_big);
            layoutParams.y = -top;
        }
        dialogWindow.setAttributes(layoutParams);

    }
    public void dismiss(){
        if (alertDialog != null){
            alertDialog.dismiss();
        }
    }

}
