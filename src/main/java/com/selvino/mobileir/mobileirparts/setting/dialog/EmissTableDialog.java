/*
 * Bottom sheet that picks an emissivity setting with two wheels: a type wheel (material table or
 * custom) and a value wheel whose items depend on that type. bindView loads the saved type index
 * and integer value from AppSettingsManager, and two selection listeners keep selectTypeIndex,
 * selectValueIndex and selectValue in step. refreshEmissValueWheel rebuilds the value wheel
 * whenever the type changes. OK writes the type index and value back to AppSettingsManager, while
 * cancel only dismisses. The Context must be a FragmentActivity, since showEmissTableDialog casts
 * it to get the fragment manager.
 */
package com.selvino.mobileir.mobileirparts.setting.dialog;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.adapter.FloatNumericWheelAdapter;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

public class EmissTableDialog implements View.OnClickListener, BottomDialog.ViewListener {
    private BottomDialog mDialog;
    private Context mContext;
    private TextView cancleText;
    private TextView okText;
    /**
     * Opaque black for the centered, selected item text on both wheels.
     */
    private final int textCenterColor = 0xff000000;
    private WheelAdapter mEmissValueAdpter;
    private final float textSelectSize = 16.0f;
    private final float lineSpacingMultiplier = 2.8f;
    private int textColor;
    private WheelView emissTypeWheel;
    private WheelView emissValueWheel;
    private int selectTypeIndex;
    private int selectValueIndex;
    /**
     * Integer emissivity that gets saved: a table entry from meterial_value, or in custom mode a
     * number 1 to 99 standing for 0.01 to 0.99.
     */
    private int selectValue;
    private String[] meterialNameArray;
    private int[] meterialValueArray;

    public EmissTableDialog(Context context) {
        this.mContext = context;
        textColor = mContext.getResources().getColor(R.color.setting_text_clore);
    }

    public void showEmissTableDialog() {
        mDialog = BottomDialog.create(((FragmentActivity) mContext).getSupportFragmentManager());
        mDialog.setLayoutRes(R.layout.dialog_button_emiss_table)
                .setDimAmount(0.6f)
                .setCancelOutside(true)
                .show();
        mDialog.setViewListener(this);
    }

    @Override
    public void bindView(View v) {
        emissTypeWheel = v.findViewById(R.id.emiss_key);
        List<String> strs = new ArrayList<>();
        strs.add(mContext.getString(R.string.emiss_table_cailiao));
        strs.add(mContext.getString(R.string.emiss_table_custom));
        WheelAdapter tempAlarmAdpter = new ArrayWheelAdapter(strs);
        emissTypeWheel.setAdapter(tempAlarmAdpter);
        emissTypeWheel.setCyclic(false);
        emissTypeWheel.setTextSize(textSelectSize);
        emissTypeWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        emissTypeWheel.setTextColorOut(textColor);
        emissTypeWheel.setTextColorCenter(textCenterColor);
        emissTypeWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Reselecting the current type skips rebuilding the value wheel.
                if (index != selectTypeIndex) {
                    selectTypeIndex = index;
                    // 更新发射率数值列表
                    refreshEmissValueWheel();
                }
            }
        });
        // The saved type and value are read before the value wheel is built, because
        // refreshEmissValueWheel derives the starting value position from them.
        selectTypeIndex = AppSettingsManager.Companion.getEmissTypeIndex(mContext);
        selectValue = AppSettingsManager.Companion.getEmissValue(mContext);
        emissTypeWheel.setCurrentItem(selectTypeIndex);

        meterialNameArray = mContext.getResources().getStringArray(R.array.meterial_name);
        meterialValueArray = mContext.getResources().getIntArray(R.array.meterial_value);
        emissValueWheel = v.findViewById(R.id.emiss_value);
        emissValueWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index != selectValueIndex) {
                    selectValueIndex = index;

                    if (selectTypeIndex == 0) {
                        // Items past the end of meterialValueArray leave selectValue unchanged.
                        if (selectValueIndex < meterialValueArray.length) {
                            selectValue = meterialValueArray[selectValueIndex];
                        }
                    } else if (selectTypeIndex == 1) {
                        // Custom mode maps wheel position to value by adding one, so position 94,
                        // shown as 0.95, gives 95.
                        selectValue = selectValueIndex + 1;
                    }
                }
            }
        });
        cancleText = (TextView) v.findViewById(R.id.dialog_cancle_button);
        cancleText.setOnClickListener(this);
        okText = (TextView) v.findViewById(R.id.dialog_ok_button);
        okText.setOnClickListener(this);
        // Called last because it needs meterialNameArray, meterialValueArray and emissValueWheel,
        // all assigned above.
        refreshEmissValueWheel();
    }

    /**
     * Rebuilds the value wheel's adapter for the current type and moves the wheel to the item
     * matching selectValue. It does not change selectValue itself, so a type switch with no scroll
     * of the value wheel keeps the previous value.
     */
    private void refreshEmissValueWheel() {
        if (selectTypeIndex == 0) {
            mEmissValueAdpter = new ArrayWheelAdapter(Arrays.asList(meterialNameArray));
            for (int i = 0; i < meterialValueArray.length; i++) {
                // The first table entry equal to selectValue wins; if none matches,
                // selectValueIndex keeps its earlier value.
                if (meterialValueArray[i] == selectValue) {
                    selectValueIndex = i;
                    break;
                }
            }
        } else if (selectTypeIndex == 1) {
            mEmissValueAdpter = new FloatNumericWheelAdapter(mContext, 0.01f, 0.99f, 0.01f);
            // Inverse of the custom mapping: value 95 gives position 94, and a value of 0 gives
            // -1, which the check below raises to 0.
            selectValueIndex = (int) (selectValue - 1);
        }
        if (selectValueIndex < 0) {
            selectValueIndex = 0;
        }
        emissValueWheel.setAdapter(mEmissValueAdpter);
        emissValueWheel.setCyclic(true);
        emissValueWheel.setTextSize(textSelectSize);
        emissValueWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        emissValueWheel.setTextColorOut(textColor);
        emissValueWheel.setTextColorCenter(textCenterColor);
        emissValueWheel.setCurrentItem(selectValueIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancle_button:
                mDialog.dismiss();
                break;
            case R.id.dialog_ok_button:
                // Only OK persists anything; both values are saved as they stand, even if the
                // value wheel was never scrolled.
                AppSettingsManager.Companion.putEmissTypeIndex(mContext, selectTypeIndex);
                AppSettingsManager.Companion.putEmissValue(mContext, selectValue);
                mDialog.dismiss();
                break;
        }
    }
}
