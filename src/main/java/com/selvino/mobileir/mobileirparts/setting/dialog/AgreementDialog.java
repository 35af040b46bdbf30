/*
 * Shows a non-cancelable agreement dialog whose text holds a red, clickable phrase that opens
 * ServiceInfoActivity, and passes its two button taps to a DialogNormal.DialogNormalClickListener.
 * Each show call builds a fresh dialog and stores it in alertDialog. The buttons only notify the
 * listener and never close the dialog, so the caller must call dismiss when it is done.
 */
package com.selvino.mobileir.mobileirparts.setting.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.view.dialog.DialogNormal;
import com.selvino.mobileir.mobileirparts.setting.ServiceInfoActivity;

public class AgreementDialog {
    private Context mContext;
    /**
     * Replaced on every show call; dismiss acts on the most recent one.
     */
    private Dialog alertDialog;


    public AgreementDialog(Context context) {
        this.mContext = context;
    }

    public void show(final DialogNormal.DialogNormalClickListener dialogNormalClickListener) {
        alertDialog = new AlertDialog.Builder(mContext).create();
        // The dialog is shown before its window content is set, so the inflated layout replaces
        // the content the AlertDialog installs when it is first shown.
        alertDialog.show();
        // Back presses and outside taps are ignored, so the dialog closes only through a caller's
        // dismiss.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_animation_style);
        window.setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_button_agreement_facroty, null));
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        TextView textView = (TextView) window.findViewById(R.id.agreenment_tv);
        String webUrl = mContext.getString(R.string.user_greement);
        String findUrl = mContext.getString(R.string.greement_url);
        // The link text from greement_url is inserted into the user_greement format string, and
        // indexOf then finds where it landed; with a format "Read %s" and link text "the
        // agreement", start is 5.
        findUrl = String.format(webUrl, findUrl);
        int start = findUrl.indexOf(mContext.getString(R.string.greement_url));
        // Despite its name, end holds the link text's length; the span runs from start to start +
        // end, which is 5 to 18 in the example above.
        int end = mContext.getString(R.string.greement_url).length();
        SpannableString spannableString = new SpannableString(findUrl);
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link drawing, then sets red text and removes the underline.
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.paint_red));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent serviceIntent = new Intent(mContext, ServiceInfoActivity.class);
                mContext.startActivity(serviceIntent);
            }
        };
        spannableString.setSpan(click, start, start + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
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
     * Does nothing if show was never called or the dialog is already hidden.
     */
    public void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
