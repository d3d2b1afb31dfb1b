/*
 * Supplies ViewPager pages built by a subclass's newView from a replaceable list, caching each
 * page's view by position. setNewData swaps the list, empties the cache and notifies the pager.
 * Because getItemPosition returns POSITION_NONE, the pager then drops every page so each one is
 * rebuilt from the new list.
 */
package com.xh.tingsd.commoncore.base

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

abstract class BaseViewPagerAdapter<T> : PagerAdapter() {
    private var mData: List<T?>? = null
    private val mViews = SparseArray<View>()

    fun setNewData(mData: List<T?>?) {
        this.mData = mData
        // Cleared before notifying so rebuilt pages cannot pick up views made for the old list.
        mViews.clear()
        notifyDataSetChanged()
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getCount(): Int {
        // A null list counts as zero pages.
        return if (mData != null) mData!!.size else 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page View itself, so object identity is the match.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Views are cached by position and never evicted, so a page's view is reused after
        // destroyItem. setNewData clears the cache, so pages are rebuilt from the new data.
        var view = mViews[position]
        if (view == null) {
            val item = getItem(position)
            view = newView(item, position, container, LayoutInflater.from(container.context))
            mViews.put(position, view)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as View
        container.removeView(view)
    }

    fun getItem(position: Int): T? {
        return if (mData != null) {
            // getOrNull yields null for positions outside the list; for example, position 5 of a
            // 3-item list gives null.
            mData!!.getOrNull(position)
        } else null
    }

    abstract fun newView(item: T?, position: Int, container: ViewGroup, layoutInflater: LayoutInflater): View
}
