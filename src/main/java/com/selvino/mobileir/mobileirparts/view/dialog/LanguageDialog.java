/*
 * Lets the user pick the app language from a bottom-sheet list and applies it when OK is pressed.
 * showLanguageDialog opens a BottomDialog whose view is handed back to bindView. bindView wires
 * the buttons, loads the saved language index and fills a RecyclerView from two parallel string
 * arrays. Tapping a row only moves mSelectIndex and redraws the list, so nothing is saved until
 * OK. On OK with a different index, the choice is stored, the locale is applied to the application
 * and to the context, the current activity is replaced by SettingMainActivity, and an RxBus event
 * announces the change.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;
import com.selvino.mobileir.mobileirparts.setting.SettingMainActivity;
import com.selvino.mobileir.mobileirparts.utils.AppLanguageUtils;
import com.selvino.mobileir.mobileirparts.utils.LocaleUtils;
import com.selvino.mobileir.mobileirparts.utils.LoginHelper;
import com.hwangjr.rxbus.RxBus;

import java.util.Locale;

import me.shaohui.bottomdialog.BottomDialog;

public class LanguageDialog implements View.OnClickListener, BottomDialog.ViewListener {


    /**
     * This context is cast to FragmentActivity when the sheet opens and to BaseActivity on the OK
     * path, so it must be both.
     */
    private Context mContext;

    /**
     * Dialog
     */
    private BottomDialog mDialog;

    private int mTextColor; // 文字颜色

    /**
     * 选中语言的文字颜色
     */
    private int mLanguageSelectTextColor;
    private float mTextSelectSize; // 文字的大小

    private float mTextUnSelectSize; // 文字的大小

    private TextView mCancleText; // 取消按钮
    private TextView mOkText;     // 确定按钮

    // 选中的Index
    private int mSelectIndex;
    private RecyclerView mRecyclerView;
    /**
     * language_other_names needs at least as many entries as this array, because getItemCount uses
     * this length and onBindViewHolder reads both arrays at the same position.
     */
    private String[] mLaunguageNames;
    private String[] mLaunguageOtherNames;

    public LanguageDialog(Context context) {
        this.mContext = context;
        mTextColor = mContext.getResources().getColor(R.color.setting_text_color);
        mLanguageSelectTextColor = mContext.getResources().getColor(R.color.language_select_text_color);
        mTextSelectSize = 16;
        mTextUnSelectSize = 14;
    }


    public void showLanguageDialog() {
        // Each call creates a new BottomDialog from the activity's support FragmentManager and
        // replaces mDialog.
        mDialog = BottomDialog.create(((FragmentActivity) mContext).getSupportFragmentManager());
        mDialog.setLayoutRes(R.layout.dialog_button_language).setDimAmount(0.6f).setCancelOutside(true).show();
        mDialog.setViewListener(this);
    }

    @Override
    public void bindView(View v) {
        mCancleText = v.findViewById(R.id.dialog_cancle_button); // 取消
        mCancleText.setOnClickListener(this);

        mOkText = (TextView) v.findViewById(R.id.dialog_ok_button);
        mOkText.setOnClickListener(this);

        mSelectIndex = AppSettingsManager.Companion.getLanguageIndex(mContext);

        mLaunguageNames = mContext.getResources().getStringArray(R.array.language_names);
        mLaunguageOtherNames = mContext.getResources().getStringArray(R.array.language_other_names);
        mRecyclerView = v.findViewById(R.id.language_rv);
        mRecyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = View.inflate(parent.getContext(), R.layout.layout_language, null);
                return new LanguageHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                LanguageHolder viewHolder = (LanguageHolder) holder;
                viewHolder.tempLanguageCountryTipText.setText(mLaunguageNames[position]);
                viewHolder.tempLanguageCountryText.setText(mLaunguageOtherNames[position]);
                // Both texts are reset to the default colour first, and the selected branch then
                // overrides them, so a recycled holder does not keep an earlier highlight.
                viewHolder.tempLanguageCountryText.setTextColor(mTextColor);
                viewHolder.tempLanguageCountryTipText.setTextColor(mTextColor);
                if (mSelectIndex == position) {
                    viewHolder.tempLanguageCountryText.setTextColor(mLanguageSelectTextColor);
                    viewHolder.tempLanguageCountryText.setTextSize(mTextSelectSize);
                    viewHolder.tempLanguageCountrySeletedImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tempLanguageCountryText.setTextColor(mTextColor);
                    viewHolder.tempLanguageCountryText.setTextSize(mTextUnSelectSize);
                    viewHolder.tempLanguageCountrySeletedImage.setVisibility(View.INVISIBLE);
                }


                viewHolder.settingLanguageCountryLayout.setOnClickListener(view -> {
                    // The position is read at click time rather than captured, because the bound
                    // position can be stale after rebinding. notifyDataSetChanged then rebinds
                    // every row, so the old row loses its highlight and the new one gains it.
                    mSelectIndex = holder.getAdapterPosition();
                    notifyDataSetChanged();
                });
                // Hides the divider under the last row: with 5 names, that is position 4.
                if (mLaunguageNames.length == position + 1) {
                    viewHolder.line.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.line.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public int getItemCount() {
                return mLaunguageNames.length;
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancle_button:
                mDialog.dismiss();
                break;
            case R.id.dialog_ok_button:
                // The sheet closes first whatever follows.
                mDialog.dismiss();

                int appLanguageIndex = AppSettingsManager.Companion.getLanguageIndex(mContext);
                // If the chosen index equals the saved one, OK only closes the sheet.
                if (appLanguageIndex != mSelectIndex) {
                    // The new index is stored before LoginHelper derives the Locale that is then
                    // applied to the application and the context.
                    AppSettingsManager.Companion.putLanguageIndex(mContext, mSelectIndex);
                    LoginHelper.languageStrategy(mContext);
                    Locale locale = LoginHelper.getLocale(mContext);
                    AppLanguageUtils.setApplicationLanguage(MainApp.getContext(), locale);
                    LocaleUtils.setAppLocale(mContext, locale);
                    Log.d("language", "LanguageDialog    " + locale.getLanguage() + "   country  " + locale.getCountry() + "   userSet   " + locale.toString());
                    ((BaseActivity) mContext).finish();
                    Intent intent = new Intent(mContext, SettingMainActivity.class);
                    mContext.startActivity(intent);
                    AppSettingsManager.Companion.putRestSwitch(MainApp.getContext(), true);
                    // Posts 1 under the tag "rxbus_change_launage" to subscribers registered for
                    // that tag.
                    RxBus.get().post("rxbus_change_launage", 1);
                }
                break;
        }
    }

    /**
     * Caches the row's views once, so onBindViewHolder does not call findViewById on every bind.
     */
    class LanguageHolder extends RecyclerView.ViewHolder {
        public View settingLanguageCountryLayout;
        public View line;
        public TextView tempLanguageCountryText;
        public TextView tempLanguageCountryTipText;
        public ImageView tempLanguageCountrySeletedImage;

        public LanguageHolder(View itemView) {
            super(itemView);
            settingLanguageCountryLayout = itemView.findViewById(R.id.setting_language_country_layout);
            line = itemView.findViewById(R.id.line);
            tempLanguageCountryText = itemView.findViewById(R.id.temp_language_country_text);
            tempLanguageCountryTipText = itemView.findViewById(R.id.temp_language_country_tip_text);
            tempLanguageCountrySeletedImage = itemView.findViewById(R.id.temp_language_country_seleted_image);
        }
    }
}
