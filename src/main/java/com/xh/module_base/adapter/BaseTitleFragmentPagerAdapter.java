/*
 * Backs a ViewPager with a list of fragments and an optional parallel list of tab titles.
 * setNewData swaps both lists and refreshes the pager, and a null list is replaced by an empty
 * one. The page count follows the fragment list only, so titles may be fewer.
 */
package com.xh.module_base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xh.library.data.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseTitleFragmentPagerAdapter<F extends Fragment> extends FragmentPagerAdapter {

    /**
     * Starts empty. After setNewData, these fields refer to the caller's lists directly, or to
     * immutable empty lists when null was passed.
     */
    private List <F> data = new ArrayList<>();
    private List <String> titles = new ArrayList<>();

    public BaseTitleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public BaseTitleFragmentPagerAdapter(FragmentManager fm, List <F> fragments, List <String> titles) {
        super(fm);
        setNewData(fragments, titles);
    }

    public BaseTitleFragmentPagerAdapter(FragmentManager fm, List <F> fragments) {
        this(fm, fragments, null);
    }

    public BaseTitleFragmentPagerAdapter <F> setNewData(List <F> fragments) {
        return setNewData(fragments, null);
    }

    public BaseTitleFragmentPagerAdapter <F> setNewData(List <F> fragments, List <String> titles) {
        this.data = fragments == null ? Collections.emptyList() : fragments;
        this.titles = titles == null ? Collections.emptyList() : titles;
        // Refreshes the pager after both lists are swapped, so page count and titles stay
        // consistent.
        notifyDataSetChanged();
        return this;
    }

    @Override
    public CharSequence getPageTitle(int index) {
        // A null from safeGet, as for a page with no title entry, is shown as an empty title.
        String value = ListUtils.safeGet(index, titles);
        return value == null ? "" : value;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only for positions from 0 to getCount() - 1, so it indexes the fragment list
        // directly.
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
