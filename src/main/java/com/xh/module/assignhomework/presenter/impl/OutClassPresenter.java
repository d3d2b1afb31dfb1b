/*
 * Binds IOutClassView to XhBasePresenter under IOutClassPresenter and adds no state or behavior.
 */
package com.xh.module.assignhomework.presenter.impl;

import com.xh.module.assignhomework.presenter.IOutClassPresenter;
import com.xh.module.assignhomework.ui.IOutClassView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class OutClassPresenter extends XhBasePresenter<IOutClassView> implements IOutClassPresenter {
}
