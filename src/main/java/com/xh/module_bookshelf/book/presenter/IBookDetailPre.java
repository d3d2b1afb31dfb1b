/*
 * Presenter contract for book details: start from an Intent, open the catalog, download, and
 * expose the category.
 */
package com.xh.module_bookshelf.book.presenter;

import android.content.Intent;

import com.xh.library.data.bean.Category;

public interface IBookDetailPre {


    /**
     * 跳转目录
     */
    void toCatalog();

    void init(Intent intent);

    void download();

    Category getCategory();
}
