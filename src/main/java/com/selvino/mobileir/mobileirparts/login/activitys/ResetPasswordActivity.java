/*
 * Drives a password reset or password change screen that has two alternative panels: one keyed by
 * phone number plus area code, and one by email. The launching intent chooses which panel is
 * shown. Each panel first requests a verification code, which starts a 120-second button countdown
 * and a background flag that expires the code after the same span. Pressing finish copies the
 * typed fields into member strings and compares the typed code with the code parsed from the
 * stored send-code response. It then checks the passwords locally and chains two requests: a
 * registration check and, only if that passes, the reset itself with MD5Utils-hashed passwords. A
 * successful reset saves the credentials through UserinfoSpUtil, then either closes the screen or,
 * for a change, clears the session and returns to login.
 */
package com.selvino.mobileir.mobileirparts.login.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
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
import com.hwangjr.rxbus.RxBus;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils;
import com.selvino.mobileir.mobileirparts.view.dialog.AreaCodeChooseDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.TipDialog;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Handles every click itself through one switch on the view id; the text watcher and the two
 * countdown timers are inner objects that read and write the same view fields.
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView reset_password_center_title;
    private TextView reset_password_back_title;
    private TextView tv_reset_password_title;
    private TextView tv_reset_password_desc;
    private View reset_head_container;
    private ClearEditText mobile_coding;
    private ClearEditText mobile_number;
    private ClearEditText mobile_code_first;
    private ClearEditText mobile_code_second;
    private ClearEditText mail_code_first;
    private ClearEditText mail_code_second;
    private ClearEditText mail_number;
    private ClearEditText mail_coding;
    /**
     * Raw body of the latest phone send-code response; stays empty until that request succeeds,
     * and is parsed into code only when the phone finish button is pressed.
     */
    private String jsonResult = "";
    /**
     * Raw body of the latest mail send-code response, parsed into verificationCode when the mail
     * finish button is pressed.
     */
    private String mailJsonResult = "";
    /**
     * Phone verification code taken from jsonResult; it keeps its old value when parsing fails, so
     * with no request sent it stays empty and any typed code is rejected as wrong.
     */
    private String code = "";
    /**
     * The "success" value from the phone registration check; "1" means the number is registered
     * and the reset may be sent.
     */
    private String isRegister = "";
    /**
     * Snapshot fields filled by getEditString; validation and the phone requests read these
     * strings, not the views.
     */
    private String phoneNums = "";
    private String phoneCodingNums;
    private String pswAgain;
    private String phonePsw;
    /**
     * The "success" value from the mail registration check; only "0" is treated as unregistered by
     * judgeResetMailContext.
     */
    private String success = "";
    /**
     * Mail verification code taken from mailJsonResult, compared ignoring case with the typed
     * code.
     */
    private String verificationCode = "";
    /**
     * Snapshot fields filled by getMailEditString for judgeMailContext and the mail requests.
     */
    private String mailNumberString;
    private String mailCodingNums;
    private String mailPswAgain;
    private String mailPsw;
    /**
     * Validity flags for the last delivered codes: true from onCreate and whenever a send-code
     * response arrives, then set false by a background thread 120000 ms later.
     */
    private Boolean isMailUserful;
    private Boolean isPhoneUserful;
    private TipDialog tipDialog;
    private String mCountryAlternateCode = "0086";//国际代码，默认为中国
    /**
     * Shows the display form of the chosen area code, while mCountryAlternateCode keeps the key
     * that is sent with every phone request.
     */
    private TextView tvCountryCode;
    /**
     * Created on the first area-code click and reused afterwards, so its listener is registered
     * only once.
     */
    private AreaCodeChooseDialog mAreaCodeChooseDialog;

    private Button mobile_get_code;
    private RelativeLayout mobile_info;
    private Button mail_get_code;
    private RelativeLayout mail_info;
    private Button phone_finish;
    private Button mail_finish;
    /**
     * Intent extras read once in init; operationType is read again after a successful reset to
     * choose the confirmation path.
     */
    private String loginType;
    private String operationType;
    private ImageView mobile_code_first_eye;
    private ImageView mobile_code_second_eye;
    private ImageView mail_code_first_eye;
    private ImageView mail_code_second_eye;

    /**
     * Both validity flags start true so a code can be accepted before any timer thread has run;
     * init must run before initEvent because the latter registers listeners on the views init
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        mContext = this;
        isMailUserful = true;
        isPhoneUserful = true;
        init();
        initEvent();

    }

    /**
     * Looks up all views, picks the status bar treatment, and applies the panel and header layout
     * chosen by the intent extras.
     */
    private void init() {
        reset_head_container = findViewById(R.id.reset_head_container);
        reset_password_center_title = (TextView) findViewById(R.id.center_title);
        reset_password_back_title = (TextView) findViewById(R.id.reset_password_back_title);
        tv_reset_password_title = (TextView) findViewById(R.id.tv_reset_password_title);
        tv_reset_password_desc = (TextView) findViewById(R.id.tv_reset_password_desc);
        mobile_info = (RelativeLayout) findViewById(R.id.mobile_info);
        mobile_number = (ClearEditText) findViewById(R.id.mobile_number);
        mobile_coding = (ClearEditText) findViewById(R.id.mobile_coding);
        mobile_code_second = (ClearEditText) findViewById(R.id.mobile_code_second);
        mobile_get_code = (Button) findViewById(R.id.mobile_get_code);
        mobile_code_first = (ClearEditText) findViewById(R.id.mobile_code_first);
        tvCountryCode = findViewById(R.id.tv_country_code);
        mobile_code_first_eye = (ImageView) findViewById(R.id.mobile_code_first_eye);
        mobile_code_second_eye = (ImageView) findViewById(R.id.mobile_code_second_eye);
        mail_code_first_eye = (ImageView) findViewById(R.id.mail_code_first_eye);
        mail_code_second_eye = (ImageView) findViewById(R.id.mail_code_second_eye);
        mail_info = (RelativeLayout) findViewById(R.id.mail_info);
        mail_coding = (ClearEditText) findViewById(R.id.mail_coding);
        mail_code_second = (ClearEditText) findViewById(R.id.mail_code_second);
        mail_get_code = (Button) findViewById(R.id.mail_get_code);
        mail_code_first = (ClearEditText) findViewById(R.id.mail_code_first);
        mail_finish = (Button) findViewById(R.id.mail_finish);
        phone_finish = (Button) findViewById(R.id.phone_finish);
        mail_number = (ClearEditText) findViewById(R.id.mail_number);
        // Notch screens keep the status bar and only switch its text and icon colour; other
        // screens hide it.
        if (judgeNotchUtils.hasNotchScreen(this)) {
            changeStatusBarTextImgColor(true);
        } else {
            hideStatusBar();
        }
        loginType = getIntent().getStringExtra("login_type");
        operationType = getIntent().getStringExtra("operation_type");
        // Any login_type other than "mail_type", including a missing extra, shows the phone panel;
        // the hidden panel is INVISIBLE rather than GONE, so it still takes its layout space.
        if ("mail_type".equals(loginType)) {
            mobile_info.setVisibility(View.INVISIBLE);
            mail_info.setVisibility(View.VISIBLE);
            tv_reset_password_desc.setText(R.string.reset_psw_tip_mail);
        } else {
            mobile_info.setVisibility(View.VISIBLE);
            mail_info.setVisibility(View.INVISIBLE);
            tv_reset_password_desc.setText(R.string.reset_psw_tip);
        }
        // "operation_type_change" uses the coloured header with a centre title and the description
        // text, "operation_type_reset" uses the back title and large title, and any other value
        // keeps the layout's own visibility.
        if ("operation_type_change".equals(operationType)) {
            reset_head_container.setBackgroundColor(getResources().getColor(R.color.album_head_backgroud));
            reset_password_back_title.setVisibility(View.GONE);
            reset_password_center_title.setVisibility(View.VISIBLE);
            tv_reset_password_title.setVisibility(View.GONE);
            tv_reset_password_desc.setVisibility(View.VISIBLE);
        } else if ("operation_type_reset".equals(operationType)) {
            reset_password_back_title.setVisibility(View.VISIBLE);
            reset_password_center_title.setVisibility(View.GONE);
            tv_reset_password_title.setVisibility(View.VISIBLE);
            tv_reset_password_desc.setVisibility(View.GONE);
        }
        // The selected state marks readiness. Finish buttons start unselected until TextChange
        // sees all four fields of their panel filled, while the get-code buttons start selected
        // and are unselected during a countdown.
        phone_finish.setSelected(false);
        mail_finish.setSelected(false);
        mobile_get_code.setSelected(true);
        mail_get_code.setSelected(true);
    }

    /**
     * Registers click handling and starts every password field masked with the closed-eye icon, so
     * the first eye tap handled by LoginHelper.setPasswordEye reveals it.
     */
    private void initEvent() {
        findViewById(R.id.header_back).setOnClickListener(this);
        findViewById(R.id.reset_password_back_title).setOnClickListener(this);
        findViewById(R.id.tv_country_code).setOnClickListener(this);
        mobile_get_code.setOnClickListener(this);
        mail_get_code.setOnClickListener(this);
        phone_finish.setOnClickListener(this);
        mail_finish.setOnClickListener(this);
        mobile_code_first_eye.setOnClickListener(this);
        mobile_code_second_eye.setOnClickListener(this);
        mail_code_first_eye.setOnClickListener(this);
        mail_code_second_eye.setOnClickListener(this);
        mobile_code_first.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mobile_code_first_eye.setBackgroundResource(R.drawable.login_invisible);
        mobile_code_second.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mobile_code_second_eye.setBackgroundResource(R.drawable.login_invisible);
        mail_code_first.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mail_code_first_eye.setBackgroundResource(R.drawable.login_invisible);
        mail_code_second.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mail_code_second_eye.setBackgroundResource(R.drawable.login_invisible);
        initEditTextListener();
    }

    /**
     * Copies the phone panel's four fields into member strings; it must run before judgeContext
     * and the phone requests, which only read these copies.
     */
    private void getEditString() {
        phoneNums = mobile_number.getText().toString();
        phoneCodingNums = mobile_coding.getText().toString();
        pswAgain = mobile_code_second.getText().toString();
        phonePsw = mobile_code_first.getText().toString();
    }

    /**
     * Mail counterpart of getEditString, feeding judgeMailContext and the mail requests.
     */
    private void getMailEditString() {
        mailNumberString = mail_number.getText().toString();
        mailCodingNums = mail_coding.getText().toString();
        mailPswAgain = mail_code_second.getText().toString();
        mailPsw = mail_code_first.getText().toString();
    }

    /**
     * Routes clicks by view id; both finish branches nest the reset request inside the
     * registration-check callback, so the reset is only sent after the check response arrives.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobile_code_first_eye:
                if (mobile_code_first != null) {
                    LoginHelper.setPasswordEye(mobile_code_first, mobile_code_first_eye);
                }
                break;
            case R.id.mobile_code_second_eye:
                if (mobile_code_second != null) {
                    LoginHelper.setPasswordEye(mobile_code_second, mobile_code_second_eye);
                }
                break;
            case R.id.mail_code_first_eye:
                if (mail_code_first != null) {
                    LoginHelper.setPasswordEye(mail_code_first, mail_code_first_eye);
                }
                break;
            case R.id.mail_code_second_eye:
                if (mail_code_second != null) {
                    LoginHelper.setPasswordEye(mail_code_second, mail_code_second_eye);
                }
                break;
            case R.id.header_back:
            case R.id.reset_password_back_title:
                //点击返回上一页，直接销毁本页面
                finish();
                break;
            case R.id.mobile_get_code:
                //先判断网络是否连接
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(mContext, R.string.netowerk_no_use, Toast.LENGTH_SHORT).show();
                    return;
                }
                getEditString();
                // Moving focus onto the button takes it away from the text fields before
                // validation and any toast.
                mobile_get_code.requestFocus();
                if (!LoginHelper.judgePhoneNums(phoneNums)) {
                    Toast.makeText(this, R.string.input_right_mobile, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts and the button is disabled before the request is sent, so
                // repeated taps within 120 s cannot send another code; a failed request still
                // leaves the button locked until the timer finishes.
                mCountDownTimer.start();
                mobile_get_code.setEnabled(false);
                mobile_get_code.setSelected(false);
                //Once the timer starts, request the SMS verification code
                OkHttpUtils.post().url(UrlString.Send_Phone_Code)
                        .addParams("phone", phoneNums)
                        .addParams("areaCode", mCountryAlternateCode)
                        .build().execute(new StringCallback() {
                    // A failed send is only logged and jsonResult keeps its previous value, so
                    // finish compares against the earlier code or the empty string.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("MobIR", "Failed to send verification code");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response is stored whole and parsed later; each response starts a
                        // thread that keeps isPhoneUserful true for 120 s, matching the button
                        // countdown.
                        jsonResult = response;
                        new Thread(() -> {
                            try {
                                isPhoneUserful = true;
                                Thread.sleep(120000);//More than 2 minutes is no longer valid.
                                isPhoneUserful = false;
                            } catch (InterruptedException e) {
                                Log.e("MobIR", "error:", e);
                            }
                        }).start();
                    }
                });
                break;
            case R.id.mail_get_code:
                //先判断网络是否连接
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(mContext, R.string.netowerk_no_use, Toast.LENGTH_SHORT).show();
                    return;
                }
                getMailEditString();
                mail_get_code.requestFocus();
                // An address rejected by LoginHelper.isEmail returns here before the countdown
                // starts, so the button stays enabled for another try.
                if (!LoginHelper.isEmail(mailNumberString)) {
                    Toast.makeText(this, R.string.input_right_email, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same order as the phone branch: countdown, confirmation toast and button lock
                // all happen before the request, whatever its outcome.
                mMailCountDownTimer.start();
                Toast.makeText(this, R.string.reset_password_mail, Toast.LENGTH_SHORT).show();
                mail_get_code.setEnabled(false);
                mail_get_code.setSelected(false);
                //Begin to obtain the corresponding mail verification code instruction
                OkHttpUtils.post().url(UrlString.MailVerificationcode)
                        .addParams("email", mailNumberString)
                        .addParams("isChinese", LoginHelper.isZh(this) ? "1" : "0")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.d("MobIR", "mailverificationcode response:::onError");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.d("MobIR", "response::MailVerificationcode:"+response);
                                // Kept for parseJSONWithMailVerificationcode; the thread below
                                // applies the same 120-second expiry to isMailUserful.
                                mailJsonResult = response;
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            isMailUserful = true;
                                            Thread.sleep(120000);//More than 2 minutes is no longer valid.
                                            isMailUserful = false;
                                        } catch (InterruptedException e) {
                                            Log.e("MobIR", "error:", e);
                                        }
                                    }
                                }).start();
                            }
                        });
                break;
            case R.id.phone_finish:
                // Order matters: the fields are copied, then the stored send-code response is
                // parsed into code, and only then can judgeContext compare the two.
                getEditString();
                parseJSONWithCode(jsonResult);
                // A false result from judgeContext has already shown its own toast, so this branch
                // simply does nothing more.
                if (judgeContext()) {// first to judge the text box content is null or not.
                    // The registration check uses the same number and area code the code was sent
                    // to; the body's "success" must be "1" for the reset to proceed.
                    OkHttpUtils.post().url(UrlString.Check_Phone_Register)
                            .addParams("username", phoneNums)
                            .addParams("areaCode", mCountryAlternateCode)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Log.e("MobIR", "request failed check phone register");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject checkPhoneRegisterJsonObject = new JSONObject(response);
                                        isRegister = checkPhoneRegisterJsonObject.getString("success");
                                        // Any other success value stops here with a toast; a
                                        // missing key or a non-JSON body throws instead and is
                                        // only logged by the outer catch.
                                        if (!isRegister.equals("1")) {
                                            Toast.makeText(ResetPasswordActivity.this, R.string.un_registration, Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Both password entries are sent hashed with
                                            // MD5Utils.md5; judgeContext has already required them
                                            // to be equal and 6 to 20 characters long.
                                            OkHttpUtils.post().url(UrlString.Phoneretrievepassword)
                                                    .addParams("phone", phoneNums)
                                                    .addParams("newpassword", MD5Utils.md5(phonePsw))
                                                    .addParams("renewpassword", MD5Utils.md5(pswAgain))
                                                    .addParams("areaCode", mCountryAlternateCode)
                                                    .addParams("code", phoneCodingNums)
                                                    .build()
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            // A transport failure shows a generic server-error
                                                            // toast; refusals from the server show the msg_code
                                                            // text below instead.
                                                            ToastUtils.showShort(getString(R.string.lib_common_cloud_server_result_94));
                                                        }

                                                        @Override
                                                        public void onResponse(String response, int id) {
                                                            try {
                                                                JSONObject object = new JSONObject(response);
                                                                if ("1".equals(object.getString("success"))) {
                                                                    // On success the area code, number and typed
                                                                    // password are saved for later login before the
                                                                    // confirmation appears.
                                                                    UserinfoSpUtil.setLoginPhone(MainApp.getContext(), mCountryAlternateCode, phoneNums);
                                                                    UserinfoSpUtil.setLoginPhonePassword(MainApp.getContext(), phonePsw);
                                                                    // A change flow clears the session and returns to
                                                                    // login; a reset flow shows a dialog whose callback
                                                                    // just closes this screen.
                                                                    if ("operation_type_change".equals(operationType)) {
                                                                        showChangeSucceed();
                                                                    } else {
                                                                        showDialog();
                                                                    }
                                                                } else {
                                                                    // The server's msg_code is passed to
                                                                    // OtherUtils.Companion.showToastShortUI as the
                                                                    // message to display.
                                                                    OtherUtils.Companion.showToastShortUI(object.getString("msg_code"), ResetPasswordActivity.this);
                                                                }
                                                            } catch (Exception e) {
                                                                Log.e("MobIR", "error:", e);
                                                            }
                                                        }
                                                    });
                                        }
                                    } catch (Exception e) {
                                        Log.e("MobIR", "error:", e);
                                    }
                                }
                            });
                }
                break;
            case R.id.mail_finish:
                getMailEditString();
                // Parses the mail send-code response into verificationCode before judgeMailContext
                // compares it with the typed code.
                parseJSONWithMailVerificationcode(mailJsonResult);
                if (judgeMailContext()) {
                    // Unlike the phone check, this request carries only the email, and its onError
                    // body is empty.
                    OkHttpUtils.post().url(UrlString.Check_mail_Register)
                            .addParams("email", mailNumberString)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // Stores this response's "success" value into success, which
                                    // judgeResetMailContext reads next; a body that fails to parse
                                    // keeps the previous value.
                                    parseJSONWithPhoneretrievepassword(response);
                                    if (judgeResetMailContext(mailNumberString)) {
                                        // Sends the first password entry as "password" and the
                                        // second as "newpassword", both through MD5Utils.md5,
                                        // along with the typed code.
                                        OkHttpUtils.post().url(UrlString.Mailboxretrievepassword)
                                                .addParams("email", mailNumberString)
                                                .addParams("password", MD5Utils.md5(mailPsw))
                                                .addParams("newpassword", MD5Utils.md5(mailPswAgain))
                                                .addParams("code", mailCodingNums)
                                                .build()
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        try {
                                                            JSONObject mailRetrievepasswordJsonObject = new JSONObject(response);
                                                            String mailPasswordSuccess = mailRetrievepasswordJsonObject.getString("success");
                                                            // Only a success of "1" saves the email and password
                                                            // and shows the confirmation; any other value leaves
                                                            // the screen as it is.
                                                            if ("1".equals(mailPasswordSuccess)) {
                                                                UserinfoSpUtil.setLoginEmail(MainApp.getContext(), mailNumberString);
                                                                UserinfoSpUtil.setLoginEmailPassword(MainApp.getContext(), mailPsw);
                                                                if ("operation_type_change".equals(operationType)) {
                                                                    showChangeSucceed();
                                                                } else {
                                                                    showDialog();

                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            Log.e("MobIR", "error:", e);
                                                        }
                                                    }
                                                });
                                    }
                                }
                            });
                }
                break;
            case R.id.tv_country_code:
                if (mAreaCodeChooseDialog == null) {
                    mAreaCodeChooseDialog = new AreaCodeChooseDialog(this, false, 21);
                    mAreaCodeChooseDialog.setTitleTextStr(getString(R.string.area_code));
                    // The listener receives which, code and key; key is kept for requests and code
                    // is shown in tvCountryCode.
                    mAreaCodeChooseDialog.setOnTextChangeCodeListener((which, code, key) -> {
                        mCountryAlternateCode = key;//纯再传参用
                        tvCountryCode.setText(code);//显示用
                    });
                }
                mAreaCodeChooseDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the address again after the mail registration check. It returns false with a toast
     * when the address is null or malformed, or when success is "0" (not registered). For example,
     * success "1", or an unparsed empty string, both pass.
     */
    private Boolean judgeResetMailContext(String mailNumber) {
        if (mailNumber == null) {
            Toast.makeText(this, R.string.mail_notnull, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!LoginHelper.isEmail(mailNumber)) {
            Toast.makeText(this, R.string.input_mail_address, Toast.LENGTH_SHORT).show();
            return false;
        } else if (LoginHelper.isEmail(mailNumber) && success.equals("0")) {
            Toast.makeText(this, R.string.mail_notregisiter, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Pulls the "code" member out of a send-code response; on an empty or malformed body the
     * JSONObject constructor throws, the error is logged, and code keeps its previous value.
     */
    private void parseJSONWithCode(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            code = jsonObject.getString("code");
        } catch (Exception e) {
            Log.e("MobIR", "error:", e);
        }
    }

    /**
     * Same pattern for the mail registration check response, writing the "success" member into
     * success.
     */
    private void parseJSONWithPhoneretrievepassword(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            success = jsonObject.getString("success");
        } catch (Exception e) {
            Log.e("MobIR", "error:", e);
        }
    }

    /**
     * Same pattern for the mail send-code response, writing the "code" member into
     * verificationCode.
     */
    private void parseJSONWithMailVerificationcode(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            verificationCode = jsonObject.getString("code");
        } catch (Exception e) {
            Log.e("MobIR", "error:", e);
        }
    }

    /**
     * Runs the mail panel checks in order and stops at the first failure with its own toast. The
     * order is: address format, code present, code matching verificationCode ignoring case, code
     * not yet expired, password length, and the two entries being equal.
     */
    private Boolean judgeMailContext() {
        if (!LoginHelper.isEmail(mailNumberString)) {
            Toast.makeText(this, R.string.input_right_email, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mailCodingNums)) {
            Toast.makeText(this, R.string.passcode_notnull, Toast.LENGTH_SHORT).show();
            return false;
        } else if (verificationCode != null && !verificationCode.equalsIgnoreCase(mailCodingNums)) {
            Toast.makeText(this, R.string.passcode_error, Toast.LENGTH_SHORT).show();
            return false;
        } else if (verificationCode != null && verificationCode.equalsIgnoreCase(mailCodingNums) && !isMailUserful) {
            Toast.makeText(this, R.string.passcode_past, Toast.LENGTH_SHORT).show();
            return false;
        } else if (mailPsw.length() < 6 || mailPsw.length() > 20) {
            Toast.makeText(this, R.string.lens_password, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mailPsw)) {
            Toast.makeText(this, R.string.input_password, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mailPswAgain)) {
            Toast.makeText(this, R.string.reinput_password, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!mailPsw.equals(mailPswAgain)) {
            Toast.makeText(this, R.string.password_notsame, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Confirmation for the reset flow; the dialog's callback finishes the activity so the user
     * lands back on the previous screen.
     */
    private void showDialog() {
        tipDialog = new TipDialog(this);
        tipDialog.show(() -> finish()
                , StringUtils.getString(R.string.change_password_succeed));
    }

    /**
     * Confirmation for the change flow. The dialog has no callback; 1500 ms later the main handler
     * clears stored user info, blanks both saved passwords and opens LoginActivity. It then sets
     * result -1 (Activity.RESULT_OK), posts "rxbus_password_change" on RxBus and finishes.
     */
    private void showChangeSucceed() {
        tipDialog = new TipDialog(this);
        tipDialog.show(null, StringUtils.getString(R.string.change_password_succeed));
        ThreadUtils.getMainHandler().postDelayed(() -> {
            UserinfoSpUtil.clean(MainApp.getContext());
            UserinfoSpUtil.setLoginEmailPassword(MainApp.getContext(), "");
            UserinfoSpUtil.setLoginPhonePassword(MainApp.getContext(), "");
            startActivity(new Intent(ResetPasswordActivity.this, LoginActivity.class));
            setResult(-1);
            RxBus.get().post("rxbus_password_change", "rxbus_password_change");
            finish();
        }, 1500);
    }

    /**
     * Phone counterpart of judgeMailContext with the same order of checks, except that the code
     * comparison uses case-sensitive equals.
     */
    private Boolean judgeContext() {
        if (!LoginHelper.judgePhoneNums(phoneNums)) {
            Toast.makeText(this, R.string.input_right_mobile, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(phoneCodingNums)) {
            Toast.makeText(this, R.string.passcode_notnull, Toast.LENGTH_SHORT).show();
            return false;
        } else if (code != null && !code.equals(phoneCodingNums)) {
            Toast.makeText(this, R.string.passcode_error, Toast.LENGTH_SHORT).show();
            return false;
        } else if (code != null && code.equals(phoneCodingNums) && !isPhoneUserful) {
            Toast.makeText(this, R.string.passcode_past, Toast.LENGTH_SHORT).show();
            return false;
        } else if (phonePsw.length() < 6 || phonePsw.length() > 20) {
            Toast.makeText(this, R.string.lens_password, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(phonePsw)) {
            Toast.makeText(this, R.string.input_password, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(pswAgain)) {
            Toast.makeText(this, R.string.reinput_password, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!phonePsw.equals(pswAgain)) {
            Toast.makeText(this, R.string.password_notsame, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Drives the phone get-code label for 120 s with 1 s ticks; it is created with the activity
     * and started on every valid code request.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(120 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds: 119400 ms left gives "119s".
            mobile_get_code.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Restores the label and the enabled, selected look, so a new code can be requested.
            mobile_get_code.setEnabled(true);
            mobile_get_code.setText(R.string.get_passcode);
            mobile_get_code.setEnabled(true);
            mobile_get_code.setSelected(true);
        }
    };

    /**
     * Same 120-second countdown for the mail get-code button, started from the mail_get_code
     * branch.
     */
    private CountDownTimer mMailCountDownTimer = new CountDownTimer(120 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mail_get_code.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            mail_get_code.setEnabled(true);
            mail_get_code.setText(R.string.get_passcode);
            mail_get_code.setEnabled(true);
            mail_get_code.setSelected(true);
        }
    };

    /**
     * One shared watcher on all eight fields, so any edit in either panel re-evaluates both finish
     * buttons.
     */
    private void initEditTextListener() {
        TextChange textChange = new TextChange();
        mobile_number.addTextChangedListener(textChange);
        mobile_coding.addTextChangedListener(textChange);
        mobile_code_second.addTextChangedListener(textChange);
        mobile_code_first.addTextChangedListener(textChange);
        mail_number.addTextChangedListener(textChange);
        mail_coding.addTextChangedListener(textChange);
        mail_code_second.addTextChangedListener(textChange);
        mail_code_first.addTextChangedListener(textChange);
    }

    /**
     * Keeps each finish button selected only while all four of its panel's fields are non-empty;
     * only afterTextChanged does any work.
     */
    private class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // For example, with number, code and both passwords typed, phone_finish becomes
            // selected, and clearing any one field unselects it. This changes only the selected
            // state, not whether the button accepts clicks.
            if (mobile_number.getText().toString().length() > 0
                    && mobile_coding.getText().toString().length() > 0
                    && mobile_code_second.getText().toString().length() > 0
                    && mobile_code_first.getText().toString().length() > 0) {
                phone_finish.setSelected(true);
            } else {
                phone_finish.setSelected(false);
            }

            if (mail_number.getText().toString().length() > 0
                    && mail_coding.getText().toString().length() > 0
                    && mail_code_second.getText().toString().length() > 0
                    && mail_code_first.getText().toString().length() > 0) {
                mail_finish.setSelected(true);
            } else {
                mail_finish.setSelected(false);
            }
        }
    }

    /**
     * Dismisses any tip dialog so it is not left showing over the destroyed activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }
}
