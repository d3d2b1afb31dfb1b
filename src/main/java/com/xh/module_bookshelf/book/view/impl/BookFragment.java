/*
 * Picks, hosts and feeds one child list for a book's catalog. initView hands the fragment's
 * arguments to BookPresenter, and results come back through the IBookfra callbacks. initNormal or
 * initExam builds a child with the catalogs and the presenter's page state, swaps it into
 * book_container and remembers it in listFragment. Later count refreshes and select-all calls
 * reach only that remembered child, and only when it implements the matching interface.
 * Oral-catalog lookups are passed to the presenter, and showOralCatalogsDialog opens
 * OralQuestionLookDialog in the child fragment manager.
 */
package com.xh.module_bookshelf.book.view.impl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.xh.library.data.bean.Assign;
import com.xh.library.data.bean.question.Catalogs;
import com.xh.module_base.interfaces.IAssign;
import com.xh.module_base.view.hear.dialog.OralQuestionLookDialog;
import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.book.presenter.impl.BookPresenter;
import com.xh.module_bookshelf.book.view.IBookfra;
import com.xh.module_bookshelf.book.view.ICatalogManageChildListener;
import com.xh.module_bookshelf.common.AbstractFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The catalog of a book (hosted by BookCatalogActivity and BookCatalogManageActivity): exam books
 * as a list of papers (CatalogBaseListFragment, with selection in page state 2), other books as
 * expandable chapters (CatalogExListFragment). Arguments: list, category, bookId, page_state.
 */
public class BookFragment extends AbstractFragment<IBookfra, BookPresenter> implements IBookfra {

    private Fragment listFragment;

    @Override
    protected int layoutId() {
        return R.layout.fragment_book;
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    public BookPresenter initPresenter() {
        return new BookPresenter();
    }

    @Override
    protected void initView() {
        presenter.init(getArguments());
    }

    @Override
    public void initNormal(List<Catalogs> catalogs) {
        CatalogExListFragment fragment = new CatalogExListFragment();
        // Only the expandable list gets a reference back to this fragment; the exam list is given
        // none.
        fragment.setiBookfra(this);
        showList(fragment, catalogs);
    }

    @Override
    public void initExam(List<Catalogs> catalogs) {
        showList(new CatalogBaseListFragment(), catalogs);
    }

    private void showList(Fragment fragment, List<Catalogs> catalogs) {
        Bundle bundle = new Bundle();
        // The cast needs a List implementation that is Serializable; any other kind throws
        // ClassCastException here.
        bundle.putSerializable("list", (Serializable) catalogs);
        bundle.putInt("page_state", presenter.getPageState());
        fragment.setArguments(bundle);
        // Kept so that refresh and notifySelectAll reach whichever child was shown last; before
        // the first showList it is null and both do nothing.
        listFragment = fragment;
        // replace drops any earlier child, so a second callback swaps lists.
        // commitAllowingStateLoss does not throw after the state is saved, but the change can then
        // be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.book_container, fragment).commitAllowingStateLoss();
    }

    /**
     * How often each catalog was practised or assigned, for the rows of the list.
     */
    @Override
    public void refresh(List<Assign> page) {
        Map<String, Integer> counts = new HashMap<>();
        if (page != null) {
            for (Assign assign : page) {
                // A catalog id that appears twice keeps its last count: (A,2) then (A,5) gives
                // {A=5}.
                counts.put(assign.getCatalogId(), assign.getCount());
            }
        }
        // A null page still sends an empty map, which clears the counts in the child.
        if (listFragment instanceof IAssign) {
            ((IAssign) listFragment).refresh(counts);
        }
    }

    @Override
    public void showOralCatalogsDialog(Catalogs catalogs, String bookName) {
        OralQuestionLookDialog.with(bookName, catalogs).show(getChildFragmentManager());
    }

    @Override
    public void lookOralCatalogs(Catalogs catalogs) {
        presenter.lookOralCatalogs(catalogs);
    }

    /**
     * 全选 / 全不选 (answer management)
     */
    public void notifySelectAll(boolean selectAll) {
        // Only a child that implements ICatalogManageChildListener is told; other lists ignore the
        // call.
        if (listFragment instanceof ICatalogManageChildListener) {
            ((ICatalogManageChildListener) listFragment).selectAll(selectAll);
        }
    }
}
