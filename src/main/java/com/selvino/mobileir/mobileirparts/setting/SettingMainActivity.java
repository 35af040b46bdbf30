/*
 * Settings screen that shows or hides its rows by the app's scene mode, binds each switch to a
 * flag saved through AppSettingsManager, and sends row taps to dialogs or other activities. The
 * activity is itself the listener for the measurement-parameter dialog and for the number,
 * emissivity and distance pickers it opens. A confirmed value is written through
 * AppSettingsManager and announced on RxBus under the "rxbus_change_param_type" tag, and then the
 * parameter dialog is refreshed so it shows the new value. It registers with RxBus in onCreate and
 * unregisters in onDestroy. It closes itself when a password-change event arrives or when the
 * phone-number change activity returns RESULT_OK.
 */
package com.selvino.mobileir.mobileirparts.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.login.activitys.ChangeOldPhoneNumberActivity;
import com.selvino.mobileir.mobileirparts.login.activitys.ChangePasswordActivity;
import com.selvino.mobileir.mobileirparts.login.activitys.LoginActivity;
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;
import com.selvino.mobileir.mobileirparts.pdf.ReportSettingsActivity;
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils;
import com.selvino.mobileir.mobileirparts.utils.OtherUtils;
import com.hwangjr.rxbus.RxBus;
import com.selvino.mobileir.mobileirparts.utils.SystemUtilKt;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils;
import com.selvino.mobileir.mobileirparts.view.NoTouchLayout;
import com.selvino.mobileir.mobileirparts.view.dialog.AccountFeedBackDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.AccountSafeDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.CancleAccountDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.EmissTableDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.EqualLineColorDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.FloatWheelDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.LanguageDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.MeasureParamDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.NumberSelectDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.ResetDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.TempUnitDialog;

public class SettingMainActivity extends BaseActivity implements View.OnClickListener,
        MeasureParamDialog.DialogNormalClickListener, NumberSelectDialog.NumberDialogListen,
        FloatWheelDialog.OnTextChangFloatListener, EmissTableDialog.NumberDialogListen {

    /**
     * The ordinal of each constant is passed to NumberSelectDialog as its type and compared again
     * in okClickListen, so humidity is 0, reflect is 1 and ambient is 2; reordering the constants
     * changes which setting a picker writes.
     */
    private enum TempType {
        humidity, reflect, ambient
    }
    private LanguageDialog mLanguageDialog;
    private TempUnitDialog mTempUnitDialog;
    private EqualLineColorDialog mEqualLineColorDialog;
    /**
     * Replaced with a new instance each time a humidity, reflect or ambient picker is opened in
     * onClick(int).
     */
    private NumberSelectDialog mTempDialog;
    private MeasureParamDialog mMeasureParamTableDialog;
    private EmissTableDialog mEmissTableDialog;
    private FloatWheelDialog mDistanceDialog;
    private NoTouchLayout settingAlarmLayout;
    private NoTouchLayout settingEqualLineLayout;
    private NoTouchLayout settingTempUnitLayout;
    private NoTouchLayout settingMeasureParamTableLayout;
    private ResetDialog mResetDialog;
    private LinearLayout mExitLoging;
    /**
     * Used as the request code when ChangeOldPhoneNumberActivity is started, and compared with
     * requestCode in onActivityResult.
     */
    private int mChangeOldPhoneNumberResultCode = 0x1110;
    private Switch mCameraVoiceSwitch;
    private Switch mAlbumSyncSwitch;
    private Switch mWatermarkSwitch;
    private View settingHotSpotTracking;
    private View pdfLayout;
    private Switch mHotSpotTrackingSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_main);
        // The watermark row appears only when SystemUtilKt.getApplicationMetaDataVal returns true
        // for "BOOT_ICON".
        if (SystemUtilKt.getApplicationMetaDataVal(this,"BOOT_ICON")){
            findViewById(R.id.setting_watermark_layout).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.setting_watermark_layout).setVisibility(View.GONE);
        }
        findViewById(R.id.setting_back).setOnClickListener(this);

        findViewById(R.id.setting_account_safe_layout).setOnClickListener(this);
        findViewById(R.id.setting_temp_unit_layout).setOnClickListener(this);
        findViewById(R.id.setting_alarm_layout).setOnClickListener(this);
        findViewById(R.id.setting_equal_line_layout).setOnClickListener(this);
        settingHotSpotTracking = findViewById(R.id.setting_hot_spot_tracking);

        settingMeasureParamTableLayout = findViewById(R.id.setting_measure_param_table_layout);
        pdfLayout = findViewById(R.id.pdf_layout);
        settingTempUnitLayout = findViewById(R.id.setting_temp_unit_layout);
        settingAlarmLayout = findViewById(R.id.setting_alarm_layout);
        settingEqualLineLayout = findViewById(R.id.setting_equal_line_layout);
        View lineParam = findViewById(R.id.line_measure_param);
        View lineTemp = findViewById(R.id.line_temp_unit);
        View lineAlarm = findViewById(R.id.line_alarm);
        View lineEqualLine = findViewById(R.id.line_equal_line);
        View lineHotSpot = findViewById(R.id.line_hot_spot);

        settingMeasureParamTableLayout.setOnClickListener(this);
        pdfLayout.setOnClickListener(this);

        // The three branches exclude each other and the sighting check runs first, so if both
        // flags are true the sighting layout wins. Sighting hides the parameter, temperature-unit,
        // alarm and equal-line rows and keeps hot-spot tracking. Human-body hides the parameter,
        // equal-line and hot-spot rows. Every other mode hides only hot-spot tracking. Each row's
        // divider line is hidden with it.
        if ((MainApp.Companion.isSightingType()) ) {

            settingMeasureParamTableLayout.setVisibility(View.GONE);
            lineParam.setVisibility(View.GONE);
            settingTempUnitLayout.setVisibility(View.GONE);
            lineTemp.setVisibility(View.GONE);
            settingAlarmLayout.setVisibility(View.GONE);
            lineAlarm.setVisibility(View.GONE);
            settingEqualLineLayout.setVisibility(View.GONE);
            lineEqualLine.setVisibility(View.GONE);
        }else if(MainApp.Companion.isHumanBodyScenes()){

            settingMeasureParamTableLayout.setVisibility(View.GONE);
            lineParam.setVisibility(View.GONE);
            settingEqualLineLayout.setVisibility(View.GONE);
            lineEqualLine.setVisibility(View.GONE);
            settingHotSpotTracking.setVisibility(View.GONE);
            lineHotSpot.setVisibility(View.GONE);


        }else{

            settingHotSpotTracking.setVisibility(View.GONE);
            lineHotSpot.setVisibility(View.GONE);
        }


        // The stored state is applied with setChecked before the listener is attached, so setting
        // it does not trigger a write back; the watermark, camera-voice and album-sync switches
        // below follow the same order.
        boolean hotSpotTrackingSwitch = AppSettingsManager.Companion.getHotSpotTrackingSwitch(this);
        mHotSpotTrackingSwitch = findViewById(R.id.hot_spot_tracking_switch);
        mHotSpotTrackingSwitch.setChecked(hotSpotTrackingSwitch);
        mHotSpotTrackingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                AppSettingsManager.Companion.putHotSpotTrackingSwitch(this, true);
            } else {
                AppSettingsManager.Companion.putHotSpotTrackingSwitch(this, false);
            }
        });


        findViewById(R.id.setting_language_layout).setOnClickListener(this);
        findViewById(R.id.setting_reset_factory_layout).setOnClickListener(this);
        mExitLoging = findViewById(R.id.exit_loging);
        mExitLoging.setOnClickListener(this);
        mWatermarkSwitch = findViewById(R.id.watermark_switch);

        // Screens with a notch keep the status bar and call changeStatusBarTextImgColor(true); all
        // other screens hide it.
        if (judgeNotchUtils.hasNotchScreen(this)) {
            changeStatusBarTextImgColor(true);
        } else {
            hideStatusBar();
        }
        boolean watermarkSwitch = AppSettingsManager.Companion.getWatermarkSwitch(this);
        mWatermarkSwitch.setChecked(watermarkSwitch);
        mWatermarkSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                AppSettingsManager.Companion.putWatermarkSwitch(this, true);
            } else {
                AppSettingsManager.Companion.putWatermarkSwitch(this, false);
            }
        });

        mCameraVoiceSwitch = findViewById(R.id.camera_voice_switch);
        boolean cameraVoiceSwitch = AppSettingsManager.Companion.getCameraVoiceSwitch(this);
        mCameraVoiceSwitch.setChecked(cameraVoiceSwitch);
        mCameraVoiceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                AppSettingsManager.Companion.putCameraVoiceSwitch(this, true);
            } else {
                AppSettingsManager.Companion.putCameraVoiceSwitch(this, false);
            }
        });

        mAlbumSyncSwitch = findViewById(R.id.album_sync_switch);
        boolean albumSyncSwitch = AppSettingsManager.Companion.getAlbumSyncSwitch(this);
        mAlbumSyncSwitch.setChecked(albumSyncSwitch);
        mAlbumSyncSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                AppSettingsManager.Companion.putAlbumSyncSwitch(this, true);
            } else {
                AppSettingsManager.Companion.putAlbumSyncSwitch(this, false);
            }
        });

        // These dialogs are built once and reused on every tap, while the number and distance
        // pickers are built anew on each request in onClick(int).
        mTempUnitDialog = new TempUnitDialog(this);
        mLanguageDialog = new LanguageDialog(this);
        mEmissTableDialog = new EmissTableDialog(this);
        mMeasureParamTableDialog = new MeasureParamDialog(this);
        mEqualLineColorDialog = new EqualLineColorDialog(this);
        mResetDialog = new ResetDialog(this);

        // The logout row is shown only while the saved online state is set; exit() clears that
        // state.
        if (UserinfoSpUtil.getOnlineState(MainApp.getContext())) {

            mExitLoging.setVisibility(View.VISIBLE);
        } else {
            mExitLoging.setVisibility(View.GONE);
        }
        // Needed for rxBusNotify to receive password-change events; onDestroy unregisters.
        RxBus.get().register(this);

    }

    @Override
    public void onClick(View v) {
        // Returns early so that rapid repeated taps do not open the same dialog or activity twice.
        if (OtherUtils.Companion.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.setting_back:
                this.finish();
                break;
            case R.id.setting_account_safe_layout:
                // When the user is online, the account dialog opens. When offline, the login
                // screen opens and this activity finishes, so returning from login does not land
                // back here.
                if (UserinfoSpUtil.getOnlineState(MainApp.getContext())) {
                    AccountSafeDialog dialog = new AccountSafeDialog(this);
                    dialog.show(new AccountSafeDialog.DialogNormalClickListener() {
                        @Override
                        public void settingAccountSafeShow() {

                        }

                        @Override
                        public void settingAccountSafeHide() {

                        }

                        @Override
                        public void settingAccountSafe() {

                            showSettingAccountSafe();
                        }

                        @Override
                        public void settingAccountFeedBack() {

                            showSettingAccountFeedBack();
                        }

                        @Override
                        public void settingAccountSafeChangePassword() {

                            Intent jetChangePassword = new Intent(SettingMainActivity.this, ChangePasswordActivity.class);
                            SettingMainActivity.this.startActivity(jetChangePassword);
                        }

                        @Override
                        public void settingAccountSafeChangePhoneNumber() {

                            Intent jetChangePhoneNumber = new Intent(SettingMainActivity.this, ChangeOldPhoneNumberActivity.class);
                            // Started for a result so that onActivityResult can close this screen
                            // after the number change succeeds.
                            SettingMainActivity.this.startActivityForResult(jetChangePhoneNumber,mChangeOldPhoneNumberResultCode);

                        }
                    });

                } else {
                    Intent jetLoginIntent = new Intent(this, LoginActivity.class);
                    startActivity(jetLoginIntent);
                    finish();
                }
                break;
            case R.id.setting_temp_unit_layout:
                mTempUnitDialog.showTempUnitDialog();
                break;
            case R.id.setting_alarm_layout:
                Intent jetSettingAlarmIntent = new Intent(this, SettingTempAlarmActivity.class);
                startActivity(jetSettingAlarmIntent);
                break;
            case R.id.setting_equal_line_layout:
                mEqualLineColorDialog.showEqualLineColorDialog();
                break;
            case R.id.setting_language_layout:
                mLanguageDialog.showLanguageDialog();
                break;
            case R.id.setting_measure_param_table_layout:
                mMeasureParamTableDialog.show(this);
                break;

            case R.id.pdf_layout:
                startActivity(new Intent(this,ReportSettingsActivity.class ));
                break;
            case R.id.setting_reset_factory_layout:


                mResetDialog.showResetFactoryDialog();


                break;

            case R.id.exit_loging:
                exit();
                break;
            default:
                Log.d("MobIR", "default");
                break;
        }
    }

    /**
     * Saves the chosen emissivity table index and value, tells subscribers the emissivity changed,
     * and then refreshes the parameter dialog so its rows match what was saved.
     */
    @Override
    public void okClickListenEmiss(int position, int progress) {

        AppSettingsManager.Companion.putEmissTypeIndex(this, position);
        AppSettingsManager.Companion.putEmissValue(this, progress);
        RxBus.get().post("rxbus_change_param_type", "rxbus_change_param_type_set_emiss");
        mMeasureParamTableDialog.resetMeasureParam();
    }

    /**
     * The type is the TempType ordinal given to the picker in onClick(int). Reflect and ambient
     * values are saved along with the current temperature-unit index, because the picker worked in
     * that unit. Each branch posts its own payload string, which subscribers must match exactly,
     * including "rxbus_change_param_type_ambient". If the type matches no branch, nothing is
     * saved, but the dialog is still refreshed.
     */
    @Override
    public void okClickListen(int type, int value) {

        if (type == TempType.humidity.ordinal()) {
            AppSettingsManager.putTempParamValue(this, "sp_key_humidity_value_index", value);
            RxBus.get().post("rxbus_change_param_type", "rxbus_change_param_type_set_humidity");
        } else if (type == TempType.reflect.ordinal()) {
            AppSettingsManager.putReflectTempValueCtx(this, value, AppSettingsManager.Companion.getTempUnitIndex(this));
            RxBus.get().post("rxbus_change_param_type", "rxbus_change_param_type_set_reflect");
        } else if (type == TempType.ambient.ordinal()) {
            AppSettingsManager.putAmbientValueCtx(this, value, AppSettingsManager.Companion.getTempUnitIndex(this));
            RxBus.get().post("rxbus_change_param_type", "rxbus_change_param_type_ambient");
        }
        mMeasureParamTableDialog.resetMeasureParam();
    }

    /**
     * The wheel value in metres is multiplied by 10 and rounded before it is stored: 2.5 m becomes
     * Math.round(25.0) = 25. A subscriber is then told the distance changed, and the parameter
     * dialog is refreshed.
     */
    @Override
    public void onTextChanged(int position, float value) {
        // distance is stored in tenths of a metre
        AppSettingsManager.putTempParamValue(this, "sp_key_distance_value_index", Math.round(value * 10));
        RxBus.get().post("rxbus_change_param_type", "rxbus_change_param_type_set_distance");
        mMeasureParamTableDialog.resetMeasureParam();
    }

    /**
     * The type is the view id of the row tapped inside MeasureParamDialog; the back id only
     * dismisses that dialog. Each picker is given this activity as its listener, so its result
     * comes back to okClickListen, okClickListenEmiss or onTextChanged.
     */
    @Override
    public void onClick(int type) {
        if (type == R.id.safe_back) {
            mMeasureParamTableDialog.dismiss();
        } else if (type == R.id.setting_emiss_table_layout) {
            mEmissTableDialog.showEmissTableDialog(this);
        } else if (type == R.id.setting_humidity_table_layout) {
            int value = AppSettingsManager.getHumidityValue(this);
            mTempDialog = new NumberSelectDialog(this, this, TempType.humidity.ordinal());
            // Humidity is picked as a whole percentage from 0 to 100 and starts at the saved
            // value.
            mTempDialog.setParam(getString(R.string.humidity) + "(％)", 0, 100, value);
            mTempDialog.showNumberDialog();
        } else if (type == R.id.setting_reflect_temp_table_layout) {
            // The current reflect value is read in the unit now selected, so it lines up with the
            // bounds below.
            int value = AppSettingsManager.getReflectTempValue(this, AppSettingsManager.Companion.getTempUnitIndex(this));
            mTempDialog = new NumberSelectDialog(this, this, TempType.reflect.ordinal());
            // The bounds are -40 and 2000 in Celsius, passed through convertC2Temp with the
            // current unit index and rounded, so the range follows the selected unit.
            mTempDialog.setParam(getString(R.string.reflect_temp) + "(" + ConvertUnitUtils.Companion.convertTempUnit(AppSettingsManager.Companion.getTempUnitIndex(this),this) + ")",
                    Math.round(ConvertUnitUtils.Companion.convertC2Temp(AppSettingsManager.Companion.getTempUnitIndex(this),-40f)),
                    Math.round(ConvertUnitUtils.Companion.convertC2Temp(AppSettingsManager.Companion.getTempUnitIndex(this),2000f)),
                    value);
            mTempDialog.showNumberDialog();
        } else if (type == R.id.setting_ambient_table_layout) {

            // Built the same way as the reflect picker: the same converted -40 to 2000 bounds, and
            // a starting value read in the current unit.
            int value = AppSettingsManager.getAmbientValue(this, AppSettingsManager.Companion.getTempUnitIndex(this));
            mTempDialog = new NumberSelectDialog(this, this, TempType.ambient.ordinal());
            mTempDialog.setParam(getString(R.string.ambient) + "(" +  ConvertUnitUtils.Companion.convertTempUnit(AppSettingsManager.Companion.getTempUnitIndex(this),this) + ")",
                    Math.round(ConvertUnitUtils.Companion.convertC2Temp(AppSettingsManager.Companion.getTempUnitIndex(this),-40f)),
                    Math.round(ConvertUnitUtils.Companion.convertC2Temp(AppSettingsManager.Companion.getTempUnitIndex(this),2000f)), value);
            mTempDialog.showNumberDialog();
        } else if (type == R.id.setting_distance_table_layout) {
            // The distance is stored in tenths of a metre, so it is divided by 10 to start the
            // wheel in metres: a stored 25 opens at 2.5 m. The wheel runs from 0.5 to 10 m, and
            // onTextChanged multiplies back by 10.
            float value = AppSettingsManager.getDistanceValue(this);
            mDistanceDialog = new FloatWheelDialog(this, 0.5f, 10f, false, value / 10f);
            mDistanceDialog.setTitleTextStr(getString(R.string.measure_distance) + "(m)");
            mDistanceDialog.setOnTextChangeFloatListener(this);
            mDistanceDialog.show();
        } else {
            Log.d("MobIR", "default");
        }
    }

    /**
     * Finishes only when the request code is the phone-number change and the result is RESULT_OK;
     * any other result leaves the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mChangeOldPhoneNumberResultCode==requestCode){
            if (Activity.RESULT_OK == resultCode) {
                this.finish();
            }
        }
    }

    /**
     * Clears the stored user info and blanks both the email and the phone login passwords, then
     * closes the screen without opening the login screen.
     */
    private void exit() {
        UserinfoSpUtil.clean(MainApp.getContext());
        UserinfoSpUtil.setLoginEmailPassword(MainApp.getContext(), "");
        UserinfoSpUtil.setLoginPhonePassword(MainApp.getContext(), "");
        finish();
    }

    /**
     * Checks the online state again. When offline, it opens the login screen but, unlike the
     * account-safe tap in onClick, does not finish this activity.
     */
    private void showSettingAccountSafe() {
        if (UserinfoSpUtil.getOnlineState(MainApp.getContext())) {
            CancleAccountDialog mAccountSafeDialog = new CancleAccountDialog(this);
            // The anonymous listener overrides nothing, so the dialog runs with the interface's
            // default behaviour.
            mAccountSafeDialog.show(new CancleAccountDialog.DialogNormalClickListener() {

            });
        } else {
            Intent jetLoginIntent = new Intent(this, LoginActivity.class);
            startActivity(jetLoginIntent);
        }
    }

    /**
     * Follows the same online check as showSettingAccountSafe: online opens the feedback dialog,
     * offline opens the login screen and keeps this activity open.
     */
    private void showSettingAccountFeedBack() {
        if (UserinfoSpUtil.getOnlineState(MainApp.getContext())) {
            AccountFeedBackDialog mAccountFeedBackDialog = new AccountFeedBackDialog(this);
            mAccountFeedBackDialog.show(new AccountFeedBackDialog.DialogNormalClickListener() {

            });
        } else {
            Intent jetLoginIntent = new Intent(this, LoginActivity.class);
            startActivity(jetLoginIntent);
        }
    }

    /**
     * Receives posts under the "rxbus_password_change" tag, and finishes only when the payload is
     * that same string.
     */
    @Subscribe(tags = {
            @Tag("rxbus_password_change")
    })

    public void rxBusNotify(String data) {
        if ("rxbus_password_change".equals(data)) {
            finish();
        }
    }

    /**
     * Unregisters so that RxBus stops delivering events to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
