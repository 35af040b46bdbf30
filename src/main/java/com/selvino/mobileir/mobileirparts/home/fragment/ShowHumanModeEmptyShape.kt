/*
 * A no-op light shape: both overrides do nothing, so the rect keeps its position and nothing is
 * drawn.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.Bitmap
import android.graphics.RectF

import zhy.com.highlight.HighLight
import zhy.com.highlight.shape.BaseLightShape

class ShowHumanModeEmptyShape : BaseLightShape() {
    override fun resetRectF4Shape(viewPosInfoRectF: RectF?, dx: Float, dy: Float) {}
    override fun drawShape(bitmap: Bitmap?, viewPosInfo: HighLight.ViewPosInfo?) {}
}
