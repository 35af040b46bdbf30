/*
 * Shows a fixed, non-cancelable permission dialog and forwards its two button taps to a
 * DialogNormalClickListener. The buttons do not close the dialog themselves, so the caller decides
 * when to call dismiss.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selvino.mobileir.mobileirparts.R;

public class RequestPermissionDialog {

    private Context mContext;
    private Dialog alertDialog;

    public RequestPermissionDialog(Context context){
        this.mContext = context;
    }

    public void show( final DialogNormal.DialogNormalClickListener dialogNormalClickListener){
        alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        // With both flags off, only dismiss() closes the dialog; back presses and outside taps are
        // ignored.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();

        //自定义动画
        window.setWindowAnimations(R.style.dialog_animation_style);
        // Runs after show(), so the inflated layout replaces the AlertDialog's default content.
        window.setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_button_require_permission,null));
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setAttributes(wl);
        View cancleView = window.findViewById(R.id.dialog_cancle_button);
        View okView  = window.findViewById(R.id.dialog_ok_button);
        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open after this call; the listener must call dismiss to close
                // it.
                dialogNormalClickListener.onDialogNormalCancelBtnClick();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogNormalClickListener.onDialogNormalOkBtnClick();
            }
        });

    }
    public void dismiss() {
        // Does nothing before the first show or once the dialog is already closed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
