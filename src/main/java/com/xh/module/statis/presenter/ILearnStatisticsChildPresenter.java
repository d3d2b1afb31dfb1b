/*
 * Presenter contract for one class's learning statistics page; its implementation reads the class
 * record from a Bundle.
 */
package com.xh.module.statis.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface ILearnStatisticsChildPresenter extends IBasePresenter {

    void initClazzInfo(Bundle bundle);
}
