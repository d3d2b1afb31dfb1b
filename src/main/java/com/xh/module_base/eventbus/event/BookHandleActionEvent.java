/*
 * Event naming a book and an action to apply to it. DELETE is the only action constant;
 * createDelete builds such an event and isDelete tests for it.
 */
package com.xh.module_base.eventbus.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BookHandleActionEvent {

    /**
     * Kept only in source and declaring no values, so the constructor still accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }

    public static final int DELETE = 0;

    private String bookId;
    private int action;

    public BookHandleActionEvent(String bookId, @Action int action) {
        this.bookId = bookId;
        this.action = action;
    }

    public static BookHandleActionEvent createDelete(String bookId) {
        return new BookHandleActionEvent(bookId, BookHandleActionEvent.DELETE);
    }

    public String getBookId() {
        return bookId;
    }

    public int getAction() {
        return action;
    }

    /**
     * True only for action 0, which is also what an event built with a literal 0 would report.
     */
    public boolean isDelete() {
        return action == DELETE;
    }
}
