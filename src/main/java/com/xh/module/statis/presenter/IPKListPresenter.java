/*
 * Presenter contract with no members beyond the base presenter interface.
 */
package com.xh.module.statis.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IPKListPresenter extends IBasePresenter {
    
}
