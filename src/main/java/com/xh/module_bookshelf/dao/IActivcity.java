/*
 * Single-method callback receiving a Book, treating download and update alike.
 */
package com.xh.module_bookshelf.dao;

import com.xh.book.entity.Book;

@Deprecated
public interface IActivcity {
    //教材信息 不关心是更新还是下载
    void down(Book catalog);
}
