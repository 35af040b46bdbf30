/*
 * Shows a centred, wrap-content dialog playing a frame animation while work runs, and tells the
 * caller when it is closed through dismiss(). show() stores the listener, builds and shows a new
 * AlertDialog, then replaces its content with the dialog_loading layout.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.selvino.mobileir.mobileirparts.R;

public class LoadingDialog  implements DialogInterface.OnDismissListener{

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * AlertDialog
     */
    private Dialog alertDialog;

    /***关闭监听*/
    public DismissListener dismissListener;

    public LoadingDialog(Context context){
        this.mContext = context;
    }

    /**
     * 显示
     *
     * @param dismissListener
     */
    public void show(DismissListener dismissListener){
        this.dismissListener = dismissListener;
        // Each call builds a new dialog and overwrites alertDialog, so dismiss() acts on the most
        // recent one.
        alertDialog = new AlertDialog.Builder(mContext, R.style.MAlertDialog).create();
        alertDialog.show();
        // The back key can close it, but touches outside cannot.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog_animation_style);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);

        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(contentView);

        // The cast needs anim_loading_view to be an animation-list drawable, and its animation is
        // started before it is set on the ImageView.
        AnimationDrawable animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(mContext,R.drawable.anim_loading_view);
        animationDrawable.start();
        ImageView imageView = contentView.findViewById(R.id.animation_imageview);
        imageView.setImageDrawable(animationDrawable);

        alertDialog.setOnDismissListener(this);

    }


    /**
     * 取消
     */
    public void dismiss() {
        // The dialog closes and toDismiss runs only while the dialog is showing, so repeated calls
        // notify once.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            if (dismissListener != null){
                dismissListener.toDismiss();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    public interface DismissListener{
        void toDismiss();
    }
}
