/*
 * Student settings screen: inflates activity_student_set and binds a new StudentSetPresenter, with
 * no view setup of its own.
 */
package com.xh.module.mine.ui.impl;

import com.xh.module.mine.R;
import com.xh.module.mine.presenter.impl.StudentSetPresenter;
import com.xh.module.mine.ui.IStudentSetView;
import com.xh.module_base.base.BaseActivity;

/**
 * 描述：学生设置
 */
public class StudentSetActivity extends BaseActivity<IStudentSetView, StudentSetPresenter> implements IStudentSetView {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_student_set;
    }

    @Override
    public StudentSetPresenter initPresenter() {
        return new StudentSetPresenter();
    }

    /**
     * Left empty, so the screen shows only what its layout declares.
     */
    @Override
    public void initView() {

    }

}
