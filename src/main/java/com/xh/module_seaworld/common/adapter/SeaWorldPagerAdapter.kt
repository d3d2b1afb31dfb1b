/*
 * Supplies one SeaWorldPagerFragment per category for a pager, with the page count taken from the
 * list. The list is only ever read here.
 */
package com.xh.module_seaworld.common.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.xh.module_seaworld.common.vo.SeaWorldCategoryVo
import com.xh.module_seaworld.mvp.ui.impl.SeaWorldPagerFragment

class SeaWorldPagerAdapter(fm: FragmentManager, list: MutableList<out SeaWorldCategoryVo>) :
    FragmentStatePagerAdapter(fm) {

    /**
     * The cast keeps the same list object, so the count follows later changes to the caller's
     * list.
     */
    private val list = list as MutableList<SeaWorldCategoryVo>

    override fun getItem(position: Int): Fragment {
        // An out-of-range position gives a fragment built with null instead of throwing.
        return if(list.size > position && position >= 0){
            SeaWorldPagerFragment.newInstance(list[position])
        }else{
            SeaWorldPagerFragment.newInstance(null)
        }
    }

    override fun getCount(): Int {
        return list.size
    }
}
