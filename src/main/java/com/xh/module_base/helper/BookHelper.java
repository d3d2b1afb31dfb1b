/*
 * Looks up textbooks by id, either directly from the book handler or as a Single.
 */
package com.xh.module_base.helper;

import androidx.annotation.Nullable;

import com.xh.book.BookManager;
import com.xh.book.BookRxHelper;
import com.xh.book.entity.Book;
import com.xh.module_base.exception.BookNotFindException;
import com.xh.xhcore.common.util.XHStringUtil;

import io.reactivex.Single;

/**
 * 课本帮助类
 */
public class BookHelper {
    /**
     * 根据BookId获取课本，BookId为空时返回null
     */
    @Nullable
    public static Book getBook(@Nullable String bookId) {
        // An empty or null id returns null at once, without touching BookManager.
        if (XHStringUtil.isEmpty(bookId)) {
            return null;
        }
        return BookManager.getInstance().getBookHandler()
                .getBook(bookId, false);
    }

    /**
     * 根据BookId获取课本，课本不存在时抛出异常 {@link BookNotFindException}
     */
    public static Single<Book> getLocalBookRx(@Nullable String bookId) {
        if (XHStringUtil.isEmpty(bookId)) {
            // An empty id fails the Single immediately with BookNotFindException instead of
            // reaching BookRxHelper.
            return Single.error(BookNotFindException.create(bookId));
        }
        return BookRxHelper.getBookToUse(bookId);
    }
}
