/*
 * Presenter contract: read the arguments, then request pages of student study data by user name.
 */
package com.xh.module.statis.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStatisticsPagerPresenter extends IBasePresenter {

    void getStudentStudyInfo(int page, String userName);

    void initData(Bundle bundle);
}
