/*
 * Places a HighLight tip 120 dp wide so it is centred across the highlighted rect's width. Its
 * bottom margin is a fixed 25 dp, and the bottomMargin passed in is not used.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.RectF

import com.selvino.mobileir.mobileirparts.utils.DensityUtils

import zhy.com.highlight.HighLight
import zhy.com.highlight.position.OnBaseCallback

class CommonModeCenterCallback(margin: Float, private val fragment: RealTimeZX10AVideoFragment) :
    OnBaseCallback(margin) {
    override fun getPosition(rightMargin: Float, bottomMargin: Float, rectF: RectF, marginInfo: HighLight.MarginInfo) {
        // At density 3, a 1080 px rect gives (1080 - 360) / 2 = 360 px.
        marginInfo.leftMargin = (rectF.width() - DensityUtils.dp2px(fragment.requireContext(), 120f)) / 2f
        marginInfo.bottomMargin = DensityUtils.dp2px(fragment.requireContext(), 25f).toFloat()
    }

}
