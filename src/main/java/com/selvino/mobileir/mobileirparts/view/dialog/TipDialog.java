/*
 * Shows a centred, non-cancelable tip popup inflated from dialog_tip, optionally with custom
 * message text, and notifies a caller-supplied listener when it is closed through dismiss. Each
 * show call builds a new AlertDialog and keeps only the latest one, so dismiss acts on that one.
 * Because back presses and outside touches are disabled, dismiss is this class's way of closing it
 * and firing toDismiss.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvino.mobileir.mobileirparts.R;

public class TipDialog implements DialogInterface.OnDismissListener{

    private Context mContext;
    private Dialog alertDialog;
    /**
     * Replaced by each show call; toDismiss is called from dismiss only when a showing dialog was
     * actually closed.
     */
    public DismissListener dismissListener;

    public interface DismissListener {
        public void toDismiss();
    }

    public TipDialog(Context context) {
        this.mContext = context;
    }

    /**
     * 显示窗口
     */
    public void show(DismissListener dismissListener) {
        this.dismissListener = dismissListener;

        // show runs first so that the AlertDialog has installed its own layout; the setContentView
        // call further down then replaces that layout with dialog_tip.
        alertDialog = new AlertDialog.Builder(mContext, R.style.MAlertDialog).create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_no_animation_style);
        window.getDecorView().setPadding(0, 0, 0, 0);


        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_tip, null);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views inside the dialog bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();//获取对话框当前的参值
        // Wrap-content size with CENTER gravity keeps the popup at its layout's own size in the
        // middle of the window.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setContentView(view);

        alertDialog.setOnDismissListener(this);
    }

    /**
     * 显示窗口
     */
    public void show(DismissListener dismissListener, String string) {
        // Same steps as the one-argument show, but the given string is written into tv_tip_content
        // before the view is attached.
        this.dismissListener = dismissListener;
        alertDialog = new AlertDialog.Builder(mContext, R.style.MAlertDialog).create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_no_animation_style);
        window.getDecorView().setPadding(0, 0, 0, 0);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_tip, null);

        TextView mTextViewContent = (TextView) view.findViewById(R.id.tv_tip_content);
        mTextViewContent.setText(string);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();//获取对话框当前的参值
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp); //设置生效
        window.setContentView(view);

        alertDialog.setOnDismissListener(this);
    }

    /**
     * Registered on the dialog but does nothing; the caller is notified from dismiss instead.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * 关闭窗口
     */
    public void dismiss() {
        // Does nothing if show was never called or the dialog is already closed, and in those
        // cases the listener is not notified either.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
                if (dismissListener != null) {
                    dismissListener.toDismiss();
                }
            }
        }
    }
}
