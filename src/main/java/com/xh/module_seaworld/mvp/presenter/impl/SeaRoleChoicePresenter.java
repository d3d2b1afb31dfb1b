/*
 * Declares the role-choice presenter with no members; it relies entirely on XhBasePresenter typed
 * to ISeaRoleChoiceView.
 */
package com.xh.module_seaworld.mvp.presenter.impl;

import com.xh.module_seaworld.mvp.presenter.ISeaRoleChoicePresenter;
import com.xh.module_seaworld.mvp.ui.ISeaRoleChoiceView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class SeaRoleChoicePresenter extends XhBasePresenter<ISeaRoleChoiceView> implements ISeaRoleChoicePresenter {


}
