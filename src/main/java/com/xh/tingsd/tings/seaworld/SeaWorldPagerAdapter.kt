/*
 * Backs the pager with one SeaWorldTabFragment per category and tracks the page the ViewPager
 * marks as primary, for use by refreshUi.
 */
package com.xh.tingsd.tings.seaworld

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.xh.tingsd.tings.bookshelf.data.bean.Category
import com.xh.tingsd.tings.seaworld.tab.SeaWorldTabFragment

class SeaWorldPagerAdapter(fm: FragmentManager, private val list: List<Category>) :
    FragmentPagerAdapter(fm) {

    var currentFragment: SeaWorldTabFragment? = null
        private set

    override fun getCount(): Int {
        return list.size
    }

    /**
     * An out-of-range position still yields a tab page, created with null instead of a category.
     */
    override fun getItem(position: Int): Fragment {
        return if (list.size > position && position >= 0) {
            SeaWorldTabFragment.newInstance(
                list[position]
            )
        } else {
            SeaWorldTabFragment.newInstance(
                null
            )
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast yields null for any other page type, so currentFragment is cleared rather than
        // left stale.
        currentFragment = obj as? SeaWorldTabFragment
        super.setPrimaryItem(container, position, obj)
    }
}
