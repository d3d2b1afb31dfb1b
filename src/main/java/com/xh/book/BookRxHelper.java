/*
 * Exposes the book operations as RxJava Singles and SingleTransformers so they can be chained into
 * streams. Saving and version refresh are delegated to transformer classes, and local reads to
 * source classes. Deletions and category checks wrap calls on BookManager's current BookHandler in
 * Single.fromCallable. Only getLocalBook, and the getLocalDownBook chains built on it, set a
 * scheduler; the other Singles run on whatever thread subscribes.
 */
package com.xh.book;

import com.xh.book.entity.Book;
import com.xh.book.rx.filters.LocalDownFilter;
import com.xh.book.rx.functions.BookReloadLocalVersionFunction;
import com.xh.book.rx.source.LocalBookListSource;
import com.xh.book.rx.source.LocalBookSource;
import com.xh.book.rx.transformers.BookRefreshVersionTransformer;
import com.xh.book.rx.transformers.BookSaveTransformer;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

public class BookRxHelper {

    /**
     * 保存数据所有分类
     */
    public static SingleTransformer<List<Book>, List<Book>> insertBooks() {
        // Uses the constructor without a category id; the boolean is the same switch that
        // insertAndInitVersion sets to true.
        return new BookSaveTransformer(false);
    }

    /**
     * 指定分类保存数据，但是不刷新版本
     */
    public static SingleTransformer<List<Book>, List<Book>> insertBooks(int categoryId) {
        return new BookSaveTransformer(categoryId, false);
    }

    /**
     * 保存数据所有分类并且刷新版本
     */
    public static SingleTransformer<List<Book>, List<Book>> insertAndInitVersion() {
        return new BookSaveTransformer(true);
    }

    /**
     * 指定分类保存数据并且刷新版本
     */
    public static SingleTransformer<List<Book>, List<Book>> insertAndInitVersion(int categoryId) {
        return insertBooks(categoryId, true);
    }

    /**
     * 指定分类保存数据，按需刷新版本
     */
    public static SingleTransformer<List<Book>, List<Book>> insertBooks(int categoryId, boolean isRefresh) {
        return new BookSaveTransformer(categoryId, isRefresh);
    }

    /**
     * 根据缓存数据刷新版本号
     */
    public static SingleTransformer<List<Book>, List<Book>> refreshLocalVersion() {
        return new BookRefreshVersionTransformer();
    }

    /*
     *作用：获取书籍信息，不进行任何校验
     */
    public static Single<Book> getBook(String bookId) {
        // Differs from getBookToUse only in the false flag passed to LocalBookSource.
        return LocalBookSource.getLocalBook(bookId, false);
    }

    /*
     *作用：获取能用的书籍信息
     */
    public static Single<Book> getBookToUse(String bookId) {
        return LocalBookSource.getLocalBook(bookId, true);
    }

    /*
     *作用：获取书架上的书籍信息，包括能用的和不能用的
     */
    public static Single<List<Book>> getLocalBook(int categoryId) {
        // subscribeOn moves the storage read off the subscribing thread onto the IO scheduler.
        return LocalBookListSource.getLocalBooks(categoryId).subscribeOn(Schedulers.io());
    }

    /*
     *作用：获取本地已经下载的书籍
     */
    public static Single<List<Book>> getLocalDownBook(int categoryId) {
        return getLocalDownBook(categoryId, false);
    }

    /*
     *作用：获取已经下载的书籍列表，包含是否可用
     */
    public static Single<List<Book>> getLocalDownBook(int categoryId, boolean isFilterStuUsable) {
        return getLocalBook(categoryId).flatMap(new Function<List<Book>, SingleSource<List<Book>>>() {
            @Override
            public SingleSource<List<Book>> apply(List<Book> books) throws Exception {
                // Filtering item by item keeps the original order and yields an empty list when no
                // book passes; the flag goes to LocalDownFilter unchanged.
                return Observable.fromIterable(books).filter(LocalDownFilter.create(isFilterStuUsable)).toList();
            }
        });
    }

    /**
     * 删除书籍文件并刷新本地版本
     */
    public static Single<Book> deleteBook(final Book book) {
        // fromCallable defers the work until subscription and fetches the handler then, so it uses
        // whichever handler BookManager holds at that moment.
        return Single.fromCallable(new Callable<Book>() {
            @Override
            public Book call() throws Exception {
                BookHandler bookHandler = BookManager.getInstance().getBookHandler();
                bookHandler.deleteBookFile(book.getBookId());
                // Re-reads the disk version after the files are removed, so the record no longer
                // carries the old version; the same book object is emitted with that change.
                bookHandler.updateLocalVersion(book);
                return book;
            }
        });
    }

    /*
     *作用：删除所有书籍
     */
    public static Single<Boolean> deleteAllBook(final boolean autoDelete) {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // autoDelete decides whether book files are removed along with the records.
                BookManager.getInstance().getBookHandler().deleteAllBooks(autoDelete);
                return true;
            }
        });
    }

    /*
     *作用：检测书籍是否在分类内
     */
    public static Single<Boolean> checkedBookIsInCategory(final String bookId, final int categoryId) {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return BookManager.getInstance().getBookHandler().checkedBookIsInCategory(bookId, categoryId);
            }
        });
    }

    /**
     * 刷新图书最新版本号
     */
    public static Single<Book> reloadBookLocalVersion(final Book book) {
        // Single.just captures the book at creation time; the version lookup in the mapping
        // function runs only on subscription.
        return Single.just(book).map(BookReloadLocalVersionFunction.create());
    }
}
