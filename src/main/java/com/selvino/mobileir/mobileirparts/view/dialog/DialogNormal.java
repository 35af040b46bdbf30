/*
 * Shows a confirmation AlertDialog from R.layout.dialog_normal with a title, a message, and cancel
 * and OK buttons, and forwards clicks to a DialogNormalClickListener. Each show call builds a new
 * dialog and new views. Cancel notifies the listener and then dismisses, while OK only notifies,
 * leaving the caller to call dismiss. The setters update the shown text, so they must follow show.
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

public class DialogNormal {
	// 对话框所在的组件
	private Context context;
	// 对话框
	private AlertDialog alertDialog ;
	// 对话框中的部件
	private TextView titleTextView,contentTextView,cancelBtn,okBtn;
	// 标题文本和内容文本
	private String title,content;

	/**
	 * Title and content are stored here and written into the views when show runs.
	 */
	public DialogNormal(String str,String con,Context ct){
		this.title = str;
		this.content = con;
		this.context = ct;
	}

	// 展示这个Dialog
	public void show(final DialogNormalClickListener dialogNormalClickListener){

		// 初始化
		alertDialog = new AlertDialog.Builder(context).create();
		// 展示
		alertDialog.show();
		// 不允许点击外框关闭
		alertDialog.setCanceledOnTouchOutside(false);
		// 关联
		Window window = alertDialog.getWindow();
		window.setWindowAnimations(R.style.dialog_animation_style);
		// The layout replaces the window content after show, so the custom views can be found
		// below.
		window.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_normal, null));
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// 设置宽度
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.dialog_width);
		window.setAttributes(layoutParams);

		// 给部件赋值
		titleTextView = (TextView) window.findViewById(R.id.tv_title_dialog_normal);
		contentTextView = (TextView) window.findViewById(R.id.tv_content_dialog_normal);
		cancelBtn = (TextView) window.findViewById(R.id.btn_cancel_dialog_normal);
		okBtn = (TextView) window.findViewById(R.id.btn_ok_dialog_normal);
		// Concatenating with an empty string turns a null title or content into the text "null".
		titleTextView.setText(""+title);
		contentTextView.setText(""+content);

		// 设置监听事件
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogNormalClickListener.onDialogNormalCancelBtnClick();
				dismiss();
			}
		});

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogNormalClickListener.onDialogNormalOkBtnClick();
			}
		});
	}

	// 隐藏这个Dialog
	public void dismiss(){
		// Does nothing if show was never called or the dialog is already closed.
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
		this.title = original;
		titleTextView.setText(""+title);
	}

	// 获取最原始的content的值
	public String getText(){
		return this.content;
	}

	// 可以设置content的文本
	public void setText(String original){
		this.content = original;
		// Updates both the stored content and the text view, which exists only after show.
		contentTextView.setText(""+content);
	}
}
