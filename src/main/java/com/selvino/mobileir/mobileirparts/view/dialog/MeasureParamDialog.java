/*
 * Shows a full-screen transparent panel that lists the current measurement settings read from
 * AppSettingsManager and reports which row or back button was tapped. show() builds a new
 * AlertDialog, makes its window fill the screen in immersive mode, attaches dialog_measure_parm,
 * registers clicks and fills in the values. A tap neither edits nor closes anything: the view id
 * goes to DialogNormalClickListener and the caller decides. The caller can then call
 * resetMeasureParam to refresh the text.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils;

/**
 *
 * @Description     ：测量参数设置区域
 */
public class MeasureParamDialog implements View.OnClickListener{

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * AlertDialog
     */
    private Dialog mAlertDialog;
    /**
     * 内容layout
     */
    private View mContentView;
    /***点击监听*/
    public  DialogNormalClickListener dialogNormalClickListener;

    public MeasureParamDialog(Context context){
        this.mContext = context;
    }

    /**
     * 显示
     *
     * @param dialogNormalClickListener
     */
    public void show( DialogNormalClickListener dialogNormalClickListener){
        // The listener is stored before the dialog appears, so a tap reaches it from the first
        // frame.
        this.dialogNormalClickListener = dialogNormalClickListener;
        mAlertDialog = new AlertDialog.Builder(mContext, R.style.MAlertDialog).create();
        mAlertDialog.show();
        mAlertDialog.setCancelable(true);
        // The back key closes the panel, but a touch outside it does not.
        mAlertDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = mAlertDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog_animation_horizontal_style);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_measure_parm, null);

        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The full-screen size, the transparent background and the immersive flags together let
        // the layout cover the status and navigation bar areas.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setAttributes(lp);
        //全屏模式状态栏设置为透明
        dialogWindow.setStatusBarColor(Color.TRANSPARENT);
        dialogWindow.setNavigationBarColor(Color.TRANSPARENT);
        // The content is attached before initViews and resetMeasureParam, since both look up views
        // inside mContentView.
        dialogWindow.setContentView(mContentView);
        initViews();

        resetMeasureParam();


    }

    /**
     * Routes all six ids to onClick, which forwards the id unchanged.
     */
    private void initViews() {

        mContentView.findViewById(R.id.setting_emiss_table_layout).setOnClickListener(this);
        mContentView.findViewById(R.id.setting_distance_table_layout).setOnClickListener(this);
        mContentView.findViewById(R.id.setting_reflect_temp_table_layout).setOnClickListener(this);
        mContentView.findViewById(R.id.setting_ambient_table_layout).setOnClickListener(this);
        mContentView.findViewById(R.id.setting_humidity_table_layout).setOnClickListener(this);
        mContentView.findViewById(R.id.safe_back).setOnClickListener(this);

    }


    /**
     *  重置参数
     */

    public void resetMeasureParam(){
        // Emissivity is stored in hundredths and distance in tenths: a stored 95 shows as 0.95,
        // and a stored 15 shows as 1.5m.
        float emiss = (float)AppSettingsManager.Companion.getEmissValue(mContext)/100;
        float distance = (float)AppSettingsManager.getDistanceValue(mContext)/10;
        // The same temperature-unit index is passed to both temperature reads and to
        // convertTempUnit, which builds the suffix added to both values.
        int reflectTemp = AppSettingsManager.getReflectTempValue(mContext,
                AppSettingsManager.Companion.getTempUnitIndex(mContext));
        int ambient = AppSettingsManager.getAmbientValue(mContext,
                AppSettingsManager.Companion.getTempUnitIndex(mContext));
        int humidity = AppSettingsManager.getHumidityValue(mContext);

        Log.d("qqq","reflectTempValue "+reflectTemp);
        Log.d("qqq","ambientValue "+ambient);
        Log.d("qqq","tempunit index "+AppSettingsManager.Companion.getTempUnitIndex(mContext));

        String unit = ConvertUnitUtils.Companion.convertTempUnit(
                AppSettingsManager.Companion.getTempUnitIndex(mContext),mContext);

        ((TextView)mContentView.findViewById(R.id.emiss_table_tv)).setText(emiss+"");
        ((TextView)mContentView.findViewById(R.id.measure_distance_tv)).setText(distance+"m");
        ((TextView)mContentView.findViewById(R.id.reflect_temp_tv)).setText(reflectTemp+unit);
        ((TextView)mContentView.findViewById(R.id.ambient_tv)).setText(ambient+unit);
        ((TextView)mContentView.findViewById(R.id.humidity_tv)).setText(humidity+"％");

    }

    /**
     * 取消
     */
    public void dismiss() {
        // Does nothing before show() or once the dialog has already closed.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap is ignored.
        if (dialogNormalClickListener != null) {
            dialogNormalClickListener.onClick(v.getId());
        }

    }

    public interface DialogNormalClickListener{
        void onClick(int layoutId);
    }
}
