package com.xh.module_seaworld.mvp.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 *
 * @Desc 试听报告入口
 */

public interface ISeaReportPresenter  extends IBasePresenter {
}
