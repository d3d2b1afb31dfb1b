/*
 * Event carrying a book id, set once in the constructor and only read afterwards.
 */
package com.xh.module_base.eventbus.event;

/**
 * description：书本下载完成
 */
public class DownBean {

    private String bookId;

    public DownBean(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
