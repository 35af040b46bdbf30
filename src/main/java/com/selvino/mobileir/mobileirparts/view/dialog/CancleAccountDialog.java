/*
 * Shows a full-screen account cancellation form that displays the signed-in phone number or email
 * and checks the cancellation reason when confirm is tapped. show() builds the window and routes
 * both buttons to this object's onClick, which either closes the dialog or validates the reason
 * text and reports the outcome with a toast. A valid reason only shows a toast and closes the
 * dialog.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;

/**
 * Description 确认注销
 */
public class CancleAccountDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog alertDialog;
    public DialogNormalClickListener dialogNormalClickListener;

    private TextView del_account;
    private TextView del_reason;

    public CancleAccountDialog(Context context) {
        mContext = context;
    }

    public void show(final DialogNormalClickListener Listener) {
        this.dialogNormalClickListener = Listener;
        alertDialog = new AlertDialog.Builder(mContext, R.style.MAlertDialog).create();

        alertDialog.show();
        // The back key closes the dialog, but a touch outside it does not.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);

        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_animation_horizontal_style);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // A default ColorDrawable is transparent, and together with the zero decor padding it lets
        // the layout reach the window edges.
        window.setBackgroundDrawable(new ColorDrawable());

        View dialogVIew = LayoutInflater.from(mContext).inflate(R.layout.dialog_account_cancle, null);
        window.setContentView(dialogVIew);

        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置App窗口宽为手机屏幕宽
        lp.height = ScreenUtils.Companion.getScreenHeight(mContext);
        // Assigning replaces every flag already on the window with this single flag.
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(lp);

        View cancleButton = dialogVIew.findViewById(R.id.account_safe_back);
        View okButton = dialogVIew.findViewById(R.id.btn_confirm);
        cancleButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        del_account = (TextView) dialogVIew.findViewById(R.id.del_account);
        String Phone_number=UserinfoSpUtil.getLoginPhone(mContext);
        String Mail_id=UserinfoSpUtil.getLoginEmail(mContext);
        String LoginType=UserinfoSpUtil.getLoginType(mContext);
        // The stored login type picks which value is shown; for any other type the text keeps
        // whatever the layout gives it.
        if ("mobile_type".equals(LoginType)){
            del_account.setText(Phone_number);
        }else if("mail_type".equals(LoginType)){
            del_account.setText(Mail_id);
        }
        del_reason = (TextView) dialogVIew.findViewById(R.id.del_reason);

    }

    public void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }


    public interface DialogNormalClickListener {
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.account_safe_back) {
            dismiss();
        } else if (viewId == R.id.btn_confirm) {
            String reason = del_reason.getText().toString();
            del_account.getText().toString();
            // Reason length decides the outcome: empty gives the prompt toast, 5 to 150 characters
            // inclusive gives the wait toast and closes, and anything else, such as 3 or 151
            // characters, gives the length toast and leaves the dialog open.
            if (TextUtils.isEmpty(reason)) {
                Toast.makeText(mContext, mContext.getString(R.string.cancle_account_plz), Toast.LENGTH_SHORT).show();
            } else if (reason.length() <= 150 && reason.length() >= 5) {
                Toast.makeText(mContext, mContext.getString(R.string.wait_cancle_account), Toast.LENGTH_SHORT).show();
                dismiss();
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.cancel_account_reason), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
