/*
 * Centres a tip 120 dp wide across the highlighted rect's width and fixes its bottom margin at 25
 * dp, without using the bottomMargin passed in.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.RectF

import com.selvino.mobileir.mobileirparts.utils.DensityUtils

import zhy.com.highlight.HighLight
import zhy.com.highlight.position.OnBaseCallback

class ShowNormalSecondGuideCenterCallback(margin: Float, private val fragment: RealTimeZX10AVideoFragment) : OnBaseCallback(margin) {
    override fun getPosition(rightMargin: Float, bottomMargin: Float, rectF: RectF, marginInfo: HighLight.MarginInfo) {
        // For a 720 px wide rect at density 2, this gives (720 - 240) / 2 = 240 px.
        marginInfo.leftMargin = (rectF.width() - DensityUtils.dp2px(fragment.requireContext(), 120f)) / 2f
        marginInfo.bottomMargin = DensityUtils.dp2px(fragment.requireContext(), 25f).toFloat()
    }

}
