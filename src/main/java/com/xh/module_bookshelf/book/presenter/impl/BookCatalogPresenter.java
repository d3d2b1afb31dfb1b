/*
 * Supports the read-only catalog screen of a book. init reads the same three Intent extras, shows
 * the book name and calls update. update asks the model for the current user's catalog status for
 * the book. On success or failure the view then loads its fragment in mode 1 from the Intent's
 * catalog list, so the list appears either way; a failure also shows a toast with the error code.
 * The presenter also holds a TopicDialog for one question and passes pause and resume to it while
 * it is showing.
 */
package com.xh.module_bookshelf.book.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xh.book.entity.Book;
import com.xh.library.data.bean.Category;
import com.xh.library.data.bean.question.Catalogs;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.entity.CatalogStatusEntity;
import com.xh.library.questtionview.dialog.TopicDialog;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_bookshelf.book.model.IBookCatalogModel;
import com.xh.module_bookshelf.book.model.impl.BookCatalogModel;
import com.xh.module_bookshelf.book.presenter.IBookCatalogPresenter;
import com.xh.module_bookshelf.book.view.IBookCatalogAct;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BookCatalogPresenter extends XhBasePresenter<IBookCatalogAct> implements IBookCatalogPresenter {
    private static final String TAG = "BookCatalogPresenter";
    private List<Catalogs> catalogsList;
    private Category category;
    private Book book;
    private TopicDialog dialog;
    private IBookCatalogModel catalogModel = new BookCatalogModel();

    @Override
    public void init(Intent intent) {
        // The "name" extra must hold a Book, because its name is read and update() uses its id
        // without a null check.
        if (intent != null && mView != null) {
            //获取书本信息
            book = (Book) intent.getSerializableExtra("name");
            catalogsList = (List<Catalogs>) intent.getSerializableExtra("list");
            category = (Category) intent.getSerializableExtra("category");
            //组装个数
            mView.setNameAndStatistics(book.getBookName(), statistics());
            update();
        }
    }

    public List<Catalogs> getCatalogsList() {
        return catalogsList == null ? new ArrayList<>() : catalogsList;
    }

    public Category getCategory() {
        return category == null ? new Category() : category;
    }

    public String getBookId() {
        return book == null ? "" : book.getBookId();
    }

    @Override
    public void dialog(Questions questions) {
        // A dialog is built only when the view is an Activity, since TopicDialog needs a Context.
        // Each call builds a new dialog and replaces the stored reference, so onPause and onResume
        // reach only the latest one.
        if (mView instanceof Activity) {
            dialog = new TopicDialog((Context) mView);
            dialog.setParams(questions);
            dialog.show();
        }
    }

    /**
     * Pause and resume are forwarded only while the dialog is on screen.
     */
    public void onPause() {
        if (dialog != null && dialog.isShowing()) {
            dialog.onPause();
        }
    }

    public void onResume() {
        if (dialog != null && dialog.isShowing()) {
            dialog.onResume();
        }
    }

    /**
     * Management is allowed only when a book is loaded and it is in exam mode.
     */
    public boolean isManageAble() {
        return book != null && book.isExamMode();
    }

    public void update() {
        // The progress indicator is hidden in both callbacks, so it never stays up after the
        // request ends.
        AppUtils.showProgress();
        catalogModel.getCatalogStatus(UserInfoUtil.getId(), book.getBookId(), new BaseRequestCallBack<List<CatalogStatusEntity>>() {
            @Override
            public void success(List<CatalogStatusEntity> data) {
                if (mView != null) {
                    mView.replaceFragment(category, catalogsList, book.getBookId(), 1);
                }
                AppUtils.hideProgress();
            }

            @Override
            public void failed(int code, String msg, boolean isErrorCode, ErrorInfo model) {
                if (mView != null) {
                    mView.replaceFragment(category, catalogsList, book.getBookId(), 1);
                }
                AppUtils.hideProgress();
                // Starts with the transport code and message. When the failure is a server error
                // code with a model, the model's code and message replace them. For example, code
                // 200 with a model code of 5 gives the toast "code:5,msg:" followed by the model's
                // message.
                long errorCode = code;
                if (isErrorCode && model != null) {
                    errorCode = model.getCode();
                    msg = model.getMsg();
                }
                AppUtils.showToast("code:" + errorCode + "," + "msg:" + msg);
            }
        });
    }


    /**
     * Returns an empty string, so the view gets an empty statistics text.
     */
    @Override
    public String statistics() {
        return "";
    }
}
