/*
 * A presenter contract that adds nothing to the base presenter interface.
 */
package com.xh.module.assignhomework.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface ITestPresenter extends IBasePresenter {
}
