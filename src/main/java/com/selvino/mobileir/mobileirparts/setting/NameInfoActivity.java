/*
 * Lets the user edit their nickname and send it to the server. onCreate fills the field with the
 * stored nickname and adds a character filter and a 20-character cap. The finish button posts the
 * field text and the stored token to the update endpoint and closes the screen once any response
 * arrives. The back button closes without sending.
 */
package com.selvino.mobileir.mobileirparts.setting;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valvatec.modules.http.okhttp.OkHttpUtils;
import com.valvatec.modules.http.okhttp.callback.StringCallback;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.UrlString;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.utils.ClearEditText;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class NameInfoActivity extends BaseActivity implements View.OnClickListener {


    private String nickname;
    private ClearEditText set_name;
    private String LoginToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_info);
        if (judgeNotchUtils.hasNotchScreen(this)) {//全面屏
            changeStatusBarTextImgColor(true);
        } else {
            hideStatusBar();
        }
        findViewById(R.id.about_back).setOnClickListener(this);
        findViewById(R.id.finish).setOnClickListener(this);
        String currentNickName = UserinfoSpUtil.getCurrentNickName(MainApp.getContext());
        set_name = (ClearEditText) findViewById(R.id.set_name);
        set_name.setText(currentNickName);
        // inputFilter is a field initializer, so it already exists when onCreate runs. The filters
        // are set after setText, so they only apply to later typing or pasting, not to the stored
        // nickname already shown.
        set_name.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_back:
                this.finish();
                break;
            case R.id.finish:
                nickname = set_name.getText().toString();
                LoginToken = UserinfoSpUtil.getToken(MainApp.getContext());
                Log.d("MobIR", "nickname==" + nickname);

                // The request sends whatever the field holds, even an empty string. On a response
                // the screen closes whatever the body says; on error it only logs and stays open.
                // The stored nickname is not updated here.
                OkHttpUtils.post()
                        .url(UrlString.Updateinfo)
                        .addParams("token", LoginToken)
                        .addParams("nickname", nickname)
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int i) {
                                Log.d("MobIR", "response:Mathcing::onError");
                            }

                            @Override
                            public void onResponse(String response, int i) {
                                Log.d("MobIR", "response:Mathcing::onResponse" + response);
                                finish();
                            }
                        });
                break;
        }
    }

    InputFilter inputFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        public CharSequence filter(CharSequence source, int i1, int i2, Spanned spanned, int i3, int i4) {
            Matcher matcher = pattern.matcher(source);
            if (!matcher.find()) {
                return null;
            } else {
                Toast.makeText(NameInfoActivity.this, R.string.show_text, Toast.LENGTH_SHORT).show();
                return "";
            }
        }
    };
}
