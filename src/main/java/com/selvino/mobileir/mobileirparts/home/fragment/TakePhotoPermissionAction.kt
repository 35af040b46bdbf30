/*
 * Handles the photo/video button behind a permission check. When permission is granted, it blocks
 * touches on the guide button and sends the fragment's handler a record start, record stop or
 * infrared capture message, chosen by the mode and the fragment's flags. Touches are restored one
 * second later. When permission is denied, it shows the prompt to go to settings.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.widget.ImageView
import android.widget.Toast

import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.engine.RealTimeOperation
import com.selvino.mobileir.mobileirparts.utils.checkPermissions
import com.selvino.mobileir.mobileirparts.utils.showAskToSettings

class TakePhotoPermissionAction(
    private val fragment: RealTimeZX10AVideoFragment
) : () -> Unit {

    override fun invoke() {
        fragment.requireActivity().checkPermissions(
            {
                // A listener that returns true consumes every touch, so repeat taps during the
                // next second are swallowed.
                fragment.requireView().findViewById<ImageView>(R.id.guide_photo_video).setOnTouchListener { _, _ ->
                    true
                }
                // 2: 录像，1: 拍照
                if (BaseFragment.mPhotoVideoType == 2) {
                    // While recording, a tap sends a stop. While not recording, a tap sends a
                    // start, unless isStartRecord is already set.
                    if (!fragment.isRecording) {
                        if (fragment.isStartRecord) {
                            // Sends no second start while a start is already
                            // under way.
                        } else {
                            fragment.mHandler.sendEmptyMessage(RealTimeOperation.REAL_TIME_RECORD_START.ordinal)
                        }
                    } else {
                        fragment.mHandler.sendEmptyMessage(RealTimeOperation.REAL_TIME_RECORD_STOP.ordinal)
                    }
                } else if (BaseFragment.mPhotoVideoType == 1) {
                    // 拍照，正在拍照时不允许再次拍照
                    if (fragment.isTakeIfrSucc) {
                        // Clearing the flag before sending the capture makes any further tap show
                        // the toast until the flag is set true again.
                        fragment.isTakeIfrSucc = false
                        fragment.mHandler.sendEmptyMessage(RealTimeOperation.REAL_TIME_TAKEPIC_IR.ordinal)
                    } else {
                        Toast.makeText(
                            fragment.requireActivity(),
                            fragment.getStr(R.string.is_taking),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // 1s后恢复触摸
                fragment.mHandler.postDelayed({
                    // This runs 1000 ms after the tap, so isActive is checked before requireView
                    // is used.
                    if (fragment.isActive()) {
                        fragment.requireView().findViewById<ImageView>(R.id.guide_photo_video).setOnTouchListener { _, _ ->
                            false
                        }
                    }
                }, 1000)
            },
            {
                // Both callbacks passed to the settings prompt are empty.
                fragment.requireActivity().showAskToSettings({}, {})
            }
        )
    }
}
