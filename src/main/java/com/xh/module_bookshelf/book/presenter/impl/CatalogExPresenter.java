/*
 * Passes the catalog list from the Bundle's "list" entry to the view's normal layout, and does
 * nothing in dialog.
 */
package com.xh.module_bookshelf.book.presenter.impl;

import android.os.Bundle;

import com.xh.library.data.bean.question.Catalogs;
import com.xh.module_bookshelf.book.presenter.ICatalogExListPre;
import com.xh.module_bookshelf.book.view.ICatalogExListFra;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class CatalogExPresenter extends XhBasePresenter<ICatalogExListFra> implements ICatalogExListPre {
    private List<Catalogs> ts;

    @Override
    public void init(Bundle bundle) {
        if (mView != null && bundle != null) {
            // The list is passed on even when it is null or empty; there is no check here.
            ts = (List<Catalogs>) bundle.getSerializable("list");
            mView.initNormal(ts);
        }
    }


    /**
     * The body is empty, so calls to it have no effect.
     */
    @Override
    public void dialog(Catalogs catalogs) {

    }
}
