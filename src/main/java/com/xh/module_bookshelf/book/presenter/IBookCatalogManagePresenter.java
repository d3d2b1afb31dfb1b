/*
 * Presenter contract for catalog management: init receives the launching Intent, and statistics
 * returns a String.
 */
package com.xh.module_bookshelf.book.presenter;

import android.content.Intent;

/**
 * 栏目管理 内容
 */
public interface IBookCatalogManagePresenter {

    void init(Intent intent);

    String statistics();


}
