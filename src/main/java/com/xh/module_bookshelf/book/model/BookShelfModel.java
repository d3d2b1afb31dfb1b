/*
 * Supplies the shelf's category list, read through GsonUtils and filtered so that only categories
 * whose isCanUse is true remain.
 */
package com.xh.module_bookshelf.book.model;

import com.xh.library.data.bean.Category;
import com.xh.library.data.utils.ListUtils;
import com.xh.module_base.util.GsonUtils;
import com.xh.module_bookshelf.book.contract.BookShelfContract;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.ListIterator;

public class BookShelfModel implements BookShelfContract.Model {

    @Override
    public Single<List<Category>> loadCategory() {
        // The read and filtering run only on subscription, on the io scheduler, so callers must
        // observe the result on their own thread.
        return Single.fromCallable(() -> {
            List<Category> list = ListUtils.safeNoNullList(GsonUtils.getInstance().getCategoryList());
            ListIterator<Category> iterator = list.listIterator();
            while (iterator.hasNext()) {
                Category category = iterator.next();
                if (!category.isCanUse()) {
                    // Removal goes through the ListIterator so the list can shrink during the walk
                    // without a ConcurrentModificationException.
                    iterator.remove();
                }
            }
            return list;
        }).subscribeOn(Schedulers.io());
    }

}
