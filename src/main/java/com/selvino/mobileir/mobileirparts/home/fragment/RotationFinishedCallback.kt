/*
 * Completion callback for the palette button's rotation, which only writes a debug log line.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.util.Log

internal object RotationFinishedCallback : () -> Unit {
    override fun invoke() {
        Log.d("qqq", "rotat  finish")
    }

}
