/*
 * Shows a bottom sheet for picking a color for each of three isotherms: high, middle and low. A
 * text wheel chooses the isotherm, and an image wheel of ten color drawables chooses its color.
 * Each isotherm keeps its own color index in memory, so switching the type wheel only scrolls the
 * color wheel to that type's saved index. Finishing a scroll stores the new index for the type
 * shown. OK writes the type and all three indices to AppSettingsManager and posts an RxBus event;
 * Cancel drops every change made in the sheet.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.imagewheel.OnWheelScrollListener;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;
import com.hwangjr.rxbus.RxBus;
import com.selvino.mobileir.mobileirparts.view.ColorWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

public class EqualLineColorDialog implements View.OnClickListener , BottomDialog.ViewListener {

    private static final String TAG = "EqualLineColorDialog";
    private Context mContext;

    private TextView cancleText;
    private TextView okText;


    private BottomDialog mDialog;

    private final float textSelectSize = 16;
    private final float lineSpacingMultiplier = 2.9f;

    private int textColor;

    private final int textCenterColor;


    /**
     * 选择到的类型下标
     */
    private int selectTypeIndex;

    private WheelView equalLineColorTypeWheel;

    /**
     * These hold the color positions for the high, middle and low isotherms, indexing into
     * colorRsid. They start at 0 and are replaced by the saved values in bindView.
     */
    private int currentHighIndex = 0;
    private int currentMiddleIndex = 0;
    private int currentLowIndex = 0;

    private com.imagewheel.WheelView equalLineColorWheel;
    /**
     * The position in this array is the color index that is stored and restored, so reordering it
     * changes which color a saved index means.
     */
    private int[] colorRsid = new int[]{R.drawable.color_1_red,R.drawable.color_2_orange,R.drawable.color_3_yellow,
                                        R.drawable.color_4_green,R.drawable.color_5_cyan,R.drawable.color_6_blue,
                                        R.drawable.color_7_purple,R.drawable.color_8_carmine,R.drawable.color_9_white,
                                        R.drawable.color_10_pink};


    public EqualLineColorDialog( Context mContext) {
        this.mContext = mContext;
        textColor = this.mContext.getResources().getColor(R.color.setting_text_color);
        textCenterColor = this.mContext.getResources().getColor(R.color.param_select_text_color);

    }

    public void showEqualLineColorDialog(){
        mDialog = BottomDialog.create(((FragmentActivity)mContext).getSupportFragmentManager());

        mDialog.setLayoutRes(R.layout.dialog_button_equal_line_color)
                .setDimAmount(0.6f)
                .setCancelOutside(true)
                .show();
        mDialog.setViewListener(this);

    }


    @Override
    public void bindView(View v) {

        equalLineColorTypeWheel = (WheelView) v.findViewById(R.id.equalLine_color_type_wheel);
        equalLineColorWheel =  (com.imagewheel.WheelView)v.findViewById(R.id.color_wheel);
        equalLineColorWheel.setDrawCenter(true);

        // The three saved indices must be loaded before the color wheel is positioned below.
        currentHighIndex = AppSettingsManager.Companion.getHighEqualLineIndex(mContext);
        currentMiddleIndex = AppSettingsManager.Companion.getMiddleEqualLineIndex(mContext);
        currentLowIndex = AppSettingsManager.Companion.getLowEqualLineIndex(mContext);

        List<String> valueList = new ArrayList<>();
        valueList.add(mContext.getString(R.string.high_isotherm));
        valueList.add(mContext.getString(R.string.middle_isotherm));
        valueList.add(mContext.getString(R.string.low_isotherm));
        ArrayWheelAdapter<String> arrayWheelAdapter1 = new ArrayWheelAdapter<>(valueList);
        equalLineColorTypeWheel.setAdapter(arrayWheelAdapter1);
        equalLineColorTypeWheel.setCyclic(false);
        equalLineColorTypeWheel.setTextSize(textSelectSize);
        equalLineColorTypeWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        equalLineColorTypeWheel.setTextColorOut(textColor);
        equalLineColorTypeWheel.setDrawCenterBack(false);
        equalLineColorTypeWheel.setTextColorCenter(textCenterColor);
        equalLineColorTypeWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Switching the type only repositions the color wheel. For example, if high is at
                // 3 and low at 7, moving from type 2 to type 0 scrolls the wheel from 7 to 3.
                if(index != selectTypeIndex){
                    selectTypeIndex = index;
                    refreshEqualLineColorWheel();
                }
            }
        });

        selectTypeIndex = AppSettingsManager.Companion.getEqualLineColorTypeIndex(mContext);
        equalLineColorTypeWheel.setCurrentItem(selectTypeIndex);

        ColorWheelAdapter adapter = new ColorWheelAdapter(mContext,colorRsid);
        equalLineColorWheel.setViewAdapter(adapter);
        // Only types 0 to 2 have an index, so any other saved type leaves the color wheel at its
        // default item.
        if(selectTypeIndex == 0){
            equalLineColorWheel.setCurrentItem(currentHighIndex);
        }else if(selectTypeIndex == 1){
            equalLineColorWheel.setCurrentItem(currentMiddleIndex);
        }else if(selectTypeIndex == 2){
            equalLineColorWheel.setCurrentItem(currentLowIndex);
        }
        equalLineColorWheel.setScale(0);

        equalLineColorWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(com.imagewheel.WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(com.imagewheel.WheelView wheel) {
                // The wheel position is read only when scrolling finishes, and it goes into the
                // slot of whichever type is selected at that moment.
                int currentValue = wheel.getCurrentItem();
                if(selectTypeIndex == 0){
                    currentHighIndex = currentValue;

                }else if(selectTypeIndex == 1){
                    currentMiddleIndex = currentValue;
                }else if(selectTypeIndex == 2){
                    currentLowIndex = currentValue;
                }
            }
        });

        cancleText =  (TextView)v.findViewById(R.id.dialog_cancle_button);
        cancleText.setOnClickListener(this);

        okText = (TextView)v.findViewById(R.id.dialog_ok_button);
        okText.setOnClickListener(this);
    }


    /**
     * Mirrors the branch in bindView. It does not rebuild the adapter, because every type uses the
     * same ten colors.
     */
    private void refreshEqualLineColorWheel(){
        if(selectTypeIndex == 0){
            equalLineColorWheel.setCurrentItem(currentHighIndex);
        }else if(selectTypeIndex == 1){
            equalLineColorWheel.setCurrentItem(currentMiddleIndex);
        }else if(selectTypeIndex == 2){
            equalLineColorWheel.setCurrentItem(currentLowIndex);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_cancle_button:
                mDialog.dismiss();
                break;
            case R.id.dialog_ok_button:
                // All three indices are saved, not just the one for the selected type, so changes
                // made under other types also take effect.
                AppSettingsManager.Companion.putEqualLineColorTypeIndex(mContext,selectTypeIndex);
                Log.d(TAG, "currentHighIndex:" + currentHighIndex);
                Log.d(TAG, "currentMiddleIndex:" + currentMiddleIndex);
                Log.d(TAG, "currentLowIndex:" + currentLowIndex);
                AppSettingsManager.Companion.putHighEqualLineIndex(mContext,currentHighIndex);
                AppSettingsManager.Companion.putMiddleEqualLineIndex(mContext,currentMiddleIndex);
                AppSettingsManager.Companion.putLowEqualLineIndex(mContext,currentLowIndex);

                // Posts an event tagged "rxbus_change_param_type" so other components can react to
                // the new isotherm settings.
                RxBus.get().post("rxbus_change_param_type","rxbus_change_param_type_set_iso");

                mDialog.dismiss();
                break;
        }
    }

}
