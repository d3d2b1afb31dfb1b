/*
 * Presenter contract that loads class information for the learning statistics screen.
 */
package com.xh.module.statis.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStatisticsLearningPresenter extends IBasePresenter {
    void getClazzInfo();
}
