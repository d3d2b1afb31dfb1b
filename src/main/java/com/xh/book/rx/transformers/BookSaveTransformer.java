/*
 * Stores a fetched book list through the current BookHandler and then emits the same books. When a
 * category id is set, it can first delete that category's existing books, and it stamps the id
 * onto every book before saving. Each save passes initVersion on to the handler.
 */
package com.xh.book.rx.transformers;

import com.xh.book.BookHandler;
import com.xh.book.BookManager;
import com.xh.book.entity.Book;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 描述:教材列表请求回来，保存所有教材
 */

public class BookSaveTransformer implements SingleTransformer<List<Book>, List<Book>> {

    /**
     * Stays null when built with the boolean-only constructor. In that case nothing is deleted and
     * each book keeps the category it already carries.
     */
    private Integer categoryId;

    /**
     * 合并数据完成后，是否保存配置文件版本
     */
    private boolean initVersion;

    //是否需要清除之前的数据,默认清除
    private boolean needClear = true;

    public BookSaveTransformer(int categoryId, boolean initVersion) {
        this.categoryId = categoryId;
        this.initVersion = initVersion;
    }

    /**
     * Only this constructor can set needClear to false, which keeps older books of the category
     * alongside the new ones.
     */
    public BookSaveTransformer(Integer categoryId, boolean initVersion, boolean needClear) {
        this.categoryId = categoryId;
        this.initVersion = initVersion;
        this.needClear = needClear;
    }

    public BookSaveTransformer(boolean initVersion) {
        this.initVersion = initVersion;
    }

    @Override
    public SingleSource<List<Book>> apply(Single<List<Book>> upstream) {
        return upstream.flatMap(new Function<List<Book>, SingleSource<List<Book>>>() {
            @Override
            public SingleSource<List<Book>> apply(List<Book> books) throws Exception {
                final BookHandler bookHandler = BookManager.getInstance().getBookHandler();
                //保存之前，如果需要clear，删除旧数据
                if (needClear && categoryId != null) {
                    bookHandler.deleteBooksByCategoryId(categoryId,false);
                }
                //保存数据
                return Observable.fromIterable(books).map(new Function<Book, Book>() {
                    @Override
                    public Book apply(Book book) throws Exception {
                        // Overwrites the book's own category so saved books match the category
                        // that was just cleared.
                        if (categoryId != null) {
                            book.setCategoryId(categoryId);
                        }
                        bookHandler.saveBook(book, initVersion);
                        return book;
                    }
                }).toList().subscribeOn(Schedulers.io());
            }
        });
    }
}
