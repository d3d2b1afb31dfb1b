/*
 * Presenter contract for the bookshelf screen: lifecycle hooks, book-type switching, per-book
 * download, label lookup by title and the filter dialog.
 */
package com.xh.module_bookshelf.book.presenter;

import android.view.View;

import com.xh.library.data.entity.book.Book;
import com.xh.library.data.entity.book.Label;

public interface IBookShelfPre {
    void init();
    void onDestroy();

    boolean isInOrOut();

    void download(Book tag);

    Label getLabel(String title);

    void setBookType(int bookType);

    void dialog(View v);
}
