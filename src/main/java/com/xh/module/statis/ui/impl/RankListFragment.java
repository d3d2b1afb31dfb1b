/*
 * Hosts a tabbed pager of ranking pages for one category. The first time it becomes visible to the
 * user it passes its arguments to the presenter's initData. initViewPager then receives the
 * ClassInfo tab data and the fragments, and it wires the adapter, the Sliding2TabLayout and a
 * listener that tracks the selected page. refresh forwards to each child ranking page the
 * presenter holds.
 */
package com.xh.module.statis.ui.impl;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.xh.library.data.entity.ClassInfo;
import com.xh.module.statis.R;
import com.xh.module.statis.adapter.StatisticsChildPagerAdapter;
import com.xh.module.statis.common.interfaces.FragmentCommonListener;
import com.xh.module.statis.presenter.impl.RankListPresenter;
import com.xh.module.statis.ui.IRankView;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.widget.CustomViewPager;
import com.xh.module_base.widget.Sliding2TabLayout;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

/**
 * 排行榜列表
 */
public class RankListFragment extends BaseFragment<IRankView, RankListPresenter> implements IRankView, FragmentCommonListener {
    private Sliding2TabLayout sttl;
    private CustomViewPager cvp;
    private StatisticsChildPagerAdapter adapter;
    private int currentFragmentIndex = 0;

    @Override
    public int layoutId() {
        return R.layout.fragment_rank_list;
    }

    /**
     * Data setup starts here, not in initView; RankingListActivity also calls initData directly
     * when the network becomes available.
     */
    @Override
    protected void onFirstUserVisible() {
        //初始化
        presenter.initData(getArguments());
    }

    @Override
    public void initView() {
        sttl = mRootView.findViewById(R.id.sliding_tab_layout);
        cvp = mRootView.findViewById(R.id.vp);
    }

    @Override
    public RankListPresenter initPresenter() {
        return new RankListPresenter();
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    public void initViewPager(List<ClassInfo> list, List<Fragment> fragments) {
        adapter = new StatisticsChildPagerAdapter(list, fragments, getChildFragmentManager());
        cvp.setAdapter(adapter);
        sttl.setViewPager(cvp);
        // A limit equal to the page count keeps every page retained; with four fragments the limit
        // is 4, so switching tabs does not rebuild pages.
        cvp.setOffscreenPageLimit(fragments.size());
        //监听viewpager滑动
        cvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                currentFragmentIndex = i;
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }


    @Override
    public void refresh() {
        // A failure in getFragmentList or in one child's refresh is only logged; children after
        // the failing one are not refreshed on that call.
        try {
            for (Fragment fragment : presenter.getFragmentList()) {
                // Only RankListChildFragment pages are refreshed; other fragment types in the list
                // are passed over.
                if (fragment instanceof RankListChildFragment) {
                    ((RankListChildFragment) fragment).refresh();
                }
            }
        } catch (Exception e) {
            XHLog.e("Exception",e.toString());
        }
    }
}
