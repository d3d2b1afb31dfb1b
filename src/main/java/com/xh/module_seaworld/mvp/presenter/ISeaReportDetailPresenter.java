/*
 * Presenter contract that adds only an initData step to the IBasePresenter base.
 */
package com.xh.module_seaworld.mvp.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 *
 * @Desc 试听报告列表
 */

public interface ISeaReportDetailPresenter extends IBasePresenter{
    void initData();
}
