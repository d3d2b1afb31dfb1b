/*
 * Pages one fragment per class in a ViewPager and titles each page with the class name at the same
 * index.
 */
package com.xh.module.statis.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xh.library.data.entity.ClassInfo;

import java.util.List;

//用于存储每一班级的fragment
public class StatisticsChildPagerAdapter extends FragmentPagerAdapter {


    /**
     * Must line up index for index with fragments, because getPageTitle reads classInfos at every
     * position up to fragments.size() - 1.
     */
    List<ClassInfo> classInfos;
    List<Fragment> fragments;

    public StatisticsChildPagerAdapter(List<ClassInfo> classInfos, List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.classInfos = classInfos;
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return classInfos.get(position).getClazzName();
    }

    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    @Override
    public int getCount() {

        return fragments.size();
    }
}
