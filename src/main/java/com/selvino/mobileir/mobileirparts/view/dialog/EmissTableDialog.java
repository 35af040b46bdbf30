/*
 * Shows a bottom sheet with two wheels for an emiss setting. The left wheel picks a type: index 0
 * is a named material from resource arrays, and index 1 is a custom number. The right wheel picks
 * the value for that type. bindView loads the saved type and value from AppSettingsManager, and
 * each type change rebuilds the value wheel through refreshEmissValueWheel, which maps selectValue
 * back to a wheel position. The wheel listeners share selectTypeIndex, selectValue and
 * selectValueIndex. OK passes the type and value to the NumberDialogListen given to
 * showEmissTableDialog; Cancel only closes the sheet.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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

public class EmissTableDialog implements View.OnClickListener , BottomDialog.ViewListener {

    private WheelView emissTypeWheel;
    private Context mContext;
    /**
     * Receives the confirmed type and value. It is set in showEmissTableDialog and must be in
     * place before OK is pressed.
     */
    private NumberDialogListen mNumberDialogListen;

    private TextView cancleText;
    private TextView okText;

    /**
     * 选择到的类型下标
     */
    private int selectTypeIndex;
    /**
     * 选择到的值
     */
    private int selectValue;
    /**
     * 选择的值,对应的下标
     */
    private int selectValueIndex;

    private WheelView emissValueWheel;

    private BottomDialog mDialog;


    private final float lineSpacingMultiplier = 2.8f;
    /**
     * Read from an integer resource and stored as a float, because the wheels take a float text
     * size.
     */
    private float textSelectSize;


    private int textColor;

    private int textCenterColor;

    private int textDividerColor;

    /**
     * Parallel to meterialNameArray: the name at index i on the wheel stands for the value at
     * index i, which becomes selectValue.
     */
    private int[] meterialValueArray;

    private String[] meterialNameArray;

    /**
     * Replaced on every refresh: an ArrayWheelAdapter of material names for type 0, or a
     * FloatNumericWheelAdapter for type 1.
     */
    private WheelAdapter mEmissValueAdpter;

    public EmissTableDialog( Context mContext) {
        this.mContext = mContext;
        textSelectSize = mContext.getResources().getInteger(R.integer.textsize_16sp);
        textColor = this.mContext.getResources().getColor(R.color.setting_text_color);

        textCenterColor = this.mContext.getResources().getColor(R.color.param_select_text_color);

        textDividerColor = this.mContext.getResources().getColor(R.color.setting_line);

    }


    /**
     * The context is cast to FragmentActivity, so this dialog can only be opened from one.
     */
    public void showEmissTableDialog(NumberDialogListen mNumberDialogListen){
        mDialog = BottomDialog.create(((FragmentActivity)mContext).getSupportFragmentManager());

        mDialog.setLayoutRes(R.layout.dialog_button_emiss_table)
                .setDimAmount(0.6f)
                .setCancelOutside(true)
                .show();
        mDialog.setViewListener(this);

        this.mNumberDialogListen = mNumberDialogListen;

    }


    /**
     * Builds both wheels, and the order matters. The material arrays and emissValueWheel must
     * exist before the final refreshEmissValueWheel call, which reads both.
     */
    @Override
    public void bindView(View v) {

        emissTypeWheel = (WheelView) v.findViewById(R.id.emiss_key);
        List<String> valueList = new ArrayList<>();
        valueList.add(mContext.getString(R.string.emiss_table_cailiao));
        valueList.add(mContext.getString(R.string.emiss_table_custom));
        ArrayWheelAdapter<String> arrayWheelAdapter1 = new ArrayWheelAdapter<>(valueList);
        emissTypeWheel.setAdapter(arrayWheelAdapter1);
        emissTypeWheel.setCyclic(false);
        emissTypeWheel.setTextSize(textSelectSize);
        emissTypeWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        emissTypeWheel.setTextColorOut(textColor);
        emissTypeWheel.setTextColorCenter(textCenterColor);
        emissTypeWheel.setDividerColor(textDividerColor);
        emissTypeWheel.setDrawCenterBack(false);
        emissTypeWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The guard skips a re-selection of the same type, so the value wheel and its
                // position are not rebuilt needlessly.
                if(index != selectTypeIndex){
                    selectTypeIndex = index;
                    refreshEmissValueWheel();
                }
            }
        });
        // The saved state is loaded after the listener is attached, and the value wheel is built
        // from it at the end of bindView.
        selectTypeIndex = AppSettingsManager.Companion.getEmissTypeIndex(mContext);
        selectValue = AppSettingsManager.Companion.getEmissValue(mContext);
        emissTypeWheel.setCurrentItem(selectTypeIndex);


        meterialNameArray = mContext.getResources().getStringArray(R.array.meterial_name);
        meterialValueArray = mContext.getResources().getIntArray(R.array.meterial_value);

        emissValueWheel = (WheelView) v.findViewById(R.id.emiss_value);
        emissValueWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // selectValue is stored in a different form for each type. Type 0 stores the
                // material's integer value. Type 1 stores hundredths, so index 0 gives 1 and index
                // 98 gives 99.
                if(index != selectValueIndex){
                    selectValueIndex = index;
                    if(selectTypeIndex == 0){
                        // The bound check keeps an index past the value array from being read, so
                        // selectValue keeps its last value in that case.
                        if(selectValueIndex < meterialValueArray.length){
                            selectValue = meterialValueArray[selectValueIndex];
                        }
                    }else if(selectTypeIndex == 1){
                        selectValue = selectValueIndex + 1;
                    }


                }
            }
        });

       cancleText =  (TextView)v.findViewById(R.id.dialog_cancle_button);
        cancleText.setOnClickListener(this);

        okText = (TextView)v.findViewById(R.id.dialog_ok_button);
        okText.setOnClickListener(this);

        refreshEmissValueWheel();

    }


    /**
     * Rebuilds the value wheel for the current type and scrolls it to selectValue. For type 0, if
     * no entry matches, the first material is selected and selectValue takes its value. For type 1, value 35 gives
     * index 34 (0.35).
     */
    private void refreshEmissValueWheel(){
        // For type 0, the loop searches the material values for selectValue. If nothing matches,
        // the index stays 0. If meterialValueArray is empty, the check below fails and selectValue
        // is left unchanged.
        if(selectTypeIndex == 0){
            mEmissValueAdpter = new ArrayWheelAdapter<String>(Arrays.asList(meterialNameArray));
            selectValueIndex = 0;
            for(int i = 0; i < meterialValueArray.length; i++){
                if(meterialValueArray[i] == selectValue){
                    selectValueIndex = i;
                    break;
                }
            }
            if(selectValueIndex < meterialValueArray.length){
                selectValue = meterialValueArray[selectValueIndex];
            }
        }else if(selectTypeIndex == 1){
            mEmissValueAdpter = new FloatNumericWheelAdapter(mContext,0.01f,0.99f,0.01f);
            // A selectValue of 0 or less gives a negative index here, and the clamp below turns it
            // into 0.
            selectValueIndex = selectValue - 1;
        }

        if(selectValueIndex < 0){
            selectValueIndex = 0;
        }

        emissValueWheel.setAdapter(mEmissValueAdpter);
        // Only the value wheel wraps around; the type wheel is set non-cyclic in bindView.
        emissValueWheel.setCyclic(true);
        emissValueWheel.setTextSize(textSelectSize);
        emissValueWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        emissValueWheel.setTextColorOut(textColor);
        emissValueWheel.setTextColorCenter(textCenterColor);
        emissValueWheel.setCurrentItem(selectValueIndex);
        emissValueWheel.setDividerColor(textDividerColor);
        emissValueWheel.setDrawCenterBack(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_cancle_button:
                mDialog.dismiss();
                break;
            case R.id.dialog_ok_button:
               // This class never writes the choice to AppSettingsManager. Saving it is left to
               // the listener.
               mNumberDialogListen.okClickListenEmiss(selectTypeIndex,selectValue);
               mDialog.dismiss();
                break;
        }
    }


    /**
     * typeIndex is 0 for a material or 1 for custom. For custom, emssViewvalue is in hundredths,
     * from 1 to 99.
     */
    public interface NumberDialogListen{
        void okClickListenEmiss(int typeIndex, int emssViewvalue);
    }

}
