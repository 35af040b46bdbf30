/*
 * Shows either the user agreement or the privacy policy from bundled HTML assets in a restricted
 * WebView. The caller picks the document with an int extra that is keyed by the Type enum's simple
 * name and holds an ordinal. onCreate sets the title, then loads the file for the current
 * language, and the back button closes the screen.
 */
package com.selvino.mobileir.mobileirparts.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.utils.LoginHelper;
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils;

public class ServiceInfoActivity extends BaseActivity {
    private WebView webView;
    private TextView serviceTitle;

    @JavascriptInterface
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_info);
        if (judgeNotchUtils.hasNotchScreen(this)) {//全面屏
            changeStatusBarTextImgColor(true);
        } else {
            hideStatusBar();
        }
        webView = findViewById(R.id.wv_help);
        serviceTitle = findViewById(R.id.service_title);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(false);
        settings.setSavePassword(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A missing extra gives -1, which matches no ordinal and so falls to the privacy policy
        // branch; SettingAboutActivity starts this screen without the extra. Example: passing
        // Type.user_greement.ordinal(), which is 1, shows the agreement.
        int typePos = getIntent().getIntExtra(Type.class.getSimpleName(), -1);
        if (Type.user_greement.ordinal() == typePos) {
            serviceTitle.setText(R.string.user_agreement);
            // Unlike the help screen, Russian is checked before Japanese here, and any other
            // language gets the English file.
            if (LoginHelper.isZh(MainApp.getContext())) {
                webView.loadUrl("file:///android_asset/user_greement_zh.htm");
            } else if (LoginHelper.isRu(MainApp.getContext())) {
                webView.loadUrl("file:///android_asset/user_greement_ru.htm");
            } else if (LoginHelper.isJP(MainApp.getContext())) {
                webView.loadUrl("file:///android_asset/user_greement_jp.htm");
            } else {
                webView.loadUrl("file:///android_asset/user_greement_en.htm");
            }
        } else {
            serviceTitle.setText(R.string.privacy_policy);
            if (LoginHelper.isZh(MainApp.getContext())) {
                webView.loadUrl("file:///android_asset/privacy_policy_zh.htm");
            } else if (LoginHelper.isRu(MainApp.getContext())) {
                webView.loadUrl("file:///android_asset/privacy_policy_ru.htm");
            } else if (LoginHelper.isJP(MainApp.getContext())) {
                webView.loadUrl("file:///android_asset/privacy_policy_jp.htm");
            } else {
                webView.loadUrl("file:///android_asset/privacy_policy_en.htm");
            }
        }
        findViewById(R.id.service_back).setOnClickListener(v -> finish());
    }

    /**
     * Callers pass an ordinal, so reordering these constants changes which document an existing
     * extra selects.
     */
    public enum Type{
        privacy_policy,
        user_greement
    }
}
