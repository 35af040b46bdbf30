/*
 * Wraps a platform AlertDialog with a title, a message and OK/Cancel buttons, and forwards clicks
 * to an optional listener. The listener is read when a button is pressed, and dismiss() acts only
 * on the dialog built by the last show().
 */
package com.selvino.mobileir.mobileirparts.view.dialog

import android.app.AlertDialog
import android.content.Context
import com.selvino.mobileir.mobileirparts.R

class AndroidStyleCommonDialog(private val mContext: Context, private val mTitle: String, private val mContent: String) {
    private var mAlertDialog: AlertDialog? = null
    private var commonDialogListener: AndroidStyleCommonDialogListener? = null

    fun setCommonDialogListener(expertCommonDialogListener: AndroidStyleCommonDialogListener) {
        commonDialogListener = expertCommonDialogListener
    }

    fun show() {
        // Each call builds and shows a fresh dialog, replacing the reference to any earlier one.
        mAlertDialog = AlertDialog.Builder(mContext).setTitle(mTitle).setMessage(mContent)
            .setPositiveButton(mContext.getString(R.string.ok)) { dialog, which ->
                if (commonDialogListener != null) {
                    // There is no explicit dismiss here because AlertDialog closes itself after a
                    // button click.
                    commonDialogListener!!.onOkClick()
                }
            }
            .setNegativeButton(mContext.getString(R.string.cancel)) { dialog, which ->
                mAlertDialog!!.dismiss()
                if (commonDialogListener != null) {
                    commonDialogListener!!.onCancelClick()
                }
            }.show()
        // The builder hands back the dialog only from show(), so this is applied afterwards; from
        // then on, touches outside the dialog no longer close it.
        mAlertDialog!!.setCanceledOnTouchOutside(false)
    }

    fun dismiss() {
        // Does nothing before show() or when the dialog is already closed.
        if (mAlertDialog != null && mAlertDialog!!.isShowing) {
            mAlertDialog!!.dismiss()
        }
    }

    interface AndroidStyleCommonDialogListener {
        fun onOkClick()
        fun onCancelClick()
    }

}
