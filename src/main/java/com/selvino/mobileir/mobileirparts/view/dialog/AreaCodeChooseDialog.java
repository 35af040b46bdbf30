/*
 * Shows a bottom-anchored wheel picker of countries with their international dialing codes and
 * reports the picked entry to a listener. The parent dialog's first show runs initWheelData, which
 * loads text size and colors, then initWheelView, which wires the buttons, sizes the window and
 * builds three parallel lists from the country map, so one wheel index selects a display label, a
 * dialing code and an alternate code together. mCurrentIndex follows scrolling, while
 * mOKCurrentIndex keeps the last index confirmed with OK, which show() restores.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.model.CountryInfo;
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AreaCodeChooseDialog extends BaseWheelViewDialog<Integer> {
    private Context mContext;
    private WheelView mWheelView;

    private TextView titleText;

    private int mCurrentIndex;
    private boolean isCycle;
    private float textSelectSize;
    private String titleTextStr;

    private TextView cancleText;
    private TextView okText;

    private int textColor, textCenterColor, textDividerColor;
    private HashMap<String, CountryInfo> mCountryCodes;
    private List<String> mCountryNames;
    private List<String> mCountryInternationalDialingCodes;
    private List<String> mCountryAlternateCodes;
    /**
     * Index last confirmed with OK; show() scrolls back to it, so a position left behind by
     * cancelling is dropped on the next show.
     */
    private int mOKCurrentIndex;

    /**
     * defaultindex is a position in the wheel list built in initWheelView, and it seeds both the
     * live index and the confirmed index.
     */
    public AreaCodeChooseDialog(Context context, boolean cycle, int defaultindex) {
        super(context, R.style.BottomDialog, R.layout.dialog_button_human_temp_alarm);
        mContext = context;
        isCycle = cycle;
        mCurrentIndex = defaultindex;
        mOKCurrentIndex = mCurrentIndex;
    }

    public void setTitleTextStr(String titleStr) {
        this.titleTextStr = titleStr;
    }

    @Override
    public void initWheelData() {
        textSelectSize = mContext.getResources().getInteger(R.integer.textsize_16sp);
        textColor = mContext.getResources().getColor(R.color.setting_text_color);
        textCenterColor = mContext.getResources().getColor(R.color.param_select_text_color);
        textDividerColor = mContext.getResources().getColor(R.color.setting_line);
    }

    @Override
    public void initWheelView() {
        titleText = (TextView) findViewById(R.id.title_text);
        if (!TextUtils.isEmpty(titleTextStr)) {
            titleText.setText(titleTextStr);
        }
        mWheelView = (WheelView) findViewById(R.id.temp_human_alarm_wheel);

        cancleText = (TextView) findViewById(R.id.dialog_cancle_button);
        cancleText.setOnClickListener(view -> dismiss());
        okText = (TextView) findViewById(R.id.dialog_ok_button);
        okText.setOnClickListener(v -> {
            // With no listener set, tapping OK does nothing and the dialog stays open.
            if (null != mOnTextChangFloatListener) {
                mOKCurrentIndex = mCurrentIndex;
                mOnTextChangFloatListener.onTextChanged(mCurrentIndex, mCountryInternationalDialingCodes.get(mCurrentIndex),
                        mCountryAlternateCodes.get(mCurrentIndex));
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.Companion.getScreenWidth(mContext);
        // When the inflated view has not been measured yet its height is 0, so the window falls
        // back to wrapping its content.
        if (view.getHeight() > 0) {
            params.height = view.getHeight();
        } else {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
        // The country map is read from the asset once and kept for later calls, while the three
        // lists below are rebuilt on every call.
        if (mCountryCodes == null) {
            mCountryCodes = CountryInfo.loadJSONFromAsset(mContext, "AreaCode.json");
        }
        mCountryNames = new ArrayList<>();
        mCountryInternationalDialingCodes = new ArrayList<>();
        mCountryAlternateCodes = new ArrayList<>();
        // Wheel order follows the HashMap's key iteration order, so an index passed in or reported
        // back only matches lists built from this same map.
        List<String> countryKeySet = new ArrayList<>(mCountryCodes.keySet());
        CountryInfo countryInfo;
        String StringContry;
        for (int i = 0; i < countryKeySet.size(); i++) {
            String indexString = countryKeySet.get(i);
            countryInfo = mCountryCodes.get(indexString);
            // Prefer a localized country name from resources, fall back to the JSON name
            try {
                // getIdentifier returns 0 when no string resource is named after the key, and
                // getString(0) then throws, which sends control to the JSON-name branch.
                int result = mContext.getResources().getIdentifier(indexString, "string", mContext.getPackageName());
                StringContry = mContext.getResources().getString(result);
            } catch (Exception e) {
                StringContry = countryInfo.getName();
            }
            mCountryNames.add(StringContry + " " + countryInfo.getInternationalDialingCode());
            mCountryInternationalDialingCodes.add(countryInfo.getInternationalDialingCode());
            mCountryAlternateCodes.add(countryInfo.getAlternateCode());
        }

        final ArrayWheelAdapter wheelAdapter = new ArrayWheelAdapter(mCountryNames);
        mWheelView.setAdapter(wheelAdapter);
        mWheelView.setTextSize(textSelectSize);
        mWheelView.setCyclic(isCycle);
        mWheelView.setLineSpacingMultiplier(2.8f);
        mWheelView.setCurrentItem(mCurrentIndex);
        mWheelView.setDividerColor(textDividerColor);
        mWheelView.setTextColorOut(textColor);
        mWheelView.setTextColorCenter(textCenterColor);
        mWheelView.setDrawCenterBack(false);
        // Scrolling only moves the live index; nothing reaches the listener until OK is tapped.
        mWheelView.setOnItemSelectedListener(index -> {
            mCurrentIndex = index;
            wheelAdapter.getItem(index);
        });
    }

    /**
     * Before the first show the wheel does not exist yet, so only the index is stored and
     * initWheelView applies it later; an index equal to the current one is ignored.
     */
    public void setCurrentIndex(int index) {
        if (index != mCurrentIndex) {
            mCurrentIndex = index;
            if (null != mWheelView) {
                mWheelView.setCurrentItem(mCurrentIndex);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // super.show() creates the dialog the first time, so the wheel exists by the time the
        // confirmed index is reapplied.
        setCurrentIndex(mOKCurrentIndex);
    }

    public OnTextChangCodeListener mOnTextChangFloatListener;

    public void setOnTextChangeCodeListener(OnTextChangCodeListener listener) {
        mOnTextChangFloatListener = listener;
    }

    /**
     * Receives the wheel index plus the dialing code and alternate code found at that same index.
     */
    public interface OnTextChangCodeListener {
        void onTextChanged(int index, String InternationalDialingCode, String AlternateCode);
    }
}
