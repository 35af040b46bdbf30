/*
 * Runs a factory reset from a confirmation bottom sheet. On OK it clears stored user data and app
 * settings and posts a USB detach event. It then swaps the sheet for a loading dialog while a loop
 * on an IO thread waits for the system locale's language to settle and applies it to the app. When
 * the loop ends, the loading dialog is dismissed on the main thread. toDismiss, the
 * LoadingDialog.DismissListener handed to loadingDialog.show, marks the reset, posts a
 * language-change event and relaunches the app. showResetFactoryDialog must run first, because it
 * creates both dialogs.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;
import com.selvino.mobileir.mobileirparts.utils.LocaleUtils;
import com.selvino.mobileir.mobileirparts.utils.LoginHelper;
import com.selvino.mobileir.mobileirparts.utils.OtherUtils;
import com.hwangjr.rxbus.RxBus;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Locale;

import me.shaohui.bottomdialog.BottomDialog;

public class ResetDialog implements View.OnClickListener, BottomDialog.ViewListener, LoadingDialog.DismissListener {

    private Context mContext;
    private BottomDialog mResetDialog;
    private TextView cancleText,okText;
    private LoadingDialog loadingDialog;

    public ResetDialog(Context context){
        mContext =context;
    }

    public void showResetFactoryDialog() {
        // Created here so that onClick and toDismiss can use it; the cast below requires mContext
        // to be a FragmentActivity.
        loadingDialog = new LoadingDialog(mContext);
        mResetDialog = BottomDialog.create(((FragmentActivity)mContext).getSupportFragmentManager());
        mResetDialog
                .setLayoutRes(R.layout.dialog_button_reset_facroty)
                .setDimAmount(0.6f).setCancelOutside(true)
                .show();
        mResetDialog.setViewListener(this);
    }

    @Override
    public void bindView(View v) {
        //初始化控件和添加listener
        cancleText = v.findViewById(R.id.dialog_cancle_button);
        cancleText.setOnClickListener(this);
        okText = v.findViewById(R.id.dialog_ok_button);
        okText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancle_button:
                mResetDialog.dismiss();
                break;
            case R.id.dialog_ok_button:
                // Clears the stored user data, blanks both saved passwords and sets every
                // first-use flag back to true.
                UserinfoSpUtil.clean(MainApp.getContext());
                UserinfoSpUtil.setLoginEmailPassword(MainApp.getContext(),"");
                UserinfoSpUtil.setLoginPhonePassword(MainApp.getContext(),"");
                UserinfoSpUtil.setFirstUserUseHuman(MainApp.getContext(),true);
                UserinfoSpUtil.setFirstUserUseMobIR(MainApp.getContext(),true);
                UserinfoSpUtil.setFirstUserUseNight(MainApp.getContext(),true);
                UserinfoSpUtil.setFirstUserUseCommon(MainApp.getContext(),true);
                AppSettingsManager.Companion.resetSharePrefrence(mContext);
                //解绑usb连接
                RxBus.get().post("rxbus_detache_usb",0);
                // The system locale is read now, on the clicking thread, and becomes the language
                // that the waiting loop compares against.
                Observable.just(LocaleUtils.getSystemLocale())
                        .doOnSubscribe(disposable -> {
                            // subscribeOn puts this on the main thread, where the sheet is
                            // dismissed and the loading dialog is shown.
                            mResetDialog.dismiss();
                            loadingDialog.show(this);
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .map(locale -> {
                            // Runs on an IO thread because the polling loop blocks; the result is
                            // moved back to the main thread to dismiss the loading dialog.
                            showResetWaiting(locale);
                            return true;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> loadingDialog.dismiss());
                // subscribe returns without waiting for the IO work, so this event goes out before
                // showResetWaiting finishes.
                RxBus.get().post("rxbus_change_param_type","rxbus_change_param_type_reset");
                break;
            default:
                break;
        }
    }

    private void showResetWaiting(Locale originLocale){
        // Starting at 1, four matching polls in a row bring index to 5 and end the loop after
        // about 800 ms. After any mismatch, index drops to 0 and five matches in a row are needed.
        // The loop exits only on such a run.
        int index = 1;
        Locale sysLocale;
        while (true){
            OtherUtils.Companion.sleep(200);
            sysLocale = LocaleUtils.getSystemLocale();
            if(sysLocale.getLanguage().equals(originLocale.getLanguage())){
                Log.d("language","break while compare  language    "+sysLocale.getLanguage()+"   country  "+sysLocale.getCountry());
                index ++;
                if(index % 5 == 0){
                    Log.d("language","finish compare  language    "+sysLocale.getLanguage()+"   country  "+sysLocale.getCountry());
                    break;
                }
            }else{
                index = 0;
                Log.d("language","while compare  language    "+sysLocale.getLanguage()+"   country  "+sysLocale.getCountry());
            }
        }
        // Only logged; the locale applied below comes from the system.
        Locale appLocale = LocaleUtils.getAppLocale(mContext);
        String language = sysLocale.getLanguage();
        String country = sysLocale.getCountry();
        Log.d("language","ResetDialog  language    "+language+"   country  "+country+"   sysLocale   "+sysLocale.toString() +"   appLocale   "+appLocale.toString());
        LoginHelper.setLocale(mContext,language,country);
    }


    private void restartApplication() {
        // The flags clear the existing task and start the launch activity in a new one.
        final Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void toDismiss() {
        // Records that a reset happened, then posts the language-change event before relaunching.
        AppSettingsManager.Companion.putRestSwitch(MainApp.getContext(), true);
        RxBus.get().post("rxbus_change_launage",1);
        restartApplication();
    }
}
