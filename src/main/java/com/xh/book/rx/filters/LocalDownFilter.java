/*
 * Rx predicate that passes a book only when its file is downloaded and, if the flag is set, only
 * when it is usable for students.
 */
package com.xh.book.rx.filters;

import com.xh.book.entity.Book;

import io.reactivex.functions.Predicate;

/**
 * 描述:过滤出本地已经下载了文件的书籍，可选只保留学生端可用的
 */
public class LocalDownFilter implements Predicate<Book> {

    /**
     * 是否过滤掉学生端不可用的书籍
     */
    private final boolean isFilterStuUsable;

    private LocalDownFilter(boolean isFilterStuUsable) {
        this.isFilterStuUsable = isFilterStuUsable;
    }

    public static LocalDownFilter create(boolean isFilterStuUsable) {
        return new LocalDownFilter(isFilterStuUsable);
    }

    @Override
    public boolean test(Book book) throws Exception {
        if (!book.isDownFile()) {
            return false;
        }
        // With the flag false any downloaded book passes. With it true, a downloaded book whose
        // stuUsable() is false is dropped.
        return !isFilterStuUsable || book.stuUsable();
    }
}
