/*
 * View contract used by CatalogListPresenter: it receives the exam catalog list, exposes its
 * Activity and shows a question dialog.
 */
package com.xh.module_bookshelf.book.view;

import android.app.Activity;

import com.xh.library.data.bean.question.Catalogs;
import com.xh.library.data.bean.question.Questions;

import java.util.List;

/**
 * 目录列表
 */
public interface ICatalogListFra {

    void initExam(String name, List<Catalogs> catalogs, int pageState);

    Activity activity();

    void showExamDialog(List<Questions> list);
}
