/*
 * Presenter contract for the student settings screen, declaring nothing beyond IBasePresenter.
 */
package com.xh.module.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentSetPresenter extends IBasePresenter {


}
