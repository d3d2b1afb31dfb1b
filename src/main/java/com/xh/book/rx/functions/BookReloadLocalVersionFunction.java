/*
 * Rx mapping step that asks a BookHandler to refresh a book's local version and then emits the
 * same book object, changed in place.
 */
package com.xh.book.rx.functions;

import com.xh.book.BookHandler;
import com.xh.book.BookManager;
import com.xh.book.entity.Book;

import io.reactivex.functions.Function;

/**
 * 描述:按磁盘文件刷新书籍本地版本号
 */
public class BookReloadLocalVersionFunction implements Function<Book, Book> {

    /**
     * 为空时在执行时从 BookManager 获取
     */
    private final BookHandler bookHandler;

    private BookReloadLocalVersionFunction(BookHandler bookHandler) {
        this.bookHandler = bookHandler;
    }

    public static BookReloadLocalVersionFunction create() {
        // Without a handler, the manager's handler is looked up on each apply rather than fixed at
        // construction.
        return new BookReloadLocalVersionFunction(null);
    }

    public static BookReloadLocalVersionFunction create(BookHandler bookHandler) {
        return new BookReloadLocalVersionFunction(bookHandler);
    }

    @Override
    public Book apply(Book book) throws Exception {
        // An explicitly given handler always wins. Otherwise the handler current at call time is
        // used.
        BookHandler handler = bookHandler != null ? bookHandler : BookManager.getInstance().getBookHandler();
        handler.updateLocalVersion(book);
        return book;
    }
}
