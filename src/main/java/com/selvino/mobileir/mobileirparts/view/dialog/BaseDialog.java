/*
 * Base Android dialog that, when given a layout resource, inflates it on creation into the public
 * view field and then calls the initView hook that subclasses override. It also offers helpers to
 * set the window size and to offset the window from the screen center.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class BaseDialog extends Dialog {

    private static final String TAG = "BaseDialog";
    private int layoutId;
    private Context context;

    public View view;

    public BaseDialog(@NonNull Context context) {
        super(context);
        init(context, 0);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context, 0);
    }

    public BaseDialog(@NonNull Context context, int themeResId, int layoutId) {
        super(context, themeResId);
        init(context, layoutId);
    }

    /**
     * A layoutId of 0 means onCreate inflates nothing, so view stays null and no content view is
     * set here.
     */
    private void init(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutId != 0) {
            view = LayoutInflater.from(context).inflate(layoutId, null);
            setContentView(view);
        }
        // initView runs after setContentView, so overrides can already look up views by id.
        initView();
    }


    /**
     * Takes pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants and applies them to the
     * window's current attributes.
     */
    public void setWidthHight(int width, int height) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        lp.height = height;
        getWindow().setAttributes(lp);
    }

    public void setPostion(int x, int y) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        // 设置x,y坐标，相对于上面的gravity
        lp.x = x;
        lp.y = y;
        window.setAttributes(lp);
    }

    public void initView() {

    }

}
