/*
 * The view contract for editing homework settings, with separate update paths for the immutable
 * and the mutable form of the screen.
 */
package com.xh.module.checkhomework.ui;

import com.xh.module_base.bean.HomeWork;
import com.xh.xhcore.common.base.IBaseView;

/**
 * 修改(可变，非可变)
 */
public interface IHomeworkSettingUpdateView extends IBaseView {

  /**
   * Lets the presenter close the screen itself.
   */
  void killMySelf();

  void showTipDialog(String str);

  void updateViewImmutable(HomeWork homeWork, boolean isSameDay);

  void updateViewMutable(HomeWork homeWork, boolean getMyChildren);
}
