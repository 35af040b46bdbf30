/*
 * Sets the tip's left margin to the incoming rightMargin minus half the rect's width, for example
 * 200 - 80 / 2 = 160. Its bottom margin is bottomMargin plus the inherited offset.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.RectF

import zhy.com.highlight.HighLight
import zhy.com.highlight.position.OnBaseCallback

class ShowHumanModeMarginCallback(margin: Float) :
    OnBaseCallback(margin) {
    override fun getPosition(rightMargin: Float, bottomMargin: Float, rectF: RectF, marginInfo: HighLight.MarginInfo) {
        marginInfo.leftMargin= (rightMargin - rectF.width()/2)
        marginInfo.bottomMargin= bottomMargin + offset
    }
}
