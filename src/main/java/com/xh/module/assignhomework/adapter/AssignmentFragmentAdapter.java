/*
 * Backs the assign-homework pager with fragments supplied up front, titling each page with the
 * category name at the same index.
 */
package com.xh.module.assignhomework.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xh.library.data.bean.Category;

import java.util.List;

/**
 * 布置作业首页: 每个栏目一页, 标题为栏目名称
 */
public class AssignmentFragmentAdapter extends FragmentPagerAdapter {

    private List<Category> categories;
    private List<Fragment> fragments;

    public AssignmentFragmentAdapter(List<Category> categories, List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.categories = categories;
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getCategoryName();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list, so the category list must be at least as long or
        // getPageTitle goes out of range.
        return fragments.size();
    }
}
