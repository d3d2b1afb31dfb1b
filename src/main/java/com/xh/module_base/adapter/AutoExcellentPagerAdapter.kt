/*
 * Supplies a FragmentStatePagerAdapter whose page count is the size of the given string array. It
 * creates an AutoExcellentFragment for each position and remembers whichever page the pager last
 * made primary.
 */
package com.xh.module_base.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.xh.module_base.ui.AutoExcellentFragment

/**
 * describe 导航页adapter
 */
class AutoExcellentPagerAdapter(fm: FragmentManager, private val array: Array<String>) :
    FragmentStatePagerAdapter(fm) {
    private var mCurrentFragment: AutoExcellentFragment? = null
    override fun getItem(position: Int): Fragment = AutoExcellentFragment.newInstance(position)

    override fun getCount(): Int = array.size

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        // The safe cast leaves the field null when the primary item is not an
        // AutoExcellentFragment, so getCurrentFragment callers must handle null, including before
        // any page becomes primary.
        mCurrentFragment = item as? AutoExcellentFragment
        super.setPrimaryItem(container, position, item)
    }

    fun getCurrentFragment() = mCurrentFragment

}
