/*
 * Declares the help-notes presenter with no members of its own, so all its behaviour comes from
 * XhBasePresenter bound to ISeaHelpNotesView.
 */
package com.xh.module_seaworld.mvp.presenter.impl;

import com.xh.module_seaworld.mvp.presenter.ISeaHelpNotesPresenter;
import com.xh.module_seaworld.mvp.ui.ISeaHelpNotesView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class SeaHelpNotesPresenter extends XhBasePresenter<ISeaHelpNotesView> implements ISeaHelpNotesPresenter {


}
