/*
 * Contract the main screen uses to show launch notices, run first-entry checks and get each tab's
 * Fragment from a named component.
 */
package com.xh.alstch.main.presenter;

import androidx.fragment.app.Fragment;

import com.xh.alstch.main.params.MainPageParam;
import com.xh.xhcore.common.base.IBasePresenter;

public interface IMainPresenter extends IBasePresenter {
    void checkFirstIn();

    void initData(MainPageParam pageParam);

    Fragment obtainComponentFragment(String componentName);
}
