/*
 * View contract for the catalog management screen: besides the fragment and title calls, it can
 * set an activity result and has an exit call, killMe.
 */
package com.xh.module_bookshelf.book.view;

import com.xh.library.data.bean.Category;
import com.xh.library.data.bean.question.Catalogs;

import java.util.List;

/**
 * 章节管理页面
 */
public interface IBookCatalogManageView {

    void replaceFragment(Category rootList, List<Catalogs> catalogs, String bookId, int pageState);

    void setNameAndStatistics(String name, String statistics);

    void sentResult(int resultCode);

    void killMe();
}
