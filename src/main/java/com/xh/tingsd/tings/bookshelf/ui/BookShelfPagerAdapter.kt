/*
 * Supplies one BookShelfTabFragment per category to the bookshelf pager. It remembers the page the
 * pager marks as primary, so the host can refresh the visible tab.
 */
package com.xh.tingsd.tings.bookshelf.ui

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.xh.tingsd.tings.bookshelf.data.bean.Category
import com.xh.tingsd.tings.bookshelf.ui.tab.BookShelfTabFragment

class BookShelfPagerAdapter(
    fm: FragmentManager,
    private val list: List<Category>,
    private val isStudent: Boolean
) : FragmentPagerAdapter(fm) {

    private var fragment: BookShelfTabFragment? = null

    override fun getCount(): Int = list.size

    fun getCurrentFragment() = fragment

    override fun getItem(position: Int): Fragment =
        if (list.size > position && position >= 0) {
            BookShelfTabFragment.newInstance(list[position], isStudent)
        } else {
            BookShelfTabFragment.newInstance(null, isStudent)
        }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        // as? leaves null if the page is not a BookShelfTabFragment.
        fragment = `object` as? BookShelfTabFragment
        super.setPrimaryItem(container, position, `object`)
    }
}
