/*
 * Presenter contract: read the arguments, then load student details and chart data.
 */
package com.xh.module.statis.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentDetailsPresenter extends IBasePresenter {

    void getChartData();

    void getStudentDetails(int studentId);

    void initData(Bundle bundle);
}
