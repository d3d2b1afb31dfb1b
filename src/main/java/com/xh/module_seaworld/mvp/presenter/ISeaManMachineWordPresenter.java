package com.xh.module_seaworld.mvp.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @Desc 人机单词
 */

public interface ISeaManMachineWordPresenter extends IBasePresenter {
}
