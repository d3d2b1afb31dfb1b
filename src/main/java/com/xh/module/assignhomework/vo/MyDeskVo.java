/*
 * Holds one book, its extra data and an optional desk so they can be passed or serialized as a
 * single value.
 */
package com.xh.module.assignhomework.vo;

import com.xh.book.entity.Book;
import com.xh.library.data.entity.book.BookExtra;
import com.xh.module.assignhomework.bean.Desk;

import java.io.Serializable;

public class MyDeskVo implements Serializable {
    private static final long serialVersionUID = 7624993669953077583L;

    private Book book;
    private BookExtra extra;

    /**
     * Not set by the constructor, so it stays null until setDesk is called.
     */
    private Desk desk;

    public MyDeskVo(Book book, BookExtra extra) {
        this.book = book;
        this.extra = extra;
    }

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public BookExtra getExtra() {
        return extra;
    }

    public void setExtra(BookExtra extra) {
        this.extra = extra;
    }

    public Desk getDesk() {
        return desk;
    }

    public void setDesk(Desk desk) {
        this.desk = desk;
    }
}
