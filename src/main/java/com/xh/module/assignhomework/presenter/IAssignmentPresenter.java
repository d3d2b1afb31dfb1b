/*
 * Presenter contract adding onNews, which takes a FragmentManager, and showSeaworld.
 */
package com.xh.module.assignhomework.presenter;

import androidx.fragment.app.FragmentManager;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IAssignmentPresenter extends IBasePresenter {

    void onNews(FragmentManager fm);

    void showSeaworld();

}
