/*
 * Shows a one-button AlertDialog with the title, message and button text given at construction.
 * showDialog builds a new dialog from R.layout.dialog_with_single_button on each call. Pressing
 * the button runs the optional callback and then closes the dialog, while tapping outside does not
 * close it.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvino.mobileir.mobileirparts.R;

/**
 * 只有一个按钮的对话框
 */
public class DialogWithSingleBtn {

	// 对话框所在的组件
	private Context context;
	private String title;
	private String content;
	private String btnStr;

	public DialogWithSingleBtn(Context context,String title,String content,String btnStr) {
		this.context = context;
		this.title = title;
		this.content = content;
		this.btnStr = btnStr;
	}

	public void showDialog(DialogWithSingleBtnInterface dialogInterface){

		// Kept local and final so the click listener below can dismiss this particular instance.
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		alertDialog.setCanceledOnTouchOutside(false);
		Window window = alertDialog.getWindow();
		window.setWindowAnimations(R.style.dialog_animation_style);
		// Set on the window after show, so the views below can be looked up in the custom layout.
		window.setContentView(R.layout.dialog_with_single_button);

		// 设置宽度
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.dialog_width);
		window.setAttributes(layoutParams);

		TextView etTitle = (TextView) window.findViewById(R.id.dialog_title);
		etTitle.setText(title);

		TextView etMessage = (TextView) window.findViewById(R.id.dialog_message);
		etMessage.setText(content);

		TextView etOKButton = (TextView) window.findViewById(R.id.dialog_ok);

		etOKButton.setText(btnStr);

		etOKButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// dialogInterface may be null, in which case the button only closes the dialog.
				if(dialogInterface!=null){
					dialogInterface.dialogWithSingleBtnOnClick();
				}
				if(alertDialog.isShowing()){
					alertDialog.dismiss();
				}

			}
		});

	}

	public interface DialogWithSingleBtnInterface{
		void dialogWithSingleBtnOnClick();
	}

}
