/*
 * Places the tip at the left edge and passes the incoming bottomMargin through unchanged, with no
 * offset added.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.RectF

import zhy.com.highlight.HighLight
import zhy.com.highlight.position.OnBaseCallback

class ShowNormalSecondGuideBottomCallback(margin: Float) :
    OnBaseCallback(margin) {
    override fun getPosition(rightMargin: Float, bottomMargin: Float, rectF: RectF, marginInfo: HighLight.MarginInfo) {
        marginInfo.leftMargin = 0f
        marginInfo.bottomMargin = (bottomMargin)
    }

}
