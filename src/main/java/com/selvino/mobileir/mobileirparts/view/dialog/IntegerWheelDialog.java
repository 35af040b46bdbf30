/*
 * Shows a wheel of decimal values in steps of 0.1 between mMinValue and mMaxValue, built on
 * BaseWheelViewDialog with the wheel_dialog_content layout. The constructor only stores the range,
 * the start value and the placement choice. initWheelData loads colours, pixel sizes and
 * background ids, and initWheelView fills the wheel and hooks up selection. Each settled item is
 * turned back into a float and passed to OnTextChangListener.onValueSaved. setPosition then sizes
 * the window to the big dial dimensions and anchors it above or below a given screen point.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.contrarywind.adapter.NumberWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.selvino.mobileir.mobileirparts.R;

/**
 * 滚轮选择对话框
 */
public class IntegerWheelDialog extends BaseWheelViewDialog<Integer> {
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
    private final float lineSpacingMultiplier = 2.5f;  // 行距


    private Context context;


    //大的wheel dialog布局
    private RelativeLayout mWheelDialog;
    //大表盘WhellView
    private WheelView mWheelView;

    //大表盘外框宽度,高度(单位:px)
    private int mDialogBigWidth;
    /**
     * Filled by initWheelData. setPosition reads these pixel sizes, so they are zero until that
     * method has run.
     */
    private int mDialogBigHeight;
    //大表盘离整个表盘的外偏移量(单位:px)
    private int mDialogOffsetH;
    private int mDialogOffsetW;

    //大表盘的最小值
    private float mMinValue;
    //大表盘的最大值
    private float mMaxValue;
    //大表盘的当前值
    private float currentValue;

    //wheel背景图资源ID
    private int mTopBg, mBottomBg;

    private float mSpace;
    //0代表在下面显示，1在上面显示
    private int mUpOrDown;
    private static final String TAG = "IntegerWheelDialog";

    /**
     * upOrDown is stored as mUpOrDown, and spaceValue as mSpace.
     */
    public IntegerWheelDialog(Context context,float minValue,float maxValue,float currentValue,float spaceValue,int upOrDown){
        super(context, R.layout.wheel_dialog_content);
        this.context = context;
        mMinValue = minValue;
        mMaxValue = maxValue;
        this.currentValue = currentValue;
        mSpace = spaceValue;
        mUpOrDown = upOrDown;
    }

    @Override
    public void initWheelData() {
        Resources resources = context.getResources();
        textColor = resources.getColor(R.color.text_color_equal_line);
        mDialogBigWidth = resources.getDimensionPixelSize(R.dimen.dialog_wheel_big_width);
        mDialogBigHeight = resources.getDimensionPixelSize(R.dimen.dialog_wheel_big_height);
        mDialogOffsetH = resources.getDimensionPixelSize(R.dimen.dialog_wheel_offset_h);
        mDialogOffsetW = resources.getDimensionPixelSize(R.dimen.dialog_wheel_offset_w);

        mTopBg = R.drawable.wheel_top_bg_big;
        mBottomBg = R.drawable.wheel_bottom_bg_big;


    }


    @Override
    public void initWheelView() {
        mWheelDialog = findViewById(R.id.wheel_dialog);
        mWheelView = findViewById(R.id.wheel_content);
        NumberWheelAdapter adapter = new NumberWheelAdapter(mContext, mMinValue, mMaxValue);
        mWheelView.setAdapter(adapter);
        mWheelView.setCyclic(false);
        mWheelView.setTextSize(textSelectSize);
        mWheelView.setLineSpacingMultiplier(lineSpacingMultiplier);
        mWheelView.setTextColorOut(textColor);
        mWheelView.setTextColorCenter(textCenterColor);
        // 每一格为0.1，所以索引为差值乘以10
        mWheelView.setCurrentItem(Math.round((currentValue - mMinValue) * 10));

        // Opaque grey in ARGB form.
        mWheelView.setDividerColor(0xff999999);
        mWheelView.setDrawCenterBack(false);

        mWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Log.d(TAG,"index:"+index);
                // This is the inverse of the start index. With mMinValue 30, index 15 gives 15 /
                // 10.0 + 30 = 31.5, and a currentValue of 31.5 starts the wheel on round(1.5 * 10)
                // = 15.
                float value = index / 10.0F + mMinValue;
                if(mOnTextChangeListener != null){
                    mOnTextChangeListener.onValueSaved(value);
                }
            }
        });
        Log.d(TAG,"mMaxValue:"+mMaxValue+"  mMinValue:"+mMinValue);
        Log.d(TAG,"number:"+((int)((mMaxValue - mMinValue)/mSpace) + 1));

    }

    /**
     * Stays null until setOnTextChangeListener is called, and selections are dropped until then.
     */
    public OnTextChangListener mOnTextChangeListener;

    public void setOnTextChangeListener(OnTextChangListener listener){
        mOnTextChangeListener = listener;
    }

    public interface OnTextChangListener{
        void onValueSaved(float value);
        void onTextChanged(int position, int color, View view);
    }

    /**
     * Wraps the two coordinates so both overloads share one placement path.
     */
    public void setPosition(int x, int y){
        int []location = {x, y};
        setPosition(location);
    }

    /**
     * mWheelDialog and the size fields are set in initWheelView and initWheelData, so this must
     * run after both. The point marks the right edge: with width 300, height 400, offset 40 and
     * point (500, 800), x becomes 200 and y becomes 760 above the point or 800 - 360 = 440 below
     * it.
     */
    public void setPosition(final int[] position) {
        int dialogX = position[0] - mDialogBigWidth;
        int dialogY = position[1];

        if (mUpOrDown == 1) {//显示在View上面
            dialogY -= mDialogOffsetH;
            mWheelDialog.setBackgroundResource(mTopBg);
        } else if(mUpOrDown == 0){//显示在下面
            dialogY -= (mDialogBigHeight - mDialogOffsetH);
            mWheelDialog.setBackgroundResource(mBottomBg);
        }

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // These width, height and LEFT|TOP gravity make lp.x and lp.y absolute offsets for a
        // fixed-size window.
        lp.width = mDialogBigWidth;
        lp.height = mDialogBigHeight;
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.x = dialogX;
        lp.y = dialogY;
        dialogWindow.setAttributes(lp);
    }
}
