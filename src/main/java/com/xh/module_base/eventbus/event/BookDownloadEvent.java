/*
 * Serializable progress message for one book: a type code, a progress value, a description and the
 * book id. Every setter returns this so an event can be built in one chain, and toString prints
 * all four fields.
 */
package com.xh.module_base.eventbus.event;

import java.io.Serializable;

public class BookDownloadEvent implements Serializable {

    /**
     * 下载数据状态
     * 异常
     */
    public static final int TYPE_ERROR = -1;
    /**
     * The codes 0 to 3 get no further meaning in this class.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    /**
     * 下载文件完成
     */
    public static final int TYPE_DL_UNZIP_DONE = 4;

    /**
     * 文件自检
     */
    public static final int TYPE_INSPECTION = 5;

    /**
     * 文件自检完成
     */
    public static final int TYPE_INSPECTION_DONE = 6;

    private int type;
    /**
     * Plain int with no range check; any value is stored as given.
     */
    private int progress;
    private String description;
    private String bookId;

    /**
     * Leaves type at 0, which equals TYPE_0, progress at 0, and both strings null.
     */
    public BookDownloadEvent() {
    }

    public BookDownloadEvent(int type, int progress, String description, String bookId) {
        this.type = type;
        this.progress = progress;
        this.description = description;
        this.bookId = bookId;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns this, e.g. new BookDownloadEvent().setType(TYPE_INSPECTION).setProgress(50).
     */
    public BookDownloadEvent setType(int type) {
        this.type = type;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public BookDownloadEvent setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public BookDownloadEvent setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getBookId() {
        return bookId;
    }

    public BookDownloadEvent setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    @Override
    public String toString() {
        return "BookDownloadEvent{" +
                "type=" + type +
                ", progress=" + progress +
                ", description='" + description + '\'' +
                ", bookId='" + bookId + '\'' +
                '}';
    }
}
