/*
 * Shows a modal progress dialog, centered on screen, with the given message in its text view.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.selvino.mobileir.mobileirparts.R;

public class DialogCircleProgress extends Dialog {
	public DialogCircleProgress(Context context, String message) {

		this(context, R.style.CircleProgressDialog, message);
	}

	public DialogCircleProgress(Context context, int theme, String message) {

		super(context, theme);
		this.setContentView(R.layout.dialog_circle_progress);
		this.setCanceledOnTouchOutside(false);
		// Outside touches and the default cancel are turned off, but onKeyDown still closes the
		// dialog on Back.
		this.setCancelable(false);
		this.getWindow().getAttributes().gravity = Gravity.CENTER;
		TextView tv = (TextView) this
				.findViewById(R.id.tv_dialog_circle_progress);
		// The message is set only if the layout provides this text view.
		if (tv != null)
			tv.setText(message);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			dismiss();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

}
