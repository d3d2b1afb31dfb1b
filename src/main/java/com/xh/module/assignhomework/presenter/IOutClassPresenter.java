/*
 * Presenter marker for an out-of-class screen; declares nothing beyond IBasePresenter.
 */
package com.xh.module.assignhomework.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IOutClassPresenter extends IBasePresenter {

}
