/*
 * Checks the text typed into the edit dialog against an inclusive min..max range and passes only
 * valid integers to the action, closing the dialog after a success.
 */
package com.selvino.mobileir.mobileirparts

import com.selvino.mobileir.mobileirparts.utils.OtherUtils
import com.selvino.mobileir.mobileirparts.view.dialog.AndroidStyleEditDialog

class DetectorParamFragmentShowEditDialogListener(private val androidStyleEditDialog: AndroidStyleEditDialog, private val fragment: DetectorParamFragment, private val min:Int, private val max:Int, private val action:(Int)->Unit): AndroidStyleEditDialog.AndroidStyleEditDialogListener {
    override fun onCancelClick(editStr: String) {
        androidStyleEditDialog.dismiss()
    }

    override fun onOkClick(editStr: String) {
        // Only an exactly empty string gets the blank-input toast. Whitespace-only text reaches
        // the next branch, parses to null, and is cleared without a toast.
        if ("" == editStr) {
            androidStyleEditDialog.clearEdit()
            OtherUtils.showToastShort(fragment.getStr(R.string.input_blank), fragment.requireActivity())
        } else {
            val selection = editStr.trim().toIntOrNull()
            // For example, with min 0 and max 255, " 42 " trims to 42 and is accepted, while "300"
            // or "4a" clears the field and keeps the dialog open.
            if (selection != null && min <= selection && selection <= max) {
                action(selection)
                androidStyleEditDialog.dismiss()
            } else {
                androidStyleEditDialog.clearEdit()
            }
        }
    }
}
