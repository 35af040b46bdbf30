/*
 * Shows a dialog from R.layout.dialog_download with an image and a line of text, 240 dp wide,
 * whose image and text the caller sets after construction.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.selvino.mobileir.mobileirparts.R;

public class DialogDownload extends Dialog {

	private Context context;

	private AlertDialog alertDialog ;
	private ImageView titleImageView;
	private TextView contentTextView;

	public DialogDownload(Context context) {
		super(context);
		this.context = context;
		View localView=LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
		this.setContentView(localView);
		// -2 is the WRAP_CONTENT value, so the height follows the content.
		getWindow().setLayout(ConvertUtils.dp2px(240), -2);

		titleImageView=localView.findViewById(R.id.dialog_download);
		contentTextView=localView.findViewById(R.id.text_dialog_download);
		// A transparent window background leaves only the layout's own drawing visible.
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}
	public void setContentTextView(String text){
		// The views are found in the constructor, so these setters work before or after show.
		contentTextView.setText(text);
	}
	public void setImg(int imgRes){
		titleImageView.setImageResource(imgRes);
	}

}
