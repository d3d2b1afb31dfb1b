/*
 * Base fragment that creates and attaches its presenter on attach, and inflates its layout only
 * once. It caches the root view so a recreated view hierarchy reuses it. Subclasses such as
 * BaseListFragment supply layoutId and initView, and find child views with getView.
 */
package com.xh.module_bookshelf.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xh.module_base.base.BaseFragment;
import com.xh.xhcore.common.base.XhBasePresenter;

public abstract class AbstractFragment<V, T extends XhBasePresenter<V>> extends BaseFragment<V, T> {
    private View root;
    protected Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        presenter = initPresenter();
        presenter.attach(this);
        activity = (Activity) context;
    }

    /**
     * Searches the cached root, so it should only be called after onCreateView has set it.
     */
    protected <E extends View> E getView(@IdRes int id) {
        return root.findViewById(id);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached root is first detached from its old parent, because a view that already has a
        // parent cannot be added again. As a result, initView runs only on the first inflation.
        root =getRoot() ;
        if (root!=null)
            return root;
        root= inflater.inflate(layoutId(), container,false);
        initView();
        return root;
    }

    protected View getRoot() {
        if (root != null) {
            ViewGroup parent = (ViewGroup) root.getParent();
            if (null != parent) {
                parent.removeView(root);
            }
        }
        return root;
    }
}
