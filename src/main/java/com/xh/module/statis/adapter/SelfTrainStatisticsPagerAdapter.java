/*
 * Feeds a ViewPager from a caller-supplied list of fragments, one page per element, with no page
 * titles.
 */
package com.xh.module.statis.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

//用于存储每一班级的fragment
public class SelfTrainStatisticsPagerAdapter extends FragmentPagerAdapter {


    /**
     * The list is held by reference, so getCount and getItem follow the caller's list, and
     * positions must lie within its size.
     */
    List<Fragment> classFragment;

    public SelfTrainStatisticsPagerAdapter(List<Fragment> classFragment, FragmentManager fm) {
        super(fm);
        this.classFragment = classFragment;
    }

    @Override
    public Fragment getItem(int position) {

        return classFragment.get(position);
    }

    @Override
    public int getCount() {

        return classFragment.size();
    }
}
