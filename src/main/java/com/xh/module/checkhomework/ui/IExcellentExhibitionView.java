/*
 * The view contract for a showcase screen: its presenter supplies the Excellent entries, the
 * homework header and deletion results.
 */
package com.xh.module.checkhomework.ui;

import com.xh.module.checkhomework.eventbus.ExOrReEvent;
import com.xh.module.checkhomework.model.entity.Excellent;
import com.xh.module_base.bean.HomeWork;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface IExcellentExhibitionView extends IBaseView {

  void setDatas(List<Excellent> excellents);

  /**
   * Receives the same event object the deletion was made for.
   */
  void deleteSuccess(ExOrReEvent remove);

  void initHomeWorkInfo(HomeWork homeWork);
}
