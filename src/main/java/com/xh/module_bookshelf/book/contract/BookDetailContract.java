/*
 * Declares the three roles of the book detail screen. The View is told about a loaded book, its
 * state, catalog text, deletion and self-exercise results. The Model loads, re-versions and
 * deletes a book. The Presenter is driven by the screen, starting from init with the launching
 * Intent.
 */
package com.xh.module_bookshelf.book.contract;

import android.content.Intent;

import com.xh.book.entity.Book;
import com.xh.library.data.bean.Category;
import com.xh.xhcore.common.base.IBaseView;

import io.reactivex.Single;

public interface BookDetailContract {

    interface View extends IBaseView {

        void loadBookSuccess(Book book);

        void updateBookState(int state);

        void setCatalogInfo(String info);

        void deleteBookSuccess(String bookId);

        void showSelfExercise(boolean isExercise);

        void enableSelfExerciseResult(boolean enable, boolean isSuccess);
    }

    interface Model {

        Single<Book> loadBookById(String bookId);

        /**
         * Synchronous, unlike the other two Model calls: it hands back the Book itself rather than
         * a Single.
         */
        Book refreshLocalVersion(Book book);

        Single<Book> deleteBook(Book book);
    }

    interface Presenter {

        void init(Intent intent);

        void reloadBookState();

        void download();

        Category getCategory();

        void toCatalog();

        void deleteBook();

        void enableSelfExercise(boolean enable);

        void deleteBookVideo();
    }

}
