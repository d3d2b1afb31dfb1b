/*
 * Host-screen contract: BookShelfListFragment calls geLabel and getGrade through it, and
 * BookShelfActivity implements all five methods.
 */
package com.xh.module_bookshelf.book.view;

import com.xh.library.data.entity.Grade;
import com.xh.library.data.entity.Series;

public interface IBookShelfAct {
    void geLabel();

    void getGrade();

    void setRight(Grade grade);

    void getBooks();

    void change(Series series);
}
