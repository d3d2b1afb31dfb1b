/*
 * View contract that takes a Book to display and a catalog result string.
 */
package com.xh.module_bookshelf.book.view;

import com.xh.library.data.entity.book.Book;

public interface IBookDetailAct {
    void setView(Book book);

    void setCatalogInfo(String result);
}
