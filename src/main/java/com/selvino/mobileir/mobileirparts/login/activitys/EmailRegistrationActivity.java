/*
 * Registers a new account by email. The user types an address, a password and a confirmation and
 * must tick the agreement box before Register does anything. Register first asks the server
 * whether the address is already registered, storing the reply's "success" value in username. When
 * that reply arrives, judgeContext validates the input locally; if it passes, it starts a
 * two-minute countdown that disables the button and then sends the hashed passwords. A server-side
 * registration failure stops the countdown early, and success saves the address and password to
 * preferences.
 */
package com.selvino.mobileir.mobileirparts.login.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valvatec.modules.http.okhttp.OkHttpUtils;
import com.valvatec.modules.http.okhttp.callback.StringCallback;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.UrlString;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.utils.ClearEditText;
import com.selvino.mobileir.mobileirparts.utils.LoginHelper;
import com.selvino.mobileir.mobileirparts.utils.MD5Utils;
import com.selvino.mobileir.mobileirparts.utils.OtherUtils;
import com.selvino.mobileir.mobileirparts.utils.SystemUtilKt;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Email registration
 */

public class EmailRegistrationActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText mail_number;
    private ClearEditText mail_repaass_code;
    private ClearEditText mail_code;
    private ImageView mail_register_invisible, mail_register_invisible02;
    private Context mContext;
    private Button mail_register;
    private ImageView backImg;
    /**
     * Snapshots of the three fields, refreshed by getEditString on each click; the network
     * callbacks read these rather than the live fields.
     */
    private String mailNums = null;
    private String psw = null;
    private String pswAgain = null;
    /**
     * Holds the "success" string from the existing-account check; "1" makes judgeContext refuse.
     * It keeps its last value if a later reply cannot be parsed.
     */
    private String username = "";

    /**
     * Register is ignored with a toast unless this box is checked.
     */
    private CheckBox xieyiCheck;//用户协议 check

    /**
     * Runs for 120000 ms with a tick each second, keeping the button labelled with a countdown
     * until onFinish restores it.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60 * 2 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {//millisUntilFinished:剩余时间
            // Example: with 59400 ms left, integer division gives 59, so the label reads 59
            // followed by the resend text.
            mail_register.setText((millisUntilFinished / 1000) + mContext.getString(R.string.resend));
        }

        @Override
        public void onFinish() {
            // Re-enables and reselects the button; the Mail_Register error path also calls this
            // directly after cancel to restore the button at once.
            mail_register.setEnabled(true);
            mail_register.setSelected(true);
            mail_register.setText(R.string.register);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_registration);
        // Must be set before the countdown can start, because onTick and the toasts use mContext.
        mContext = this;
        init();
    }

    private void init() {
        mail_number = findViewById(R.id.mail_number);   // 邮箱号
        mail_code = findViewById(R.id.mail_code);     //密码
        mail_repaass_code = findViewById(R.id.mail_repaass_code);   // 再次输入密码
        mail_register_invisible = findViewById(R.id.mail_register_invisible);   //小眼睛
        mail_register_invisible02 = findViewById(R.id.mail_register_invisible02);   //小眼睛
        mail_register = findViewById(R.id.mail_logining);

        backImg = findViewById(R.id.email_back_iv);

        backImg.setOnClickListener(this);
        xieyiCheck = findViewById(R.id.xieyi_check);

        //确定状态栏底部颜色
        if (judgeNotchUtils.hasNotchScreen(this)) {
            changeStatusBarTextImgColor(true);
        } else {
            hideStatusBar();
        }


        findViewById(R.id.email_back_iv).setOnClickListener(this);
        mail_register_invisible.setOnClickListener(this);
        mail_register_invisible02.setOnClickListener(this);
        mail_register.setOnClickListener(this);
        // Both password fields start masked with the invisible icon, matching the first toggle in
        // LoginHelper.setPasswordEye.
        mail_code.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mail_register_invisible.setBackgroundResource(R.drawable.login_invisible);
        mail_repaass_code.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mail_register_invisible02.setBackgroundResource(R.drawable.login_invisible);
        initEditTextListener();


        TextView agreenmentTV = findViewById(R.id.agreenment_tv);
        // Builds the agreement text in the TextView from the title and policy strings, using the
        // grey colour resource.
        SystemUtilKt.structureAgreenment(agreenmentTV, R.string.argeen_policy_title, R.string.agreenment_policy, R.color.color_999999);

    }

    private void getEditString() {
        mailNums = mail_number.getText().toString();
        psw = mail_code.getText().toString();
        pswAgain = mail_repaass_code.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Refreshes the snapshots before any branch, so every case sees the current text.
        getEditString();
        switch (v.getId()) {

            case R.id.email_back_iv:
                finish();
                break;
            case R.id.mail_logining:
                getEditString();
                if (xieyiCheck.isChecked()) {

                    //注册
                    if (NetworkUtils.isConnected()) {
                        // The address is sent for the existence check before any local validation;
                        // judgeContext runs only when this reply arrives.
                        OkHttpUtils.post()
                                .url(UrlString.Check_mail_Register)
                                .addParams("email", mailNums)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtils.showShort(getString(R.string.lib_common_cloud_server_result_1));
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        // Must run before judgeContext, which reads the username
                                        // value set here.
                                        parseJSONWithUserName(response);
                                        // True only when every local check passes; it has already
                                        // started the countdown and disabled the button by the
                                        // time the registration request goes out.
                                        if (judgeContext()) {
                                            OkHttpUtils
                                                    .post()
                                                    .url(UrlString.Mail_Register)
                                                    .addParams("email", mailNums)
                                                    .addParams("password", MD5Utils.md5(psw))
                                                    .addParams("repassword", MD5Utils.md5(pswAgain))
                                                    .addParams("isChinese", LoginHelper.isZh(EmailRegistrationActivity.this) ? "1" : "0")
                                                    .build()
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            Log.e(getClass().getName(), e == null ? "--" : e.getMessage() + "---Mail_Register");
                                                            ToastUtils.showShort(getString(R.string.lib_common_cloud_server_result_1));
                                                            // Cancels the countdown and calls onFinish by hand
                                                            // so the button becomes usable right away instead of
                                                            // after two minutes.
                                                            mCountDownTimer.cancel();
                                                            mCountDownTimer.onFinish();
                                                        }

                                                        @Override
                                                        public void onResponse(String response, int id) {
                                                            try {
                                                                JSONObject obj1 = new JSONObject(response);
                                                                String success = obj1.getString("success");
                                                                if (("1").equals(success)) {
                                                                    // Saves the address and the plain password to
                                                                    // preferences; the countdown keeps running.
                                                                    UserinfoSpUtil.setLoginEmail(MainApp.getContext(), mailNums);
                                                                    UserinfoSpUtil.setLoginEmailPassword(MainApp.getContext(), psw);
                                                                } else {
                                                                    // On rejection the server's msg_code is handed to
                                                                    // OtherUtils for a toast.
                                                                    String messageID = obj1.getString("msg_code");
                                                                    OtherUtils.Companion.showToastShortUI(messageID,EmailRegistrationActivity.this) ;
                                                                }
                                                            } catch (Exception e) {
                                                                Log.e("MobIR", "error:", e);
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                });


                    } else {
                        Toast.makeText(mContext, R.string.netowerk_no_use, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(mContext, R.string.argeen_xieyi_plz, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.mail_register_invisible:
                if (mail_code != null) {
                    LoginHelper.setPasswordEye(mail_code, mail_register_invisible);
                }
                break;
            case R.id.mail_register_invisible02:
                if (mail_repaass_code != null) {
                    LoginHelper.setPasswordEye(mail_repaass_code, mail_register_invisible02);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Stores the reply's "success" string in username; a parse failure only logs and leaves the
     * previous value.
     */
    private void parseJSONWithUserName(String str) {
        try {
            JSONObject obj = new JSONObject(str);
            // "1" means the mailbox is already registered
            username = obj.getString("success");

        } catch (Exception e) {
            Log.e("MobIR", "error:", e);
        }
    }


    /**
     * Checks run in order and the first failure shows its toast: empty address, bad format,
     * already registered, length outside 6 to 20, empty password, empty confirmation, mismatch.
     */
    private Boolean judgeContext() {
        if (TextUtils.isEmpty(mailNums)) {
            Toast.makeText(mContext, R.string.mail_address, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!LoginHelper.isEmail(mailNums)) {
            Toast.makeText(mContext, R.string.mail_address_err, Toast.LENGTH_SHORT).show();
            return false;
        } else if (username.equals("1")) {
            Toast.makeText(mContext, R.string.mail_is_registration, Toast.LENGTH_SHORT).show();
            return false;
        } else if (psw != null && (psw.length() < 6 || psw.length() > 20)) {
            Toast.makeText(mContext, R.string.lens_password, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(psw)) {
            Toast.makeText(mContext, R.string.input_password, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(pswAgain)) {
            Toast.makeText(mContext, R.string.reinput_password, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!psw.equals(pswAgain)) {
            Toast.makeText(mContext, R.string.password_notsame, Toast.LENGTH_SHORT).show();
            return false;

        } else {
            // Side effects come only on success: a toast, the countdown and a disabled, unselected
            // button.
            Toast.makeText(mContext, R.string.mail_is_link, Toast.LENGTH_SHORT).show();
            mCountDownTimer.start();
            mail_register.setEnabled(false);
            mail_register.setSelected(false);
        }
        return true;
    }

    private void initEditTextListener() {
        // One watcher for all three fields, rechecking every field on each edit.
        TextChange textChange = new TextChange();
        mail_code.addTextChangedListener(textChange);
        mail_repaass_code.addTextChangedListener(textChange);
        mail_number.addTextChangedListener(textChange);
    }


    private class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int codeLength = mail_code.getText().toString().length();
            int psw_Length = mail_repaass_code.getText().toString().length();
            int mailNumLength = mail_number.getText().toString().length();
            // Sets only the selected look of the button, not its enabled state, so Register stays
            // clickable and judgeContext still catches empty fields.
            if (codeLength > 0 && psw_Length > 0 && mailNumLength > 0) {
                mail_register.setSelected(true);
            } else {
                mail_register.setSelected(false);
            }
        }
    }
}
