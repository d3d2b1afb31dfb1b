/*
 * Maps each book in a fetched list through BookReloadLocalVersionFunction, built from the current
 * BookHandler, and emits the rebuilt list. If no handler is registered, it logs an error and
 * passes the list on unchanged.
 */
package com.xh.book.rx.transformers;

import com.xh.book.BookHandler;
import com.xh.book.BookManager;
import com.xh.book.entity.Book;
import com.xh.book.rx.functions.BookReloadLocalVersionFunction;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 描述:教材列表请求完成，刷新本地教材版本信息
 */

public class BookRefreshVersionTransformer implements SingleTransformer<List<Book>, List<Book>> {

    private static final String TAG = "BookRefreshVersionTrans";

    @Override
    public SingleSource<List<Book>> apply(Single<List<Book>> upstream) {
        return upstream.flatMap(new Function<List<Book>, SingleSource<List<Book>>>() {
            @Override
            public SingleSource<List<Book>> apply(List<Book> books) throws Exception {
                BookHandler bookHandler = BookManager.getInstance().getBookHandler();
                if (bookHandler == null) {
                    BookManager.logError(TAG, "bookHandler is null ，所以直接返回数据");
                    return Single.just(books);
                } else {
                    // Each book is mapped one by one and collected back with toList, which keeps
                    // the input order. subscribeOn moves the iteration and mapping onto the io
                    // scheduler.
                    return Observable.fromIterable(books)
                            .map(BookReloadLocalVersionFunction.create(bookHandler))
                            .toList().subscribeOn(Schedulers.io());
                }
            }
        });
    }
}
