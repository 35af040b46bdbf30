/*
 * Dialog dismiss listener whose onDismiss has no effect, so closing the dialog changes no state.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.content.DialogInterface

class WheelDialogDismissListener internal constructor() : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // Do Nothing
    }
}
