/*
 * Event carrying an updated book extra record; receivers read only its book id, which comes back
 * null when the record itself is null.
 */
package com.xh.library.event.assign_homework.exam;

import com.xh.library.data.entity.book.BookExtra;

/**
 * 书本的附加信息(使用时间等)已更新
 */
public class BookExtraChangeEvent {

    private final BookExtra bookExtra;

    public BookExtraChangeEvent(BookExtra bookExtra) {
        this.bookExtra = bookExtra;
    }

    public String getBookId() {
        return bookExtra == null ? null : bookExtra.getBookId();
    }
}
