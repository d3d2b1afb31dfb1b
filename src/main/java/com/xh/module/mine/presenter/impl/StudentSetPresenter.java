package com.xh.module.mine.presenter.impl;

import com.xh.module.mine.presenter.IStudentSetPresenter;
import com.xh.module.mine.ui.IStudentSetView;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * 描述：学生设置
 */
public class StudentSetPresenter extends XhBasePresenter<IStudentSetView> implements IStudentSetPresenter {

}
