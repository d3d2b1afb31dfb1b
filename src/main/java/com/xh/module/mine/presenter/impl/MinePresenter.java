/*
 * Ties IMineView to BasePresenter and adds nothing further.
 */
package com.xh.module.mine.presenter.impl;

import com.xh.module.mine.ui.IMineView;
import com.xh.module_base.base.BasePresenter;

public class MinePresenter extends BasePresenter<IMineView> {

}
