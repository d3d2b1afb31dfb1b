/*
 * Presenter contract with a single request: load class details by a long class id.
 */
package com.xh.module.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IClassDetailsListPresenter extends IBasePresenter {

    void getClassInfo(long classId);

}
