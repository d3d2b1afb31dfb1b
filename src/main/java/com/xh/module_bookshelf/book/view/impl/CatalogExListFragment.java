/*
 * Shows a book's catalogs in an expandable list where opening one group collapses all the others.
 * The presenter receives the arguments in initView and supplies the catalogs through initNormal.
 * Practice counts arrive through refresh, either before or after the adapter exists, so they are
 * stored and applied by whichever of the two runs last.
 */
package com.xh.module_bookshelf.book.view.impl;

import android.widget.ExpandableListView;

import com.xh.library.data.bean.question.Catalogs;
import com.xh.module_base.interfaces.IAssign;
import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.book.adapter.ExAdapter;
import com.xh.module_bookshelf.book.presenter.impl.CatalogExPresenter;
import com.xh.module_bookshelf.book.view.IBookfra;
import com.xh.module_bookshelf.book.view.ICatalogExListFra;
import com.xh.module_bookshelf.common.AbstractFragment;

import java.util.List;
import java.util.Map;

public class CatalogExListFragment extends AbstractFragment<ICatalogExListFra, CatalogExPresenter> implements ICatalogExListFra, IAssign {

    private Map<String, Integer> catalogCounts;
    private ExpandableListView expandListView;
    private int size;

    private ExAdapter adapter;
    private IBookfra iBookfra;

    /**
     * Must be set before initNormal, because the value is handed to the adapter only when the
     * adapter is created.
     */
    public void setiBookfra(IBookfra iBookfra) {
        this.iBookfra = iBookfra;
    }

    @Override
    protected void getBundleData() {

    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_catalog_normal;
    }


    @Override
    protected void initView() {
        expandListView = getView(R.id.expandListView);
        expandListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group up to size, the catalog count from initNormal; for
                // example, with 4 groups, expanding group 2 collapses groups 0, 1 and 3.
                for (int i = 0; i < size; i++) {
                    if (groupPosition != i)
                        expandListView.collapseGroup(i);
                }
            }
        });
        presenter.init(getArguments());
    }


    @Override
    public CatalogExPresenter initPresenter() {
        return new CatalogExPresenter();
    }

    @Override
    public void initNormal(List<Catalogs> catalogss) {
        if (catalogss == null)
            return;
        size = catalogss.size();
        adapter = new ExAdapter(activity, catalogss);
        adapter.setiBookfra(iBookfra);
        expandListView.setAdapter(adapter);
        // The first group starts expanded.
        expandListView.expandGroup(0);

        // Counts that arrived before the adapter existed are applied now.
        if (catalogCounts != null) {
            adapter.refresh(catalogCounts);
        }
    }

    @Override
    public void refresh(Map<String, Integer> catalogCounts) {
        this.catalogCounts = catalogCounts;
        if (adapter != null) {
            adapter.refresh(catalogCounts);
        }
    }
}
