/*
 * Data access for the assignment screen: a local book as a Single, its menu and assign data
 * through callbacks, and a yes/no exam-push check.
 */
package com.xh.module.assignhomework.model;

import com.xh.book.entity.Book;
import com.xh.library.data.bean.Assign;
import com.xh.module_base.http.HttpCallBack;

import io.reactivex.Single;

import java.util.List;

public interface IAssignmentHomeWorkModel {

    Single<Book> getBook(String bookId);

    void getBookMenu(String bookId, HttpCallBack<String> callBack);

    void getAssignData(String bookId, HttpCallBack<List<Assign>> callBack);

    Single<Boolean> checkExamPush();
}
