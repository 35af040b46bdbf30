/*
 * Shows a bottom sheet with an optional title, a body shown either as plain text or as a checkbox
 * label, and two buttons whose taps go to an OnCustomListener. show() creates the sheet through
 * the BottomDialog library, and bindView, its ViewListener callback, receives the inflated layout
 * and fills it from the values given to the constructor. Neither button closes the sheet; the
 * caller does that with dismiss(), and can read or set the checkbox once the views are bound.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.utils.DensityUtils;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * Des：自定义dialog
 */
public class CustomDialog implements View.OnClickListener, BottomDialog.ViewListener {
    private Context mContext;
    private OnCustomListener onCustomListener;
    private BottomDialog mCustomDialog;
    private TextView tvCustomTitle;
    private TextView tvCustomContent;
    private CheckBox cbCustomContent;
    private int contentType;
    private TextView cancleText;
    private TextView okText;
    private String title;
    private String content;

    /**
     * contentType 1 shows the content as a checkbox label, and any other value shows it as plain
     * text; null or empty content becomes an empty string.
     */
    public CustomDialog(Context mContext, OnCustomListener onCustomListener, int contentType, String title, String content) {
        this.mContext = mContext;
        this.onCustomListener = onCustomListener;
        this.contentType = contentType;
        this.title = title;
        this.content = TextUtils.isEmpty(content) ? "" : content;
    }

    public void show() {
        // The context has to be a FragmentActivity because the sheet is hosted through its support
        // fragment manager; any other context makes this cast throw ClassCastException.
        mCustomDialog = BottomDialog.create(((FragmentActivity) mContext).getSupportFragmentManager())
                .setHeight(DensityUtils.Companion.dp2px(mContext,180f));  //dialog的高度，不设置为自适应。
        mCustomDialog.setLayoutRes(R.layout.dialog_custom)    //dialog的自定义布局，这里和setContentView()作用相同。
                .setDimAmount(0.6f)                     //dialog窗口外的灰度values 0-1，0表示全透明。
                .setCancelOutside(true)  //点击dialog窗口外是否关闭dialog，默认true。
                .show();
        mCustomDialog.setViewListener(this);
    }

    @Override
    public void bindView(View v) {
        tvCustomTitle = (TextView) v.findViewById(R.id.tv_custom_title);
        tvCustomContent = (TextView) v.findViewById(R.id.tv_custom_content);
        cbCustomContent = (CheckBox) v.findViewById(R.id.cb_custom_content);
        cancleText = (TextView) v.findViewById(R.id.dialog_cancle_button);
        cancleText.setOnClickListener(this);
        okText = (TextView) v.findViewById(R.id.dialog_ok_button);
        okText.setOnClickListener(this);

        //设置标题、内容
        if (TextUtils.isEmpty(title)) {
            tvCustomTitle.setVisibility(View.GONE);
            tvCustomContent.setTextSize(16);
            tvCustomContent.setTextColor(mContext.getResources().getColor(R.color.setting_text_color));
            cbCustomContent.setTextSize(16);
            cbCustomContent.setTextColor(mContext.getResources().getColor(R.color.setting_text_color));
        } else {
            tvCustomTitle.setText(title);
        }
        if (contentType == 1) {
            cbCustomContent.setVisibility(View.VISIBLE);
            tvCustomContent.setVisibility(View.GONE);
            cbCustomContent.setText(content);
        } else {
            cbCustomContent.setVisibility(View.GONE);
            tvCustomContent.setVisibility(View.VISIBLE);
            tvCustomContent.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, both buttons do nothing.
        switch (v.getId()) {
            case R.id.dialog_cancle_button:
                if (onCustomListener != null) {
                    onCustomListener.leftClick();
                }
                break;
            case R.id.dialog_ok_button:
                if (onCustomListener != null) {
                    onCustomListener.rightClick();
                }
                break;
        }
    }

    public void dismiss() {
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
        }
    }

    public boolean getCheckBoxStatus() {
        // Returns false until show() has run and bindView has found the checkbox.
        return mCustomDialog != null && cbCustomContent != null ? cbCustomContent.isChecked() : false;
    }

    /**
     * Ignored while the sheet's views are not bound, so a value set before show() is not kept.
     */
    public void setCheckBoxStatus(boolean checked) {
        if (mCustomDialog != null && cbCustomContent != null) {
            cbCustomContent.setChecked(checked);
        }
    }

    public interface OnCustomListener {
        void leftClick();

        void rightClick();
    }
}
