/*
 * Fragment counterpart of the activity loading helper: showProgress lazily creates one Loading and
 * shows it against the fragment's context, and hideProgress dismisses it.
 */
package com.xh.tingsd.commonui.base;

import android.content.Context;

import com.xh.tingsd.commoncore.base.BaseFragment;
import com.xh.tingsd.commonui.dialog.loading.Loading;
import com.xh.tingsd.commonui.dialog.loading.Loadings;
import com.xh.xhcore.common.base.XhBasePresenter;

public abstract class BaseUiFragment<V, T extends XhBasePresenter<V>> extends BaseFragment<V, T> {

    private Loading loading = null;

    protected Loading getLoading(){
        return Loadings.getSimpleLoading();
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
    }

    @Override
    public void showProgress(String... params) {
        super.showProgress(params);

        Context context = getContext();
        // A fragment that is not attached has no context, so nothing is shown, though the base
        // showProgress has already run.
        if (null == context) {
            return;
        }

        if(null == loading){
            this.loading = getLoading();
        }

        // Only the first vararg is used as the message; no arguments or a null array leave the
        // text null.
        String text = null;
        if (params != null && params.length > 0) {
            text = params[0];
        }

        loading.show(context, text);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Dismiss only happens if an earlier showProgress created the Loading.
        if (null != loading) {
            loading.dismiss();
        }
    }

}
