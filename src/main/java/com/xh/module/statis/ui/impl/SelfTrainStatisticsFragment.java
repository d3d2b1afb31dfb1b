/*
 * Shows one category's results as swipeable pages, one per class, with a tab strip above them.
 * initView passes the fragment arguments to the presenter, and the first time the page becomes
 * visible the presenter is asked to build the tabs. initSttlCVP then connects the per-class
 * fragments to the pager and the tab layout. refresh passes the reload only to the class page now
 * shown.
 */
package com.xh.module.statis.ui.impl;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.xh.library.data.entity.ClassInfo;
import com.xh.module.statis.R;
import com.xh.module.statis.adapter.StatisticsChildPagerAdapter;
import com.xh.module.statis.common.interfaces.FragmentCommonListener;
import com.xh.module.statis.presenter.impl.SelfTrainStatisticsPresenter;
import com.xh.module.statis.ui.ISelfTrainStatisticsView;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.widget.CustomViewPager;
import com.xh.module_base.widget.Sliding2TabLayout;

import java.util.List;

/**
 * 学习统计-自主训练-课程下的班级统计
 */
public class SelfTrainStatisticsFragment extends BaseFragment<ISelfTrainStatisticsView,SelfTrainStatisticsPresenter> implements ISelfTrainStatisticsView,FragmentCommonListener {

    private CustomViewPager cvp;
    private Sliding2TabLayout sttl;
    /**
     * Kept up to date by the page listener; refresh uses it to pick the visible class page.
     */
    private int currentIndex;
    @Override
    public int layoutId() {
        return R.layout.fragment_self_train_statistics;
    }

    @Override
    public void initView() {
        // The presenter receives the arguments before the views are looked up and before any
        // loading starts.
        presenter.initData(getArguments());
        sttl = mRootView.findViewById(R.id.sliding_tab_layout);
        cvp = mRootView.findViewById(R.id.vp);
        cvp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }
        });

    }

    @Override
    protected void getBundleData() {

    }
    @Override
    public SelfTrainStatisticsPresenter initPresenter() {
        return new SelfTrainStatisticsPresenter();

    }

    @Override
    protected void onFirstUserVisible() {
        // The tabs and pages are built only when the user first sees this category, not when it is
        // created.
        presenter.initSttlVP();

    }


    @Override
    public void initSttlCVP(List<ClassInfo> classInfoList, List<Fragment> fragmentList){
        StatisticsChildPagerAdapter adapter = new StatisticsChildPagerAdapter(classInfoList,fragmentList,getChildFragmentManager());
        // Swiping is on here, unlike the outer category pager.
        cvp.setPagingEnabled(true);
        cvp.setAdapter(adapter);
        // The tab layout is bound after the adapter is set, so it can read the page titles.
        sttl.setViewPager(cvp);
    }

    @Override
    public void refresh() {
        // Only the visible class page reloads now; the other pages reload themselves through
        // onUserVisible when they are shown.
        List<Fragment> fragmentList = presenter.getFragmentList();
        StatisticsPagerFragment statisticsPagerFragment = (StatisticsPagerFragment)fragmentList.get(currentIndex);
        statisticsPagerFragment.refresh();

    }
}
