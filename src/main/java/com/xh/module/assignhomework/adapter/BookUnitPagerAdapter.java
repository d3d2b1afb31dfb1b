/*
 * Backs the book-unit pager with fragments supplied up front, titling each page with the catalog
 * name at the same index.
 */
package com.xh.module.assignhomework.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xh.library.data.bean.question.Catalogs;

import java.util.List;

/**
 * 书本章节: 每个章节一页, 标题为章节名称
 */
public class BookUnitPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<Catalogs> catalogs;

    public BookUnitPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<Catalogs> catalogs) {
        super(fm);
        this.fragments = fragments;
        this.catalogs = catalogs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return catalogs.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list, so the catalog list must be at least as long or
        // getPageTitle goes out of range.
        return fragments.size();
    }
}
