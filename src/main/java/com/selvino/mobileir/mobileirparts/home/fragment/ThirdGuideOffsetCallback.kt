/*
 * Puts the guide tip at left margin 0, with its top set one target height above the target's top
 * plus the offset. For example, a target from 500 to 600 with offset 20 gives a top margin of 420.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.RectF

import zhy.com.highlight.HighLight
import zhy.com.highlight.position.OnBaseCallback

/**
 * 引导偏移
 */
class ThirdGuideOffsetCallback(
    private val offest: Float
) : OnBaseCallback(offest) {
    override fun getPosition(
        rightMargin: Float,
        bottomMargin: Float,
        rectF: RectF,
        marginInfo: HighLight.MarginInfo
    ) {
        marginInfo.leftMargin = 0f
        marginInfo.topMargin = rectF.top - rectF.height() + offest //在目标上方偏移
    }
}
