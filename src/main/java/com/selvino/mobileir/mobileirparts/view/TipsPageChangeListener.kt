/*
 * Keeps a row of page indicator dots in step with a ViewPager by giving the selected page's dot
 * the focused background and every other dot the unfocused one.
 */
package com.selvino.mobileir.mobileirparts.view

import androidx.viewpager.widget.ViewPager
import android.widget.ImageView
import com.selvino.mobileir.mobileirparts.R

internal class TipsPageChangeListener(private val tips: Array<ImageView?>) :
	ViewPager.OnPageChangeListener {
	
	override fun onPageScrolled(
		position: Int,
		positionOffset: Float,
		positionOffsetPixels: Int
	) {
	}
	
	override fun onPageSelected(position: Int) {
		for (i in tips.indices) {
			// The modulo wraps pages past the dot count, so page 5 with 3 dots focuses dot 2; a
			// null entry throws at the !! below.
			if (i == position % tips.size) {
				tips[i]!!.setBackgroundResource(R.drawable.page_indicator_focused)
			} else {
				tips[i]!!.setBackgroundResource(R.drawable.page_indicator_unfocused)
			}
		}
	}
	
	override fun onPageScrollStateChanged(state: Int) {
	}
	
}
