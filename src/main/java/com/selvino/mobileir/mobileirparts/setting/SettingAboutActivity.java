/*
 * Shows app and device information and hides an expert menu behind rapid taps. onCreate fills in
 * the version, hardware version and serial number, and shows or hides a section based on manifest
 * meta-data. It also stores whether the caller reported a USB device as connected. In onClick,
 * back closes and the filing-number text opens a web page. The hardware row feeds continuousClick
 * only while USB is connected, and five taps within one second open ExpertMenuActivity.
 */
package com.selvino.mobileir.mobileirparts.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.valvatec.zm04f.expert.page.ExpertMenuActivity;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.utils.DensityUtils;
import com.selvino.mobileir.mobileirparts.utils.SystemUtilKt;
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils;

public class SettingAboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * mHits keeps the uptime of the last COUNTS taps, oldest first; it starts filled with zeros.
     */
    private int COUNTS=5;//点击次数
    private long DURATION=1000;//规定有效时间
    private long[] mHits=new long[COUNTS];// 记录点击次数
    private Boolean isUsbConnected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        if (SystemUtilKt.getApplicationMetaDataVal(this, "ABOUT_INTERFACE")){
            findViewById(R.id.setting_aboutll).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.setting_aboutll).setVisibility(View.GONE);
        }
        findViewById(R.id.about_back).setOnClickListener(this);
        SystemUtilKt.structureAgreenment(findViewById(R.id.setting_about_server_tv), R.string.empty_replace, R.string.server_info, R.drawable.copy_right_text_color_selector);
        findViewById(R.id.hardware).setOnClickListener(this);
        findViewById(R.id.tv_filing_number).setOnClickListener(this);
        TextView versionCodeTV = findViewById(R.id.version_code);
        versionCodeTV.setText(DensityUtils.Companion.getLocalVersionName(this));
        TextView textView = (TextView) findViewById(R.id.hardware_version);
        textView.setText(MainApp.Companion.getDeviceVersion());
        TextView hardware_sn = (TextView) findViewById(R.id.hardware_sn_code);
        hardware_sn.setText(MainApp.Companion.getDeviceSN());
        // This is false when the caller passes no extra, which keeps the expert menu out of reach.
        isUsbConnected = getIntent().getBooleanExtra("isUsbConnected", false);
        if (judgeNotchUtils.hasNotchScreen(this)) {//全面屏
            changeStatusBarTextImgColor(true);
        } else {
            hideStatusBar();
        }

        // This second meta-data check writes to the same view after the first one, so its result
        // decides the final visibility.
        if (SystemUtilKt.getApplicationMetaDataVal(this, "USER_DISCLAIMER")){
            findViewById(R.id.setting_aboutll).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.setting_aboutll).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_back:
                finish();
                break;
            case R.id.hardware:
                if (isUsbConnected){
                    continuousClick(COUNTS, DURATION);
                }
                break;
            case R.id.setting_about_server_tv:
                startActivity(new Intent(this, ServiceInfoActivity.class));
                break;
            case R.id.tv_filing_number:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn")));
                break;
        }
    }

    /**
     * Shifts the window one slot left and stores the current uptime in the last slot, so the first
     * slot always holds the tap made count-1 taps earlier.
     */
    private void continuousClick(int count, long time){
        //每次点击时，数组向前移动一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //为数组最后一位赋值
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // If that oldest tap lies within time ms of now, count taps fell inside the window.
        // Example: taps at 0, 200, 400, 600 and 800 ms leave mHits[0] at 0, and 0 >= 800 - 1000,
        // so the menu opens. The array is then replaced, so the next trigger needs a fresh set of
        // taps, and the device config travels as JSON under DeviceType.
        if(mHits[0] >= (SystemClock.uptimeMillis()-time)){
            mHits = new long[count];//重新初始化数组
            Intent intent = new Intent(this, ExpertMenuActivity.class);
            intent.putExtra("DeviceType", GsonUtils.toJson(MainApp.Companion.getDeviceConfig()));
            startActivity(intent);
            Toast.makeText(this, R.string.expert_menu, 1).show();
        }
    }
}
