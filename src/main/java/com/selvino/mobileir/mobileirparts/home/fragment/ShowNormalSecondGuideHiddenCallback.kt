/*
 * Hides the tip by setting its left and bottom margins to -1000 px, which moves it 1000 px past
 * the left edge and below the bottom edge.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.RectF

import zhy.com.highlight.HighLight
import zhy.com.highlight.position.OnBaseCallback

class ShowNormalSecondGuideHiddenCallback(margin: Float) :
    OnBaseCallback(margin) {
    override fun getPosition(rightMargin: Float, bottomMargin: Float, rectF: RectF, marginInfo: HighLight.MarginInfo) {
        marginInfo.leftMargin = -1000f
        marginInfo.bottomMargin = -1000f
    }

}
