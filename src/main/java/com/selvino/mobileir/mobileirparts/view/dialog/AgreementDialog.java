/*
 * Shows an agreement dialog with formatted agreement text and sends its cancel and OK buttons to a
 * DialogNormal listener. Back and outside touches cannot close it, and the buttons only notify the
 * listener. The dialog stays open until the caller calls dismiss.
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
import com.selvino.mobileir.mobileirparts.utils.SystemUtilKt;

public class AgreementDialog {

    public AgreementDialog(Context mContext) {
        this.mContext = mContext;
    }

    private Context mContext;
    private Dialog alertDialog;

    public void show(DialogNormal.DialogNormalClickListener listener) {
        this.alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();

        // With both settings off, only dismiss can close the dialog, so the listener has to
        // respond to each button.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        // add content
        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_animation_style);

        View dialogFrame = LayoutInflater.from(mContext).inflate(R.layout.dialog_button_agreement_facroty, null);

        window.setContentView(dialogFrame);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The attributes are read and written back without changes.
        window.setAttributes(layoutParams);

        TextView agreenment_tv = window.findViewById(R.id.agreenment_tv);
        SystemUtilKt.structureAgreenment(agreenment_tv, R.string.user_greement, R.string.greement_url, R.color.paint_red);
        // add click
        View dialogCancleBtn = window.findViewById(R.id.dialog_cancle_button);
        View dialogOkBtn = window.findViewById(R.id.dialog_ok_button);
        // The listener is called directly from both buttons, so it must not be null.
        dialogCancleBtn.setOnClickListener(v -> listener.onDialogNormalCancelBtnClick());
        dialogOkBtn.setOnClickListener(v -> listener.onDialogNormalOkBtnClick());
    }

    /**
     * Does nothing if the dialog was never shown or is already closed.
     */
    public void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

}
