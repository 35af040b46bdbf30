/*
 * A dismiss listener that does nothing when the dialog closes.
 */
package com.selvino.mobileir.mobileirparts.analyser.activity

import android.content.DialogInterface

class WheelDismissListener: DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
    }

}
