/*
 * Shows a confirmation AlertDialog built from a caller-supplied layout, with a title plus cancel
 * and OK buttons, and forwards clicks to a DialogNormalClickListener. Each show call creates a new
 * dialog. Cancel notifies the listener and then dismisses, while OK only notifies, so the caller
 * closes the dialog through dismiss.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvino.mobileir.mobileirparts.R;

public class DialogAbandonChange {
	// 对话框所在的组件
	private Context context;
	// 对话框
	private AlertDialog alertDialog;
	// 对话框中的三个部件
	private TextView titleTextView,cancelBtn,okBtn;
	// 标题文本和布局
	private String title;
	private int layout;

	/**
	 * layout must contain tv_title_dialog_normal, btn_cancel_dialog_normal and
	 * btn_ok_dialog_normal, which show looks up.
	 */
	public DialogAbandonChange(String str, int layout,Context ct){
		this.title = str;
		this.context = ct;
		this.layout = layout;
	}

	// 展示这个Dialog
	public void show(final DialogNormalClickListener dialogNormalClickListener){
		// 初始化
		alertDialog = new AlertDialog.Builder(context, R.style.MAlertDialog).create();
		// 展示
		alertDialog.show();
		// 不允许点击外框关闭
		alertDialog.setCanceledOnTouchOutside(false);
		// 关联
		Window window = alertDialog.getWindow();
		// The content view is set on the window after show, replacing the dialog's default
		// content.
		window.setWindowAnimations(R.style.dialog_animation_style);
		window.setContentView(LayoutInflater.from(context).inflate(layout, null));
		// Clearing this flag lets the soft keyboard appear for input fields in the custom layout.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// 设置宽度
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.dialog_width);
		window.setAttributes(layoutParams);

		// 给部件赋值
		titleTextView = (TextView) window.findViewById(R.id.tv_title_dialog_normal);
		cancelBtn = (TextView) window.findViewById(R.id.btn_cancel_dialog_normal);
		okBtn = (TextView) window.findViewById(R.id.btn_ok_dialog_normal);
		titleTextView.setText(""+title);

		// 设置监听事件
		cancelBtn.setOnClickListener(view -> {
			dialogNormalClickListener.onDialogNormalCancelBtnClick();
			dismiss();
		});
		okBtn.setOnClickListener(view -> dialogNormalClickListener.onDialogNormalOkBtnClick());
	}

	// 隐藏这个Dialog
	public void dismiss(){
		if(alertDialog !=null && alertDialog.isShowing()){
			alertDialog.dismiss();
		}
	}

	public interface DialogNormalClickListener{
		void onDialogNormalCancelBtnClick();
		void onDialogNormalOkBtnClick();
	}

	// 获取最原始的title的值
	public String getTitle(){
		return this.title;
	}

	// 可以设置title的文本
	public void setTitle(String original){
		// Needs show to have run first, since titleTextView is only assigned there.
		this.title = original;
		titleTextView.setText(""+title);
	}
}
