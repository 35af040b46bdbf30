/*
 * Shows a non-cancelable explanation before a permission request, with a title and body chosen by
 * RequestType. MEDIA explains album access, CAMERA explains the camera and its write permission,
 * and COMMON combines both texts. show builds and displays the dialog and wires its two buttons to
 * the matching DialogNormalClickListener methods.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.model.RequestType;

public class PreRequestPermissionDialog {

    private Context mContext;
    private Dialog alertDialog;
    private RequestType mType;

    public PreRequestPermissionDialog(Context context, RequestType type){
        this.mContext = context;
        this.mType = type;
    }

    public void show( final DialogNormal.DialogNormalClickListener dialogNormalClickListener){
        alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        // With both cancel flags off, back presses and outside taps do nothing; only the buttons
        // or dismiss() close it.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();

        //自定义动画
        window.setWindowAnimations(R.style.dialog_animation_style);
        // Runs after show(), so the inflated layout replaces the AlertDialog's default content.
        window.setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_button_require_permission_pic_video,null));
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setAttributes(wl);

        TextView agreementTitleTv = window.findViewById(R.id.agreement_title_tv);
        TextView agreenmentTv = window.findViewById(R.id.agreenment_tv);

        // The three checks are independent; a type not listed keeps whatever text the layout was
        // inflated with.
        if(mType == RequestType.MEDIA){
            agreementTitleTv.setText(R.string.takepic_dialog_album_tip);
            agreenmentTv.setText(R.string.takepic_dialog_permission_album_write);
        }
        if(mType == RequestType.CAMERA){
            agreementTitleTv.setText(R.string.takepic_dialog_camera_tip);
            agreenmentTv.setText(mContext.getString(R.string.takepic_dialog_permission_camera)+"\n"+mContext.getString(R.string.takepic_dialog_permission_camera_write));
        }
        if(mType == RequestType.COMMON){
            agreementTitleTv.setText(R.string.service_permission_application);
            // Each section is a tip followed by ":" and a newline, then its permission text; the
            // camera section adds its write text on a further line.
            agreenmentTv.setText(mContext.getString(R.string.takepic_dialog_album_tip)+":\n"+mContext.getString(R.string.takepic_dialog_permission_album_write)+"\n"
                    +mContext.getString(R.string.takepic_dialog_camera_tip)+":\n"+mContext.getString(R.string.takepic_dialog_permission_camera)+"\n"+mContext.getString(R.string.takepic_dialog_permission_camera_write));
        }

        View cancleView = window.findViewById(R.id.dialog_cancle_button);
        View okView  = window.findViewById(R.id.dialog_ok_button);
        // Both buttons dismiss first, so the listener always runs with the dialog already closed.
        cancleView.setOnClickListener(view -> {
                    dismiss();
                    dialogNormalClickListener.onDialogNormalCancelBtnClick();
                });
        okView.setOnClickListener(view -> {
                dismiss();
                dialogNormalClickListener.onDialogNormalOkBtnClick();
            });

    }
    public void dismiss() {
        // Does nothing if show was never called or the dialog is already closed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
