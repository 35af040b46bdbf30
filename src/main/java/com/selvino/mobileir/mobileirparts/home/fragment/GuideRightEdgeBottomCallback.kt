/*
 * Pins a highlight guide tip one pixel from the right edge and sets its bottom margin to the given
 * margin plus the target's height plus offset.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.RectF

import zhy.com.highlight.HighLight
import zhy.com.highlight.position.OnBaseCallback

class GuideRightEdgeBottomCallback(offSet: Float) : OnBaseCallback(offSet) {
    override fun getPosition(
        rightMargin: Float, bottomMargin: Float, rectF: RectF,
        marginInfo: HighLight.MarginInfo
    ) {
        marginInfo.rightMargin = 1F
        marginInfo.bottomMargin = bottomMargin + rectF.height() + offset
    }
}
