/*
 * Adds a loading dialog to BaseActivity's progress hooks: the first showProgress call creates the
 * Loading, later calls reuse it, and the first vararg becomes its text.
 */
package com.xh.tingsd.commonui.base;

import com.xh.tingsd.commoncore.base.BaseActivity;
import com.xh.tingsd.commonui.dialog.loading.Loading;
import com.xh.tingsd.commonui.dialog.loading.Loadings;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * BaseUiActivity
 */
public abstract class BaseUiActivity<V, T extends XhBasePresenter<V>> extends BaseActivity<V, T> {

    private Loading loading = null;

    /**
     * Subclasses can override this to supply a different Loading; it is read only once per
     * activity, on the first showProgress.
     */
    protected Loading getLoading() {
        return Loadings.getSimpleLoading();
    }

    @Override
    public void showProgress(String... params) {
        super.showProgress(params);
        if (null == loading) {
            this.loading = getLoading();
        }

        String text = null;
        if (params != null && params.length > 0) {
            text = params[0];
        }

        loading.show(this, text);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // A hideProgress before any showProgress finds no Loading and only runs the base
        // behaviour.
        if (null != loading) {
            loading.dismiss();
        }
    }
}
