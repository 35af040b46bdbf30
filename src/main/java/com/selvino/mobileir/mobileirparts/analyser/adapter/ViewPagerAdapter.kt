/*
 * Serves a fixed list of views as pages, where each page object is the view itself.
 */
package com.selvino.mobileir.mobileirparts.analyser.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/** Pages over a fixed list of views. */
class ViewPagerAdapter(private val views: List<View>) : PagerAdapter() {
    override fun getCount() = views.size

    /**
     * An identity check is enough because instantiateItem returns the very view it added;
     * destroyItem only detaches it, so it can be added again later.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any = views[position].also { container.addView(it) }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}
