package com.xh.xhcore.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * MVP fragment base. onCreateView inflates layoutId() into mRootView, creates and attaches the
 * presenter, reads the arguments with getBundleData() (callers hand them to the presenter), then
 * calls initView(); onDestroy detaches the presenter.
 */
public abstract class XhBaseFragment<V, T extends XhBasePresenter<V>> extends Fragment {

    protected View mRootView;

    public T presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(layoutId(), container, false);
        // onCreateView can run again for the same fragment, for example from the back stack, so
        // the presenter is created once and attached again.
        if (presenter == null) {
            presenter = initPresenter();
        }
        if (presenter != null) {
            presenter.attach(this);
        }
        // Arguments are read after the presenter exists so they can be handed to it; initView runs
        // last.
        getBundleData();
        initView();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // Detaching in onDestroy, not onDestroyView, keeps the presenter across a re-created view.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    protected abstract int layoutId();

    protected abstract void getBundleData();

    public abstract T initPresenter();

    protected abstract void initView();
}
