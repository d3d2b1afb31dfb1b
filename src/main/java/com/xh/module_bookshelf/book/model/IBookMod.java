/*
 * Declares a callback-based fetch of shelf books for a request, and removal of a book by id.
 */
package com.xh.module_bookshelf.book.model;

import com.xh.book.entity.Book;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_bookshelf.net.bean.BookShelfRequest;

import java.util.List;

public interface IBookMod {

    void getBooks(BookShelfRequest params, final HttpCallBack<List<Book>> requestCallBack);

    void remove(String bookId);
}
