/*
 * Shows a non-cancelable confirmation dialog built from a custom layout and forwards its two
 * button taps to a caller-supplied listener. Each show() builds a new AlertDialog, and neither
 * button closes it, so the caller closes it through dismiss().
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

public class AskToSettingsDialog {

    private Context mContext;
    private Dialog alertDialog;

    public AskToSettingsDialog(Context context) {
        mContext = context;
    }

    public void show(final DialogNormal.DialogNormalClickListener dialogNormalClickListener) {
        alertDialog = new AlertDialog.Builder(mContext).create();
        // The dialog is shown before its window content is replaced, because an AlertDialog
        // installs its own content when it is first shown and would override an earlier
        // setContentView.
        alertDialog.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_animation_style);
        View dialogVIew = LayoutInflater.from(mContext).inflate(R.layout.dialog_button_ask_to_settings, null);
        window.setContentView(dialogVIew);
        // Clearing this flag lets views in the custom layout interact with the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        WindowManager.LayoutParams lp = window.getAttributes();

        window.setAttributes(lp);

        View cancleButton = window.findViewById(R.id.dialog_cancle_button);
        View okButton = window.findViewById(R.id.dialog_ok_button);

        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNormalClickListener.onDialogNormalCancelBtnClick();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNormalClickListener.onDialogNormalOkBtnClick();
            }
        });

    }

    /**
     * Does nothing before show() has run or once the dialog is already hidden.
     */
    public void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

   
}
