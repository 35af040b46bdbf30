/*
 * Pins the tip to the left edge with its top margin equal to the highlighted rect's top, so the
 * tip's top lines up with the view.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.RectF

import zhy.com.highlight.HighLight
import zhy.com.highlight.position.OnBaseCallback

class ShowNightModeTopCallback(margin: Float) :
    OnBaseCallback(margin) {
    override fun getPosition(rightMargin: Float, bottomMargin: Float, rectF: RectF, marginInfo: HighLight.MarginInfo) {
        marginInfo.leftMargin = 0f
        marginInfo.topMargin = (rectF.top)
    }

}
