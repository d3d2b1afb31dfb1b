/*
 * Presenter marker for a listening-speaking test; adds nothing to IBasePresenter.
 */
package com.xh.module.assignhomework.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IListeningSpeakingTestPresenter extends IBasePresenter {

}
