/*
 * Wraps a category's stored-book query in a Single, deferring the query until subscription and
 * running it on the subscribing scheduler.
 */
package com.xh.book.rx.source;

import com.xh.book.BookManager;
import com.xh.book.entity.Book;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 描述:读取某分类下本地保存的书籍，并按磁盘刷新版本号
 */
public class LocalBookListSource {

    public static Single<List<Book>> getLocalBooks(final int categoryId) {
        return Single.fromCallable(new Callable<List<Book>>() {
            @Override
            public List<Book> call() throws Exception {
                // The handler's list is emitted as returned; a null result would surface as an
                // error.
                return BookManager.getInstance().getBookHandler().getBooksByCategoryId(categoryId);
            }
        });
    }
}
