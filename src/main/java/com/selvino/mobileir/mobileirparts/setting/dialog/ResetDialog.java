/*
 * Bottom sheet that confirms a factory reset. Cancel only dismisses. OK clears the stored login
 * data, stops the OSSService instance if there is one, finishes the current activity, opens
 * SettingMainActivity and resets the app settings. It then posts USB-detach and language-change
 * events on RxBus, stores a language index from the system locale, and finally starts the app's
 * launch activity. The Context must be a FragmentActivity to show the dialog and a BaseActivity
 * when OK is tapped, because of the casts.
 */
package com.selvino.mobileir.mobileirparts.setting.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.login.utils.SharePreferenceUtil;
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;
import com.selvino.mobileir.mobileirparts.setting.SettingMainActivity;
import com.selvino.mobileir.mobileirparts.utils.OtherUtils;
import com.hwangjr.rxbus.RxBus;
import com.selvino.mobileir.mobileirparts.utils.OSSService;

import java.util.Locale;

import me.shaohui.bottomdialog.BottomDialog;

public class ResetDialog implements View.OnClickListener, BottomDialog.ViewListener {
    private BottomDialog mDialog;
    private Context mContext;
    private TextView cancleText;
    private TextView okText;

    public ResetDialog(Context context) {
        this.mContext = context;
    }

    public void showResetFactoryDialog() {
        mDialog = BottomDialog.create(((FragmentActivity) mContext).getSupportFragmentManager());
        mDialog.setLayoutRes(R.layout.dialog_button_reset_facroty)
                .setDimAmount(0.6f)
                .setCancelOutside(true)
                .show();
        mDialog.setViewListener(this);
    }

    @Override
    public void bindView(View v) {
        cancleText = (TextView) v.findViewById(R.id.dialog_cancle_button);
        cancleText.setOnClickListener(this);
        okText = (TextView) v.findViewById(R.id.dialog_ok_button);
        okText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancle_button:
                mDialog.dismiss();
                break;
            case R.id.dialog_ok_button:
                mDialog.dismiss();
                // The success toast is shown before any of the reset steps below run.
                OtherUtils.Companion.showToastShort(R.string.reset_factory_succ,mContext);
                // Login data is cleared through the application context, and both passwords are
                // then set to empty strings.
                SharePreferenceUtil.clean(MainApp.getContext());
                SharePreferenceUtil.setLoginEmailPassword(MainApp.getContext(),"");
                SharePreferenceUtil.setLoginPhonePassword(MainApp.getContext(),"");

                // inst can be null, so it is checked before onDestroy.
                if (OSSService.inst != null) {
                    OSSService.inst.onDestroy();
                }

                ((BaseActivity)mContext).finish();
                Intent intent = new Intent(mContext, SettingMainActivity.class);
                mContext.startActivity(intent);

                AppSettingsManager.Companion.resetSharePrefrence(mContext);
                RxBus.get().post("RXBUS_DETTCH_USB", 0);

                // Written after resetSharePrefrence, so this is the last language choice stored: a
                // "zh" system language gives index 0 and any other gives 1.
                if(getCurrentLanguage().equals("zh")) {
                    AppSettingsManager.Companion.putLanguageIndex(MainApp.getContext(),0);
                } else {
                    AppSettingsManager.Companion.putLanguageIndex(MainApp.getContext(),1);
                }

                RxBus.get().post("RXBUS_CHANGE_LAUNAGE", 1);
                restartApplication();
                break;
        }
    }

    private void restartApplication() {
        // getLaunchIntentForPackage gives the app's launcher intent; FLAG_ACTIVITY_CLEAR_TOP
        // removes any activities above that activity if it is already in the task.
        final Intent i = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(i);
    }

    /**
     * Only the ISO language code, so zh_CN and zh_TW both give "zh".
     */
    private String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
