/*
 * Shows a short text tip in a wrap-content PopupWindow placed next to an anchor view. The
 * constructor inflates the tip layout and fills in its text. show then measures the content and
 * offsets it from the anchor's centre according to the requested gravity, then calls
 * showAtLocation.
 */
package com.selvino.mobileir.mobileirparts.view.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.selvino.mobileir.mobileirparts.R

class TipPopup : PopupWindow {
    private var ctx: Context? = null

    constructor(ctx: Context, content: String) : super(ctx) {
        this.ctx = ctx
        val contentView = LayoutInflater.from(ctx).inflate(R.layout.toast_tip, null)
        this.contentView = contentView
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable and outside-touchable with a background drawable set, so a tap outside the tip
        // dismisses it.
        this.isFocusable = true
        this.isOutsideTouchable = true
        this.animationStyle = R.style.dialog_animation_style
        setBackgroundDrawable(ColorDrawable())

        val mTvTip = contentView.findViewById<TextView>(R.id.toast_tv_tip_content)
        mTvTip.text = content
    }

    fun show(parent: View, gravity: Int) {
        var location = IntArray(2)
        // 获取父窗口坐标
        parent.getLocationOnScreen(location)
        // 根据gravity获取PopupWindow要显示的位置
        var x = location[0] + parent.measuredWidth / 2
        var y = location[1] + parent.measuredHeight / 2
        // 获取自身的长宽高
        this.contentView.measure(0, 0)
        // Gravity must equal one of these combinations exactly; any other value, such as plain
        // Gravity.TOP, centres the tip on the anchor. Example: an anchor at (100, 200) sized 300 x
        // 100 has centre (250, 250), so a 120 x 40 tip with TOP or CENTER_HORIZONTAL lands at
        // (190, 210), its bottom edge on that centre line.
        when (gravity) {
            Gravity.TOP or Gravity.CENTER_HORIZONTAL -> {
                x -= this.contentView.measuredWidth / 2
                y -= this.contentView.measuredHeight
            }
            // y stays at the centre, so the tip's top edge sits on the anchor's horizontal
            // midline.
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL -> x -= this.contentView.measuredWidth / 2
            Gravity.LEFT or Gravity.CENTER_VERTICAL -> {
                x -= this.contentView.measuredWidth
                y -= this.contentView.measuredHeight / 2
            }
            // x stays at the centre, so the tip's left edge starts at the anchor's middle, not at
            // its right edge.
            Gravity.RIGHT or Gravity.CENTER_VERTICAL -> y -= this.contentView.measuredHeight / 2
            else -> {
                x -= this.contentView.measuredWidth / 2
                y -= this.contentView.measuredHeight / 2
            }
        }
        // With NO_GRAVITY, x and y place the tip's top-left corner, matching the on-screen
        // coordinates taken from getLocationOnScreen.
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y)
    }
}
