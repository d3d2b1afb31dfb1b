/*
 * A deprecated fragment that inflates its layout and creates its presenter; its view setup and
 * bundle reading do nothing.
 */
package com.xh.module.checkhomework.ui.impl;

import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.presenter.impl.ClasssHomeWorkDetaiPresenter;
import com.xh.module.checkhomework.ui.IClasssHomeWorkDetaiView;
import com.xh.module_base.base.BaseFragment;

/**
 * 阅后数据展示
 */
@Deprecated
public class ClasssHomeWorkDetaiFragment extends BaseFragment<IClasssHomeWorkDetaiView, ClasssHomeWorkDetaiPresenter> implements IClasssHomeWorkDetaiView {

  @Override
  public int layoutId() {
    return R.layout.fragment_classs_home_work_detai;
  }

  /**
   * No views are bound, so the layout is shown as inflated, with no data.
   */
  @Override
  public void initView() {

  }

  @Override
  protected void getBundleData() {

  }

  @Override
  public ClasssHomeWorkDetaiPresenter initPresenter() {
    return new ClasssHomeWorkDetaiPresenter();
  }

}
