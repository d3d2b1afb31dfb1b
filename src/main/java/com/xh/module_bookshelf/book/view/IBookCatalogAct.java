/*
 * View contract for the catalog screen: it receives catalogs to show in a fragment, plus the book
 * name and statistics.
 */
package com.xh.module_bookshelf.book.view;

import com.xh.library.data.bean.Category;
import com.xh.library.data.bean.question.Catalogs;

import java.util.List;

/**
 * 目录
 */
public interface IBookCatalogAct {
    void replaceFragment(Category rootList, List<Catalogs> catalogs, String bookId, int pageState);

    void setNameAndStatistics(String name, String statistics);
}
