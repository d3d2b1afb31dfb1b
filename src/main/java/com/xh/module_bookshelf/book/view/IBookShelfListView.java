/*
 * List-page contract implemented by BookShelfListFragment: refresh replaces the shown books, and
 * isLocal reports the current mode.
 */
package com.xh.module_bookshelf.book.view;

import com.xh.library.data.entity.book.Book;

import java.util.List;

public interface IBookShelfListView {
    void refresh(String type, List<Book> books);

    void getLabel();
    void getGrade();

    boolean isLocal();
}
