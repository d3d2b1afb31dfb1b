/*
 * Deprecated presenter contract that loads data, returns the book name and statistics text as
 * strings, and submits catalog status.
 */
package com.xh.module_seaworld.mvp.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @desc 教材目录相关
 */
@Deprecated
public interface ISeaCatalogManagePresenter extends IBasePresenter {
    void initData();

    String getStatisticsInfo();

    String getBookName();

    void setCatalogStatus();
}
