/*
 * Shows a list of fragments, with optional titles, as pages of a FragmentPagerAdapter. setNewData
 * swaps the lists and calls notifyDataSetChanged. getItemId and getItemPosition match fragments by
 * identity, so a fragment kept across a swap keeps its id and gets its new index, and a removed
 * one reports POSITION_NONE.
 */
package com.xh.tingsd.commoncore.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * FragmentPagerAdapter
 */
class BaseFragmentPagerAdapter<F> @JvmOverloads constructor(fm: FragmentManager, var data: List<F> = ArrayList(), var titles: List<String> = ArrayList()) : FragmentPagerAdapter(fm) where F : Fragment {

    fun setNewData(data: List<F>, titles: List<String>) {
        this.data = data
        this.titles = titles
        notifyDataSetChanged()
    }

    @JvmOverloads
    fun setNewData(list: List<F> = ArrayList()) {
        setNewData(list, ArrayList())
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Titles may be shorter than data; with three fragments and two titles, position 2 gets
        // "".
        return titles.getOrElse(position) { "" }
    }

    override fun getItem(position: Int): Fragment {
        return data[position]
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getItemId(position: Int): Long {
        return System.identityHashCode(data[position]).toLong()
    }

    override fun getItemPosition(`object`: Any): Int {
        val index = data.indexOfFirst { it === `object` }
        return if (index >= 0) index else POSITION_NONE
    }
}
