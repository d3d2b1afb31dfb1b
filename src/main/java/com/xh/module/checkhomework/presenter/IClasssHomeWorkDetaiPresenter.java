/*
 * Presenter interface that adds nothing beyond the base presenter contract.
 */
package com.xh.module.checkhomework.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IClasssHomeWorkDetaiPresenter extends IBasePresenter {


}
