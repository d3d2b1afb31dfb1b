/*
 * Feeds a book's catalog fragment. init reads the catalog list, category, book id and page state
 * from the Bundle. It stops early when the list is empty or the book is not found locally.
 * Otherwise it asks the view for the exam or normal layout according to the book's mode, and for
 * student accounts it fetches the assignment list to refresh the view. lookOralCatalogs shows a
 * catalog dialog, first loading its questions through the model when the catalog needs them.
 */
package com.xh.module_bookshelf.book.presenter.impl;

import android.os.Bundle;

import com.xh.book.entity.Book;
import com.xh.library.data.bean.Assign;
import com.xh.library.data.bean.Category;
import com.xh.library.data.bean.question.Catalogs;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.helper.book.BookHelper;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_base.view.hear.model.HearCatalogSelectMainModel;
import com.xh.module_bookshelf.book.presenter.IBookPre;
import com.xh.module_bookshelf.book.view.IBookfra;
import com.xh.module_bookshelf.net.GetCatalogs;
import com.xh.tingsd.commoncore.base.BasePresenter;
import com.xh.xhcore.common.util.XHLog;

import io.reactivex.functions.Consumer;

import java.util.List;

public class BookPresenter extends BasePresenter<IBookfra> implements IBookPre {
    private static final String TAG = "BookPresenter";
    private HearCatalogSelectMainModel model;

    public BookPresenter() {
        this.model = new HearCatalogSelectMainModel();
    }

    private Category category;
    private Book book;
    private String bookId;
    private List<Catalogs> ts;
    private int pageState;

    @Override
    public void init(Bundle bundle) {
        if (mView != null && bundle != null) {
            ts = (List<Catalogs>) bundle.getSerializable("list");
            category = (Category) bundle.getSerializable("category");
            bookId = bundle.getString("bookId");
            // Defaults to 1 when the Bundle has no "page_state".
            pageState = bundle.getInt("page_state", 1);
            // On an empty list nothing is rendered and book stays null, so the question-loading
            // path of lookOralCatalogs shows the "missing parameter" toast.
            if (ts == null || ts.size() == 0) {
                return;
            }
            // The book is looked up locally only; no network request is made for it.
            book = BookHelper.getBook(bookId);
            if (book == null) {
                XHLog.e(TAG, "本地未查询到书本信息bookId:%s", bookId);
                return;
            }
            if (book.isExamMode()) {
                mView.initExam(ts);
            } else {
                mView.initNormal(ts);
            }

            // The assignment list is requested only for student accounts.
            if (UserInfoUtil.isStudent()) {
                request();
            }
        }
    }


    @Override
    public void lookOralCatalogs(Catalogs catalogs) {
        final IBookfra view = mView;
        if (view == null) {
            return;
        }
        // Questions are loaded only when the catalog says they are needed; otherwise the catalog
        // is shown as passed in.
        if (catalogs.isNeedLoadQuestion()) {
            if (book == null) {
                MessageHelper.showToast("缺少必要参数，无法查看");
                return;
            }
            //请求考卷内容并显示
            autoRequest(model.appendQuestion(book, catalogs), new Consumer<Catalogs>() {
                @Override
                public void accept(Catalogs catalogs) throws Exception {
                    // This parameter shadows the outer catalogs, so the dialog shows the copy
                    // returned by appendQuestion.
                    view.showOralCatalogsDialog(catalogs, book.getBookId());
                }
            });
        } else {
            view.showOralCatalogsDialog(catalogs, book.getBookId());
        }
    }

    private void request() {
        // On success the list reaches the view only if it is still attached; on failure a toast
        // shows the code and message.
        GetCatalogs.catalogs(bookId, new HttpCallBack<List<Assign>>() {
            @Override
            public void netSuccess(List<Assign> list) {
                if (mView != null) {
                    mView.refresh(list);
                }
            }

            @Override
            public void netFailure(int code, String msg, Object model, String getDetailMsg) {
                AppUtils.showToast("code:" + code + "," + "msg:" + msg);
            }
        });
    }


    /**
     * Holds the value from the Bundle, 1 by default, and 0 before init runs.
     */
    public int getPageState() {
        return pageState;
    }
}
