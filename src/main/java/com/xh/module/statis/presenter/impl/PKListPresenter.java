/*
 * Presenter that adds no behavior to its base class and interface.
 */
package com.xh.module.statis.presenter.impl;

import com.xh.module.statis.presenter.IPKListPresenter;
import com.xh.module.statis.ui.IPKListView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class PKListPresenter extends XhBasePresenter<IPKListView> implements IPKListPresenter {

}
