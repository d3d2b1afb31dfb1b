/*
 * Base for list screens. It uses a shared layout holding a recycler, an empty-state panel and a
 * wrapping container, binds all three in initView, and sets the recycler to a vertical linear list
 * with dividers and a custom item animator. Subclasses switch between list and empty panel through
 * the helpers.
 */
package com.xh.module_bookshelf.common;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module_base.util.NoAlphaItemAnimator;
import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.utils.HorizontalDividerItemDecorationBase;
import com.xh.xhcore.common.base.XhBasePresenter;

public abstract class BaseListFragment<V, T extends XhBasePresenter<V>> extends AbstractFragment<V, T> {
    protected RecyclerView recycler;
    protected LinearLayout enpty;
    private LinearLayout view;

    @Override
    protected int layoutId() {
        return R.layout.view_recycler;
    }

    @Override
    protected void initView() {
        // Runs from AbstractFragment.onCreateView right after inflation, so these ids must exist
        // in view_recycler.
        recycler = (RecyclerView) getView(R.id.recycler);
        enpty = (LinearLayout) getView(R.id.empty);
        view = (LinearLayout) getView(R.id.view);
        initWorkRecycle();
    }

    protected void setBack(int id) {

        view.setBackgroundResource(id);
    }

    /**
     * Shows the list and hides the empty panel, whereas setVisible changes only the empty panel
     * and leaves the recycler as it is.
     */
    protected void setNoEnpty() {
        recycler.setVisibility(View.VISIBLE);
        enpty.setVisibility(View.GONE);
    }

    protected void setVisible(boolean visibilitye) {

        enpty.setVisibility(visibilitye ? View.VISIBLE : View.GONE);
    }

    protected void initWorkRecycle() {
        LinearLayoutManager ms = new LinearLayoutManager(activity);
        ms.setOrientation(RecyclerView.VERTICAL);
        recycler.addItemDecoration(new HorizontalDividerItemDecorationBase.Builder(activity).build());
        recycler.setItemAnimator(new NoAlphaItemAnimator());
        recycler.setLayoutManager(ms);

    }

}
