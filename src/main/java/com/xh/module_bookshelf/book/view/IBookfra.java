/*
 * View contract for a book screen that refreshes assigned items, shows catalogs in normal or exam
 * mode, and shows or opens oral catalogs.
 */
package com.xh.module_bookshelf.book.view;

import com.xh.library.data.bean.Assign;
import com.xh.library.data.bean.question.Catalogs;

import java.util.List;

public interface IBookfra {

    /**
     * 刷新章节
     *
     * @param page
     */
    void refresh(List<Assign> page);


    void initNormal(List<Catalogs> catalogs);

    void initExam(List<Catalogs> catalogs);

    void showOralCatalogsDialog(Catalogs catalogs, String bookName);

    void lookOralCatalogs(Catalogs catalogs);
}
