/*
 * Sets the guide tip's left and bottom margins to -1000, pushing it far off its target so the step
 * shows no tip. The target rect is ignored.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.RectF

import zhy.com.highlight.HighLight
import zhy.com.highlight.position.OnBaseCallback

/**
 * 用来隐藏引导
 */
class HideThirdGuideCallback(
    offsest: Float
) : OnBaseCallback(offsest) {
    override fun getPosition(
        rightMargin: Float,
        bottomMargin: Float,
        rectF: RectF,
        marginInfo: HighLight.MarginInfo
    ) {
        marginInfo.leftMargin = -1000f
        marginInfo.bottomMargin = -1000f
    }
}
