/*
 * A student time-setting screen that only inflates its layout and creates its presenter.
 */
package com.xh.module.mine.ui.impl;

import com.xh.module.mine.R;
import com.xh.module.mine.presenter.impl.StudentSetTimePresenter;
import com.xh.module.mine.ui.IStudentSetTimeView;
import com.xh.module_base.base.BaseActivity;

public class StudentSetTimeActivity extends BaseActivity<IStudentSetTimeView, StudentSetTimePresenter> implements IStudentSetTimeView {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_student_set_time;
    }

    /**
     * No views are bound and no listeners are added.
     */
    @Override
    public void initView() {
    }

    @Override
    public StudentSetTimePresenter initPresenter() {
        return new StudentSetTimePresenter();
    }
}
