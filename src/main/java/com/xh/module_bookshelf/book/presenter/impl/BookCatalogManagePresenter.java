/*
 * Supports a screen where the user picks catalog entries of a book and switches their answers on
 * or off. init reads the book, the catalog list and the category from the launching Intent. It
 * then has the view show the book name and load its fragment in mode 2. The user's picks reach
 * addSelected and removeSelected, which keep them in a map keyed by catalog id. saveCatalogStatus
 * sends that set to the server through the model. Only after the server succeeds does it write the
 * new showAnswer value into the matching local catalog-status records on an IO thread, then it
 * toasts and closes the view on the main thread.
 */
package com.xh.module_bookshelf.book.presenter.impl;

import android.content.Intent;

import com.xh.book.entity.Book;
import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.Category;
import com.xh.library.data.bean.question.Catalogs;
import com.xh.library.data.entity.CatalogStatusEntity;
import com.xh.library.data.entity.question.Catalog;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.util.AppUtils;
import com.xh.module_bookshelf.book.model.IBookCatalogModel;
import com.xh.module_bookshelf.book.model.impl.BookCatalogModel;
import com.xh.module_bookshelf.book.presenter.IBookCatalogManagePresenter;
import com.xh.module_bookshelf.book.view.IBookCatalogManageView;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BookCatalogManagePresenter extends XhBasePresenter<IBookCatalogManageView> implements IBookCatalogManagePresenter {
    private static final String TAG = "BookCatalogPresenter";
    private List<Catalogs> catalogsList;
    private Category category;
    private Book book;
    //维持一下已选中的都有哪些
    private HashMap<String,Catalogs> selectedCatalogMap;
    /**
     * Performs the server call that saves the catalog status; it is created once for each
     * presenter.
     */
    private IBookCatalogModel catalogModel = new BookCatalogModel();


    @Override
    public void init(Intent intent) {
        // With no Intent or no attached view, init does nothing and every field stays null, so the
        // null-safe getters below return empty defaults.
        if (intent != null && mView != null) {
            // Any failure here lands in the catch block, which logs it and closes the current
            // activity. This includes a wrong extra type (ClassCastException) or a missing "name"
            // extra (NullPointerException at getBookName).
            try {
                // The extra keys "name", "list" and "category" are the same ones
                // BookDetailPresenter.toCatalog puts into its Intent.
                book = (Book) intent.getSerializableExtra("name");
                catalogsList = (List<Catalogs>) intent.getSerializableExtra("list");
                category = (Category) intent.getSerializableExtra("category");
                //组装个数
                mView.setNameAndStatistics(book.getBookName(),statistics());
                //初始化fragment,传递参数
                mView.replaceFragment(category,catalogsList,book.getBookId(),2);
            } catch (Exception e) {
                XHLog.e(TAG, "获取书本信息错误:%s", e.getLocalizedMessage());
                AppUtils.killCurrentActivity();
            }
        }
    }

    /**
     * Each of these getters returns a fresh empty value when its field is null, and does not store
     * it, so changes made to the returned default are lost.
     */
    public List<Catalogs> getCatalogsList() {
        return catalogsList == null?new ArrayList<>():catalogsList;
    }

    public Category getCategory() {
        return category == null?new Category():category;
    }

    public String getBookId() {
        return book == null?"":book.getBookId();
    }

    /**
     * Synchronized together with removeSelected so the lazily created map is not changed by two
     * threads at once. A Catalogs whose Catalog is null is ignored. Adding a second Catalogs with
     * the same id replaces the first, so each id is kept once.
     */
    public synchronized void addSelected(Catalogs catalogs) {
        if(selectedCatalogMap == null){
            selectedCatalogMap = new HashMap<>();
        }
        Catalog catalog = catalogs.getCatalog();
        if(catalog == null){
            return;
        }
        String id = catalog.getId();
        selectedCatalogMap.put(id,catalogs);
    }

    /**
     * Also creates the map on first use, so a remove before any add leaves an empty map instead of
     * null. Removing an id that is not present has no effect.
     */
    public synchronized void removeSelected(Catalogs catalogs) {
        if(selectedCatalogMap == null){
            selectedCatalogMap = new HashMap<>();
        }
        Catalog catalog = catalogs.getCatalog();
        if(catalog == null){
            return;
        }
        String id = catalog.getId();
        selectedCatalogMap.remove(id);
    }

    /**
     * status true opens the answers and false closes them. When no book is loaded or nothing is
     * selected, it returns without a request and shows no toast.
     */
    public void saveCatalogStatus(boolean status) {
        //向云端传递
        if(book == null){
            return;
        }
        if(selectedCatalogMap == null || selectedCatalogMap.isEmpty()){
            //none any selected
            return;
        }

        Set<Map.Entry<String, Catalogs>> set = selectedCatalogMap.entrySet();

        // Copies the selected values into a new list that shadows the field of the same name. The
        // callback therefore saves exactly the entries that were sent, even if the selection
        // changes while the request runs.
        final ArrayList<Catalogs> catalogsList = new ArrayList<>();
        for(Map.Entry<String, Catalogs> entry:set){
            catalogsList.add(entry.getValue());
        }

        catalogModel.saveCatalogStatus(book.getBookId(), status, catalogsList, new BaseRequestCallBack<String>() {
            @Override
            public void success(String data) {
                // Local records are updated only after the server accepts the change.
                saveAnswerStatusToLocal(catalogsList,status);
                AppUtils.showToast(status?"答案已开启":"答案已关闭");
            }

            @Override
            public void failed(int code, String msg, boolean isErrorCode, ErrorInfo model) {
                // On failure the error is only shown: local records stay untouched and the view
                // stays open.
                MessageHelper.showMessage(code, msg, isErrorCode, model);
            }
        });


    }

    private void saveAnswerStatusToLocal(ArrayList<Catalogs> catalogsList,boolean status) {
        // Maps the flag to the stored code, so status false writes showAnswer 2 and true writes 1.
        final int answerStatus = status?1:2;
        // With no list there is nothing to store locally, so it only toasts and closes the current
        // activity.
        if(catalogsList == null){
            AppUtils.showToast(status?"答案已开启":"答案已关闭");
            AppUtils.killCurrentActivity();
            return;
        }

        // The map runs once per catalog on an IO thread. It updates a record only when one already
        // exists for that id; a catalog with no local record is skipped, not inserted.
        Observable.fromIterable(catalogsList).map(catalogs -> {
            Catalog catalog = catalogs.getCatalog();
            if(catalog != null){
                CatalogStatusEntity catalogStatusById = DBFactory.getCatalogStatusService()
                        .getCatalogStatusById(catalog.getId());
                if(catalogStatusById != null){
                    catalogStatusById.setShowAnswer(answerStatus);
                    DBFactory.getCatalogStatusService()
                            .insertOrUpdate(catalogStatusById);
                }
            }
            // Passes each item through unchanged; the success consumer below ignores it, and only
            // completion and error matter.
            return catalogs;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        AppUtils.showToast(status?"答案已开启":"答案已关闭");
                        if(mView != null){
                            mView.killMe();
                        }
                    }
                })
                .subscribe(new Consumer<Catalogs>() {
                    @Override
                    public void accept(Catalogs catalogs) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error stops the stream before completion, so the view is not closed
                        // in that case.
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * Returns an empty string, so the statistics text passed to setNameAndStatistics is empty.
     */
    @Override
    public String statistics() {
        return "";
    }
}
