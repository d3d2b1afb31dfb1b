/*
 * Prepares the exam-mode catalog list. init reads a serialized list of Catalogs, a name and a page
 * state from a Bundle. It then looks up each catalog's stored status on an IO thread to set its
 * show-answer flag and clear its selection, and hands the finished list to the view on the main
 * thread. dialog loads one catalog's questions through the QuestionModel that init creates, and
 * shows them or a toast if there are none. detach cancels a pending lookup before the base detach
 * runs.
 */
package com.xh.module_bookshelf.book.presenter.impl;

import android.os.Bundle;

import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.question.Catalogs;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.entity.CatalogStatusEntity;
import com.xh.library.data.entity.question.Catalog;
import com.xh.module_bookshelf.book.model.impl.QuestionModel;
import com.xh.module_bookshelf.book.presenter.ICatalogListPre;
import com.xh.module_bookshelf.book.view.ICatalogListFra;
import com.xh.module_bookshelf.utils.VToast;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节列表页(考试中心)
 */
public class CatalogListPresenter extends XhBasePresenter<ICatalogListFra> implements ICatalogListPre {

    private static final String TAG = "CatalogListPresenter";
    /**
     * Defaults to 1 when the bundle has no "page_state"; passed unchanged to initExam.
     */
    private int pageState;
    private String name;
    private Disposable disposable;
    private QuestionModel qm;
    private List<Catalogs> catalogsList;
    /**
     * Stays empty unless init finds a non-empty list, then holds the first catalog's book id.
     */
    private String bookId = "";

    @Override
    public void init(Bundle bundle) {
        // Without a view or bundle nothing starts, so qm and disposable remain null.
        if (mView == null) return;
        if (bundle == null) return;

        catalogsList = (List<Catalogs>) bundle.getSerializable("list");
        name = bundle.getString("name");
        pageState = bundle.getInt("page_state", 1);

        // A missing list becomes empty, so the stream still completes and the view receives an
        // empty list.
        if (catalogsList == null) {
            catalogsList = new ArrayList<>();
        }
        // Only the first catalog's book id is used, both here and for the QuestionModel that
        // dialog depends on.
        if (!catalogsList.isEmpty()) {
            bookId = catalogsList.get(0).getCatalog().getBookId();
            qm = new QuestionModel(catalogsList.get(0).getCatalog().getBookId(), "");
        }
        // Kept so detach can stop the lookups if the screen goes away first.
        disposable = Observable.fromIterable(catalogsList)
                .map(new Function<Catalogs, Catalogs>() {
                    @Override
                    public Catalogs apply(Catalogs catalogs) throws Exception {
                        Catalog catalog = catalogs.getCatalog();
                        // One database read per catalog, done on the IO scheduler set below.
                        CatalogStatusEntity entity = DBFactory.getCatalogStatusService().getCatalogStatusById(catalog.getId());
                        // No stored status means answers are hidden.
                        catalogs.setShowAnswer(entity != null && entity.isShowAnswer());
                        // Selection is cleared on every init.
                        catalogs.setSelected(false);
                        return catalogs;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .subscribe(
                        new Consumer<List<Catalogs>>() {
                            @Override
                            public void accept(List<Catalogs> list) throws Exception {
                                // The view may have detached while the lookups ran.
                                if (mView != null) {
                                    mView.initExam(name, list, pageState);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // Errors are only logged; initExam is then never called.
                                XHLog.e(TAG, e.getLocalizedMessage());
                            }
                        }
                );
    }

    public String getBookId() {
        return bookId;
    }

    @Override
    public void dialog(Catalogs catalogs) {
        if (mView == null || mView.activity() == null) {
            return;
        }
        // The model returns the list directly, so the questions are read on the calling thread.
        List<Questions> list = qm.getQuestions(catalogs.getCatalog().getId(), catalogs.getCatalog().getName());
        if (list == null || list.size() == 0) {
            VToast.showShort("题目为空");
            return;
        }
        if (mView == null) {
            VToast.showShort("当前view为空");
            return;
        }
        mView.showExamDialog(list);
    }

    @Override
    public void detach() {
        // Disposing first prevents initExam from reaching a view that is being detached.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.detach();
    }
}
