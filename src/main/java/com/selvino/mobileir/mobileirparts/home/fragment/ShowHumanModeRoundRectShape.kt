/*
 * Highlight shape for human mode. resetRectF4Shape grows the target rect by the LEN_48 length
 * above and below before the RectLightShape base adjustment, and drawShape fills the rect with
 * opaque black.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

import com.selvino.mobileir.mobileirparts.utils.DensityUtils

import zhy.com.highlight.HighLight
import zhy.com.highlight.shape.RectLightShape

class ShowHumanModeRoundRectShape (private val fragment: RealTimeZX10AVideoFragment) : RectLightShape() {
    override fun drawShape(bitmap: Bitmap?, viewPosInfo: HighLight.ViewPosInfo?) {
        //绘制shape
        val canvas = Canvas(bitmap!!)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isDither = true
        paint.color = Color.argb(255, 0, 0, 0)
        paint.isAntiAlias = true
        // Both corner radii are 0, so this draws a plain rectangle. The !! on bitmap and
        // viewPosInfo throws if either is null.
        canvas.drawRoundRect(viewPosInfo!!.rectF, 0f, 0f, paint)
    }

    override fun resetRectF4Shape(viewPosInfoRectF: RectF?, dx: Float, dy: Float) {
        val textW = DensityUtils.dp2px(fragment.requireContext(), RealTimeZX10AVideoFragment.LEN_48)
        // For example, top 300, bottom 400 and a 144 px band give top 156 and bottom 544.
        viewPosInfoRectF?.set (
            viewPosInfoRectF.left,
            viewPosInfoRectF.top - textW,
            viewPosInfoRectF.right,
            viewPosInfoRectF.bottom + textW
        )
        super.resetRectF4Shape(viewPosInfoRectF, dx, dy)
    }


}
