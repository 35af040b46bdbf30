/*
 * Keeps the given right margin and sets the tip's top to just below the highlighted rect, plus
 * offset, minus LEN_48 dp converted to pixels by ConvertUtils.dp2px.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.RectF

import com.blankj.utilcode.util.ConvertUtils

import zhy.com.highlight.HighLight
import zhy.com.highlight.position.OnBaseCallback

class GuideTopMarginCallback(offSet: Float) : OnBaseCallback(offSet) {
    override fun getPosition(
        rightMargin: Float, bottomMargin: Float, rectF: RectF,
        marginInfo: HighLight.MarginInfo
    ) {
        marginInfo.rightMargin = rightMargin
        marginInfo.topMargin = rectF.top + rectF.height() + offset - ConvertUtils.dp2px(RealTimeZX10AVideoFragment.LEN_48)
    }
}
