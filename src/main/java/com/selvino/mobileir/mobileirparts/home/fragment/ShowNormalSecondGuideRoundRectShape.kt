/*
 * Highlight shape for the second normal guide. resetRectF4Shape stretches the target rect upward
 * by its height less 12 dp and trims 5 dp off its right edge before the base adjustment, and
 * drawShape fills the result with opaque black.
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

class ShowNormalSecondGuideRoundRectShape(private val fragment: RealTimeZX10AVideoFragment)  : RectLightShape() {
    override fun resetRectF4Shape(viewPosInfoRectF: RectF?, dx: Float, dy: Float) {
        // All four arguments are evaluated before set() runs, so height() reads the original rect.
        // For example, (0,500,1080,700) at density 3 becomes top 500 - 200 + 36 = 336 and right
        // 1065.
        viewPosInfoRectF?.set (
            viewPosInfoRectF.left,
            viewPosInfoRectF.top - viewPosInfoRectF.height() + DensityUtils.dp2px(fragment.requireContext(), 12f),
            viewPosInfoRectF.right - SizeUtils.dp2px(5f),
            viewPosInfoRectF.bottom
        )
        super.resetRectF4Shape(viewPosInfoRectF, dx, dy)
    }
    override fun drawShape(bitmap: Bitmap?, viewPosInfo: HighLight.ViewPosInfo?) {
        //绘制shape
        val canvas = Canvas(bitmap!!)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isDither = true
        paint.color = Color.argb(255, 0, 0, 0)
        paint.isAntiAlias = true
        // Both radii are 0, so this is a plain rectangle. The !! throws if the bitmap or
        // viewPosInfo is null.
        canvas.drawRoundRect(viewPosInfo!!.rectF, 0f, 0f, paint)
    }

}
