/*
 * Callbacks that report when a single catalog is selected or unselected.
 */
package com.xh.module_bookshelf.book.view;

import com.xh.library.data.bean.question.Catalogs;

/**
 * 选中
 */
public interface ICatalogManageListener {

    void selected(Catalogs catalogs);

    void unSelected(Catalogs catalogs);
}
