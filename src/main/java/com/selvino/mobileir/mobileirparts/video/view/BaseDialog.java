/*
 * Base for dialogs whose subclasses supply a layout and bind its views. onCreate sizes and places
 * the window through overridable width, height and gravity hooks, sets the content, then calls
 * onCreateView. Dialogs start non-cancelable.
 */
package com.selvino.mobileir.mobileirparts.video.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.valvatec.guidejnilib.R;

public abstract class BaseDialog extends Dialog {
    /**
     * 上下文对象
     */
    public Context mContext;

    public BaseDialog(Context context) {
        // Uses the library's alert dialog theme by default.
        this(context, R.style.My_Theme_Dialog_Alert);
        this.mContext = context;
    }

    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param theme   dialog主题
     */
    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        // Back presses do not dismiss the dialog unless a caller enables it.
        setCancelable(false);
    }

    /**
     * Declared final, so subclasses can change cancelability only by calling it, not by overriding
     * it.
     */
    @Override
    public final void setCancelable(boolean cancel) {
        super.setCancelable(cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Zeroing the decor padding lets a MATCH_PARENT width reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getLayoutParamsWidth();
        params.height = getLayoutParamsHeight();
        window.setAttributes(params);
        window.setGravity(getViewGravity()); //设置dialog基于界面位置
        // Content is set before onCreateView so that subclass findViewById calls find the inflated
        // views.
        setContentView(getLayoutResId());
        onCreateView();
        // 点击空白处是否消失
        setCanceledOnTouchOutside(false);
    }

    /**
     * 获取布局文件资源id
     *
     * @return 布局文件资源id
     */
    protected abstract int getLayoutResId();

    /**
     * 创建View
     */
    protected abstract void onCreateView();

    /**
     * 获取 LayoutParams 的宽
     *
     * @return 宽
     */
    public int getLayoutParamsWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * 获取 LayoutParams 的高
     *
     * @return 高
     */
    public int getLayoutParamsHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 获取 View 的gravity
     *
     * @return gravity
     */
    public int getViewGravity() {
        return Gravity.CENTER;
    }
}
