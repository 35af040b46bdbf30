/*
 * Supplies a highlight shape that neither adjusts the target rect nor draws anything, so a guide
 * step using it highlights no area.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.Bitmap
import android.graphics.RectF

import zhy.com.highlight.HighLight
import zhy.com.highlight.shape.BaseLightShape

/**
 * 空形状，不绘制任何内容
 */
class ThirdGuideEmptyShape : BaseLightShape() {
    override fun resetRectF4Shape(viewPosInfoRectF: RectF?, dx: Float, dy: Float) {
    }

    override fun drawShape(bitmap: Bitmap?, viewPosInfo: HighLight.ViewPosInfo?) {
    }

}
