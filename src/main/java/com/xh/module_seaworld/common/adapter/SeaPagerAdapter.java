/*
 * Pages a fixed list of fragments under matching titles in a view pager, and rejects lists of
 * different lengths at construction. The page count comes from the titles, and setPrimaryItem
 * records the page now shown for getCurrentFragment. destroyItem does nothing, so the base class
 * neither removes pages that leave the window nor saves their state.
 */
package com.xh.module_seaworld.common.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.xh.module_base.base.BaseFragment;

import java.util.List;

/**
 * Description:<swpagerAdapter><br>
 */

public class SeaPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> mFragments;
    private List<String> mTitles;
    private Fragment mCurrentFragment;

    public SeaPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;

        // Titles drive getCount and fragments drive getItem, so equal sizes keep every position
        // valid for both.
        if (mFragments.size() != mTitles.size())
            throw new IllegalArgumentException("mFragments数量与mTitles数量不相等");
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments == null || mFragments.size() == 0 ? new Fragment() : mFragments.get
                (position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //和父类方法的实现相反  用于防止被销毁
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles == null || mTitles.size() == 0 ? "NULL" : mTitles.get(position);
    }

    @Override
    public int getCount() {
        return mTitles == null || mTitles.size() == 0 ? 0 : mTitles.size();
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
