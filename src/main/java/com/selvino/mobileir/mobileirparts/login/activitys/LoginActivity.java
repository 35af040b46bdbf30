/*
 * Runs the login screen, which switches between phone and email login by showing one of two view
 * groups, gpMobile or gpMail. Whichever group is visible decides which fields are read, which
 * validation runs and which LoginHelper call is made. Saved credentials from UserinfoSpUtil fill
 * the fields at startup. A shared TextWatcher and the agreement checkbox re-run
 * checkInputDataAndSetState, which enables the login button. Every click, including those from the
 * lazily built register and forgot-password dialogs, goes through one onClick switch on view ids.
 */
package com.selvino.mobileir.mobileirparts.login.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.utils.ClearEditText;
import com.selvino.mobileir.mobileirparts.utils.LoginHelper;
import com.selvino.mobileir.mobileirparts.utils.OtherUtils;
import com.selvino.mobileir.mobileirparts.utils.StringUtils;
import com.selvino.mobileir.mobileirparts.utils.SystemUtilKt;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils;
import com.selvino.mobileir.mobileirparts.view.dialog.AreaCodeChooseDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for its own views and for the buttons inside both bottom dialogs, so
 * a new clickable id needs a case in onClick.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView forgetTextView;

    /**
     * Both dialogs are created on first use and then reused; they stay null until the user opens
     * them.
     */
    private Dialog missDialog, registerDialog;
    private View mobileRegisterBt, mobileLoginBt;//登陆/注册按钮
    private ImageView loginInvisible, backImageView;
    private ClearEditText userPhoneEditText, userPhonePasswordEditText, userEmailEditText, userEmailPasswordEditText;//手机号码/邮箱及密码
    /**
     * Cached copies of the field contents, refreshed by getMobileEditString and getEmailEditString
     * before each use.
     */
    private String mobilePhoneCode, mobilePassword;
    private String emailPassword, emailCode;
    private TextView tvCountryCode, tvLoginType, tvLoginHint;//国家码和切换登录
    /**
     * Built on the first tap on the country code and kept for later taps.
     */
    private AreaCodeChooseDialog mAreaCodeChooseDialog;

    /**
     * Exactly one of these groups is visible at a time, and code throughout the class uses
     * gpMail's visibility as the current login mode.
     */
    private Group gpMobile, gpMail;
    private CheckBox xieyiCheck;

    private Context mContext;
    /**
     * Counts wrong-credential replies per mode; after five, the hint switches to its "over" text.
     * onResume resets both to zero.
     */
    private int mobilecount = 0, mailcount = 0;

    /**
     * Area code sent with phone logins; the area dialog's listener replaces it.
     */
    private String mCountryAlternateCode = "0086";

    /**
     * initView must run before initEvent, because initEvent attaches listeners to the views that
     * initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_login_new);
        initView();
        initEvent();
    }

    /**
     * Looks up every view and sets the status bar style. It also sets the agreement row and
     * checkbox before any listener exists, so these settings trigger no validation.
     */
    private void initView() {

        forgetTextView = (TextView)findViewById(R.id.mobile_miss_code);//忘记密码
        /**
         * 手机登录
         */
        userPhoneEditText = (ClearEditText)findViewById(R.id.mobile_number);//手机号码
        userPhonePasswordEditText = (ClearEditText)findViewById(R.id.mobile_code);//密码
        loginInvisible = (ImageView)findViewById(R.id.login_invisible);//密码显隐
        backImageView = (ImageView)findViewById(R.id.cancle);
        /**
         * 邮箱登录
         */
        userEmailEditText = (ClearEditText)findViewById(R.id.mail_number);
        userEmailPasswordEditText = (ClearEditText)findViewById(R.id.mail_code);
        mobileLoginBt = (View)findViewById(R.id.mobile_login_btn);//登陆
        mobileRegisterBt = (View)findViewById(R.id.register);//注册
        tvCountryCode = (TextView) findViewById(R.id.tv_country_code);
        xieyiCheck = (CheckBox) findViewById(R.id.xieyi_check);
        gpMobile = (Group)findViewById(R.id.gp_mobile);
        gpMail = (Group)findViewById(R.id.gp_mail);
        tvLoginType = (TextView) findViewById(R.id.tv_login_type);
        tvLoginHint = (TextView)findViewById(R.id.tv_login_hint);

        // Screens with a notch keep the status bar and only change its text and icon colour; other
        // screens hide it.
        if (judgeNotchUtils.hasNotchScreen(this)) {
            changeStatusBarTextImgColor(true);
        } else {
            hideStatusBar();
        }

        //隐私政策
        TextView tvAgreenment = findViewById(R.id.agreenment_tv);
        // Builds the styled policy text from two string resources and a grey colour.
        SystemUtilKt.structureAgreenment(tvAgreenment, R.string.argeen_policy_title, R.string.agreenment_policy, R.color.color_999999);

        //根据metaData判断是否展示用户协议
        boolean isOld = SystemUtilKt.getApplicationMetaDataVal(this, "USER_DISCLAIMER");
        // When the USER_DISCLAIMER meta-data flag is true, the agreement row is shown unchecked
        // and the user must tick it. Otherwise the row is hidden and pre-checked, so every
        // isChecked test in the class passes.
        if (isOld) {
            findViewById(R.id.ll_xieyi).setVisibility(View.VISIBLE);
            xieyiCheck.setChecked(false);
        } else {
            //不展示协议，默认勾选
            findViewById(R.id.ll_xieyi).setVisibility(View.GONE);
            xieyiCheck.setChecked(true);
        }
    }


    //事件响应
    private void initEvent() {

        // The login and register buttons, forgot-password link, country code, back icon and mode
        // switch all route to onClick.
        mobileLoginBt.setOnClickListener(this);
        mobileRegisterBt.setOnClickListener(this);
        forgetTextView.setOnClickListener(this);
        tvCountryCode.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        tvLoginType.setOnClickListener(this);

        // Both password fields start masked, and the eye icon starts in its hidden state to match.
        userPhonePasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        userEmailPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        loginInvisible.setBackgroundResource(R.drawable.login_invisible);
        loginInvisible.setOnClickListener(this);

        // Restores the last saved phone and email credentials.
        mobilePhoneCode = UserinfoSpUtil.getLoginPhone(this);
        mobilePassword = UserinfoSpUtil.getLoginPhonePassword(this);
        emailCode = UserinfoSpUtil.getLoginEmail(this);
        emailPassword = UserinfoSpUtil.getLoginEmailPassword(this);

        // The cursor goes to the end of the restored number so the user can continue typing.
        if (StringUtils.Companion.isNotEmpty(mobilePhoneCode)) {//塞值
            userPhoneEditText.setText(mobilePhoneCode);
            userPhoneEditText.setSelection(mobilePhoneCode.length());
        }
        if (StringUtils.Companion.isNotEmpty(mobilePassword)) {
            userPhonePasswordEditText.setText(mobilePassword);
        }
        if (StringUtils.Companion.isNotEmpty(emailCode)) {
            userEmailEditText.setText(emailCode);
        }
        if (StringUtils.Companion.isNotEmpty(emailPassword)) {
            userEmailPasswordEditText.setText(emailPassword);
        }

        // The watcher is attached only after the saved values are filled in, so filling them does
        // not trigger checkInputDataAndSetState.
        initEditTextListener();

        // The first button state is based only on the phone credentials, because phone mode is
        // shown first. The checkbox listener attached after this line keeps the button in step
        // when the agreement is toggled.
        if (mobilePhoneCode.length() > 0 && mobilePassword.length() > 0) {
            mobileLoginBt.setSelected(true);
            mobileLoginBt.setEnabled(true);
        } else {
            mobileLoginBt.setSelected(false);
            mobileLoginBt.setEnabled(false);
        }

        //登录按钮状态根据协议勾选情况改变
        xieyiCheck.setOnCheckedChangeListener((buttonView, isChecked) ->
            checkInputDataAndSetState()
        );
    }

    /**
     * Switches to phone mode. It hides the hint, swaps the groups, re-reads the phone fields and
     * sets the button, the eye icon and the mode-switch label for this mode.
     */
    private void phoneLogin(){

        tvLoginHint.setVisibility(View.GONE);
        gpMail.setVisibility(View.GONE);
        gpMobile.setVisibility(View.VISIBLE);

        // Re-reads the fields so the length checks below use the current text and not values from
        // an earlier switch.
        getMobileEditString();
        userPhoneEditText.setSelection(mobilePhoneCode.length());
        userPhoneEditText.requestFocus();
        // The button is enabled only when the number and password are both non-empty and the
        // agreement is ticked.
        if (mobilePhoneCode.length() > 0 && mobilePassword.length() > 0 && xieyiCheck.isChecked()) {
            mobileLoginBt.setSelected(true);
            mobileLoginBt.setEnabled(true);
        } else{
            mobileLoginBt.setSelected(false);
            mobileLoginBt.setEnabled(false);
        }

        // The eye icon is shared by both modes, so it is reset from the now visible password
        // field's input type.
        if (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == userPhonePasswordEditText.getInputType()){
            loginInvisible.setBackgroundResource(R.drawable.login_visible);
        }else {
            loginInvisible.setBackgroundResource(R.drawable.login_invisible);
        }
        // The mode-switch label now offers the other mode.
        tvLoginType.setText(R.string.mail_login);

    }

    /**
     * Switches to email mode by mirroring phoneLogin with the email fields. The button check here
     * tests only that both email fields are non-empty.
     */
    private void mailLogin(){
        tvLoginHint.setVisibility(View.GONE);
        gpMail.setVisibility(View.VISIBLE);
        gpMobile.setVisibility(View.GONE);

        getEmailEditString();

        userEmailEditText.setSelection(emailCode.length());
        userEmailEditText.requestFocus();
        if(emailCode.length()>0&&emailPassword.length()>0){
            mobileLoginBt.setSelected(true);
            mobileLoginBt.setEnabled(true);
        } else{
            mobileLoginBt.setSelected(false);
            mobileLoginBt.setEnabled(false);
        }
        if (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == userEmailPasswordEditText.getInputType()){
            loginInvisible.setBackgroundResource(R.drawable.login_visible);
        }else {
            loginInvisible.setBackgroundResource(R.drawable.login_invisible);
        }
        tvLoginType.setText(R.string.mobile_login);
    }

    //获取手机登录的编辑框值
    private void getMobileEditString() {
        // Copies both phone fields into the cached strings that the login click and phoneLogin
        // read.
        mobilePassword = userPhonePasswordEditText.getText().toString();
        mobilePhoneCode = userPhoneEditText.getText().toString();
    }

    //获取邮箱登录的编辑框值
    private void getEmailEditString() {
        // Copies both email fields into the cached strings that the login click and mailLogin
        // read.
        emailPassword = userEmailPasswordEditText.getText().toString();
        emailCode  = userEmailEditText.getText().toString();

    }

    /**
     * Each return to the screen allows five more failed attempts before the "over" hint appears.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mobilecount = 0;
        mailcount = 0;

    }

    /**
     * Handles clicks from the activity's views and from the dialog buttons. The login case checks
     * the network, then the agreement, the account, its format and the password in that order, and
     * calls LoginHelper only when all of them pass.
     */
    @Override
    public void onClick(View v) {

        // A click that OtherUtils reports as too fast is dropped entirely.
        if (OtherUtils.Companion.isSmoothFastClick()) { //快速点击
            return;
        }

        switch (v.getId()) {

            // The keyboard is hidden first so that toasts and the hint line are not covered.
            case R.id.mobile_login_btn:
                KeyboardUtils.hideSoftInput(this);
                if (NetworkUtils.isConnected()) {
                    // A visible mail group means email mode; otherwise the phone branch runs.
                    if (gpMail.getVisibility() == View.VISIBLE) {
                        // Only the first failing check shows a toast, for example an unticked
                        // agreement even when the address is empty.
                        getEmailEditString();
                        /*
                        强制让用户登录前勾选协议。
                        勾选检测，初始化设置是否检测，并提示用户检测
                         */
                        if (!xieyiCheck.isChecked()){
                            Toast.makeText(mContext, R.string.argeen_xieyi_plz, Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.isEmpty(emailCode)) {
                            Toast.makeText(mContext, R.string.mail_notnull, Toast.LENGTH_SHORT).show();
                        } else if ( !LoginHelper.isEmail(emailCode)) {
                            Toast.makeText(mContext, R.string.input_mail_address, Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(emailPassword)) {
                            Toast.makeText(mContext, R.string.input_password, Toast.LENGTH_SHORT).show();
                        } else {

                            // Every outcome comes back through these callbacks. Success shows a
                            // toast and closes the screen; the other outcomes only update the hint
                            // or show a toast.
                            LoginHelper.loginByEmail(emailCode, emailPassword, new LoginHelper.LoginCallBack() {

                                // An email login does not act on the phone-not-registered reply.
                                @Override
                                public void loginUserPhoneNotRegiste() {

                                }

                                @Override
                                public void loginUserEmailNotRegiste() {
                                    tvLoginHint.setText(R.string.mail_no_register);
                                    tvLoginHint.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void loginUserNamePwdFailed() {
                                    // The hint changes to the "over" text only after five
                                    // failures. With mailcount at 0, failures one to five show the
                                    // error text and raise the count to 5, and the sixth shows the
                                    // "over" text.
                                    if (mailcount < 5) {
                                        tvLoginHint.setText(R.string.mailormobile_error);
                                        tvLoginHint.setVisibility(View.VISIBLE);
                                        mailcount++;
                                    } else {
                                        tvLoginHint.setText(R.string.mailormobile_error_over);
                                        tvLoginHint.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void loginSuccFull() {
                                    Toast.makeText(mContext, R.string.login_success, Toast.LENGTH_SHORT).show();
                                    finish();
                                }

                                // The server message is ignored; the user always sees the
                                // network-unavailable text.
                                @Override
                                public void requestFailed(String msg) {
                                    OtherUtils.Companion.showToastShortUIStr(getString(R.string.netowerk_no_use),LoginActivity.this);
                                }
                            });
                        }
                    } else {
                        // The phone branch follows the email branch, with isMobileNO as the format
                        // check.
                        getMobileEditString();
                        /*
                        强制让用户登录前勾选协议。
                        勾选检测，初始化设置是否检测，并提示用户检测
                         */
                        if (!xieyiCheck.isChecked()){
                            Toast.makeText(mContext, R.string.argeen_xieyi_plz, Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.isEmpty(mobilePhoneCode)) {
                            Toast.makeText(mContext, R.string.mobile_notnull, Toast.LENGTH_SHORT).show();
                        } else if (!LoginHelper.isMobileNO(mobilePhoneCode)) {
                            Toast.makeText(mContext, R.string.input_right_mobile, Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mobilePassword)) {
                            Toast.makeText(mContext, R.string.input_password, Toast.LENGTH_SHORT).show();
                        } else {

                            // The selected area code, "0086" unless changed, is sent along with
                            // the number.
                            LoginHelper.loginByPhone(mobilePhoneCode, mCountryAlternateCode, mobilePassword, new LoginHelper.LoginCallBack() {

                                @Override
                                public void loginUserPhoneNotRegiste() {
                                    tvLoginHint.setText(R.string.phone_no_register);
                                    tvLoginHint.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void loginUserEmailNotRegiste() {
                                }

                                // Uses the same five-attempt rule as the email callback, counted
                                // separately in mobilecount.
                                @Override
                                public void loginUserNamePwdFailed() {
                                    if (mobilecount < 5) {
                                        tvLoginHint.setText(R.string.mobileormail_error);
                                        tvLoginHint.setVisibility(View.VISIBLE);
                                        mobilecount++;
                                    } else {
                                        tvLoginHint.setText(R.string.mobileormail_error_over);
                                        tvLoginHint.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void loginSuccFull() {
                                    Toast.makeText(mContext, R.string.login_success, Toast.LENGTH_SHORT).show();
                                    finish();
                                }

                                @Override
                                public void requestFailed(String msg) {
                                    OtherUtils.Companion.showToastShortUIStr(getString(R.string.netowerk_no_use),LoginActivity.this);
                                }
                            });
                        }
                    }
                } else {
                    Toast.makeText(mContext, R.string.netowerk_no_use, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.register:
                showRegisterDiag();
                break;

            case R.id.mobile_miss_code:
                showMissDialog();
                break;

            // These ids exist only inside the register dialog, so registerDialog has been created
            // whenever they arrive here.
            case R.id.mobile_register:
                registerDialog.dismiss();
                startActivity(new Intent(mContext, MobileRegistrationActivity.class));
                break;

            case R.id.mail_register:
                registerDialog.dismiss();
                startActivity(new Intent(mContext, EmailRegistrationActivity.class));
                break;

            case R.id.register_btn_cancel:
                registerDialog.dismiss();
                break;

            // Both reset choices open ResetPasswordActivity with the reset operation and differ
            // only in the login_type extra.
            case R.id.mobile_miss:
                missDialog.dismiss();
                Intent intent = new Intent(mContext, ResetPasswordActivity.class);
                intent.putExtra("operation_type", "operation_type_reset");
                intent.putExtra("login_type", "mobile_type");
                startActivity(intent);
                break;

            case R.id.mail_miss:
                missDialog.dismiss();
                Intent intent1 = new Intent(mContext, ResetPasswordActivity.class);
                intent1.putExtra("operation_type", "operation_type_reset");
                intent1.putExtra("login_type", "mail_type");
                startActivity(intent1);
                break;

            case R.id.miss_btn_cancel:
                missDialog.dismiss();
                break;

            // Applies the eye toggle to the password field of the mode now shown.
            case R.id.login_invisible:
                if (userPhonePasswordEditText != null) {
                    if (gpMail.getVisibility() == View.VISIBLE) {
                        LoginHelper.setPasswordEye(userEmailPasswordEditText, loginInvisible);
                    } else {
                        LoginHelper.setPasswordEye(userPhonePasswordEditText, loginInvisible);
                    }
                }
                break;

            case R.id.cancle:
                finish();
                break;

            // The dialog is created once. Its listener stores the chosen code for phone logins and
            // shows the area name in place of the code.
            case R.id.tv_country_code:
                if (mAreaCodeChooseDialog == null) {
                    mAreaCodeChooseDialog = new AreaCodeChooseDialog(this,false,21);
                    mAreaCodeChooseDialog.setTitleTextStr(getString(R.string.area_code));
                    mAreaCodeChooseDialog.setOnTextChangeCodeListener((position, areaName, areaCode) -> {
                        mCountryAlternateCode = areaCode;
                        tvCountryCode.setText(areaName);
                    });
                }
                mAreaCodeChooseDialog.show();
                break;

            // Toggles between the two modes; each mode method re-evaluates the button and the eye
            // icon itself.
            case R.id.tv_login_type:
                if (gpMail.getVisibility() == View.VISIBLE){
                    phoneLogin();
                }else{

                    mailLogin();
                }
                break;


        }
    }

    /**
     * Builds the register chooser once, with its buttons routed to onClick, and anchors it to the
     * bottom of the screen. Later calls only show it again.
     */
    private void showRegisterDiag() {
        if (registerDialog == null) {
            registerDialog = new Dialog(this, R.style.My_Theme_Dialog_Alert);
            View diaView = LayoutInflater.from(this).inflate(R.layout.dialog_register_layout, null);

            View mobileRegisterBt = diaView.findViewById(R.id.mobile_register);
            mobileRegisterBt.setOnClickListener(this);

            View mailRegisterBt = diaView.findViewById(R.id.mail_register);
            mailRegisterBt.setOnClickListener(this);

            View cancleBt = diaView.findViewById(R.id.register_btn_cancel);
            cancleBt.setOnClickListener(this);

            registerDialog.setContentView(diaView);
            Window dialogWindow = registerDialog.getWindow();
            // When the dialog has no window, this call returns without showing it.
            if (dialogWindow == null) {
                return;
            }
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp;
            lp = dialogWindow.getAttributes();
            dialogWindow.setAttributes(lp);
        }
        registerDialog.show();
    }

    /**
     * Builds the forgot-password chooser the same way as showRegisterDiag, with its three buttons
     * routed to onClick.
     */
    private void showMissDialog() {
        if (missDialog == null) {
            missDialog = new Dialog(this, R.style.My_Theme_Dialog_Alert);
            View diaView = LayoutInflater.from(this).inflate(R.layout.dialog_miss_layout, null);

            View mobileMissBt = diaView.findViewById(R.id.mobile_miss);
            mobileMissBt.setOnClickListener(this);

            View mailMissBt = diaView.findViewById(R.id.mail_miss);
            mailMissBt.setOnClickListener(this);

            View cancleBt = diaView.findViewById(R.id.miss_btn_cancel);
            cancleBt.setOnClickListener(this);

            missDialog.setContentView(diaView);
            Window dialogWindow = missDialog.getWindow();
            if (dialogWindow == null) {
                return;
            }
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp;
            lp = dialogWindow.getAttributes();
            dialogWindow.setAttributes(lp);
        }
        missDialog.show();
    }

    /**
     * One instance serves all four fields. It ignores which field changed and re-validates the
     * current mode after every edit.
     */
    private class TextChange implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkInputDataAndSetState();

        }
    }
    /**
     * A hidden field's edits also trigger the check, which then judges only the mode now shown.
     */
    private void initEditTextListener() {
        TextChange change = new TextChange();
        userPhoneEditText.addTextChangedListener(change);
        userPhonePasswordEditText.addTextChangedListener(change);
        userEmailEditText.addTextChangedListener(change);
        userEmailPasswordEditText.addTextChangedListener(change);

    }

    //输入验证的地方
    private void checkInputDataAndSetState() {
        // Runs on every edit and every change of the agreement checkbox. The two validators also
        // write tvLoginHint as a side effect.
        if (gpMail.getVisibility() == View.VISIBLE) {
            String pwdString = userEmailPasswordEditText.getText().toString();
            String numberString = userEmailEditText.getText().toString();
            // Because && short-circuits, an invalid address stops the password check, so only the
            // address hint appears.
            if (isEmailValidate(numberString) && weatherPwdValidate(pwdString)&& xieyiCheck.isChecked()) {
                mobileLoginBt.setSelected(true);
                mobileLoginBt.setEnabled(true);
            } else {
                mobileLoginBt.setSelected(false);
                mobileLoginBt.setEnabled(false);
            }
        } else {
            String numberString = userPhoneEditText.getText().toString();
            String pwdString = userPhonePasswordEditText.getText().toString();
            // Phone mode only requires a non-empty number here; its format is checked when login
            // is tapped.
            if (numberString.length() > 0 && weatherPwdValidate(pwdString) && xieyiCheck.isChecked()) {
                mobileLoginBt.setSelected(true);
                mobileLoginBt.setEnabled(true);
            } else {
                mobileLoginBt.setSelected(false);
                mobileLoginBt.setEnabled(false);
            }

        }
    }
    /**
     * Returns whether the address matches the pattern. A mismatch shows the address hint.
     */
    private boolean isEmailValidate(String email) {
        if (email == null) {
            return false;
        }
        String expression = "\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}";
        CharSequence inputStr = email;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (!matcher.matches()) {
            tvLoginHint.setText(getString(R.string.input_mail_address));
            tvLoginHint.setVisibility(View.VISIBLE);
            return false;
        } else {
            // A valid address empties the hint text without changing its visibility.
            tvLoginHint.setText("");
            return true;
        }
    }
    /**
     * Accepts 6 to 20 letters or digits and shows the password hint for longer input or other
     * characters.
     */
    private boolean weatherPwdValidate(String pwd) {
        // Input shorter than six characters is rejected without any hint. For example, "abc12"
        // returns false silently, while "abc 123" reaches the pattern, fails and shows the hint.
        if (pwd == null || pwd.length() < 6) {
            return false;
        }
        // Because the pattern is anchored, a 21-character password also fails here and shows the
        // hint.
        String expression = "^[a-zA-Z0-9]{6,20}$";//6-20位字母或数字
        CharSequence inputStr = pwd;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (!matcher.matches()) {
            tvLoginHint.setText(getString(R.string.pwd_regular_hint));
            tvLoginHint.setVisibility(View.VISIBLE);
            return false;
        } else {
            tvLoginHint.setText("");
            return true;
        }
    }
}
