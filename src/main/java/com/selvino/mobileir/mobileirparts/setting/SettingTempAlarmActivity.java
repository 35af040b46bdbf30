/*
 * Screen for viewing and editing temperature alarm settings: on/off switches for the high, low and
 * human-body high alarms and the alarm sound, plus their thresholds. Thresholds are kept in
 * Celsius by AppSettingsManager; they are converted to the chosen display unit when loaded and
 * converted back to Celsius when saved. onCreate finds the views, attaches listeners, builds the
 * two integer dialogs and reads the unit before calling initAlramValue, which relies on all of
 * these. Edits return through okClickListen (integer thresholds) and onTextChanged (human-body
 * float threshold), which update the field, the label and the stored setting together.
 */
package com.selvino.mobileir.mobileirparts.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;
import com.selvino.mobileir.mobileirparts.utils.BaseDataTypeConvertUtils;
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils;
import com.hwangjr.rxbus.RxBus;
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils;
import com.selvino.mobileir.mobileirparts.view.dialog.FloatWheelDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.NumberSelectDialog;

/**
 * Acts as the click handler, the receiver of NumberSelectDialog results and the listener of
 * FloatWheelDialog changes, so all callbacks come back to this one instance.
 */
public class SettingTempAlarmActivity extends BaseActivity implements View.OnClickListener, NumberSelectDialog.NumberDialogListen, FloatWheelDialog.OnTextChangFloatListener {

    private TextView mAlarmHighValueText, mAlarmLowValueText;
    private Switch mAlramHighSwicth, mAlramLowSwicth, mAlarmVoiceSwicth, mAlarmHumainHighSwicth;
    private LinearLayout humanSettingTempAlarmHighLayout, mHighTempAlarmLayout, mLowTempAlarmLayout;
    private TextView humanAlarmHighValueText;

    private NumberSelectDialog highAlramDialog;
    private NumberSelectDialog lowAlramDialog;

    private FloatWheelDialog humanSettingTempAlarmHighDialog;

    /**
     * Read once in onCreate; the conversion switches treat 0 as Celsius (no conversion), 1 as the
     * c2k/k2c path and 2 as the c2f/f2c path.
     */
    private int tempUnitIndex;
    /**
     * After initAlramValue these hold thresholds in the display unit, not in Celsius, because they
     * are what the dialogs are seeded with.
     */
    private int alarmHighValue, alarmLowValue;
    /**
     * Unit suffix appended to every displayed value by the setValueText helpers.
     */
    private String unitString;

    private LinearLayout humainHighAlarmSwicthLl, highAlarmSwicthLl;

    private float alarmHumanHighValue;
    private int alarmOraginHumanHighIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_temp_alarm);
        findViewById(R.id.alarm_back).setOnClickListener(this);

        humanSettingTempAlarmHighLayout = findViewById(R.id.human_setting_temp_alarm_high_layout);
        humanSettingTempAlarmHighLayout.setOnClickListener(this);
        humanAlarmHighValueText = findViewById(R.id.human_alarm_high_value);

        mHighTempAlarmLayout = findViewById(R.id.setting_temp_alarm_high_layout);
        mHighTempAlarmLayout.setOnClickListener(this);
        mLowTempAlarmLayout = findViewById(R.id.setting_temp_alarm_low_layout);
        mLowTempAlarmLayout.setOnClickListener(this);
        mAlarmHighValueText = findViewById(R.id.alarm_high_value);
        mAlarmLowValueText = findViewById(R.id.alarm_low_value);

        // Screens with a notch keep the status bar and recolor its content; other screens hide it.
        if(judgeNotchUtils.hasNotchScreen(this)){
            changeStatusBarTextImgColor(true);
        }else{
            hideStatusBar();
        }

        humainHighAlarmSwicthLl = findViewById(R.id.humain_high_alarm_swicth_ll);
        highAlarmSwicthLl = findViewById(R.id.high_alarm_swicth_ll);
        mAlarmVoiceSwicth = findViewById(R.id.alarm_voice_swicth);
        mAlarmHumainHighSwicth = findViewById(R.id.humain_high_alarm_swicth);
        mAlramHighSwicth = findViewById(R.id.high_alarm_swicth);
        mAlramLowSwicth = findViewById(R.id.alarm_low_switch);

        // Each toggle is written to settings at once; there is no separate save step.
        mAlarmVoiceSwicth.setOnCheckedChangeListener((buttonView, isChecked) -> AppSettingsManager.Companion.putAlarmVoiceSwitch(SettingTempAlarmActivity.this, isChecked));

        // These listeners are attached before initAlramValue calls setChecked, so restoring a
        // stored true state fires them and rewrites the same value while also setting layout
        // visibility.
        mAlarmHumainHighSwicth.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                AppSettingsManager.Companion.putAlarmHumainHighSwitch(SettingTempAlarmActivity.this, true);
                humanSettingTempAlarmHighLayout.setVisibility(View.VISIBLE);
            }else{
                AppSettingsManager.Companion.putAlarmHumainHighSwitch(SettingTempAlarmActivity.this, false);
                humanSettingTempAlarmHighLayout.setVisibility(View.GONE);
            }
        });

        mAlramHighSwicth.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                AppSettingsManager.Companion.putAlarmHighSwitch(SettingTempAlarmActivity.this, true);
                mHighTempAlarmLayout.setVisibility(View.VISIBLE);
            }else{
                AppSettingsManager.Companion.putAlarmHighSwitch(SettingTempAlarmActivity.this, false);
                mHighTempAlarmLayout.setVisibility(View.GONE);
            }

        });

        mAlramLowSwicth.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                AppSettingsManager.Companion.putAlarmLowSwitch(SettingTempAlarmActivity.this, true);
                mLowTempAlarmLayout.setVisibility(View.VISIBLE);
            }else{
                AppSettingsManager.Companion.putAlarmLowSwitch(SettingTempAlarmActivity.this, false);
                mLowTempAlarmLayout.setVisibility(View.GONE);
            }
        });


        // Type codes 1 and 2 are passed back in okClickListen to tell which dialog confirmed. The
        // -20..150 range here is replaced in initAlramValue by bounds converted to the display
        // unit.
        highAlramDialog = new NumberSelectDialog(this, this, 1);
        highAlramDialog.setParam(getString(R.string.alarm_high), -20, 150);
        lowAlramDialog = new NumberSelectDialog(this, this, 2);
        lowAlramDialog.setParam(getString(R.string.alarm_low), -20, 150);

        // Must come before initAlramValue, since every conversion helper switches on this index.
        tempUnitIndex = AppSettingsManager.Companion.getTempUnitIndex(this);

        unitString = ConvertUnitUtils.Companion.convertTempUnit(tempUnitIndex, this);
        initAlramValue();

        // The human-body switch row and the general high-alarm row are shown only in their
        // matching scene.
        boolean humanBodyScenes = MainApp.Companion.isHumanBodyScenes();
        boolean commonScenes = MainApp.Companion.isCommonScenes();
        humainHighAlarmSwicthLl.setVisibility(humanBodyScenes ? View.VISIBLE : View.GONE);
        highAlarmSwicthLl.setVisibility(commonScenes  ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.alarm_back:
                finish();
                break;

            case R.id.human_setting_temp_alarm_high_layout:
                // Built in initAlramValue during onCreate, so it exists by the time a click can
                // arrive.
                humanSettingTempAlarmHighDialog.show();
                break;

            case R.id.setting_temp_alarm_high_layout:
                // Seeds the dialog with the current display-unit value so it opens on the saved
                // threshold.
                highAlramDialog.setCurrentValue(alarmHighValue);
                highAlramDialog.showNumberDialog();
                break;

            case R.id.setting_temp_alarm_low_layout:
                lowAlramDialog.setCurrentValue(alarmLowValue);
                lowAlramDialog.showNumberDialog();
                break;

            default:
                break;
        }

    }

    private void initAlramValue(){
        boolean alarm_high_switch = AppSettingsManager.Companion.getAlarmHighSwitch(this);
        boolean alarm_low_switch = AppSettingsManager.Companion.getAlarmLowSwitch(this);
        boolean alarm_voice_switch = AppSettingsManager.Companion.getAlarmVoiceSwitch(this);
        boolean alarmHumainHighSwitch = AppSettingsManager.Companion.getAlarmHumainHighSwitch(this);

        mAlarmVoiceSwicth.setChecked(alarm_voice_switch);

        mAlarmHumainHighSwicth.setChecked(alarmHumainHighSwitch);
        if(alarmHumainHighSwitch){
            humanSettingTempAlarmHighLayout.setVisibility(View.VISIBLE);
        }else{
            humanSettingTempAlarmHighLayout.setVisibility(View.GONE);
        }

        mAlramHighSwicth.setChecked(alarm_high_switch);
        if(alarm_high_switch){
            mHighTempAlarmLayout.setVisibility(View.VISIBLE);
        }else{
            mHighTempAlarmLayout.setVisibility(View.GONE);
        }

        mAlramLowSwicth.setChecked(alarm_low_switch);
        if(alarm_low_switch){
            mLowTempAlarmLayout.setVisibility(View.VISIBLE);
        }else{
            mLowTempAlarmLayout.setVisibility(View.GONE);
        }

        // Stored Celsius value is converted and rounded to a whole number; a converted Kelvin
        // result of 313.15, for example, is shown and kept as 313.
        alarmHighValue = AppSettingsManager.Companion.getTempAlarmHighValue(this);
        int value = convertCTempUnit(alarmHighValue);
        alarmHighValue = value;
        mAlarmHighValueText.setText(setValueTextString(value));

        alarmLowValue = AppSettingsManager.Companion.getTempAlarmLowValue(this);
        value = convertCTempUnit(alarmLowValue);
        alarmLowValue = value;
        mAlarmLowValueText.setText(setValueTextString(value));

        // Limits are Celsius too and go through the same conversion, so the dialog range matches
        // the unit the user sees.
        int minValue = -20;
        int maxValue = 150;

        minValue = convertCTempUnit(minValue);
        maxValue = convertCTempUnit(maxValue);

        highAlramDialog.setParam(getString(R.string.alarm_high), minValue, maxValue, alarmHighValue);
        lowAlramDialog.setParam(getString(R.string.alarm_low), minValue, maxValue, alarmLowValue);

        //人体高温值
        //人体选择温度
        alarmHumanHighValue = AppSettingsManager.Companion.getAlarmHumainHighValue(this);
        // Human-body value is read in Celsius and shown with one decimal after conversion.
        humanAlarmHighValueText.setText(setValueTextStringFloat(convertCTempUnitFloat(alarmHumanHighValue)));

        // Wheel spans 28 to 42 Celsius, converted to the display unit, and starts at the saved
        // value; the listener must be set for onTextChanged to receive picks.
        humanSettingTempAlarmHighDialog = new FloatWheelDialog(this, convertCTempUnitFloat(28f), convertCTempUnitFloat(42f), true, convertCTempUnitFloat(alarmHumanHighValue));
        humanSettingTempAlarmHighDialog.setOnTextChangeFloatListener(this);
    }

    /**
     * Plain string concatenation, for example 104 followed by the unit suffix.
     */
    private String setValueTextString(int value){
        return value + unitString;
    }

    private String setValueTextStringFloat(float value){
        return value + unitString;
    }

    /**
     * Float path delegates to convertC2Temp with the current index, then rounds through
     * convertFloatWith1Decimals so wheel entries and labels share one precision.
     */
    private float convertCTempUnitFloat(float cTemp){
        float temp = ConvertUnitUtils.Companion.convertC2Temp(tempUnitIndex, cTemp);
        return BaseDataTypeConvertUtils.Companion.convertFloatWith1Decimals(temp);
    }

    /**
     * Math.round rounds to the nearest integer with halves going up, so 98.6f gives 99 and -0.5f
     * gives 0. An index outside 0..2 yields 0.
     */
    private int convertCTempUnit(int cTemp){
        float temp;

        switch (tempUnitIndex){
            case 0:
                temp = (float) cTemp;
                break;

            case 1:
                temp = ConvertUnitUtils.Companion.c2k(cTemp);
                break;

            case 2:
                temp = ConvertUnitUtils.Companion.c2f(cTemp);
                break;

            default:
                temp = 0;
                break;
        }

        return Math.round(temp);
    }

    /**
     * Inverse used when saving. Both directions round to whole degrees, so a value converted to
     * Celsius and back can differ by a degree from what was chosen.
     */
    private int convertUnitToC(int value){
        float temp;

        switch (tempUnitIndex){
            case 0:
                temp = (float) value;
                break;

            case 1:
                temp = ConvertUnitUtils.Companion.k2c(value);
                break;

            case 2:
                temp = ConvertUnitUtils.Companion.f2c(value);
                break;

            default:
                temp = 0;
                break;
        }
        return Math.round(temp);
    }

    /**
     * Float inverse with no rounding; index 0 returns the input unchanged and an unknown index
     * returns 0.
     */
    private float convertUnitToCFloat(float value){
        float temp = value;

        switch (tempUnitIndex){
            case 0:

                break;

            case 1:
                temp = ConvertUnitUtils.Companion.k2c(value);
                break;

            case 2:
                temp = ConvertUnitUtils.Companion.f2c(value);
                break;

            default:
                temp = 0;
                break;
        }
        return temp;
    }

    @Override
    public void okClickListen(int type, int value) {
        switch (type){
            case 1:
                // Updating the field lets the next click reopen the dialog on this value.
                alarmHighValue = value;
                mAlarmHighValueText.setText(setValueTextString(value));
                AppSettingsManager.Companion.putTempAlarmHighValue(this, convertUnitToC(value));

                Log.d("MobIR", "put high value = " + alarmHighValue);

                break;

            case 2:
                alarmLowValue = value;
                mAlarmLowValueText.setText(setValueTextString(value));
                AppSettingsManager.Companion.putTempAlarmLowValue(this, convertUnitToC(value));
                Log.d("MobIR", "put low value = " + alarmLowValue);
                break;

            default:
                break;
        }
    }

    @Override
    public void onTextChanged(int index, float value) {
        // Field, label and dialog index are all updated together, so reopening the wheel starts at
        // the last chosen position.
        alarmHumanHighValue = value;
        humanAlarmHighValueText.setText(setValueTextStringFloat(value));
        humanSettingTempAlarmHighDialog.setmCurrentIndex(index);
        // Saved as Celsius without rounding, along with the wheel index.
        AppSettingsManager.Companion.putAlarmHumainHighValue(this, convertUnitToCFloat(value));
        AppSettingsManager.Companion.putAlarmHumainOraginHighIndex(this, index);

        // In that mode, the change is also posted on RxBus under the tag rxbus_change_param_type,
        // so subscribers elsewhere can react to the new threshold.
        if (MainApp.Companion.isZX05AHumanScanMode()) {
            RxBus.get().post("rxbus_change_param_type",
                    "rxbus_change_param_type_set_human_dimmen");
        }
    }
}
