/*
 * Presenter contract for the self-training statistics screen: store the arguments, resolve the
 * class list, and build one fragment per class.
 */
package com.xh.module.statis.presenter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.xh.library.data.entity.ClassInfo;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface ISelfTrainStatisticsPresenter extends IBasePresenter {
    void initSttlVP();

    List<Fragment> getFragment(List<ClassInfo> classInfos );

    void initData(Bundle getIntent);
}
