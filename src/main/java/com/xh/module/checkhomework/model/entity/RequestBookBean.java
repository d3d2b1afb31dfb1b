package com.xh.module.checkhomework.model.entity;

/**
 * Parameters of the task list request: the category (0 = all), the page (from 0) and its size.
 */
public class RequestBookBean {

    private int bookType;
    private int size;
    /**
     * Counts from 0, so page 2 with size 10 starts at the 21st task.
     */
    private int page;

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
