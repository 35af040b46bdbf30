/*
 * Shows a full-screen account feedback dialog. It fills in the logged-in phone or email, chosen by
 * the stored login type, and collects a reason. Confirm checks that the reason is 5 to 150
 * characters long, shows a toast and closes the dialog. The listener given to show is stored, but
 * its interface has no methods, so nothing is reported back.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
 * 账户反馈页面
 */
public class AccountFeedBackDialog implements View.OnClickListener {
    public AccountFeedBackDialog(Context mContext) {
        this.mContext = mContext;
    }
    public interface DialogNormalClickListener {
    }
    private Context mContext;
    private Dialog alertDialog;
    public DialogNormalClickListener dialogNormalClickListener;

    private TextView del_account; // 账号
    private TextView del_reason; // 删除原因
    public void show(DialogNormalClickListener listener) {
        this.dialogNormalClickListener = listener;

        // The dialog is shown first so its window exists; the custom layout set on it afterwards
        // replaces the default AlertDialog content.
        this.alertDialog = new AlertDialog.Builder(mContext, R.style.MAlertDialog).create();
        alertDialog.show();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        // add content
        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_animation_horizontal_style);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //清除黑色边角
        window.setBackgroundDrawable(new ColorDrawable());
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_account_feedback, null);
        window.setContentView(view);

        // AlertDialog sets this flag when its content has no text field, which would keep the soft
        // keyboard away from the reason input, so it is cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtils.Companion.getScreenHeight(mContext);
        // Assigning flags replaces the window's existing flags with this single one rather than
        // adding to them.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(layoutParams);

        initViews(view);
    }

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        view.findViewById(R.id.account_feedback_back).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        //账号
        del_account = view.findViewById(R.id.del_account);
        String mobile = UserinfoSpUtil.getLoginPhone(mContext);
        String mail = UserinfoSpUtil.getLoginEmail(mContext);
        String type = UserinfoSpUtil.getLoginType(mContext);
        // Any other login type leaves the account text as it is in the layout.
        if ("mobile_type".equals(type)){
            del_account.setText(mobile);
        } else if ("mail_type".equals(type)){
            del_account.setText(mail);
        }
        //原因
        del_reason = view.findViewById(R.id.del_reason);

    }
    /**
     * 关闭弹框
     */
    public void dismiss() {
        // Does nothing if the dialog was never shown or is already closed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_feedback_back: //返回
                dismiss();
                break;
            case R.id.btn_confirm: // 确定
                //账户删除原因
                String del_reasons = del_reason.getText().toString();
                // 账户
                String del_accounts = del_account.getText().toString();
                // The length range is inclusive: 5 to 150 characters pass. A 4-character reason
                // shows the hint toast and leaves the dialog open.
                if (del_reasons.length() > 150 || del_reasons.length() < 5){
                    Toast.makeText(mContext,mContext.getString(R.string.cancel_account_reason),Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(mContext,mContext.getString(R.string.feedback_account),Toast.LENGTH_SHORT).show();
                this.dismiss();
                break;
        }
    }
}
