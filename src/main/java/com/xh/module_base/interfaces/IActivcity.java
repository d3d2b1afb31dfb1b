/*
 * Callback that is handed a Book to act on through down.
 */
package com.xh.module_base.interfaces;

import com.xh.book.entity.Book;

public interface IActivcity {
    void down(Book book);
}
