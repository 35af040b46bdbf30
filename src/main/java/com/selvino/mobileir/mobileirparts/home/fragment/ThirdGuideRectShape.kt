/*
 * Draws the guide highlight as an opaque black rectangle with square corners. Before drawing, the
 * target rect is reshaped in place: its top is raised by its own height less 12 dp, and its right
 * edge is pulled in by 5 dp. The base class then applies its own adjustment.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

import com.blankj.utilcode.util.SizeUtils
import com.selvino.mobileir.mobileirparts.utils.DensityUtils

import zhy.com.highlight.HighLight
import zhy.com.highlight.shape.RectLightShape

/**
 * 绘制矩形高亮区域
 */
class ThirdGuideRectShape(
    private val fragment: RealTimeZX10AVideoFragment
) : RectLightShape() {

    override fun resetRectF4Shape(viewPosInfoRectF: RectF?, dx: Float, dy: Float) {
        viewPosInfoRectF?.apply {
            left = viewPosInfoRectF.left
            // The height is read before top is overwritten. For example, with top 500, bottom 600
            // and 12 dp at 36 px, the new top is 436.
            top = viewPosInfoRectF.top - viewPosInfoRectF.height()+DensityUtils.dp2px(fragment.requireContext(), 12F)
            right = viewPosInfoRectF.right - SizeUtils.dp2px(5F)
            bottom = viewPosInfoRectF.bottom
        }
        super.resetRectF4Shape(viewPosInfoRectF, dx, dy)
    }

    override fun drawShape(bitmap: Bitmap?, viewPosInfo: HighLight.ViewPosInfo?) {
        // Both bitmap and viewPosInfo are asserted non-null, so a null throws
        // NullPointerException. Corner radii of 0 make the rounded-rect call draw a plain
        // rectangle.
        val canvas = Canvas(bitmap!!)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isDither = true
        paint.color = Color.argb(255, 0, 0, 0)
        paint.isAntiAlias = true
        canvas.drawRoundRect(viewPosInfo!!.rectF, 0f, 0f, paint)
    }
}
