/*
 * Dialog fragment that owns an MVP presenter. initPresenter builds it in onAttach, where the
 * dialog attaches itself as the view, and onDetach detaches it before the superclass runs. Toasts
 * go through MessageHelper, progress calls do nothing, and failures appear in the tip dialog on
 * the main thread.
 */
package com.xh.module_base.base;

import android.content.Context;

import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.rx.RxFunctions;
import com.xh.view.TipDialogHelper;
import com.xh.xhcore.common.base.IBaseView;
import com.xh.xhcore.common.base.XhBasePresenter;

public abstract class BaseMvpDialog<V, T extends XhBasePresenter<V>> extends BaseSimpleDialogFragment implements IBaseView {
    public T presenter;
    public abstract T initPresenter();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter=initPresenter();
        // Unchecked cast: the subclass must implement V, and initPresenter must not return null.
        presenter.attach((V) this);
    }

    @Override
    public void onDetach() {
        presenter.detach();
        super.onDetach();
    }


    @Override
    public void showToast(String tip) {
        MessageHelper.showToast(tip);
    }

    @Override
    public void showProgress(String... msg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void requestFailed(final String... content) {

        // With no host activity no dialog can be shown, so content[2] is toasted directly instead
        // of content[1].
        if (getActivity()==null){
            MessageHelper.showToast(content[2]);
        }else {
            RxFunctions.runMainThread(() -> {
                if (!TipDialogHelper.showTipDialog(getActivity(), Integer.parseInt(content[0]), content[2], content[3])) {
                    showToast(content[1]);
                }
            });
        }

    }
}
