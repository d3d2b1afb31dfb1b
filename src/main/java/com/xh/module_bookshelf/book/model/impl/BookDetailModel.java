/*
 * Backs the book detail screen: loads a book by id through BookRxHelper, and updates the local
 * version or deletes the files of a book through the shared BookHandler.
 */
package com.xh.module_bookshelf.book.model.impl;

import android.text.TextUtils;

import com.xh.book.BookHandler;
import com.xh.book.BookManager;
import com.xh.book.BookRxHelper;
import com.xh.book.entity.Book;
import com.xh.module_bookshelf.book.contract.BookDetailContract;
import com.xh.tingsd.commoncore.exception.CustomException;

import io.reactivex.Single;

public class BookDetailModel implements BookDetailContract.Model {

    @Override
    public Single<Book> loadBookById(String bookId) {
        // A null or empty id fails the Single with a CustomException without calling BookRxHelper.
        if (TextUtils.isEmpty(bookId)) {
            return Single.error(new CustomException("bookId不能为空"));
        }
        return BookRxHelper.getBook(bookId);
    }

    @Override
    public Book refreshLocalVersion(Book book) {
        BookManager.getInstance().getBookHandler().updateLocalVersion(book);
        return book;
    }

    @Override
    public Single<Book> deleteBook(Book book) {
        // Runs on subscription. The files are removed before the local version is updated, and the
        // same Book is emitted; an exception from either step ends the Single with an error.
        return Single.create(e -> {
            BookHandler bookHandler = BookManager.getInstance().getBookHandler();
            bookHandler.deleteBookFile(book.getBookId());
            bookHandler.updateLocalVersion(book);
            e.onSuccess(book);
        });
    }
}
