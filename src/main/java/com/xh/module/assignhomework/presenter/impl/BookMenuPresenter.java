/*
 * Presenter for the book menu view; it adds no members and inherits all its behaviour from
 * XhBasePresenter.
 */
package com.xh.module.assignhomework.presenter.impl;

import com.xh.module.assignhomework.presenter.IBookMenuPresenter;
import com.xh.module.assignhomework.ui.IBookMenuView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class BookMenuPresenter extends XhBasePresenter<IBookMenuView> implements IBookMenuPresenter {
}
