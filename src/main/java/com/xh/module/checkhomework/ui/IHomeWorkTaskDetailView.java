/*
 * The view contract for a task detail page, which is given the homework and a remind flag.
 */
package com.xh.module.checkhomework.ui;

import com.xh.module_base.bean.HomeWork;
import com.xh.xhcore.common.base.IBaseView;

public interface IHomeWorkTaskDetailView extends IBaseView {

  void initHomeWorkInfo(HomeWork homeWork, boolean isRemind);
}
