/*
 * Presenter contract that supplies a list of BaseFragment pages and a separate list of title
 * strings.
 */
package com.xh.module_seaworld.mvp.presenter;

import com.xh.module_base.base.BaseFragment;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

/**
 *
 * @Desc 任务单统计
 */

public interface ISeaStatisticsPresenter extends IBasePresenter{

    List<BaseFragment> getFragments();

    List<String> getTitles();
}
