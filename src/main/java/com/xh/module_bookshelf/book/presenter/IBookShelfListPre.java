package com.xh.module_bookshelf.book.presenter;

import android.os.Bundle;

import com.xh.library.data.entity.book.Book;

/**
 * Loads, opens and deletes the books of one bookshelf category.
 */
public interface IBookShelfListPre {
    /**
     * @param arguments 参数
     */
    void init(Bundle arguments);

    /**
     * 获取书架书籍的列表
     */
    void getBookList();


    /**
     * 获取本地的书籍
     */
    void getBooks();

    /**
     * 获取本地的书籍
     */
    void getLocals();

    /**
     * 跳转到书籍的详情
     *
     * @param tag 书籍
     */
    void toNext(Book tag);

    /**
     * 删除书籍
     *
     * @param bookId 书籍的id
     */
    void delete(String bookId);

}
