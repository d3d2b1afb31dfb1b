/*
 * Loads the category list through the model and tells the view which tab to select first.
 * initIntent reads an optional "catalogId" extra, defaulting to -1 when the intent or extra is
 * missing, and passes it to loadCategory. When the list arrives, getIndex turns that id into a
 * list position, falling back to 0.
 */
package com.xh.module_bookshelf.book.presenter;

import android.content.Intent;

import com.xh.library.data.bean.Category;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_bookshelf.book.contract.BookShelfContract;
import com.xh.module_bookshelf.book.model.BookShelfModel;

import java.util.List;

public class BookShelfPresenter extends BasePresenter<BookShelfContract.View>
        implements BookShelfContract.Presenter {

    private BookShelfContract.Model model;

    public BookShelfPresenter() {
        this.model = new BookShelfModel();
    }

    @Override
    public void initIntent(Intent intent) {
        int catalogId = -1;
        if (intent != null) {
            catalogId = intent.getIntExtra("catalogId", -1);
        }
        loadCategory(catalogId);
    }

    private void loadCategory(int catalogId) {
        autoRequest(model.loadCategory(), list -> {
            if (mView != null) {
                // The view can be detached before the asynchronous result arrives, so the callback
                // does nothing without it.
                mView.initCategorySuccess(list, getIndex(list, catalogId));
            }
        });
    }

    private int getIndex(List<Category> list, int catalogId) {
        // A negative id skips the search. Example: catalogId 7 matching the third entry returns 2;
        // an unmatched id or -1 returns 0, the first tab.
        if (catalogId >= 0) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                Category category = list.get(i);
                if (category.getCategoryId() == catalogId) {
                    return i;
                }
            }
        }
        return 0;
    }
}
