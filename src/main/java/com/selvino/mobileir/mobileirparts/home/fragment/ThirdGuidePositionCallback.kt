/*
 * Sets the guide tip's left margin from the target's width less 120 dp, and its bottom margin to
 * 25 dp. Both conversions use the fragment's context through requireContext.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.RectF

import com.selvino.mobileir.mobileirparts.utils.DensityUtils

import zhy.com.highlight.HighLight
import zhy.com.highlight.position.OnBaseCallback

/**
 * 引导横向位置 & 纵向位置 callback
 */
class ThirdGuidePositionCallback(
    offsest: Float,
    private val fragment: RealTimeZX10AVideoFragment
) : OnBaseCallback(offsest) {
    override fun getPosition(
        rightMargin: Float,
        bottomMargin: Float,
        rectF: RectF,
        marginInfo: HighLight.MarginInfo
    ) {
        // The margin is half the width left over: a 400 px wide target with 120 dp at 360 px gives
        // 20 px. A target narrower than 120 dp gives a negative margin.
        marginInfo.leftMargin = (rectF.width() - DensityUtils.dp2px(fragment.requireContext(), 120F)) / 2
        marginInfo.bottomMargin = DensityUtils.dp2px(fragment.requireContext(), 25F).toFloat()
    }
}
