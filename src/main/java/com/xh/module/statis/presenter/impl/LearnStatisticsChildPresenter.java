/*
 * Presenter that only stores the class record taken from its argument bundle and exposes it
 * through getClassInfo.
 */
package com.xh.module.statis.presenter.impl;

import android.os.Bundle;

import com.xh.library.data.entity.ClassInfo;
import com.xh.module.statis.presenter.ILearnStatisticsChildPresenter;
import com.xh.module.statis.ui.ILearnStatisticsChildView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class LearnStatisticsChildPresenter extends XhBasePresenter<ILearnStatisticsChildView> implements ILearnStatisticsChildPresenter {

    private ClassInfo classInfo;

    public ClassInfo getClassInfo() {
        return classInfo;
    }

    @Override
    public void initClazzInfo(Bundle bundle) {
        // A null bundle throws here; if the key is missing, classInfo becomes null and
        // getClassInfo returns null.
        classInfo =(ClassInfo) bundle.getSerializable("CLASS_INFO");
    }
}
