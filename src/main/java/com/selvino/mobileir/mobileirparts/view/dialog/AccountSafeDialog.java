/*
 * Shows a full-screen account security dialog that displays the stored phone number or email,
 * chosen by login type, and passes row taps to the listener given to show. The listener also hears
 * when the views have been set up (settingAccountSafeShow) and when dismiss closes the dialog
 * (settingAccountSafeHide). The dialog itself changes no account data; each action is left to the
 * listener.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;

/**
 *  账戶安全
 */
public class AccountSafeDialog implements View.OnClickListener {
    public AccountSafeDialog(Context mContext) {
        this.mContext = mContext;
    }
    private Dialog alertDialog;
    private Context mContext;
    public DialogNormalClickListener dialogNormalClickListener;
    private LinearLayout account_safe_change_phonenumber_layout;
    private LinearLayout account_safe_change_email_layout;

    /**
     * settingAccountSafeShow is called from initViews and settingAccountSafeHide from dismiss;
     * each of the other four is called by the tap on its row.
     */
    public interface DialogNormalClickListener {

        public void settingAccountFeedBack();

        public void settingAccountSafeShow();

        public void settingAccountSafe();

        public void settingAccountSafeHide();

        public void settingAccountSafeChangePassword();

        public void settingAccountSafeChangePhoneNumber();
    }

    public void show(DialogNormalClickListener listener) {
        // The listener is stored before initViews runs so the show notification at the end of
        // initViews reaches it.
        this.dialogNormalClickListener = listener;
        this.alertDialog = new AlertDialog.Builder(mContext, R.style.MAlertDialog).create();
        // The dialog is shown before its window is changed so the layout set later replaces the
        // default content.
        alertDialog.show();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        // add content
        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_animation_horizontal_style);
        window.getDecorView().setPadding(0, 0, 0, 0);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_account_safe, null);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtils.Companion.getScreenHeight(mContext);
        // The window's flags are replaced with FLAG_LAYOUT_IN_SCREEN alone, not combined with the
        // existing ones.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        window.setAttributes(layoutParams);
        window.setContentView(view);
        initViews(view);

    }

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        view.findViewById(R.id.setting_account_feedback).setOnClickListener(this);
        view.findViewById(R.id.setting_account_safe_layout).setOnClickListener(this);
        view.findViewById(R.id.account_safe_back).setOnClickListener(this);
        view.findViewById(R.id.account_safe_change_phonenumber_layout).setOnClickListener(this);
        view.findViewById(R.id.account_safe_change_password).setOnClickListener(this);
        // The phone row is the same view that got a click listener above; it is looked up again to
        // switch its visibility.
        account_safe_change_phonenumber_layout = view.findViewById(R.id.account_safe_change_phonenumber_layout);
        account_safe_change_email_layout = view.findViewById(R.id.account_safe_change_email_layout);
        TextView phonenumber_tv = view.findViewById(R.id.phonenumber);
        TextView email_tv = view.findViewById(R.id.email);
        String phonenumber = UserinfoSpUtil.getLoginPhone(mContext); // 获取保存到本地的手机号
        String email = UserinfoSpUtil.getLoginEmail(mContext);// 获取保存到本地的邮箱
        String loginType = UserinfoSpUtil.getLoginType(mContext);
        // The login type decides which account row is visible. Any other value, including null,
        // hides both rows.
        if ("mobile_type".equals(loginType)) {
            account_safe_change_phonenumber_layout.setVisibility(View.VISIBLE);
            account_safe_change_email_layout.setVisibility(View.GONE);
            phonenumber_tv.setText(phonenumber);
        } else if ("mail_type".equals(loginType)) {
            account_safe_change_phonenumber_layout.setVisibility(View.GONE);
            account_safe_change_email_layout.setVisibility(View.VISIBLE);
            email_tv.setText(email);

        }else {
            account_safe_change_phonenumber_layout.setVisibility(View.GONE);
            account_safe_change_email_layout.setVisibility(View.GONE);
        }
        // Called at the end of setup, after the rows and text are filled in.
        if (dialogNormalClickListener != null) {
            dialogNormalClickListener.settingAccountSafeShow();
        }
    }


    /**
     * 关闭弹框
     */
    public void dismiss() {
        // settingAccountSafeHide is sent only when this method closes a dialog that is showing.
        // Closing with the back key goes through the Dialog's own cancel and does not call it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            if (dialogNormalClickListener != null) {
                dialogNormalClickListener.settingAccountSafeHide();
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Every action except back only notifies the listener and leaves the dialog open; a null
        // listener makes those taps do nothing.
        switch (view.getId()) {
            case R.id.setting_account_feedback: // 账号反馈
                if (dialogNormalClickListener != null) {
                    dialogNormalClickListener.settingAccountFeedBack();
                }
                break;
            case R.id.account_safe_back: //返回
                dismiss();
                break;
            case R.id.account_safe_change_phonenumber_layout: // 进入修改账号页面
                if (dialogNormalClickListener != null) {
                    dialogNormalClickListener.settingAccountSafeChangePhoneNumber();
                }
                break;
            case R.id.account_safe_change_password: // 进入修改密码页面
                if (dialogNormalClickListener != null) {
                    dialogNormalClickListener.settingAccountSafeChangePassword();
                }
                break;

            case R.id.setting_account_safe_layout:
                if (dialogNormalClickListener != null) {
                    dialogNormalClickListener.settingAccountSafe();
                }
                break;
        }

    }


}
