/*
 * Receives dialog dismissal, but onDismiss is empty, so nothing happens.
 */
package com.selvino.mobileir.mobileirparts.view

import android.content.DialogInterface

class WheelDialogDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {

    }
}
