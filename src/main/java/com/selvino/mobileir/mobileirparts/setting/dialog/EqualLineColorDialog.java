/*
 * Bottom sheet that sets the colors of three isotherm lines (high, middle, low). A text wheel
 * chooses which line is being edited, and an image wheel of ten color swatches shows and edits
 * that line's color index. bindView loads the three saved indexes and the saved type into fields.
 * Scrolling the color wheel writes into the field for the current type, while switching type only
 * repositions the color wheel, so edits to each line survive switching back and forth. OK saves
 * the type and all three indexes to AppSettingsManager; cancel discards them. The Context must be
 * a FragmentActivity for the fragment manager cast.
 */
package com.selvino.mobileir.mobileirparts.setting.dialog;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.imagewheel.OnWheelScrollListener;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;
import com.selvino.mobileir.mobileirparts.setting.view.ColorWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

public class EqualLineColorDialog implements View.OnClickListener, BottomDialog.ViewListener {
    private static final String TAG = "EqualLineColorDialog";
    private Context mContext;
    private BottomDialog mDialog;
    private TextView cancleText;
    private TextView okText;
    private WheelView equalLineColorTypeWheel;
    /**
     * An imagewheel WheelView, unlike the type wheel, so it takes a view adapter and scroll
     * listeners instead of an item-selected listener.
     */
    private com.imagewheel.WheelView equalLineColorWheel;
    private final int textCenterColor = 0xff000000;
    private final float textSelectSize = 16.0f;
    private final float lineSpacingMultiplier = 2.9f;
    private int textColor;
    private int selectTypeIndex;

    /**
     * Working copies of the saved color indexes, one per isotherm line, each a position in
     * colorRsid.
     */
    private int currentHighIndex = 0;
    private int currentMiddleIndex = 0;
    private int currentLowIndex = 0;

    /**
     * Ten swatch drawables; a stored color index is a position in this array, 0 to 9.
     */
    private int[] colorRsid = new int[]{
            R.drawable.color_1_red,
            R.drawable.color_2_orange,
            R.drawable.color_3_yellow,
            R.drawable.color_4_green,
            R.drawable.color_5_cyan,
            R.drawable.color_6_blue,
            R.drawable.color_7_purple,
            R.drawable.color_8_carmine,
            R.drawable.color_9_white,
            R.drawable.color_10_pink
    };

    public EqualLineColorDialog(Context context) {
        this.mContext = context;
        textColor = mContext.getResources().getColor(R.color.setting_text_clore);
    }

    public void showEqualLineColorDialog() {
        mDialog = BottomDialog.create(((FragmentActivity) mContext).getSupportFragmentManager());
        mDialog.setLayoutRes(R.layout.dialog_button_equal_line_color)
                .setDimAmount(0.6f)
                .setCancelOutside(true)
                .show();
        mDialog.setViewListener(this);
    }

    @Override
    public void bindView(View v) {
        equalLineColorTypeWheel = v.findViewById(R.id.equalLine_color_type_wheel);
        equalLineColorWheel = (com.imagewheel.WheelView) v.findViewById(R.id.color_wheel);
        // Loaded before any wheel is set up, so both the initial positioning and
        // refreshEqualLineColorWheel read the saved values.
        currentHighIndex = AppSettingsManager.Companion.getHighEqualLineIndex(mContext);
        currentMiddleIndex = AppSettingsManager.Companion.getMiddleEqualLineIndex(mContext);
        currentLowIndex = AppSettingsManager.Companion.getLowEqualLineIndex(mContext);
        List<String> strs = new ArrayList<>();
        strs.add(mContext.getString(R.string.high_isotherm));
        strs.add(mContext.getString(R.string.middle_isotherm));
        strs.add(mContext.getString(R.string.low_isotherm));
        WheelAdapter tempAlarmAdpter = new ArrayWheelAdapter(strs);
        equalLineColorTypeWheel.setAdapter(tempAlarmAdpter);
        equalLineColorTypeWheel.setCyclic(false);
        equalLineColorTypeWheel.setTextSize(textSelectSize);
        equalLineColorTypeWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        equalLineColorTypeWheel.setTextColorOut(textColor);
        equalLineColorTypeWheel.setTextColorCenter(textCenterColor);
        equalLineColorTypeWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Reselecting the current type does not move the color wheel.
                if (index != selectTypeIndex) {
                    selectTypeIndex = index;
                    // 更新等线图颜色显示
                    refreshEqualLineColorWheel();
                }
            }
        });
        // Read after the type listener is attached; the if chain below uses it to place the color
        // wheel on that line's saved color.
        selectTypeIndex = AppSettingsManager.Companion.getEqualLineColorTypeIndex(mContext);
        equalLineColorTypeWheel.setCurrentItem(selectTypeIndex);

        ColorWheelAdapter colorRsid_wheelAdapter = new ColorWheelAdapter(mContext, colorRsid);
        equalLineColorWheel.setViewAdapter(colorRsid_wheelAdapter);
        // A saved type index outside 0 to 2 leaves the color wheel at its default position.
        if (selectTypeIndex == 0) {
            equalLineColorWheel.setCurrentItem(currentHighIndex);
        } else if (selectTypeIndex == 1) {
            equalLineColorWheel.setCurrentItem(currentMiddleIndex);
        } else if (selectTypeIndex == 2) {
            equalLineColorWheel.setCurrentItem(currentLowIndex);
        }
        equalLineColorWheel.setScale(0.0f);
        equalLineColorWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(com.imagewheel.WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(com.imagewheel.WheelView wheel) {
                // The finished position goes into the field of the line being edited. Editing high
                // and stopping on 3 sets currentHighIndex to 3; switching to low and stopping on 8
                // sets currentLowIndex to 8, while currentHighIndex keeps 3.
                int currentIndex = wheel.getCurrentItem();
                if (selectTypeIndex == 0) {
                    currentHighIndex = currentIndex;
                } else if (selectTypeIndex == 1) {
                    currentMiddleIndex = currentIndex;
                } else if (selectTypeIndex == 2) {
                    currentLowIndex = currentIndex;
                }
            }
        });
        cancleText = (TextView) v.findViewById(R.id.dialog_cancle_button);
        cancleText.setOnClickListener(this);
        okText = (TextView) v.findViewById(R.id.dialog_ok_button);
        okText.setOnClickListener(this);
    }

    /**
     * Only moves the color wheel to the stored index of the newly selected line; no stored index
     * changes here.
     */
    private void refreshEqualLineColorWheel() {
        if (selectTypeIndex == 0) {
            equalLineColorWheel.setCurrentItem(currentHighIndex);
        } else if (selectTypeIndex == 1) {
            equalLineColorWheel.setCurrentItem(currentMiddleIndex);
        } else if (selectTypeIndex == 2) {
            equalLineColorWheel.setCurrentItem(currentLowIndex);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancle_button:
                mDialog.dismiss();
                break;
            case R.id.dialog_ok_button:
                // All three indexes are saved, not just the current line's, because each may have
                // been edited before a type switch; in the example above this saves 3 for high,
                // the loaded middle index, and 8 for low.
                AppSettingsManager.Companion.putEqualLineColorTypeIndex(mContext, selectTypeIndex);
                Log.d(TAG, "currentHighIndex:" + currentHighIndex);
                Log.d(TAG, "currentMiddleIndex:" + currentMiddleIndex);
                Log.d(TAG, "currentLowIndex:" + currentLowIndex);
                AppSettingsManager.Companion.putHighEqualLineIndex(mContext, currentHighIndex);
                AppSettingsManager.Companion.putMiddleEqualLineIndex(mContext, currentMiddleIndex);
                AppSettingsManager.Companion.putLowEqualLineIndex(mContext, currentLowIndex);
                mDialog.dismiss();
                break;
        }
    }
}
