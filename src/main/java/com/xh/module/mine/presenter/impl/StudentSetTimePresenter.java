/*
 * Presenter for the student time setting screen. It binds IStudentSetTimeView through the base
 * presenter and adds no behaviour of its own.
 */
package com.xh.module.mine.presenter.impl;

import com.xh.module.mine.presenter.IStudentSetTimePresenter;
import com.xh.module.mine.ui.IStudentSetTimeView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentSetTimePresenter extends XhBasePresenter<IStudentSetTimeView> implements IStudentSetTimePresenter {
}
