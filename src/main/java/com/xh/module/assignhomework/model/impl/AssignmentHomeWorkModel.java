/*
 * Backs the assignment screen by delegating to the book helper, the homework service and ExamApi;
 * it keeps no state.
 */
package com.xh.module.assignhomework.model.impl;

import com.xh.book.entity.Book;
import com.xh.library.data.bean.Assign;
import com.xh.module.assignhomework.model.IAssignmentHomeWorkModel;
import com.xh.module.assignhomework.model.service.AssignHomeworkService;
import com.xh.module.assignhomework.net.api.ExamApi;
import com.xh.module.assignhomework.net.params.ExamCheckPushParam;
import com.xh.module_base.helper.book.BookHelper;
import com.xh.module_base.http.HttpCallBack;

import io.reactivex.Single;

import java.util.List;

public class AssignmentHomeWorkModel implements IAssignmentHomeWorkModel {

    @Override
    public Single<Book> getBook(String bookId) {
        return BookHelper.getLocalBookRx(bookId);
    }

    @Override
    public void getBookMenu(String bookId, HttpCallBack<String> callBack) {
        callBack.netSuccess("sss");
    }

    @Override
    public void getAssignData(String bookId, HttpCallBack<List<Assign>> callBack) {
        AssignHomeworkService.getAssignData(bookId, callBack);
    }

    @Override
    public Single<Boolean> checkExamPush() {
        // The exam check returns a string, and only an exact "1" maps to true. Any other value,
        // such as "0" or an empty string, maps to false.
        return ExamApi.checkedExam(new ExamCheckPushParam()).map("1"::equals);
    }
}
