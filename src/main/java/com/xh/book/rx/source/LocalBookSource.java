/*
 * Loads one stored book lazily in a Single, failing with IllegalStateException when the id is
 * unknown or, if checkUse is set, when the book's file cannot be used.
 */
package com.xh.book.rx.source;

import com.xh.book.BookManager;
import com.xh.book.entity.Book;
import com.xh.book.util.StringUtil;

import io.reactivex.Single;

import java.util.concurrent.Callable;

/**
 * 描述:读取本地书籍
 */
public class LocalBookSource {

    /**
     * @param checkUse 为 true 时书籍文件必须可用(已下载且不低于服务器版本)
     */
    public static Single<Book> getLocalBook(final String bookId, final boolean checkUse) {
        return Single.fromCallable(new Callable<Book>() {
            @Override
            public Book call() throws Exception {
                Book book = BookManager.getInstance().getBookHandler().getBook(bookId);
                // An unknown id becomes an error signal rather than an empty result, so
                // subscribers see it in onError.
                if (book == null) {
                    throw new IllegalStateException(StringUtil.format("书本不存在 bookId=%s", bookId));
                }
                // The usability check runs only when checkUse is true; otherwise any stored book
                // is emitted.
                if (checkUse && !book.canUseBookFile()) {
                    throw new IllegalStateException(StringUtil.format("书本不可用 %s", book.toString()));
                }
                return book;
            }
        });
    }
}
