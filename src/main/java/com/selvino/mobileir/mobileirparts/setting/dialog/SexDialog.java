/*
 * Shows a bottom sheet for choosing between two options, keeps the choice in selectIndex (0 for
 * man, 1 for woman) and restyles both rows whenever it changes. The starting choice comes from the
 * static PersonalInfoActivity.mSex when the view is bound. On OK, the new value is written
 * straight into PersonalInfoActivity's static mSex and presonal_sex label, then posted with the
 * stored token to UrlString.Updateinfo. If the request fails, those static fields are restored to
 * their earlier values.
 */
package com.selvino.mobileir.mobileirparts.setting.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.login.utils.SharePreferenceUtil;
import com.selvino.mobileir.mobileirparts.setting.PersonalInfoActivity;
import com.valvatec.modules.http.okhttp.OkHttpUtils;
import com.valvatec.modules.http.okhttp.callback.StringCallback;

import me.shaohui.bottomdialog.BottomDialog;

import okhttp3.Call;

public class SexDialog  implements View.OnClickListener, BottomDialog.ViewListener {
	
	private BottomDialog mDialog  ;
	private Context mContext ;
	
	private LinearLayout womanLayout ;
	private TextView   womanText ;
	private ImageView womanImage ;
	
	private LinearLayout manLayout ;
	private TextView manText ;
	private ImageView manImage ;	
	
	private TextView cancleText ;
	private TextView okText ;
	
	/**
	 * Text sizes are passed to setTextSize, which reads them as scaled pixels: 16 for the
	 * highlighted row and 14 for the other.
	 */
	private float textSelectSize ;
	private float textUnSelectSize ;
	private int textColor ;
 	
	/**
	 * Only ever 0 or 1; 0 highlights the man row and 1 highlights the woman row.
	 */
	private int selectIndex ;
	String man_sex, woman_sex;
	private String LoginToken;
	
	public SexDialog(Context context){
		mContext = context ;
		
		textColor = mContext.getResources().getColor(R.color.setting_text_clore) ;
		textSelectSize = 16f ;
		textUnSelectSize = 14f ;
	}
	
	public void showSexDialog(){
		// The context must be a FragmentActivity, or this cast throws a ClassCastException.
		mDialog = BottomDialog.create(((FragmentActivity)mContext).getSupportFragmentManager());
		mDialog.setLayoutRes(R.layout.dialog_sex_layout)               //dialog布局文件
		        .setDimAmount(0.6f)                                      //Dialog窗口背景透明度
		        .setCancelOutside(true)                               //点击dialog外是否消失
		        .show();
		mDialog.setViewListener(this) ;
		
	}
	
	@Override
	public void bindView(View v) { 
		
		womanLayout = (LinearLayout)v.findViewById(R.id.setting_woman_layout) ;
		womanLayout.setOnClickListener(this) ;
		womanText = (TextView)v.findViewById(R.id.woman_text) ;
		
		womanImage = (ImageView)v.findViewById(R.id.woman_seleted_image) ;
		
		manLayout = (LinearLayout)v.findViewById(R.id.setting_man_layout) ;
		manLayout.setOnClickListener(this) ;
		manText = (TextView)v.findViewById(R.id.man_text) ;
		manImage = (ImageView)v.findViewById(R.id.man_seleted_image) ;
		
		cancleText = (TextView)v.findViewById(R.id.dialog_cancle_button) ;
		cancleText.setOnClickListener(this) ;
		okText = (TextView)v.findViewById(R.id.dialog_ok_button) ;
		okText.setOnClickListener(this) ;

		man_sex = mContext.getString(R.string.man) ;
		woman_sex = mContext.getString(R.string.woman) ;

		// mSex must not be null. An empty value or the man string gives 0, and any other text
		// gives 1. For example, an empty mSex starts the dialog with the man row highlighted.
		if(!PersonalInfoActivity.mSex.equals("")&&!PersonalInfoActivity.mSex.equals(man_sex)){
			selectIndex = 1 ;
		}else{
			selectIndex = 0 ;
		}
		changeUi(selectIndex) ;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.setting_woman_layout:
			// Tapping the row that is already chosen returns early, so the views are not restyled
			// again.
			if(selectIndex == 1){
				return ;
			}
			selectIndex = 1 ;
			
			changeUi(selectIndex) ;
			break ;
			
		case R.id.setting_man_layout:
			if(selectIndex == 0){
				return ;
			}
			selectIndex = 0 ;
			
			changeUi(selectIndex) ;
			break ;
			
			
		case R.id.dialog_cancle_button:
			mDialog.dismiss();
			break ;
			
		case R.id.dialog_ok_button:
			mDialog.dismiss();
			LoginToken = SharePreferenceUtil.getToken(MainApp.getContext());
			// The old values are captured before the optimistic update, so the error callbacks can
			// put them back.
			final String oldSex = PersonalInfoActivity.mSex;
			final String oldSexText = PersonalInfoActivity.presonal_sex.getText().toString();
			// selectIndex is either 0 or 1, so only one of the two blocks below runs.
			if (selectIndex == 1) {
				/**点保存后传内容给主界面 ***/
				PersonalInfoActivity.presonal_sex.setText(R.string.woman);
				PersonalInfoActivity.mSex = woman_sex;
				OkHttpUtils
						.post()
						.url(com.selvino.mobileir.mobileirparts.UrlString.Updateinfo)
						.addParams("token", LoginToken)
						.addParams("sex",woman_sex)
						.build()
						.execute(new StringCallback() {
							@Override
							public void onError(Call call, Exception e, int id) {
								PersonalInfoActivity.mSex = oldSex;
								PersonalInfoActivity.presonal_sex.setText(oldSexText);
							}

							// The response body is not checked; only a transport error from
							// onError rolls the change back.
							@Override
							public void onResponse(String response, int id) {

							}
						});
			}
			if(selectIndex == 0){
				PersonalInfoActivity.presonal_sex.setText(R.string.man);
				PersonalInfoActivity.mSex = man_sex;
				OkHttpUtils
						.post()
						.url(com.selvino.mobileir.mobileirparts.UrlString.Updateinfo)
						.addParams("token", LoginToken)
						.addParams("sex",man_sex)
						.build()
						.execute(new StringCallback() {
							@Override
							public void onError(Call call, Exception e, int id) {
								PersonalInfoActivity.mSex = oldSex;
								PersonalInfoActivity.presonal_sex.setText(oldSexText);
							}

							@Override
							public void onResponse(String response, int id) {

							}
						});
			}
			break ;
		}
	}
	
	/**
	 * Both rows are restyled on every call. The chosen row gets a white background, black text at
	 * the larger size and a visible check image. The other row gets the dialog background colour,
	 * the theme text colour, the smaller size and a hidden check image. With index 1, the woman
	 * row takes the chosen style and the man row takes the other style.
	 */
	private void changeUi(int index){
		
		if(index == 0){
			womanLayout.setBackgroundResource(R.color.setting_dialog_backgroud) ;
			womanText.setTextColor(textColor) ;
			womanText.setTextSize(textUnSelectSize) ;
			womanImage.setVisibility(View.INVISIBLE) ;
			
		}else{
			womanLayout.setBackgroundResource(R.color.white) ;
			womanText.setTextColor(Color.BLACK) ;
			womanText.setTextSize(textSelectSize) ;
			womanImage.setVisibility(View.VISIBLE) ;
		}
		
		if(index == 1){
			manLayout.setBackgroundResource(R.color.setting_dialog_backgroud) ;
			manText.setTextColor(textColor) ;
			manText.setTextSize(textUnSelectSize) ;
			manImage.setVisibility(View.INVISIBLE) ;
		}else{
			manLayout.setBackgroundResource(R.color.white) ;
			manText.setTextColor(Color.BLACK) ;
			manText.setTextSize(textSelectSize) ;
			manImage.setVisibility(View.VISIBLE) ;
		}
	}



}
