/*
 * Shows a centered error tip from the dialog_error_tip layout in an AlertDialog that the back key
 * cannot cancel. Tapping the tip's content calls dismiss(), which closes the dialog and then calls
 * the DismissListener passed to show.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selvino.mobileir.mobileirparts.R;

public class ErrorTipDialog implements DialogInterface.OnDismissListener {
	private Context mContext;
	private Dialog alertDialog;

    public ErrorTipDialog( Context context) {
		mContext = context;
	}


	/**
	 * The window is set up after show(). It is given WRAP_CONTENT size, centered gravity, zero
	 * decor padding and no animation before the content view is set.
	 */
	public void show(final DismissListener dismissListener){
		this.dismissListener = dismissListener;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.MAlertDialog);
		alertDialog = builder.create();
		alertDialog.show();
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		Window window = alertDialog.getWindow();
		window.setWindowAnimations(R.style.dialog_no_animation_style);
		window.getDecorView().setPadding(0, 0, 0, 0);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_error_tip, null);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.CENTER;
		window.setAttributes(layoutParams);
		window.setContentView(view);
		alertDialog.setOnDismissListener(this);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Touch-outside closing is turned on at the end. A close made that way does not go through
		// dismiss(), so toDismiss is not called; only the empty onDismiss runs.
		alertDialog.setCanceledOnTouchOutside(true);
	}

	public DismissListener dismissListener;

	public boolean isShowing(){
		// Returns false if show has not yet created the dialog.
		if(alertDialog != null){
		   return alertDialog.isShowing();
		}
		return false;
	}


	public void dismiss(){
		// The listener fires only when a showing dialog is actually closed, so a second call, or a
		// call before show, does nothing.
		if(alertDialog != null && alertDialog.isShowing()){
			alertDialog.dismiss();
			if(dismissListener != null){
				dismissListener.toDismiss();
			}
		}
	}


	@Override
	public void onDismiss(DialogInterface dialog) {

	}


	public interface DismissListener{
	  void toDismiss();
	}

}
