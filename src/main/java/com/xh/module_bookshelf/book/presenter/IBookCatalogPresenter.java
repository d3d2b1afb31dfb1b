/*
 * Presenter contract initialised from an Intent. dialog takes a Questions value, and statistics
 * returns a String.
 */
package com.xh.module_bookshelf.book.presenter;

import android.content.Intent;

import com.xh.library.data.bean.question.Questions;

/**
 * 栏目管理 内容
 */
public interface IBookCatalogPresenter {

    void init(Intent intent);

    void dialog(Questions questions);

    String statistics();


}
