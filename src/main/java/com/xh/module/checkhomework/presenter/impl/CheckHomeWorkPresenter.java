/*
 * Presenter bound to ICheckHomeWorkView that declares no members, so all of its behaviour comes
 * from XhBasePresenter.
 */
package com.xh.module.checkhomework.presenter.impl;

import com.xh.module.checkhomework.presenter.ICheckHomeWorkPresenter;
import com.xh.module.checkhomework.ui.ICheckHomeWorkView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class CheckHomeWorkPresenter extends XhBasePresenter<ICheckHomeWorkView> implements ICheckHomeWorkPresenter{

}
