/*
 * Shows a centred, non-cancelable message popup inflated from toast_tip on a transparent dialog
 * style, and lets the caller check whether it is showing and close it. show builds a new
 * AlertDialog on each call, and only the latest one is reachable through isShowing and dismiss.
 * This class has no timer, so the popup stays until dismiss is called.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvino.mobileir.mobileirparts.R;

public class ToastDialog {

    private Context mContext;
    private Dialog alertDialog;

    public ToastDialog(Context context) {
        this.mContext = context;
    }

    /**
     * 显示窗口
     */
    public void show(String string) {
        // show runs before setContentView so that the custom toast_tip view replaces the
        // AlertDialog's own layout.
        alertDialog = new AlertDialog.Builder(mContext, R.style.dialog_bg_transparent).create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_no_animation_style);
        window.getDecorView().setPadding(0, 0, 0, 0);
        View view = LayoutInflater.from(mContext).inflate(R.layout.toast_tip, null);

        TextView mTextViewContent = (TextView) view.findViewById(R.id.toast_tv_tip_content);
        mTextViewContent.setText(string);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();//获取对话框当前的参值
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp); //设置生效
        window.setContentView(view);
    }

    /**
     * 是否显示中
     * @return
     */
    public boolean isShowing(){
        // Returns false before the first show.
        if(alertDialog!=null)
            return alertDialog.isShowing();
        else
            return false;
    }


    /**
     * 关闭窗口
     */
    public void dismiss() {
        // A no-op before the first show.
        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }


}
