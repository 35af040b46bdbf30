/*
 * A loading dialog that shows a message in a fixed layout and uses the custom progress style by
 * default. It closes itself whenever its window loses focus. It turns the back key into a listener
 * callback instead of a dismissal. setMsg updates the message in place.
 */
package com.selvino.mobileir.mobileirparts.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.widget.TextView
import com.selvino.mobileir.mobileirparts.R

class CustomProgressDialog(context: Context, theme: Int, msg: String?) : Dialog(context, theme) {
    private var msg: String? = msg
    private val tvMsg: TextView
    private var customProgressDialogListener: CustomProgressDialogListener? = null

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Any loss of focus, such as another window coming to the front, closes the dialog.
        if (!hasFocus) dismiss()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            customProgressDialogListener?.onKeyBackClick()
            // Consumes the back key so the dialog stays open, leaving any closing to the listener.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun setCustomProgressDialogListener(customProgressDialogListener: CustomProgressDialogListener) {
        this.customProgressDialogListener = customProgressDialogListener
    }

    fun setMsg(msg: String) {
        this.msg = msg
        tvMsg?.text = msg
    }

    /** 监听按键会发生的一些事件  */
    interface CustomProgressDialogListener {

        /**
         * 点击返回键时发生的事件
         */
        fun onKeyBackClick()
    }

    constructor(context: Context, strMessage: String) : this(context, R.style.CustomProgressDialog, strMessage)

    /**
     * Runs after msg is assigned from the constructor parameter, so the initial message appears;
     * tvMsg must be found here because it is a val with no initializer.
     */
    init {
        setContentView(R.layout.dialog_custom_progress)
        window!!.attributes.gravity = Gravity.CENTER
        setCanceledOnTouchOutside(false)

        tvMsg = findViewById(R.id.tv_loading_msg)
        tvMsg.text = this.msg
    }
}
