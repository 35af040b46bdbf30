/*
 * Draws a framed highlight. resetRectF4Shape shifts the target rect right and down by offset, and
 * drawShape pulls only the rect's left and top edges back, so the area grows by offset on each
 * axis. drawShape then fills that area with translucent white and paints a bordered drawable,
 * scaled to the same size, over it. requireContext() throws if the fragment is detached.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.utils.BitmapUtils

import zhy.com.highlight.HighLight
import zhy.com.highlight.shape.BaseLightShape

class CommonModeCustomShape(private val offset: Float,private val fragment: RealTimeZX10AVideoFragment) : BaseLightShape(0f, 0f, 5f) {

    override fun resetRectF4Shape(viewPosInfoRectF: RectF?, dx: Float, dy: Float) {
        viewPosInfoRectF?.offset(offset,offset)
    }

    override fun drawShape(bitmap: Bitmap, viewPosInfo: HighLight.ViewPosInfo) {
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isDither = true
        paint.isAntiAlias = true
        paint.color = Color.argb(100, 255, 255, 255)
        if (blurRadius > 0) {
            paint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID)
        }
        val area = viewPosInfo.rectF
        // These lines change viewPosInfo.rectF itself. With offset 10, (100,200,300,260) becomes
        // (110,210,310,270) after the reset and (100,200,310,270) here.
        area.left = area.left-offset
        area.top = area.top-offset
        canvas.drawRect(area, paint)

        val bAreaBitmap = BitmapUtils.drawableToBitmap(fragment.requireContext(), R.drawable.shape_radius_board_2dp, area.width().toInt() ,area.height().toInt())
        canvas.drawBitmap(bAreaBitmap,area.left, area.top, paint)
    }
}
