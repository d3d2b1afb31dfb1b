/*
 * Confirm-button handler for BookShelfListPresenter's delete dialog. It shows a progress message
 * and then runs the presenter's delete() on the main handler after 10 ms. delete() hides that
 * progress when it finishes.
 */
package com.xh.module_bookshelf.book.presenter.impl;

import android.app.Dialog;

import com.xh.module_base.base.XHApplication;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.widget.SimpleXHDialogListener;

class DeleteDialogListener extends SimpleXHDialogListener {
    final BookShelfListPresenter presenter;

    DeleteDialogListener(BookShelfListPresenter bookShelfListPresenter) {
        presenter = bookShelfListPresenter;
    }

    @Override
    public void onPositiveAction(Dialog dialog) {
        super.onPositiveAction(dialog);
        AppUtils.showProgress("正在删除书本!!!");
        XHApplication.mMainHandler.postDelayed(presenter::delete, 10L);
    }

}
