/*
 * Lets a logged-in user change their password by entering the old password, the new one and a
 * confirmation. A shared TextWatcher enables Save only when all three fields hold text. The click
 * handler checks the confirmation and the length locally, then posts the three MD5-hashed values
 * with the stored token and username. A reply whose "success" is "1" shows a dialog, clears the
 * saved login after a short delay, opens LoginActivity and broadcasts an RxBus event that also
 * closes this screen.
 */
package com.selvino.mobileir.mobileirparts.login.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.valvatec.modules.http.okhttp.OkHttpUtils;
import com.valvatec.modules.http.okhttp.callback.StringCallback;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.UrlString;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.utils.ClearEditText;
import com.selvino.mobileir.mobileirparts.utils.MD5Utils;
import com.hwangjr.rxbus.RxBus;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;
import com.selvino.mobileir.mobileirparts.view.dialog.TipDialog;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Modify password
 * 1. When modifying a password, the original password must be verified.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvLoginHint;// 提示
    private ClearEditText cetOld, cetNew, cetSure;//Old Password //New Password //Confirm Password
    private ImageView oldInvisible, newInvisible, sureInvisible;//invisible
    private Button btnSave;//save
    private String newpassword, renewpassword;
    /**
     * Read from preferences in initData; it decides which stored identifier becomes username and
     * which reset flow the forgot-password link opens.
     */
    private String loginType;
    private TextView tvForgetOldPassword;
    private String username;
    private String password;
    private String token;
    /**
     * Created only on success; kept in a field so onDestroy can dismiss it if the activity dies
     * while it is showing.
     */
    private TipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initView();
        initListener();
        initData();
        // Registration lets rxBusNotify receive the password-change event; it is paired with the
        // unregister in onDestroy.
        RxBus.get().register(this);
    }


    private void initView() {
        tvLoginHint = findViewById(R.id.tv_login_hint);

        cetOld = findViewById(R.id.cet_old);
        cetNew = findViewById(R.id.cet_new);
        cetSure = findViewById(R.id.cet_sure);

        oldInvisible = findViewById(R.id.old_invisible);
        newInvisible = findViewById(R.id.new_invisible);
        sureInvisible = findViewById(R.id.sure_invisible);

        btnSave = findViewById(R.id.btn_save);
        // Save stays disabled until TextChange sees text in all three fields.
        btnSave.setEnabled(false);

        tvForgetOldPassword = findViewById(R.id.tv_forget_old_password);
    }


    private void initListener() {
        // One watcher serves all three fields and rechecks every field on each edit, so the button
        // state never depends on which field changed.
        TextChange textChange = new TextChange();
        cetOld.addTextChangedListener(textChange);
        cetNew.addTextChangedListener(textChange);
        cetSure.addTextChangedListener(textChange);

        oldInvisible.setOnClickListener(this);
        newInvisible.setOnClickListener(this);
        sureInvisible.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        tvForgetOldPassword.setOnClickListener(this);
        findViewById(R.id.setting_back).setOnClickListener(this);
    }





    //Listen to the input box
    private class TextChange implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit hides the last error, so a stale message never sits beside new input.
            tvLoginHint.setVisibility(View.GONE);
            // Example: old "a", new "b", confirm "" leaves Save disabled; typing one character
            // into confirm enables it.
            if (cetOld.getText().toString().length() > 0 && cetNew.getText().toString().length() > 0 && cetSure.getText().toString().length() > 0) {
                btnSave.setEnabled(true);
            } else {
                btnSave.setEnabled(false);
            }
        }
    }

    private void initData() {
        loginType = UserinfoSpUtil.getLoginType(MainApp.getContext());
        token = UserinfoSpUtil.getToken(MainApp.getContext());

        // Only these two login types map to a stored identifier.
        if ("mobile_type".equals(loginType)) {
            username = UserinfoSpUtil.getLoginPhone(MainApp.getContext());
        } else if ("mail_type".equals(loginType)) {
            username = UserinfoSpUtil.getLoginEmail(MainApp.getContext());
        }else{
           // Any other login type closes the screen at once, and username stays null.
           finish();
        }
    }


    /**
     * Toggles a field between masked and plain text. Any method other than
     * HideReturnsTransformationMethod, including the initial one, counts as masked, so the first
     * tap reveals the text.
     */
    public static void setPasswordEye(EditText verificationEdit, ImageView verification) {

        if (verificationEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod) {//转化为密文
            verificationEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            verification.setBackgroundResource(R.drawable.login_invisible);
        } else {//转化为明文
            verificationEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            verification.setBackgroundResource(R.drawable.login_visible);
        }
        // Moves the cursor to the end of the text after the transformation swap, so the user can
        // keep typing where they left off.
        int lastPosi = verificationEdit.getText().toString().length();
        verificationEdit.setSelection(lastPosi);

    }

    /**
     * Sends the change request; it is reached only after onClick has checked the network, that the
     * two new entries match, and the length rule.
     */
    private void changePassword() {
        OkHttpUtils
                .post()
                .url(UrlString.ChangePassword)
                .addParams("token", token)
                .addParams("username", username)
                .addParams("password", MD5Utils.md5(cetOld.getText().toString()))//原密码
                .addParams("newpassword", MD5Utils.md5(cetNew.getText().toString()))//new
                .addParams("renewpassword", MD5Utils.md5(cetSure.getText().toString()))//重复密码
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // A transport failure shows the same hint as a rejection by the server.
                        tvLoginHint.setText(R.string.change_password_fail);
                        tvLoginHint.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj1 = new JSONObject(response);

                            // A missing key or unparsable body throws into the catch below, which
                            // only logs, so no hint is shown in that case.
                            String success = obj1.getString("success");
                            if ("1".equals(success)) {
                                showChangeSucceed();
                            } else {
                                Log.d("MobIR", "Failed to change password");
                                tvLoginHint.setText(R.string.change_password_fail);
                                tvLoginHint.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            Log.e("MobIR", "error:", e);
                        }
                    }
                });
    }

    //After modifying the password successfully, please re-login
    private void showChangeSucceed() {
        // The dialog is posted to the main handler so it is built on the UI thread whichever
        // thread runs the callback.
        ThreadUtils.getMainHandler()
                .post(() -> {
                    tipDialog = new TipDialog(ChangePasswordActivity.this);
                    tipDialog.show(null, StringUtils.getString(R.string.change_password_succeed));

                });
        // The 1500 ms delay gives the success dialog time to be read before the screen moves on.
        ThreadUtils.getMainHandler()
                .postDelayed(() -> {
                    // Clears stored user info and blanks both saved passwords, so the next login
                    // must use the new password.
                    UserinfoSpUtil.clean(MainApp.getContext());
                    UserinfoSpUtil.setLoginEmailPassword(MainApp.getContext(), "");
                    UserinfoSpUtil.setLoginPhonePassword(MainApp.getContext(), "");
                    Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    // This activity's own rxBusNotify receives this event and finishes it; any
                    // other subscriber to the tag receives it too.
                    RxBus.get().post("rxbus_password_change", "rxbus_password_change");
                }, 1500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_save:// 保存
                // Hides the keyboard first so the error hint is not covered.
                KeyboardUtils.hideSoftInput(this);
                if (NetworkUtils.isConnected()) {
                    // Match is checked before length, so a mismatch is reported even when both
                    // entries are too short.
                    if (!cetNew.getText().toString().equals(cetSure.getText().toString())) {
                        tvLoginHint.setText(R.string.password_notsame);
                        tvLoginHint.setVisibility(View.VISIBLE);
                    } else if (cetNew.getText().toString().length() < 6 || cetNew.getText().length() > 20) {
                        tvLoginHint.setText(R.string.pwd_not_validate);
                        tvLoginHint.setVisibility(View.VISIBLE);
                    } else {
                        changePassword();
                    }
                } else {
                    Toast.makeText(MainApp.getContext(), R.string.netowerk_no_use, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.old_invisible:
                setPasswordEye(cetOld, oldInvisible);
                break;
            case R.id.new_invisible:
                setPasswordEye(cetNew, newInvisible);
                break;
            case R.id.sure_invisible:
                setPasswordEye(cetSure, sureInvisible);
                break;
            case R.id.tv_forget_old_password:
                // Any login type other than mail, including mobile, opens the reset flow in mobile
                // mode.
                if ("mail_type".equals(loginType)) {//请填写邮箱修改
                    Intent intent = new Intent(ChangePasswordActivity.this, ResetPasswordActivity.class);
                    intent.putExtra("login_type", "mail_type");
                    intent.putExtra("operation_type", "operation_type_change");
                    startActivity(intent);
                } else {//请填写手机号修改
                    Intent intent = new Intent(ChangePasswordActivity.this, ResetPasswordActivity.class);
                    intent.putExtra("login_type", "mobile_type");
                    intent.putExtra("operation_type", "operation_type_change");
                    startActivity(intent);
                }
                break;
            case R.id.setting_back:// 返回键
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Finishes the screen when the password-change tag arrives with the matching command string.
     */
    @Subscribe(tags = {@Tag("rxbus_password_change")})
    public void rxBusNotify(String cmd) {
        if ("rxbus_password_change".equals(cmd)) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Unregisters to balance the register in onCreate, so the bus stops delivering to a
        // destroyed activity.
        RxBus.get().unregister(this);

        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }


    }
}
