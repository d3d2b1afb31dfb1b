/*
 * Inflates the out-of-class layout and pairs it with OutClassPresenter. It reads no arguments and
 * binds no views, so only the static layout is shown.
 */
package com.xh.module.assignhomework.ui.impl;

import com.xh.module.assignhomework.R;
import com.xh.module.assignhomework.presenter.impl.OutClassPresenter;
import com.xh.module.assignhomework.ui.IOutClassView;
import com.xh.module_base.base.BaseFragment;

public class OutClassFragment extends BaseFragment<IOutClassView, OutClassPresenter> implements IOutClassView {
    @Override
    public int layoutId() {
        return R.layout.fragment_out_class;
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public OutClassPresenter initPresenter() {
        return new OutClassPresenter();
    }
}
