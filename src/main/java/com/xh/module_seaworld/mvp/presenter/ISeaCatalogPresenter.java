/*
 * Presenter contract that loads data, returns the book name and statistics text as strings, and
 * receives SeaCatalogStatusEvent objects through onEvent.
 */
package com.xh.module_seaworld.mvp.presenter;

import com.xh.module_seaworld.common.event.SeaCatalogStatusEvent;
import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @Desc 目录管理
 */

public interface ISeaCatalogPresenter extends IBasePresenter{
    void initData();

    String getBookName();
    String getStatisticsInfo();
    void onEvent(SeaCatalogStatusEvent event);
}
