/*
 * The view contract for a homework list page: its presenter pushes either a first page or an
 * appended page, ends the matching refresh state and removes deleted rows.
 */
package com.xh.module.checkhomework.ui;

import com.xh.module_base.bean.HomeWork;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface ICheckHomeWorkChildView extends IBaseView {

  void showHomeWorkList(List<HomeWork> homeWorkList);

  void loadMore(List<HomeWork> homeWorkList);

  /**
   * isRefresh tells the view which indicator to end: the pull-down refresh or the load-more.
   */
  void requestFinish(boolean isRefresh);

  void removeItem(HomeWork homeWork, int position);

    void showDeleteLimitDialog(String message);
}
