package com.xh.module_bookshelf.book.presenter;

import android.content.Intent;

import com.xh.library.data.bean.question.Questions;

/**
 * 描述:书籍请求实现
 */

public interface IBookCatalogPre {

    /**
     * 初始化
     *
     * @param intent
     */
    void init(Intent intent);

    /**
     * 统计报表
     *
     * @return
     */
    String statistics();

    /**
     * 考试结果对话框
     *
     * @param question
     */
    void dialog(Questions question);

}
