/*
 * Presenter contract whose one member reads its setup from the launching Intent.
 */
package com.xh.module.statis.presenter;

import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentStatisticsDetailsPresenter extends IBasePresenter {
    void initBundle(Intent intent);
}
