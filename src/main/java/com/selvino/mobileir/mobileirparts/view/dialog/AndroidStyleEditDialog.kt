/*
 * A numeric input dialog. One EditText is created at construction and kept for the object's life,
 * then placed into a new AlertDialog on each show(). OK or Cancel hands its trimmed text to an
 * optional listener. Text typed earlier stays in the field across shows until clearEdit() empties
 * it.
 */
package com.selvino.mobileir.mobileirparts.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.view.ViewGroup
import android.widget.EditText
import com.selvino.mobileir.mobileirparts.R

class AndroidStyleEditDialog @JvmOverloads constructor(private val mContext: Context, private val mTitle: String,
                             private val mContentHint: String = "") {
    private var mAlertDialog: AlertDialog? = null
    private var mEditText: EditText? = null
    private var androidStyleEditDialogListener: AndroidStyleEditDialogListener? = null
    /**
     * Non-null accessor to the shared field, so callers can read or adjust the input before or
     * between shows.
     */
    val editText: EditText get() = mEditText!!

    fun setAndroidStyleEditDialogListener(androidStyleEditDialogListener: AndroidStyleEditDialogListener) {
        this.androidStyleEditDialogListener = androidStyleEditDialogListener
    }

    fun show() {
        mEditText?.hint = mContentHint
        (mEditText?.parent as? ViewGroup)?.removeView(mEditText)
        mAlertDialog = AlertDialog.Builder(mContext).setTitle(mTitle).setView(mEditText)
            .setPositiveButton(mContext.getString(R.string.ok)) { dialog, which ->
                if (androidStyleEditDialogListener != null) {
                    // The text is trimmed, so " 12.5 " arrives as "12.5".
                    androidStyleEditDialogListener!!.onOkClick(mEditText!!.text.toString().trim())
                }
            }
            .setNegativeButton(mContext.getString(R.string.cancel)) { dialog, which ->
                if (mAlertDialog != null) {
                    mAlertDialog!!.dismiss()
                }
                if (androidStyleEditDialogListener != null) {
                    androidStyleEditDialogListener!!.onCancelClick(mEditText!!.text.toString().trim())
                }
            }.show()
        if (mAlertDialog != null) {
            mAlertDialog!!.setCanceledOnTouchOutside(false)
        }
    }

    fun dismiss() {
        // Throws a NullPointerException if show() has not yet been called.
        if (mAlertDialog!!.isShowing) {
            mAlertDialog?.dismiss()
        }
    }

    fun clearEdit() {
        mEditText?.setText("")
    }

    interface AndroidStyleEditDialogListener {
        fun onOkClick(editStr: String)
        fun onCancelClick(editStr: String)
    }

    /**
     * Placed after the property declarations because initializers run in source order; otherwise
     * the null initializer of mEditText would overwrite the field created here.
     */
    init {
        mEditText = EditText(mContext)
        // Brings up a numeric keyboard that allows a decimal point and a sign, such as -3.5.
        mEditText!!.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or
                InputType.TYPE_NUMBER_FLAG_SIGNED
    }
}
