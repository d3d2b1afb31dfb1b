/*
 * Presenter contract: initData reads the page arguments and must run before any paged student
 * statistics request.
 */
package com.xh.module.statis.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface ILearnStatisticsSubjectPresenter extends IBasePresenter {

    void getStudentLearnStaticsList(int page, String name,int isStudy);

    void initData(Bundle bundle);
}
