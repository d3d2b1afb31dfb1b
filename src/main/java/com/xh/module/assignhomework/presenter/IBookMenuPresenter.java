/*
 * Presenter marker for a book menu; adds nothing to IBasePresenter.
 */
package com.xh.module.assignhomework.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IBookMenuPresenter extends IBasePresenter {

}
