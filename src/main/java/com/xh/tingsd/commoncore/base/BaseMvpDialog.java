/*
 * Dialog base that owns an MVP presenter. onAttach creates it with initPresenter and attaches this
 * view, onDetach detaches it before the superclass detach, and requestFailed reports errors
 * through a tip dialog or a toast.
 */
package com.xh.tingsd.commoncore.base;

import android.content.Context;

import com.xh.tingsd.commoncore.help.MessageHelper;
import com.xh.tingsd.commoncore.rx.RxFunctions;
import com.xh.view.TipDialogHelper;
import com.xh.xhcore.common.base.IBaseView;
import com.xh.xhcore.common.base.XhBasePresenter;

public abstract class BaseMvpDialog<V, T extends XhBasePresenter<V>> extends BaseDialog implements IBaseView {
    public T presenter;

    public abstract T initPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // presenter is set only between onAttach and onDetach, and initPresenter must not return
        // null because attach is called on its result straight away.
        presenter = initPresenter();
        presenter.attach(this);
    }

    @Override
    public void onDetach() {
        presenter.detach();
        super.onDetach();
    }

    @Override
    public void showProgress(String... progress) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String msg) {
        MessageHelper.showToast(msg);
    }

    @Override
    public void requestFailed(String... errmsg) {
        // With no host activity there is no context for the tip dialog, so errmsg[2] is shown
        // directly as a toast.
        if (getActivity() == null) {
            MessageHelper.showToast(errmsg[2]);
        } else {
            RxFunctions.runMainThread(() -> {
                if (!TipDialogHelper.showTipDialog(getActivity(), Integer.parseInt(errmsg[0]), errmsg[2],
                        errmsg[3])) {
                    showToast(errmsg[1]);
                }
            });
        }
    }
}
