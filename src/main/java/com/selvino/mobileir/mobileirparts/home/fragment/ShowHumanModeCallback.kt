/*
 * Positions the human-mode tip so a 224 dp wide tip ends offset pixels left of the highlighted
 * view's right edge. The tip is lifted above the view and an extra LEN_48 band, after the rect's
 * size and vertical edges are logged.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.RectF
import android.util.Log

import com.selvino.mobileir.mobileirparts.utils.DensityUtils

import zhy.com.highlight.HighLight
import zhy.com.highlight.position.OnBaseCallback

class ShowHumanModeCallback(margin: Float, private val fragment: RealTimeZX10AVideoFragment) :
    OnBaseCallback(margin) {
    override fun getPosition(rightMargin: Float, bottomMargin: Float, rectF: RectF, marginInfo: HighLight.MarginInfo) {
        Log.d("showHumanMode", rectF.width().toString() + "")
        Log.d("showHumanMode", rectF.height().toString() + "")
        Log.d("showHumanMode", rectF.top.toString() + "")
        Log.d("showHumanMode", rectF.bottom.toString() + "")
        val textW = DensityUtils.dp2px(fragment.requireContext(), RealTimeZX10AVideoFragment.LEN_48)
        val viewWidth = DensityUtils.dp2px(fragment.requireContext(), 224f)
        // With right 1000, a 672 px tip width and offset 0, the left margin is 328.
        marginInfo.leftMargin = (rectF.right - viewWidth - offset)
        marginInfo.bottomMargin = (bottomMargin + rectF.height() + textW)
    }
}
