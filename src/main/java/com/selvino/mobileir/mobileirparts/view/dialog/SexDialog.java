/*
 * Lets the user pick man or woman in a bottom sheet and sends the choice to the server. The sheet
 * is created once and reused. bindView sets up the views and derives the starting selection from
 * mSex. Taps on the two rows only change selectIndex and the highlight, through changeUi. OK
 * closes the sheet and posts the choice with the stored token; only a successful response updates
 * mSex and notifies SelectSexListener with a string resource. Cancel closes the sheet without
 * changes.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.valvatec.modules.http.okhttp.OkHttpUtils;
import com.valvatec.modules.http.okhttp.callback.StringCallback;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.UrlString;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;

import me.shaohui.bottomdialog.BottomDialog;
import okhttp3.Call;

public class SexDialog implements View.OnClickListener, BottomDialog.ViewListener {

    private String mSex,man_sex,woman_sex,mLoginToken;
    private Context mContext;
    private BottomDialog mDialog;
    private LinearLayout womanLayout,manLayout;
    private TextView women,men,cancleText,okText;
    private ImageView womang,mang;

    private SexDialog.SelectSexListener selectSexListener;

    /**
     * selectIndex is 1 for woman and 0 for man; changeUi and onClick rely on these two values.
     */
    private int textColor,textCenterColor,selectIndex;
    private float textSelectSize,textUnSelectSize;


    public SexDialog(Context context,String sex) {
        mContext = context;
        mSex = sex;

        textColor = mContext.getResources().getColor(R.color.setting_text_color);
        textCenterColor = mContext.getResources().getColor(R.color.sex_select_text_color);
        // These sizes are passed to setTextSize, so they are in sp.
        textSelectSize = 16.0f;
        textUnSelectSize = 14.0f;
    }

    public void setSelectSexListener(SelectSexListener listener){
        selectSexListener = listener;
    }

    public void dismissSexDialog() {
        if(mDialog != null){
           mDialog.dismiss();
        }
    }
    public void showSexDialog() {
        // Built only on the first call; later calls show the same BottomDialog with the same
        // listener.
        if(mDialog == null){
            mDialog = BottomDialog.create(((FragmentActivity)mContext).getSupportFragmentManager());
            mDialog.setLayoutRes(R.layout.dialog_sex_layout)
                    .setDimAmount(0.6f).setCancelOutside(true);
            mDialog.setViewListener(this);
        }
        mDialog.show();
    }

    @Override
    public void bindView(View v){
        womanLayout = v.findViewById(R.id.setting_woman_layout);
        womanLayout.setOnClickListener(this);
        women = v.findViewById(R.id.woman_text);
        womang = v.findViewById(R.id.woman_seleted_image);

        manLayout = v.findViewById(R.id.setting_man_layout);
        manLayout.setOnClickListener(this);
        men = v.findViewById(R.id.man_text);
        mang = v.findViewById(R.id.man_seleted_image);

        //初始化控件和添加listener
        cancleText = v.findViewById(R.id.dialog_cancle_button);
        cancleText.setOnClickListener(this);
        okText = v.findViewById(R.id.dialog_ok_button);
        okText.setOnClickListener(this);

        // Sent to the server as the sex value, so the posted text follows the current app
        // language.
        man_sex = mContext.getString(R.string.man);
        woman_sex = mContext.getString(R.string.woman);

        //设置性别
        if("жен.".equals(mSex) || "女".equals(mSex) || "Woman".equals(mSex)){
            // Reached when mSex equals one of the three literal woman labels; null or any other
            // value selects man (0).
            selectIndex = 1;
        }else{
            selectIndex = 0;
        }
        changeUi(selectIndex);


    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.setting_woman_layout:
                // The check skips redrawing when that row is already selected.
                if(selectIndex != 1){
                    selectIndex = 1;
                    changeUi(selectIndex);
                }
                break;
            case R.id.setting_man_layout:
                if(selectIndex != 0){
                    selectIndex = 0;
                    changeUi(selectIndex);
                }
                break;
            //取消按钮
            case R.id.dialog_cancle_button:
                mDialog.dismiss();
                break;
            //确定按钮
            case R.id.dialog_ok_button:
                mDialog.dismiss();
                // The token is read at confirm time, so updateSex posts the current one.
                mLoginToken = UserinfoSpUtil.getToken(MainApp.getContext());
                //1:女 0：男
                if(selectIndex == 1){
                    updateSex(R.string.woman, woman_sex);
                }
                if(selectIndex == 0){
                    updateSex(R.string.man, man_sex);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the chosen sex. The label and mSex change only once the server has taken the new value.
     */
    private void updateSex(@StringRes int sexRes, String sex) {
        OkHttpUtils
                .post()
                .url(UrlString.Updateinfo)
                .addParams("token", mLoginToken)
                .addParams("sex", sex)
                .build()
                .execute(new StringCallback() {
                    // An error leaves everything as before; there is no retry and the sheet stays
                    // closed.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(selectSexListener != null){
                            selectSexListener.selectSex(sexRes);
                        }
                        // Updating mSex makes the next bindView start on the saved choice.
                        mSex = sex;
                    }
                });
    }

    /**
     * Highlights the chosen row with the center color, the larger size and a visible check image,
     * and resets the other row; index 0 highlights man and index 1 highlights woman.
     */
    private void changeUi(int index){
        if(index == 0){
            women.setTextColor(textColor);
            women.setTextSize(textUnSelectSize);
            womang.setVisibility(View.INVISIBLE);
        }else{
            women.setTextColor(textCenterColor);
            women.setTextSize(textSelectSize);
            womang.setVisibility(View.VISIBLE);
        }
        if(index == 1){
            men.setTextColor(textColor);
            men.setTextSize(textUnSelectSize);
            mang.setVisibility(View.INVISIBLE);
        }else{
            men.setTextColor(textCenterColor);
            men.setTextSize(textSelectSize);
            mang.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the R.string id of the saved sex, not the text that was posted.
     */
    public interface SelectSexListener{
        void selectSex(@StringRes int text);
    }

}
