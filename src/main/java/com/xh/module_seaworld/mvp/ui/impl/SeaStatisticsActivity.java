/*
 * Hosts a statistics screen of tabbed fragments and lets the user pick a filter and a sort order
 * from two popup menus. initView asks the presenter for the subtitle, the default sort and the
 * pages, and sets the starting filter from presenter.isMachine(). Each popup callback stores its
 * choice in filterType or mSortEnum and then calls updateFragment, which passes both values to the
 * page on screen if that page implements ISeaFragment. The two getters expose the same fields
 * through ISeaStatisticsView.
 */
package com.xh.module_seaworld.mvp.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.widget.CustomViewPager;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.adapter.SeaPagerAdapter;
import com.xh.module_seaworld.common.annotation.SortEnum;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.module_seaworld.common.widget.BasePopup;
import com.xh.module_seaworld.common.widget.BlackPop;
import com.xh.module_seaworld.mvp.presenter.impl.SeaStatisticsPresenter;
import com.xh.module_seaworld.mvp.ui.ISeaFragment;
import com.xh.module_seaworld.mvp.ui.ISeaStatisticsView;
import com.xh.xhcore.common.util.XHDensityUtil;
import com.xh.xhcore.common.util.XHLog;

public class SeaStatisticsActivity extends BaseActivity<ISeaStatisticsView, SeaStatisticsPresenter> implements ISeaStatisticsView {

    private TextView mTvTitle, mTvTitleVice, mTvFilter;
    private ImageView mIvRightTop;
    private View mArrowDown;
    private SlidingTabLayout mTabLayout;
    private CustomViewPager mViewPager;
    private SeaPagerAdapter mPagerAdapter;
    private BlackPop mFilterPop, mSortPop;
    /**
     * Filter type code chosen in the filter popup; initView starts it at the all-items value of
     * the machine or non-machine set.
     */
    private int filterType;
    /**
     * Sort chosen in the sort popup; it starts as the presenter's default.
     */
    private SortEnum mSortEnum;

    @Override
    public int getLayoutResId() {
        return R.layout.sw_activity_sea_statistics;
    }

    @Override
    public SeaStatisticsPresenter initPresenter() {
        return new SeaStatisticsPresenter(getIntent());
    }

    /**
     * Reads presenter state throughout, so it must run after initPresenter has set presenter.
     */
    @Override
    public void initView() {
        mViewPager = (CustomViewPager) findViewById(R.id.sw_viewpager);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.sw_tabLayout);
        mTvTitle = (TextView) findViewById(R.id.sw_toolbar_tv_title);
        mTvTitle.setText(SeaWorldUtils.getString(R.string.sw_statistics));
        mTvTitleVice = (TextView) findViewById(R.id.sw_toolbar_tv_title_vice);
        mTvTitleVice.setVisibility(View.VISIBLE);
        mTvTitleVice.setText(presenter.getCatalogName());
        mTvFilter = (TextView) findViewById(R.id.sw_tv_filter);
        mArrowDown = findViewById(R.id.sw_iv_arrow_down);
        mIvRightTop = (ImageView) findViewById(R.id.sw_toolbar_iv);
        mIvRightTop.setVisibility(View.VISIBLE);
        mIvRightTop.setImageResource(R.drawable.sw_nav_icon_filter);
        findViewById(R.id.sw_toolbar_tv_right_one).setVisibility(View.INVISIBLE);

        findViewById(R.id.sw_toolbar_iv_back).setOnClickListener(this);
        findViewById(R.id.sw_ll_filter_container).setOnClickListener(this);
        mIvRightTop.setOnClickListener(this);

        // The default filter depends on the presenter mode: MML_ALL for machine, AUL_ALL
        // otherwise.
        if (presenter.isMachine()) {
            filterType = SortEnum.MML_ALL.getType();
        } else {
            filterType = SortEnum.AUL_ALL.getType();
        }
        mSortEnum = presenter.getDefaultSortEnum();

        mPagerAdapter = new SeaPagerAdapter(getSupportFragmentManager(), presenter.getFragments(), presenter.getTitles());
        mViewPager.setAdapter(mPagerAdapter);
        // An offscreen limit equal to the page count keeps every tab's fragment alive; for
        // example, 3 titles keep all 3 pages created while any one of them is shown.
        mViewPager.setOffscreenPageLimit(presenter.getTitles().size());
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void onViewClick(View view) {
        // Base handling runs first. Only the back button, the top-right icon and the filter row
        // registered in initView are matched here; other ids are ignored.
        super.onViewClick(view);
        int i = view.getId();
        if (i == R.id.sw_toolbar_iv_back) {
            finish();
        } else if (i == R.id.sw_toolbar_iv) {
            showSortPop();
        } else if (i == R.id.sw_ll_filter_container) {
            showFilterPop();
        }
    }

    /**
     * Builds the filter popup on the first tap and reuses it after that. Each later tap dismisses
     * it and shows it again at the same anchor, mArrowDown.
     */
    private void showFilterPop() {
        if (null == mFilterPop) {
            mFilterPop = (BlackPop) new BlackPop(this, presenter.isMachine() ? 0 : 2)
                    .setCallback(new BlackPop.Callback() {
                        @Override
                        public void onClick(BasePopup basePopup, SortEnum sortEnum, int position) {
                            XHLog.d("showFilterPop", sortEnum.toString());
                            // The stored type changes before the page is refreshed, so
                            // getFilterType already returns the new value inside updateFragment.
                            filterType = sortEnum.getType();
                            mTvFilter.setText(sortEnum.getTitle());
                            updateFragment();
                        }
                    })
                    .setFocusAndOutsideEnable(true)
                    .setWidth(XHDensityUtil.dp2px(140))
                    .setBackgroundDimEnable(false)
                    .setAnimationStyle(R.style.ScopePopAnim)
                    .createPopup();
            mFilterPop.showAtAnchorView(mArrowDown, 2, 0, 0, XHDensityUtil.dp2px(10));
        } else {
            mFilterPop.dismiss();
            mFilterPop.showAtAnchorView(mArrowDown, 2, 0, 0, XHDensityUtil.dp2px(10));
        }
    }

    /**
     * Follows the same lazy build and reshow pattern as showFilterPop, but is anchored to the
     * top-right icon with a wider popup. A choice here replaces only mSortEnum; the current filter
     * is kept.
     */
    private void showSortPop() {
        if (null == mSortPop) {
            mSortPop = (BlackPop) new BlackPop(this, presenter.isMachine() ? 1 : 3)
                    .setCallback(new BlackPop.Callback() {
                        @Override
                        public void onClick(BasePopup basePopup, SortEnum sortEnum, int position) {
                            XHLog.d("showSortPop", sortEnum.toString());
                            mSortEnum = sortEnum;
                            updateFragment();
                        }
                    })
                    .setFocusAndOutsideEnable(true)
                    .setWidth(XHDensityUtil.dp2px(220))
                    .setBackgroundDimEnable(false)
                    .setAnimationStyle(R.style.ScopePopAnim)
                    .createPopup();
            mSortPop.showAtAnchorView(mIvRightTop, 2, 4, 0, XHDensityUtil.dp2px(10));
        } else {
            mSortPop.dismiss();
            mSortPop.showAtAnchorView(mIvRightTop, 2, 4, 0, XHDensityUtil.dp2px(10));
        }
    }

    /**
     * Only the page on screen is told to reload, using the filter and sort stored at this moment.
     * Pages not shown are not refreshed by this method, and a page that does not implement
     * ISeaFragment is skipped.
     */
    private void updateFragment() {
        if (null != mViewPager) {
            Fragment fragment = mPagerAdapter.getCurrentFragment();
            if (fragment instanceof ISeaFragment) {
                ((ISeaFragment) fragment).refressh(getFilterType(), getSortEnum());
            }
        }
    }

    @Override
    public int getFilterType() {
        return filterType;
    }

    @Override
    public SortEnum getSortEnum() {
        return mSortEnum;
    }
}
