/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it has focus
 * and holds text, and empties the text when a tap is released on that icon. init takes the right
 * drawable from XML, or a default resource, and registers the view as its own focus and text
 * listener. onFocusChange and onTextChanged then toggle the icon, while onTouchEvent hit-tests
 * ACTION_UP against the icon's area. An optional ClearListener is told on each focused text change
 * whether text remains, and a static helper builds a sideways shake animation.
 */
package com.selvino.mobileir.mobileirparts.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.selvino.mobileir.mobileirparts.R;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher
{

    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;
    /**
     * 控件是否有焦点
     */
    private boolean hasFocus;

    /**
     * Notified only for text changes made while the field has focus.
     */
    public ClearListener clearListener;
    private Context context;

    public ClearEditText(Context context)
    {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs)
    {
        //这里构造方法也很重要，不加这个很多属性不能再XML里面定义

        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(final Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,获取图片的顺序是左上右下（0,1,2,3,）
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null)
        {
            mClearDrawable = getResources().getDrawable(R.drawable.mine_delete);
        }
        // setCompoundDrawables draws a drawable only within bounds already set on it, so bounds
        // are fixed here, grown by 2 px on every side; a 24x24 icon gets bounds 28 px high, and
        // the touch test reads that height.
        mClearDrawable.setBounds(-2, -2, mClearDrawable.getIntrinsicWidth() + 2, mClearDrawable.getIntrinsicHeight() + 2);
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    /**
     * * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * * 当我们按下的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
     * * EditText的宽度 - 图标到控件右边的间距之间，并且在图标的竖直范围内，我们就算点击了图标
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (mClearDrawable != null)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_UP:
                    // The icon zone spans from width minus totalPaddingRight to width minus
                    // paddingRight; with width 400, paddingRight 10 and totalPaddingRight 50, a
                    // release at x between 350 and 390 qualifies.
                    int x = (int) event.getX();
                    // 判断触摸点是否在水平范围内
                    boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight())) && (x < (getWidth() - getPaddingRight()));
                    // 获取删除图标的高度
                    int drawableHeight = mClearDrawable.getBounds().height();
                    // The icon is assumed to be vertically centred: for height 100 and drawable
                    // height 28, top is 36, so y must lie between 36 and 64.
                    int y = (int) event.getY();
                    // 删除图标顶部的位置
                    int top = (getHeight() - drawableHeight) / 2;
                    // 判断触摸点是否在竖直范围内
                    boolean isInnerHeight = (y > top) && (y < top + drawableHeight);
                    if (isInnerWidth && isInnerHeight)
                    {
                        // Clearing fires onTextChanged, which hides the icon and notifies the
                        // listener when focused.
                        this.getEditableText().clear();
                    }
                    break;
            }
        }
        // The event always reaches the superclass, so cursor placement and focus still work after
        // a clear.
        return super.onTouchEvent(event);
    }

    /**
     * 设置清除图标的显示和隐藏
     */
    private void setClearIconVisible(boolean flag)
    {
        // 这里有个需要注意的：
        // getCompoundDrawables()获取EditText在XML文件中设置的drawable的时候，
        // 获取方法是从左-上-右-下（0,1,2,3,）,如果有设置就返回，没有就返回null
        Drawable right = flag ? mClearDrawable : null;
        // Keeps the left, top and bottom drawables and replaces only the right one.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        this.hasFocus = hasFocus;
        if (hasFocus)
        {
            // Gaining focus shows the icon only when text is already present.
            setClearIconVisible(getText().length() > 0);
        } else
        {
            setClearIconVisible(false);
        }
    }

    public interface ClearListener {
        void isClear(boolean hasText);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Changes made while unfocused, such as setText from code, neither show the icon nor
        // notify the listener.
        if (hasFocus)
        {
            if (clearListener != null) {
                clearListener.isClear(s.length() > 0);
            }
            setClearIconVisible(s.length() > 0);
        }
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation()
    {
        setAnimation(shakeAnimation(5));
    }

    /**
     * 晃动动画
     * @param counts 一秒内晃动的次数
     */
    public static Animation shakeAnimation(int counts)
    {
        // CycleInterpolator follows a sine wave, so the 10 px target becomes a swing between -10
        // and +10 px; counts 5 gives five swings across the 1000 ms duration.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}

}
