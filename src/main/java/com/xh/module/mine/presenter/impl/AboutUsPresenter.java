/*
 * Adds no behaviour of its own; it only ties IAboutUsView to the inherited XhBasePresenter.
 */
package com.xh.module.mine.presenter.impl;

import com.xh.module.mine.presenter.IAboutUsPresenter;
import com.xh.module.mine.ui.IAboutUsView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class AboutUsPresenter extends XhBasePresenter<IAboutUsView> implements IAboutUsPresenter {

}
