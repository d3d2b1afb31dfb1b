/*
 * Marker presenter interface that adds no methods beyond IBasePresenter.
 */
package com.xh.module.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IAboutUsPresenter extends IBasePresenter {

}
