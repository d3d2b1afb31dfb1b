package com.xh.module.checkhomework.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * MVP: P 层 接口定义
 */

public interface ICheckHomeWorkPresenter extends IBasePresenter{

}
