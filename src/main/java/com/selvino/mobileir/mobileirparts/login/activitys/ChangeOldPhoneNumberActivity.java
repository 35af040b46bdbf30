/*
 * Walks the user through replacing the account phone number in SMS-verified steps tracked by
 * ChangePhoneNumberStepView. Step 0 confirms the saved login phone, step 1 verifies and submits a
 * new number, and any later step logs the user out. The get-code button posts to the send-code
 * endpoint and keeps the returned code in mCode, while a 120-second CountDownTimer locks the
 * button. Pressing next compares the typed code with mCode on the device before advancing. mCode,
 * mCountryAlternateCode and the step number are shared by both buttons, so a code must be fetched
 * after the number is final, and mCode is emptied between steps.
 */
package com.selvino.mobileir.mobileirparts.login.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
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
import com.selvino.mobileir.mobileirparts.utils.OtherUtils;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils;
import com.selvino.mobileir.mobileirparts.view.ChangePhoneNumberStepView;
import com.selvino.mobileir.mobileirparts.view.dialog.AreaCodeChooseDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.TipDialog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONObject;

public class ChangeOldPhoneNumberActivity extends BaseActivity implements View.OnClickListener
        , ChangePhoneNumberStepView.StepListener {


    private TextView tvCountryCode;
    private TextView mobileGetCode;//获取验证码
    private View next;
    private ClearEditText mobileNumber;
    private ClearEditText mobileCoding;
    // 非登录页面自用，存储当前获取到的有效验证码
    private String mCode = new String();
    private AreaCodeChooseDialog mAreaCodeChooseDialog;
    // 当前选择的国家代码
    private String mCountryAlternateCode = "0086";
    private ChangePhoneNumberStepView mChangePhoneNumberStepView;

    /**
     * Binds views and listeners, then fills the phone field with the saved login phone and locks
     * it, so step 0 can only verify the current number. Next starts disabled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_old_phone_number);
        tvCountryCode = (TextView) this.findViewById(R.id.tv_country_code);
        mobileGetCode = (TextView) this.findViewById(R.id.mobile_get_code);
        mobileNumber = (ClearEditText) this.findViewById(R.id.mobile_number);
        mobileCoding = (ClearEditText) this.findViewById(R.id.mobile_coding);
        next = this.findViewById(R.id.next);
        mChangePhoneNumberStepView = (ChangePhoneNumberStepView) this.findViewById(R.id.changep_honenumber_stepview);
        mChangePhoneNumberStepView.setStepListener(this);
        next.setOnClickListener(this);
        tvCountryCode.setOnClickListener(this);
        mobileGetCode.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Each clear listener passes its enable flag to next only while the other field holds
        // text. While the other field is empty, next keeps its current state.
        mobileCoding.setClearListener((enable) -> {
            if (!mobileNumber.getText().toString().isEmpty()) {
                next.setEnabled(enable);
            }

        });
        mobileNumber.setClearListener((enable) -> {
            if (!mobileCoding.getText().toString().isEmpty()) {
                next.setEnabled(enable);
            }
        });
        String loginPhone = UserinfoSpUtil.getLoginPhone(ChangeOldPhoneNumberActivity.this);
        mobileNumber.getEditableText().append(loginPhone);
        // Stays locked through step 0. The step 0 success path unlocks it so a new number can be
        // typed.
        mobileNumber.setEnabled(false);
        next.setEnabled(false);
        // On notch screens the status bar stays visible with its text and icon color changed; on
        // other screens it is hidden.
        if (judgeNotchUtils.hasNotchScreen(this)) {
            changeStatusBarTextImgColor(true);
        } else {
            hideStatusBar();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mobile_get_code:
                // Checked first, so no countdown starts while offline.
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(this, R.string.netowerk_no_use, Toast.LENGTH_SHORT).show();
                    return;
                }
                String mobile = mobileNumber.getText().toString();
                if (!LoginHelper.isMobileNO(mobile)) {
                    Toast.makeText(this, R.string.input_right_mobile, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button is disabled and the countdown started before the request goes out,
                // which blocks repeated sends. onError does nothing, so after a failed request the
                // button comes back only when the timer finishes 120 seconds later.
                mobileGetCode.setEnabled(false);
                mCountDownTimer.start();
                OkHttpUtils
                        .post()
                        .url(UrlString.Send_Phone_Code)
                        .addParams("areaCode", mCountryAlternateCode)
                        .addParams("phone", mobile)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String success = jsonObject.getString("success");
                                    String code = jsonObject.getString("code");
                                    // code is read before the branch, so a response without a code
                                    // key throws into the empty catch and leaves mCode as it was.
                                    // Only a success value of "1" stores the code. Any other value
                                    // empties mCode and shows the server's msg_code, so an earlier
                                    // code stops matching.
                                    if ("1".equals(success)) {
                                        mCode = code;
                                    } else {
                                        mCode = new String();
                                        String msgCode = jsonObject.getString("msg_code");
                                        OtherUtils.Companion.showToastShortUI(msgCode,ChangeOldPhoneNumberActivity.this);
                                    }
                                } catch (Exception e) {
                                }

                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }
                        });

                break;
            case R.id.tv_country_code:
                // The dialog is built once and reused, so its listener is registered only once.
                if (mAreaCodeChooseDialog == null) {
                    mAreaCodeChooseDialog = new AreaCodeChooseDialog(ChangeOldPhoneNumberActivity.this, false, 21);
                    mAreaCodeChooseDialog.setTitleTextStr(getString(R.string.area_code));
                    mAreaCodeChooseDialog.setOnTextChangeCodeListener((position, Callback, AreaCode) -> {
                        // The chosen area code replaces the "0086" starting value and is sent with
                        // both the send-code and change requests. The label shows the dialog's
                        // display text instead.
                        mCountryAlternateCode = AreaCode;
                        tvCountryCode.setText(Callback);
                    });
                }
                mAreaCodeChooseDialog.show();
                break;
            case R.id.next:
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(this, R.string.netowerk_no_use, Toast.LENGTH_SHORT).show();
                    return;
                }
                // mCode is non-empty only after a successful send-code response, so checking it
                // first tells the user to request a code rather than calling a typed code wrong.
                if (mChangePhoneNumberStepView.getStep_number() == 0) {
                    String num = mobileNumber.getText().toString();
                    //输入的手机号是否正确
                    if (!LoginHelper.isMobileNO(num)) {
                        Toast.makeText(this, R.string.input_right_mobile, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //是否已经获取过验证码
                    if (TextUtils.isEmpty(mCode)) {
                        Toast.makeText(this, R.string.passcode_notget, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String coding = mobileCoding.getText().toString();
                    // On a match the step view advances and the form resets for the new number:
                    // fields are cleared, phone entry is unlocked, the countdown is stopped, the
                    // button is restored and mCode is emptied, so the new number needs its own
                    // code.
                    if (mCode.equals(coding)) {
                        mChangePhoneNumberStepView.next();
                        mobileCoding.getEditableText().clear();
                        mobileNumber.getEditableText().clear();
                        mobileNumber.setEnabled(true);
                        mCountDownTimer.cancel();
                        mobileGetCode.setText(R.string.get_passcode);
                        mobileGetCode.setEnabled(true);
                        mCode = new String();
                    } else {
                        Toast.makeText(this, R.string.passcode_error, Toast.LENGTH_SHORT).show();
                    }
                } else if (mChangePhoneNumberStepView.getStep_number() == 1) {
                    String num = mobileNumber.getText().toString();
                    //输入的手机号是否正确
                    if (!LoginHelper.isMobileNO(num)) {
                        Toast.makeText(this, R.string.input_right_mobile, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String loginPhone = UserinfoSpUtil.getLoginPhone(ChangeOldPhoneNumberActivity.this);
                    // Typing the current saved login phone here shows input_different_mobile and
                    // sends nothing.
                    if (num.equals(loginPhone)) {
                        Toast.makeText(this, R.string.input_different_mobile, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //是否已经获取过验证码
                    if (TextUtils.isEmpty(mCode)) {
                        Toast.makeText(this, R.string.passcode_notget, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String coding = mobileCoding.getText().toString();
                    // The code is checked locally, then sent with the token, the new phone and the
                    // area code. Only a server success of "1" advances to the final step;
                    // otherwise msg_code is shown. Parse errors fall into the empty catch and
                    // leave the step unchanged.
                    if (mCode.equals(coding)) {
                        OkHttpUtils
                                .post()
                                .url(UrlString.ChangePhoneNumber)
                                .addParams("token", UserinfoSpUtil.getToken(ChangeOldPhoneNumberActivity.this))
                                .addParams("phone", num)
                                .addParams("areaCode", mCountryAlternateCode)
                                .addParams("code", coding)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtils.showShort(getString(R.string.lib_common_cloud_server_result_1));
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String success = jsonObject.getString("success");
                                            if("1".equals(success)){
                                                mChangePhoneNumberStepView.next();
                                            }else {
                                                String msg_code = jsonObject.getString("msg_code");
                                                OtherUtils.Companion.showToastShortUI(msg_code,ChangeOldPhoneNumberActivity.this);
                                            }
                                        } catch (Exception e) {
                                        }

                                    }
                                });

                    } else {
                        Toast.makeText(this, R.string.passcode_error, Toast.LENGTH_SHORT).show();
                    }
                } else if (mChangePhoneNumberStepView.getStep_number() > 1) {
                    complete();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Left empty, so step changes drive nothing here. All progress comes from onClick.
     */
    @Override
    public void step(int step) {

    }

    /**
     * Part of StepListener and also called from next after step 1. Subscribing creates and shows a
     * TipDialog and then emits it. The delay holds that emission for 1.5 seconds before the
     * subscriber dismisses the dialog.
     */
    @Override
    public void complete() {
        Observable
                .create((ObservableOnSubscribe<TipDialog>) emitter -> {
                    TipDialog tipDialog = new TipDialog(ChangeOldPhoneNumberActivity.this);
                    tipDialog.show(() -> {
                        // The callback given to the dialog clears the saved user data, then sets
                        // both stored passwords to empty strings, opens LoginActivity, sets
                        // RESULT_OK and finishes this screen.
                        UserinfoSpUtil.clean(MainApp.getContext());
                        UserinfoSpUtil.setLoginEmailPassword(MainApp.getContext(), "");
                        UserinfoSpUtil.setLoginPhonePassword(MainApp.getContext(), "");
                        startActivity(new Intent(ChangeOldPhoneNumberActivity.this, LoginActivity.class));
                        setResult(RESULT_OK);
                        ChangeOldPhoneNumberActivity.this.finish();
                    });
                    // Emitting the dialog hands it downstream, so the delayed subscriber can
                    // dismiss the same instance that was shown.
                    emitter.onNext(tipDialog);
                })
                .delay(1500, TimeUnit.MILLISECONDS)//延迟1.5秒关闭
                .subscribe((tipDialog) -> {
                    tipDialog.dismiss();
                });
    }

    //倒计时
    private CountDownTimer mCountDownTimer = new CountDownTimer(120000, 1000) {

        // Shows whole seconds left by integer division, e.g. 45300 ms remaining displays "45s".
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips view updates once the activity is finishing.
            if (!isFinishing()) {
                mobileGetCode.setText(millisUntilFinished / 1000 + "s");
            }
        }

        // After the full 120000 ms, the button text and enabled state are restored so another code
        // can be requested.
        @Override
        public void onFinish() {
            if (!isFinishing()) {
                mobileGetCode.setText(R.string.get_passcode);
                mobileGetCode.setEnabled(true);
            }
        }
    };

    /**
     * Cancelling here stops further onTick and onFinish callbacks once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        mCountDownTimer.cancel();
        super.onDestroy();
    }
}
