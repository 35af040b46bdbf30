/*
 * Centres a tip 120 dp wide across the highlighted rect's width and raises it 25 dp above the
 * incoming bottomMargin.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.RectF

import com.selvino.mobileir.mobileirparts.utils.DensityUtils

import zhy.com.highlight.HighLight
import zhy.com.highlight.position.OnBaseCallback

class ShowNightModeCenterCallback(margin: Float, private val fragment: RealTimeZX10AVideoFragment) :
    OnBaseCallback(margin) {
    override fun getPosition(rightMargin: Float, bottomMargin: Float, rectF: RectF, marginInfo: HighLight.MarginInfo) {
        marginInfo.leftMargin = (rectF.width() - DensityUtils.dp2px(fragment.requireContext(), 120f)) / 2f
        // At density 3 with bottomMargin 400, this gives 400 + 75 = 475.
        marginInfo.bottomMargin = (bottomMargin + DensityUtils.dp2px(fragment.requireContext(), 25f))
    }

}
