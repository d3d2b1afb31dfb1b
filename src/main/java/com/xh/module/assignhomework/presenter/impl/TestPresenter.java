/*
 * A presenter bound to ITestView that adds no behaviour to XhBasePresenter.
 */
package com.xh.module.assignhomework.presenter.impl;

import com.xh.module.assignhomework.presenter.ITestPresenter;
import com.xh.module.assignhomework.ui.ITestView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class TestPresenter extends XhBasePresenter<ITestView> implements ITestPresenter {
}
