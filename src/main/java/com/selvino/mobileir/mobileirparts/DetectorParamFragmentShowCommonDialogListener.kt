/*
 * Closes the common dialog on either button. Only OK then runs the supplied action, after the
 * dialog is dismissed, so cancel closes it with no side effect.
 */
package com.selvino.mobileir.mobileirparts

import com.selvino.mobileir.mobileirparts.view.dialog.AndroidStyleCommonDialog

class DetectorParamFragmentShowCommonDialogListener(private val androidStyleCommonDialog: AndroidStyleCommonDialog,private val action:()->Unit): AndroidStyleCommonDialog.AndroidStyleCommonDialogListener {
    override fun onOkClick() {
        androidStyleCommonDialog.dismiss()
        action.invoke()
    }

    override fun onCancelClick() {
        androidStyleCommonDialog.dismiss()
    }
}
