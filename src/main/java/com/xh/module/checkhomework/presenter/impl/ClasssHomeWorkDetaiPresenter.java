/*
 * Presenter bound to IClasssHomeWorkDetaiView that declares no members; its behaviour comes
 * entirely from XhBasePresenter.
 */
package com.xh.module.checkhomework.presenter.impl;

import com.xh.module.checkhomework.presenter.IClasssHomeWorkDetaiPresenter;
import com.xh.module.checkhomework.ui.IClasssHomeWorkDetaiView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class ClasssHomeWorkDetaiPresenter extends XhBasePresenter<IClasssHomeWorkDetaiView> implements IClasssHomeWorkDetaiPresenter {

}
