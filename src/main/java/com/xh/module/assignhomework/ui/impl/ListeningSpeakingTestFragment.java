/*
 * Inflates the listening and speaking test layout and pairs it with its presenter. It reads no
 * arguments and binds no views, so the screen is just the layout as inflated.
 */
package com.xh.module.assignhomework.ui.impl;

import com.xh.module.assignhomework.R;
import com.xh.module.assignhomework.presenter.impl.ListeningSpeakingTestPresenter;
import com.xh.module.assignhomework.ui.IListeningSpeakingTestView;
import com.xh.module_base.base.BaseFragment;

public class ListeningSpeakingTestFragment extends BaseFragment<IListeningSpeakingTestView, ListeningSpeakingTestPresenter> implements IListeningSpeakingTestView {
    @Override
    public int layoutId() {
        return R.layout.fragment_listening_speaking_test;
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public ListeningSpeakingTestPresenter initPresenter() {
        return new ListeningSpeakingTestPresenter();
    }
}
