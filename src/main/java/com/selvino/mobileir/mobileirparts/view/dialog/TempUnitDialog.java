/*
 * Shows a bottom sheet for choosing the temperature unit from Celsius, Kelvin and Fahrenheit rows,
 * and stores the choice through AppSettingsManager as an ordinal index. showTempUnitDialog builds
 * the sheet and registers this object as its view listener. bindView then wires the rows and
 * buttons, loads the stored index and paints the selection. Row taps only change selectIndex and
 * repaint through changeUi. The value is written only when OK is pressed, while Cancel or a tap
 * outside the sheet closes it without saving.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;
import com.selvino.mobileir.mobileirparts.utils.LoginHelper;

import me.shaohui.bottomdialog.BottomDialog;

public class TempUnitDialog implements View.OnClickListener, BottomDialog.ViewListener{

    /**
     * The ordinals are the stored values: unitC is 0, unitK is 1 and unitF is 2, so reordering the
     * constants changes what a saved index means.
     */
    public enum Unit {
        unitC,
        unitK,
        unitF
    }

    private Context mContext;

    private LinearLayout unitCLayout;
    private TextView unitCText;
    private ImageView unitCImage;

    private LinearLayout unitFLayout;
    private TextView unitFText;
    private ImageView unitFImage;

    private LinearLayout unitKLayout;
    private TextView unitKText;
    private ImageView unitKImage;

    private TextView cancleText;
    private TextView okText;

    private BottomDialog mDialog;

    /**
     * Colour and size for the selected row; unselected rows use cancleTextColor and
     * textUnSelectSize, and both sizes are passed to setTextSize, which reads them as sp.
     */
    private int textColor;
    private int cancleTextColor;
    /**
     * Ordinal of the highlighted unit, loaded from settings in bindView and persisted only by the
     * OK button.
     */
    private int selectIndex;
    private float textSelectSize;
    private float textUnSelectSize;



    public TempUnitDialog(Context context) {
        super();
        mContext = context;

        textColor = mContext.getResources().getColor(R.color.param_select_text_color);
        cancleTextColor = mContext.getResources().getColor(R.color.cancle_text_color);
        textSelectSize = 16.0f;
        textUnSelectSize = 14.0f;

    }

    public void showTempUnitDialog() {
        // The context must be a FragmentActivity because the sheet is hosted by its support
        // fragment manager; any other context fails this cast.
        mDialog = BottomDialog.create(((FragmentActivity)mContext).getSupportFragmentManager());
        mDialog.setLayoutRes(R.layout.dialog_button_temp_unit)
                .setDimAmount(0.6f)            // Dialog window background dark, range：0 ~ 1
                .setCancelOutside(true)         // Tap outside of dialog to dismiss
                .show();
        // Points the sheet's view callback at this object, so inflation of the layout reaches
        // bindView and the wired clicks reach onClick.
        mDialog.setViewListener(this);
    }

    @Override
    public void bindView(View view) {

        unitCLayout = (LinearLayout)view.findViewById(R.id.setting_temp_unit_c_layout);
        unitCLayout.setOnClickListener(this);
        unitCText = (TextView)view.findViewById(R.id.temp_unit_c_text);
        unitCImage = (ImageView)view.findViewById(R.id.temp_unit_c_seleted_image);

        unitFLayout = (LinearLayout)view.findViewById(R.id.setting_temp_unit_f_layout);
        unitFLayout.setOnClickListener(this);
        unitFText = (TextView)view.findViewById(R.id.temp_unit_f_text);
        unitFImage = (ImageView)view.findViewById(R.id.temp_unit_f_seleted_image);

        unitKLayout = (LinearLayout)view.findViewById(R.id.setting_temp_unit_k_layout);
        unitKLayout.setOnClickListener(this);
        unitKText = (TextView)view.findViewById(R.id.temp_unit_k_text);
        unitKImage = (ImageView)view.findViewById(R.id.temp_unit_k_seleted_image);

        cancleText = (TextView)view.findViewById(R.id.dialog_cancle_button);
        cancleText.setOnClickListener(this);
        okText = (TextView)view.findViewById(R.id.dialog_ok_button);
        okText.setOnClickListener(this);

        // When LoginHelper.isJP reports true, the Fahrenheit row is set to GONE, so it is hidden
        // and takes no space.
        if (LoginHelper.isJP(mContext)) {
            unitFLayout.setVisibility(View.GONE);
        }else{
            unitFLayout.setVisibility(View.VISIBLE);
        }


        LoginHelper.languageStrategy(mContext);

        // Reads the saved index and paints it, so the sheet opens with the current setting marked.
        selectIndex = AppSettingsManager.Companion.getTempUnitIndex(mContext);
        changeUi(selectIndex);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel closes without writing, so the saved unit stays unchanged.
            case R.id.dialog_cancle_button:
                mDialog.dismiss();
                break;
            case R.id.dialog_ok_button:
                AppSettingsManager.Companion.putTempUnitIndex(mContext, selectIndex);
                mDialog.dismiss();
                break;
            case R.id.setting_temp_unit_c_layout:
                // Tapping the row that is already selected does nothing; otherwise the index moves
                // to that unit's ordinal and all three rows are repainted.
                if (selectIndex != Unit.unitC.ordinal()) {
                    selectIndex = Unit.unitC.ordinal();
                    changeUi(selectIndex);
                }
                break;
            case R.id.setting_temp_unit_f_layout:
                if (selectIndex != Unit.unitF.ordinal()) {
                    selectIndex = Unit.unitF.ordinal();
                    changeUi(selectIndex);
                }
                break;
            case R.id.setting_temp_unit_k_layout:
                if (selectIndex != Unit.unitK.ordinal()) {
                    selectIndex = Unit.unitK.ordinal();
                    changeUi(selectIndex);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Paints each of the three rows on its own. The row whose ordinal equals index gets the
     * selected colour, 16 sp text and a visible check image. Every other row gets the unselected
     * colour, 14 sp text and an INVISIBLE image that still keeps its space. For index 1 only the
     * Kelvin row is highlighted, and an index outside 0 to 2 leaves all rows unselected.
     */
    private void changeUi(int index) {

        if (index == Unit.unitC.ordinal()) {
            unitCText.setTextColor(textColor);
            unitCText.setTextSize(textSelectSize);
            unitCImage.setVisibility(View.VISIBLE);
        }else{
            unitCText.setTextColor(cancleTextColor);
            unitCText.setTextSize(textUnSelectSize);
            unitCImage.setVisibility(View.INVISIBLE);
        }

        if (index == Unit.unitK.ordinal()) {
            unitKText.setTextColor(textColor);
            unitKText.setTextSize(textSelectSize);
            unitKImage.setVisibility(View.VISIBLE);
        }else{
            unitKText.setTextColor(cancleTextColor);
            unitKText.setTextSize(textUnSelectSize);
            unitKImage.setVisibility(View.INVISIBLE);
        }

        if (index == Unit.unitF.ordinal()) {
            unitFText.setTextColor(textColor);
            unitFText.setTextSize(textSelectSize);
            unitFImage.setVisibility(View.VISIBLE);
        }else{
            unitFText.setTextColor(cancleTextColor);
            unitFText.setTextSize(textUnSelectSize);
            unitFImage.setVisibility(View.INVISIBLE);
        }

    }




}
