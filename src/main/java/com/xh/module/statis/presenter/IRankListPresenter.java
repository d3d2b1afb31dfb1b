/*
 * Presenter contract for the ranking screen: read the arguments, then build one page fragment for
 * each class record given.
 */
package com.xh.module.statis.presenter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.xh.library.data.entity.ClassInfo;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IRankListPresenter extends IBasePresenter {

    void initData(Bundle bundle);


    List<Fragment> initFragment(List<ClassInfo> classInfoList);
}
