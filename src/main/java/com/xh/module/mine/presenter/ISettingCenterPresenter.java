/*
 * Presenter contract with two actions: initialize its data and apply the default settings.
 */
package com.xh.module.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface ISettingCenterPresenter extends IBasePresenter {

    void initData();

    void setDefaultSetting();
}
