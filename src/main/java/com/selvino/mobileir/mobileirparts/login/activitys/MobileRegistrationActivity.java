/*
 * Drives phone-number sign-up: the user picks an area code, requests an SMS code, then enters the
 * code and a password twice and registers. Every click first copies the four input fields into
 * string fields through getEditString, so later checks and request parameters use that copy.
 * Registration is a chain of three requests: a registration check, then the register call, then an
 * automatic phone login. Each step runs only inside the previous step's success callback. The
 * shared fields jsonResult, code and username carry server results from one step to the next, and
 * a 120-second timer locks the code button after a code is sent.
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
import android.widget.LinearLayout;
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
import com.selvino.mobileir.mobileirparts.view.dialog.AreaCodeChooseDialog;

import okhttp3.Call;

import org.json.JSONObject;

/**
    手机号注册页面
 */
public class MobileRegistrationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity so that the anonymous callbacks and judge methods can build toasts
     * without qualifying the outer instance.
     */
    private Context mContext;
    private LinearLayout backClickImageView;
    /**
     * mobile_code and mobile_repaass_code are masked and read into psw and pswAgain, while
     * mobile_coding holds the SMS code that is read into phone_coding_Nums.
     */
    private ClearEditText mobile_number, mobile_code, mobile_coding, mobile_repaass_code;
    private Button mobile_get_code, mobile_logining;
    /**
     * Filled only by getEditString, so these strings reflect the inputs as they were at the last
     * click, not the live text.
     */
    private String phoneNums, psw, phone_coding_Nums, deviceId, pswAgain;
    /**
     * Starting these at empty strings lets judgeContext call username.equals and code.equals
     * before any server reply has arrived.
     */
    private String jsonResult = "",  code="", username="";
    private CheckBox xieyiCheck;
    private ImageView mobile_login_invisible,mobile_login_invisible02;//是否可见 密码
    /**
     * Sent as areaCode with the send-code, check and register requests, and replaced only when the
     * user picks an entry in the area-code dialog.
     */
    private String mCountryAlternateCode = "0086";
    /**
     * Created the first time the country code is tapped and reused afterwards, so the listener is
     * attached only once.
     */
    private AreaCodeChooseDialog mAreaCodeChooseDialog;
    private TextView tvCountryCode;
    private ImageView backImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init runs, because init looks up every view with
        // findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_registration);
        mContext = this;
        init();
    }

    /**
     * Finds the views, routes every clickable view to this activity's onClick, sets the initial
     * masked state of both password fields and installs the text watchers.
     */
    private void init() {
        tvCountryCode = findViewById(R.id.tv_country_code);
        backClickImageView = findViewById(R.id.header_back);
        mobile_number = findViewById(R.id.mobile_number);
        mobile_code = findViewById(R.id.mobile_code);
        mobile_coding = findViewById(R.id.mobile_coding);
        mobile_get_code = findViewById(R.id.mobile_get_code);
        mobile_repaass_code = findViewById(R.id.mobile_repaass_code);
        mobile_login_invisible = findViewById(R.id.mobile_code_first_eye);
        mobile_login_invisible02 = findViewById(R.id.mobile_code_second_eye);
        mobile_logining = findViewById(R.id.mobile_logining);
        backImg = findViewById(R.id.mobile_back_iv);
        backImg.setOnClickListener(this);

        tvCountryCode.setOnClickListener(this);

        xieyiCheck = findViewById(R.id.xieyi_check);

        // Notched screens keep the status bar and only change its icon colour, while other screens
        // hide the status bar.
        if(judgeNotchUtils.hasNotchScreen(this)) {
            changeStatusBarTextImgColor(true);
        } else {
            hideStatusBar();
        }
        // The selected state marks the code button as available, and onFinish of the timer sets it
        // back after a countdown.
        mobile_get_code.setSelected(true);
        mobile_get_code.setOnClickListener(this);
        mobile_logining.setOnClickListener(this);
        backClickImageView.setOnClickListener(this);
        mobile_login_invisible.setOnClickListener(this);
        mobile_login_invisible02.setOnClickListener(this);
        // Both password fields start masked, with the matching invisible icon, so the first eye
        // tap in LoginHelper.setPasswordEye starts from a known state.
        mobile_code.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mobile_login_invisible.setBackgroundResource(R.drawable.login_invisible);
        mobile_repaass_code.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mobile_login_invisible02.setBackgroundResource(R.drawable.login_invisible);
        // Runs after the fields are found, because the watcher reads all four of them on every
        // change.
        initEditTextListener();



        SystemUtilKt.structureAgreenment((TextView) findViewById(R.id.agreenment_tv),R.string.argeen_policy_title,R.string.agreenment_policy,R.color.color_999999);

    }

    /**
     * Copies all four inputs at once, so that one validation pass sees a consistent set of values.
     */
    private void getEditString(){
        phoneNums = mobile_number.getText().toString();
        psw =mobile_code.getText().toString();
        phone_coding_Nums = mobile_coding.getText().toString();
        pswAgain = mobile_repaass_code.getText().toString();
    }



    @Override
    public void onClick(View v) {
        // Runs for every click, including eye toggles and back, so the branches below can rely on
        // the snapshot being current.
        getEditString();
        switch (v.getId()){
            case R.id.header_back://退出
            case R.id.mobile_back_iv:
                finish();
                break;
            case R.id.mobile_code_first_eye://点击图片切换 输入框显示
                if (mobile_code != null){
                    LoginHelper.setPasswordEye(mobile_code,mobile_login_invisible);
                }
                break;
            case R.id.mobile_code_second_eye://点击图片切换 输入框显示
                if (mobile_repaass_code != null){
                    LoginHelper.setPasswordEye(mobile_repaass_code,mobile_login_invisible02);
                }
                break;
            case R.id.mobile_get_code://获取验证码
                // The agreement box is checked before the phone number and the network, so nothing
                // is sent until the policy is accepted.
                if(!xieyiCheck.isChecked()){
                    Toast.makeText(mContext,R.string.argeen_xieyi_plz,Toast.LENGTH_SHORT).show();
                    return;
                }
                // Moving focus to the button takes it away from the text field being edited.
                mobile_get_code.requestFocus();
                Boolean aBoolean = judgePhoneNumber();
                if(!aBoolean){
                    return;
                }
                // Checked after local validation, so the network toast appears only once the
                // number itself is acceptable.
                if(!(NetworkUtils.isConnected())){
                    Toast.makeText(mContext,R.string.netowerk_no_use,Toast.LENGTH_SHORT).show();
                    return;
                }
                // Asks the server to send an SMS code to phoneNums with the chosen area code, and
                // the reply decides whether the countdown starts.
                OkHttpUtils.post().url(UrlString.Send_Phone_Code)
                        .addParams("areaCode",mCountryAlternateCode)
                        .addParams("phone",phoneNums).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // A transport failure shows a generic server-error toast and leaves the
                        // button enabled, so the user can retry at once.
                        ToastUtils.showShort(MobileRegistrationActivity.this.getString(R.string.lib_common_cloud_server_result_1));

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The raw reply is kept so that a later register click can read a code
                            // field from it through parseJSONWithCode.
                            jsonResult = response;
                            JSONObject object = new JSONObject(response);
                            String success = object.getString("success");
                            // Compared as text because JSONObject.getString returns the number 1
                            // as "1", so both a numeric and a string success match.
                            if (TextUtils.equals("1", success)) {
                                // Disabling and deselecting the button blocks repeated sends until
                                // onFinish restores it 120 seconds later.
                                mCountDownTimer.start();       //启动倒计时
                                mobile_get_code.setEnabled(false);
                                mobile_get_code.setSelected(false);
                            } else {
                                // On failure the server's msg_code value goes to the helper, which
                                // shows it as a toast.
                                OtherUtils.Companion.showToastShortUI(object.getString("msg_code"),MobileRegistrationActivity.this);
                            }
                        } catch (Exception e) {
                            // A reply that is not JSON, or that lacks success, is only logged, and
                            // the button stays enabled.
                            Log.e("MobIR", response);
                        }
                    }
                });
                break;

            case R.id.mobile_logining://注册
                getEditString();
                if(!xieyiCheck.isChecked()){
                    Toast.makeText(mContext,R.string.argeen_xieyi_plz,Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reads code from the last send-code reply. If no code was requested, jsonResult
                // is still empty, the parse throws and is logged, and code keeps its previous
                // value.
                parseJSONWithCode(jsonResult);

                if(judgePhoneNumber()){
                    if(!(NetworkUtils.isConnected())){
                        Toast.makeText(mContext,R.string.netowerk_no_use,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // First step of the chain: asks whether the number is already registered under
                    // this area code.
                    OkHttpUtils.post().url(UrlString.Check_Phone_Register).addParams("username",phoneNums).addParams("areaCode",mCountryAlternateCode).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failures of this step are only logged, so the user sees no toast and
                            // the chain stops here.
                            Log.d(getClass().getName(),e == null ? "--" : e.getMessage() + "---Check_Phone_Register");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Stores the reply's success value in username before judgeContext
                            // reads it, so this order must be kept.
                            parseJSONWithUserName(response);
                            if (judgeContext()) {
                                // Both passwords are sent as MD5 digests, and the SMS code is sent
                                // as typed, together with the phone and area code.
                                OkHttpUtils.post().url(UrlString.PhoneNumber_Register)
                                        .addParams("phone",phoneNums)
                                        .addParams("password", MD5Utils.md5(psw))
                                        .addParams("repassword", MD5Utils.md5(pswAgain))
                                        .addParams("areaCode",mCountryAlternateCode)
                                        .addParams("code",phone_coding_Nums).build().execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {

                                        Log.d(getClass().getName(),e == null ? "--" : e.getMessage() + "---PhoneNumber_Register");
                                    }

                                    @Override
                                    public void onResponse(final String response, int id) {
                                        try{
                                            JSONObject object = new JSONObject(response);
                                            if("1".equals(object.getString("success"))){
                                                // Saves the new phone and area code, and then the
                                                // password, before logging in, so later screens can
                                                // read the stored credentials.
                                                UserinfoSpUtil.setLoginPhone(MainApp.getContext(),mCountryAlternateCode,phoneNums);
                                                //保存新登录者密码
                                                UserinfoSpUtil.setLoginPhonePassword(MainApp.getContext(),  psw);
                                                // Logs in with the plain password and the same phone
                                                // and area code that were just registered.
                                                LoginHelper.loginByPhone(phoneNums,mCountryAlternateCode, psw, new LoginHelper.LoginCallBack() {
                                                    @Override
                                                    public void loginSuccFull() {
                                                        Toast.makeText(mContext, R.string.login_success, Toast.LENGTH_SHORT).show();
                                                        // The activity closes only after login succeeds.
                                                        // Other login outcomes leave the user on this
                                                        // screen.
                                                        finish();
                                                    }

                                                    @Override
                                                    public void loginUserPhoneNotRegiste() {
                                                        Toast.makeText(mContext, R.string.phone_no_register, Toast.LENGTH_SHORT).show();
                                                    }

                                                    @Override
                                                    public void loginUserEmailNotRegiste() {

                                                    }

                                                    @Override
                                                    public void loginUserNamePwdFailed() {

                                                    }

                                                    @Override
                                                    public void requestFailed(String msg) {
                                                        // Any login request failure is shown as the
                                                        // no-network message, whatever msg contains.
                                                        OtherUtils.Companion.showToastShortUIStr(getString(R.string.netowerk_no_use),MobileRegistrationActivity.this);
                                                    }
                                                });
                                            }else{
                                                // When registration is refused, the server's
                                                // msg_code value is shown as a toast instead.
                                                OtherUtils.Companion.showToastShortUI(object.getString("msg_code"),MobileRegistrationActivity.this);
                                            }
                                        }catch (Exception e){
                                            Log.e("MobIR","error:",e);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
                break;

            case R.id.tv_country_code:
                // Building the dialog here rather than in init means it costs nothing if the user
                // never changes the country.
                if (mAreaCodeChooseDialog == null) {
                    mAreaCodeChooseDialog = new AreaCodeChooseDialog(this, false, 21);
                    mAreaCodeChooseDialog.setTitleTextStr(getString(R.string.area_code));
                    // The picked entry updates both the code sent with requests and the label
                    // shown, so the two always stay together.
                    mAreaCodeChooseDialog.setOnTextChangeCodeListener((index, text, countryCode) -> {
                        mCountryAlternateCode = countryCode;
                        tvCountryCode.setText(text);
                    });
                }
                mAreaCodeChooseDialog.show();
                break;
            default:
                break;

        }
    }

    /**
     * Any parse failure, including empty input or a missing key, is logged, and code is then left
     * unchanged.
     */
    private void parseJSONWithCode(String jsonData){
        try{
            JSONObject jsonObject = new JSONObject(jsonData);
            code =  jsonObject.getString("code");
        }catch (Exception e){
            Log.e("MobIR","error:",e);
        }
    }

    /**
     * Despite the method's name, the value stored is the reply's success field, and judgeContext
     * later compares it with "1".
     */
    private void parseJSONWithUserName(String jsonData){
        try{
            JSONObject jsonObject = new JSONObject(jsonData);
            username =  jsonObject.getString("success");
        }catch (Exception e){
            Log.e("MobIR","error:",e);
        }
    }


    //验证码倒计时
    private CountDownTimer mCountDownTimer  = new CountDownTimer(1000 * 120,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the seconds, so 119999 ms remaining shows as "119s", and
            // each tick lowers the label by about one.
            mobile_get_code.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the label and both enabled and selected states, undoing exactly what the
            // send-code success branch changed.
            mobile_get_code.setText(R.string.get_passcode);
            mobile_get_code.setEnabled(true);
            mobile_get_code.setSelected(true);
        }
    };


    /**
     * The result depends on LoginHelper.judgePhoneNums. A rejected number shows a toast and
     * returns false, so callers only need to return.
     */
    private Boolean judgePhoneNumber(){
        if (! LoginHelper.judgePhoneNums(phoneNums)) {
            if(phoneNums == null){
                Toast.makeText(mContext, R.string.input_mobile_num, Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(mContext, R.string.err_mobile_num, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order and the first failure shows its own toast and returns false, so
     * a user sees one message per attempt.
     */
    private Boolean judgeContext(){
        Boolean aBoolean = judgePhoneNumber();
        if(!aBoolean){
            return false;
        }

        // username holds the check reply's success value, and "1" here stops registration with the
        // already-registered message.
        if(username.equals("1")){
            Toast.makeText(mContext,R.string.is_registration,Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(phone_coding_Nums)){
            Toast.makeText(mContext,R.string.passcode_notnull,Toast.LENGTH_SHORT).show();
            return false;
        }

        // The typed SMS code must equal the code taken from the send-code reply. A null code skips
        // this comparison.
        if(code!=null){
            if(!code.equals(phone_coding_Nums)){
                Toast.makeText(mContext,R.string.passcode_error,Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // The bounds are inclusive, so a 5-character password is rejected while one of 6 or 20
        // characters passes.
        if(psw.length()<6 || psw.length()>20){
            Toast.makeText(mContext,R.string.lens_password,Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(psw)){
            Toast.makeText(mContext,R.string.input_password,Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(pswAgain)){
            Toast.makeText(mContext,R.string.reinput_password,Toast.LENGTH_SHORT).show();
            return false;
        }
        // The comparison is exact and case-sensitive, so "Abc123" and "abc123" count as different.
        if(!psw.equals(pswAgain)){
            Toast.makeText(mContext,R.string.password_notsame,Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }



    //为各输入框设置监听事件方法
    private void initEditTextListener() {
        // One watcher instance serves all four fields, because its check reads every field rather
        // than the one that changed.
        TextChange change = new TextChange();
        mobile_number.addTextChangedListener(change);
        mobile_coding.addTextChangedListener(change);
        mobile_code.addTextChangedListener(change);
        mobile_repaass_code.addTextChangedListener(change);
    }

    private class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Selection only changes how the register button looks. onClick handles the register
         * button the same way whether or not it is selected.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            //如果EditText都有内容则选中按钮，否则取消选中
            if (mobile_number.getText().toString().length() <= 0
                    || mobile_coding.getText().toString().length() <= 0
                    || mobile_code.getText().toString().length() <= 0
                    || mobile_repaass_code.getText().toString().length() <= 0) {
                mobile_logining.setSelected(false);
            } else {
                mobile_logining.setSelected(true);
            }
        }
    }

}
