/*
 * Binds the given fragment list to a view pager through the shared titled pager adapter and adds
 * no behaviour of its own.
 */
package com.xh.alstch.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xh.module_base.adapter.BaseTitleFragmentPagerAdapter;

import java.util.List;

/**
 * 首页四个标签页的适配器
 */
public class MainViewPagerAdaper extends BaseTitleFragmentPagerAdapter<Fragment> {

    public MainViewPagerAdaper(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
