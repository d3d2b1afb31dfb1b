package com.xh.module_seaworld.mvp.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @Desc 海洋世界
 */

public interface ISeaWorldPresenter extends IBasePresenter{
}
