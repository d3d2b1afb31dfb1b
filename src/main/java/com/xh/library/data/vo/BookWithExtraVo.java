/*
 * Pairs a book with its extra record in one immutable value; both are fixed at construction and
 * neither is checked for null.
 */
package com.xh.library.data.vo;

import com.xh.book.entity.Book;
import com.xh.library.data.entity.book.BookExtra;

/**
 * 书本及其附加信息
 */
public class BookWithExtraVo {

    private final Book book;

    private final BookExtra extra;

    public BookWithExtraVo(Book book, BookExtra extra) {
        this.book = book;
        this.extra = extra;
    }

    public Book getBook() {
        return book;
    }
}
