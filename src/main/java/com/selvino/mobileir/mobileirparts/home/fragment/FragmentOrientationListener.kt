/*
 * Keeps the camera screen's icons upright as the device turns, while the layout itself stays put.
 * Each sensor reading is compared with the display's current rotation and matched to one of four
 * narrow bands around 0, 90, 180 and 270 degrees. Readings between the bands are ignored. When the
 * resulting angle differs from the fragment's mLastOrientation, the menu indicator is redrawn at
 * that angle and every control icon is animated from the old angle to the new one. The new angle
 * is then stored back on the fragment.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.hardware.SensorManager
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.utils.BitmapUtils
import com.selvino.mobileir.mobileirparts.utils.toRotat
import com.selvino.mobileir.mobileirparts.view.widget.RoundImageView

/**
 * This wrapper lets each call pass the view as its first argument. The callback stays optional, so
 * only the palette button has to supply one.
 */
private fun toRotat(v: View, start: Float, end: Float, success: (() -> Unit)? = null) = v.toRotat(start, end, success)

class FragmentOrientationListener(private val fragment: RealTimeZX10AVideoFragment, activity: FragmentActivity?) :
    OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
    override fun onOrientationChanged(orientation: Int) {
        // 方向未知时不处理
        if (orientation == -1) {
            return
        }
        var diff = 0f
        // The angle is worked out relative to how the display is currently rotated. For any
        // display rotation other than 0 or 180, diff stays 0, so the icons turn back to upright.
        val windowManager = fragment.requireActivity().windowManager.defaultDisplay
        when (windowManager.rotation) {
            Surface.ROTATION_0 -> {
                // Each band is about ten degrees either side of an axis, and readings outside
                // every band return early. This keeps icons from flickering near a boundary. For
                // example, 85 gives -90, while 60 is ignored and the previous angle is kept.
                diff = if (orientation > 350 || orientation < 10) {
                    0f
                } else if (orientation in 81..99) {
                    -90f
                } else if (orientation in 171..189) {
                    180f
                } else if (orientation in 261..279) {
                    90f
                } else {
                    return
                }
            }
            Surface.ROTATION_180 -> {
                // With the display upside down, every band's angle is shifted by 180 degrees. For
                // example, 0 maps to 180 and 180 maps to 0.
                diff = if (orientation > 350 || orientation < 10) {
                    180f
                } else if (orientation in 81..99) {
                    90f
                } else if (orientation in 171..189) {
                    0f
                } else if (orientation in 261..279) {
                    -90f
                } else {
                    return
                }
            }
        }
        // The angle is computed before this check, but mLastOrientation is left untouched when the
        // fragment is inactive. This means the first event after it becomes active still triggers
        // the rotation.
        if (!fragment.isActive()) {
            return
        }
        // Equal angles skip all the work, so repeated readings in the same band start no new
        // animations.
        if (fragment.mLastOrientation != diff) {
            fragment.toggle?.setHomeAsUpIndicator(
                BitmapUtils.rotatDrawable(
                    fragment.requireContext(),
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.drawable.nav_menu
                    )!!, diff
                )
            )
            // Every animation starts from mLastOrientation, so it must still hold the old angle
            // until all of these calls have been made.
            toRotat(
                fragment.view!!.findViewById<ImageView>(R.id.btn_adjust),
                fragment.mLastOrientation,
                diff
            )
            toRotat(fragment.view!!.findViewById<ImageView>(R.id.more), fragment.mLastOrientation, diff)
            // 夜视模式开关
            toRotat(
                fragment.view!!.findViewById<ImageView>(R.id.night_see_mode),
                fragment.mLastOrientation,
                diff
            )
            // 拍照按钮
            toRotat(
                fragment.view!!.findViewById<ImageView>(R.id.btn_shutter),
                fragment.mLastOrientation,
                diff
            )
            toRotat(
                fragment.view!!.findViewById<ImageView>(R.id.font_back_switch_iv),
                fragment.mLastOrientation,
                diff
            )
            // 区域框选切换
            toRotat(
                fragment.view!!.findViewById<ImageView>(R.id.area_dimmen_switch_iv),
                fragment.mLastOrientation,
                diff
            )
            // 跳转相册
            toRotat(
                fragment.view!!.findViewById<RoundImageView>(R.id.guide_album),
                fragment.mLastOrientation,
                diff
            )
            // 取色盘旋转
            toRotat(
                fragment.view!!.findViewById<ImageView>(R.id.btn_palette),
                fragment.mLastOrientation,
                diff,
                RotationFinishedCallback
            )

            // Storing the angle last makes the next change start its animations from where these
            // ones end.
            fragment.mLastOrientation = diff
        }
    }
}
