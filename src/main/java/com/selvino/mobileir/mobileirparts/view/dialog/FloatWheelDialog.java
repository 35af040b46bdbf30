/*
 * Shows a bottom dialog with one numeric wheel of floats from a minimum to a maximum in steps of
 * 0.1, displayed with one decimal place. The wheel position (mCurrentIndex) and its value
 * (mCurrentValueFloat) are kept in step: each constructor derives one from the other, and the
 * selection listener updates both. initWheelData loads the colors and text size that initWheelView
 * then applies, after it has bound the buttons, sized the window and built the adapter. OK passes
 * the index and value to OnTextChangFloatListener.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.contrarywind.adapter.FloatNumericWheelAdapter;
import com.contrarywind.view.WheelView;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils;

public class FloatWheelDialog extends BaseWheelViewDialog<Integer> {

    private TextView cancleText;
    private TextView okText;
    private TextView titleText;

    private WheelView mWheelView;
    

    private final float lineSpacingMultiplier = 2.8f;
    private float textSelectSize;


    private int textColor;

    private int textCenterColor;

    private int textDividerColor;

    private Context mContext;
    public OnTextChangFloatListener mOnTextChangFloatListener;
    /**
     * 最大值
     */
    private float mMaxValueFloat;

    /**
     * 最小值
     */
    private float mMinValueFloat;

    /**
     * 是否循环
     */
    private boolean isCycle;
    /**
     * 间隔
     */
    private float mSpace = 0.1f;

    /**
     * 小数后保留位数
     */
    private int mSavePoint = 1;

    /**
     * 当前滚轮Index
     */
    private int mCurrentIndex;

    /**
     * 当前滚轮数值
     */
    private float mCurrentValueFloat;

    /**
     * 标题文字
     */
    private String titleTextStr;



    public void setTitleTextStr(String titleTextStr) {
        this.titleTextStr = titleTextStr;
    }

    /**
     * A start value gives the index. For example, min 30.0 and start 37.3 give round(7.3 / 0.1) =
     * 73. Rounding keeps a float quotient such as 72.9999 from landing on 72.
     */
    public FloatWheelDialog(Context context, float minValueFloat, float maxValueFloat, boolean isCycle,float startValueFloat ) {
        super(context, R.style.BottomDialog, R.layout.dialog_button_human_temp_alarm);
        mContext = context;
        mMinValueFloat = minValueFloat;
        mMaxValueFloat = maxValueFloat;
        this.isCycle = isCycle;
        mCurrentIndex  = Math.round((startValueFloat - minValueFloat)/mSpace);
        mCurrentValueFloat = startValueFloat;
    }

    /**
     * This overload is chosen when the last argument is an int. The value is computed from the
     * index, so min 30.0 and index 73 give about 37.3.
     */
    public FloatWheelDialog(Context context, float minValueFloat, float maxValueFloat, boolean isCycle,int currentIndex ) {
        super(context, R.style.BottomDialog, R.layout.dialog_button_human_temp_alarm);
        mContext = context;
        mMinValueFloat = minValueFloat;
        mMaxValueFloat = maxValueFloat;
        this.isCycle = isCycle;
        mCurrentIndex  = currentIndex;
        mCurrentValueFloat = minValueFloat + mSpace * mCurrentIndex;
    }

    @Override
    public void initWheelData() {
        // These fields must be set before initWheelView, which applies them to the wheel.
        textSelectSize = mContext.getResources().getInteger(R.integer.textsize_16sp);
        textColor = mContext.getResources().getColor(R.color.setting_text_color);

        textCenterColor = mContext.getResources().getColor(R.color.param_select_text_color);

        textDividerColor = mContext.getResources().getColor(R.color.setting_line);
    }

    @Override
    public void initWheelView() {
        titleText = (TextView) findViewById(R.id.title_text);
        if(!TextUtils.isEmpty(titleTextStr)){
            titleText.setText(titleTextStr);
        }
        mWheelView = (WheelView) findViewById(R.id.temp_human_alarm_wheel);
        cancleText =  (TextView)findViewById(R.id.dialog_cancle_button);
        cancleText.setOnClickListener(v -> dismiss());

        okText = (TextView)findViewById(R.id.dialog_ok_button);
        okText.setOnClickListener(v -> {
            // With no listener set, OK neither reports the value nor closes the dialog; only
            // Cancel closes it.
            if(mOnTextChangFloatListener != null){
                mOnTextChangFloatListener.onTextChanged(mCurrentIndex,mCurrentValueFloat);
                dismiss();
            }
        });
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window spans the full screen width. It uses the view's measured height if it has
        // one, and otherwise wraps its content, at the bottom of the screen.
        params.width = ScreenUtils.Companion.getScreenWidth(mContext);
        if(view.getHeight() > 0){
            params.height = view.getHeight();
        }else
            params.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        //dialog出现的位置
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);

        // The adapter uses the same min and step as the index math in the constructors, so index i
        // shows min + 0.1 * i.
        FloatNumericWheelAdapter adapter = new FloatNumericWheelAdapter(mContext,mMinValueFloat,mMaxValueFloat,mSpace,mSavePoint);
        mWheelView.setAdapter(adapter);
        mWheelView.setTextSize(textSelectSize);
        mWheelView.setCyclic(isCycle);
        mWheelView.setLineSpacingMultiplier(lineSpacingMultiplier);
        mWheelView.setCurrentItem(mCurrentIndex);
        mWheelView.setDividerColor(textDividerColor);
        mWheelView.setTextColorOut(textColor);
        mWheelView.setTextColorCenter(textCenterColor);
        mWheelView.setDrawCenterBack(false);
        mWheelView.setOnItemSelectedListener(index -> {
            mCurrentIndex = index;
            // The value is parsed from the item's displayed text, for example "37.3" becomes
            // 37.3f, so it matches what the wheel shows.
            mCurrentValueFloat = Float.parseFloat((String) adapter.getItem(index));
        });
    }

    /**
     * Before initWheelView has run, only the stored index changes, and the wheel picks it up when
     * it is built.
     */
    public void setmCurrentIndex(int mCurrentIndex) {
        this.mCurrentIndex = mCurrentIndex;
        if(mWheelView != null){
            mWheelView.setCurrentItem(mCurrentIndex);
        }
    }

    public void setOnTextChangeFloatListener(OnTextChangFloatListener listener) {
        mOnTextChangFloatListener = listener;
    }

    public interface OnTextChangFloatListener{
        void onTextChanged(int index, float value);
    }

}
