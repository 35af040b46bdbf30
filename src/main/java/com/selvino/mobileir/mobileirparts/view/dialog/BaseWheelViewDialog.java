/*
 * Dialog base for wheel pickers that splits setup into two hooks, run once the layout is inflated:
 * initWheelData first, then initWheelView, so values loaded by the first are ready when the second
 * builds the wheel.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.selvino.mobileir.mobileirparts.R;

public abstract class BaseWheelViewDialog<T> extends BaseDialog {
    protected Context mContext;

    public BaseWheelViewDialog(@NonNull Context context, int layoutId) {
        super(context, R.style.dialog_bg_transparent, layoutId);
        mContext = context;
    }

    public BaseWheelViewDialog(@NonNull Context context, int themeResId, int layoutId) {
        super(context, themeResId, layoutId);
        mContext = context;
    }

    @Override
    public void initView() {
        super.initView();
        initWheelData();
        initWheelView();
    }

    public abstract void initWheelData();

    public abstract void initWheelView();
}
