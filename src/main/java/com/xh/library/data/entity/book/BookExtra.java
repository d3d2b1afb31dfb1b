/*
 * Holds one book's reading progress (the book key, the name and id of the last studied chapter, a
 * reading state and accumulated study time) as a serializable bean filled either by the full
 * constructor or by setters.
 */
package com.xh.library.data.entity.book;

import java.io.Serializable;

public class BookExtra  implements Serializable {
    private static final long serialVersionUID = 7714188589826042051L;
    private String bookId;// 书籍标识
    private String lastName;// 书籍最近学习的章节
    private String lastCatalogId; //书籍最近学习的章节id
    /**
     * Starts at 2 (not yet read), so an instance built with the no-arg constructor begins as
     * unread; the full constructor overwrites it with whatever it is given, without checking it
     * against 0–2.
     */
    private int states = 2; // 状态（0、阅读完成 1 正在阅读 2，未阅读）
    private long useTime = 0;  //学习时长


    public BookExtra() {

    }

    public BookExtra(String bookId, String lastName, String lastCatalogId, int states, long useTime) {
        this.bookId = bookId;
        this.lastName = lastName;
        this.lastCatalogId = lastCatalogId;
        this.states = states;
        this.useTime = useTime;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastCatalogId() {
        return lastCatalogId;
    }

    public void setLastCatalogId(String lastCatalogId) {
        this.lastCatalogId = lastCatalogId;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
