/*
 * Builds the tabbed homework screen: one "全部" page for category 0, plus one page for each category
 * whose isArrange is 1. Each page is a CheckHomeWorkChildFragment and is placed in a non-swipeable
 * pager. The tabs are rebuilt by initAsv on view creation and again when the app stage changes.
 */
package com.xh.module.checkhomework.ui.impl;

import androidx.fragment.app.Fragment;

import com.xh.library.data.bean.Category;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.adapter.CheckHomeWorkViewPagerAdapter;
import com.xh.module.checkhomework.presenter.impl.CheckHomeWorkPresenter;
import com.xh.module.checkhomework.ui.ICheckHomeWorkView;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.eventbus.event.RefreshEvent;
import com.xh.module_base.helper.AppStageTypeHelper;
import com.xh.module_base.util.GsonUtils;
import com.xh.module_base.widget.CustomViewPager;
import com.xh.module_base.widget.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckHomeWorkFragment extends BaseFragment<ICheckHomeWorkView, CheckHomeWorkPresenter> implements ICheckHomeWorkView {

  private SlidingTabLayout tabLayout;
  private CustomViewPager mViewPager;


  @Override
  public int layoutId() {
    return R.layout.fragment_check_home_work;
  }

  @Override
  public void initView() {
    mViewPager = mRootView.findViewById(R.id.check_homework_vp);
    // Paging by swipe is turned off, so pages change only through the tab layout.
    mViewPager.setPagingEnabled(false);
    tabLayout = mRootView.findViewById(R.id.sliding_tab_layout);
    initAsv();
  }

  @Override
  public void addListener() {

  }

  @Override
  protected void getBundleData() {

  }

  @Override
  public CheckHomeWorkPresenter initPresenter() {
    return new CheckHomeWorkPresenter();
  }

  private void initAsv() {
    List<Category> categoryList = GsonUtils.getInstance().getCategoryList();
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    // The "全部" page is always first, so index 0 always exists for the reset below.
    fragments.add(CheckHomeWorkChildFragment.newInstance(0));
    titles.add("全部");
    for (Category category : categoryList) {
      // Only categories with isArrange equal to 1 get a tab; for example, four such categories
      // give five tabs.
      if (category.getIsArrange() == 1) {
        fragments.add(CheckHomeWorkChildFragment.newInstance(category.getCategoryId()));
        titles.add(category.getCategoryName());
      }
    }
    if(mViewPager.getAdapter()!=null){ //切换学段以后，默认选择全部，防止选择的科目没有全部的科目
      tabLayout.setCurrentTab(0);
    }
    // The offscreen limit equals the page count, for example five, so every created page stays
    // retained.
    mViewPager.setOffscreenPageLimit(fragments.size());
    mViewPager.setAdapter(new CheckHomeWorkViewPagerAdapter(fragments, titles, getFragmentManager()));
    tabLayout.setViewPager(mViewPager);
  }

  @Override
  public boolean useEventBus() {
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(RefreshEvent refreshEvent) {
    // Sets the pager to its current index again; the selected page does not change.
    mViewPager.setCurrentItem(mViewPager.getCurrentItem());
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void event(AppStageTypeHelper.AppStageChangeEvent appStageChangeEvent){
    //学段变化以后，刷新科目
    initAsv();
  }


}
