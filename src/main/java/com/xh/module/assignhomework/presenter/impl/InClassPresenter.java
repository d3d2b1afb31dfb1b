/*
 * Drives one category page of the desk. init takes the category from a Bundle, and loadData builds
 * a local-then-network stream of MyDeskVo that ends in loadResult. Book change notifications go
 * through checkedNeedReloadData: a book already on the page is removed or refreshed in place, and
 * otherwise a full reload happens only if the book belongs to this category. Downloads and
 * usability checks are passed on to the bookshelf component and to BookHelper.
 */
package com.xh.module.assignhomework.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.book.BookRxHelper;
import com.xh.book.entity.Book;
import com.xh.library.data.bean.Category;
import com.xh.module.assignhomework.model.IMyDeskModel;
import com.xh.module.assignhomework.model.impl.MyDeskModel;
import com.xh.module.assignhomework.presenter.IInClassPresenter;
import com.xh.module.assignhomework.ui.IInClassView;
import com.xh.module.assignhomework.vo.MyDeskVo;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.call.Function;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.helper.book.BookHelper;
import com.xh.module_base.rx.RxErrorHandle;
import com.xh.module_base.util.AppUtils;
import com.xh.xhcore.common.util.XHLog;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class InClassPresenter extends BasePresenter<IInClassView> implements IInClassPresenter {
    private static final String TAG = InClassPresenter.class.getSimpleName();
    /**
     * Stays 0 until init finds a category; it is used in logs and in the category membership
     * check.
     */
    private int categoryId = 0;

    public Category category;

    private IMyDeskModel myDeskModel = new MyDeskModel();


    @Override
    public void init(Bundle bundle) {
        // Nothing is read unless a view is attached, so init must come after attaching; otherwise
        // category stays null and loadData only shows a toast.
        if (bundle != null && mView != null){
            category = (Category) bundle.getSerializable("category");
            if (category != null){
                categoryId = category.getCategoryId();
            }else{
                XHLog.e(TAG,"栏目数据为空,页面加载错误");
            }

        }
    }

    @Override
    public void loadData() {
        if (category == null){
            MessageHelper.showToast("栏目数据为空,页面加载错误");
            return;
        }
        Single<List<MyDeskVo>> myDeskSource = createSource(category);
        // The error handler routes to loadError, so the view still gets loadFinish when loading
        // fails.
        safeHandleInterceptError(myDeskSource, new Consumer<List<MyDeskVo>>() {
            @Override
            public void accept(List<MyDeskVo> list) throws Exception {
                loadResult(list);
            }
        }, new RxErrorHandle.BaseErrorHandlerAdapter<Throwable>() {
            @Override
            protected boolean handle(Throwable throwable) {
                loadError();
                return false;
            }
        });

    }

    /**
     * 先加载本地数据, 再从网络加载
     * 网络加载失败时返回本地数据
     */
    private Single<List<MyDeskVo>> createSource(Category category) {
        // The local books load first, then the network refresh. A network error is reported
        // through withError and replaced by the local list, so this stream fails only when the
        // local load fails.
        return myDeskModel.loadLocalBook(category)
                .flatMap(list -> {
                    Single<List<MyDeskVo>> listSingle = myDeskModel.loadDeskFromNet(list);
                    Single<List<MyDeskVo>> t = listSingle.doOnError(withError()).onErrorReturnItem(list);
                    return t;
                });
    }

    /**
     * 获取当前栏目Id
     */
    public int getCategoryId() {
        return categoryId;
    }


    @Override
    public void download(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        // Asks the bookshelf component through CC to download the book; any failure message is
        // both logged and shown to the user.
        CCResult result = CC.obtainBuilder("module_bookshelf").setActionName("downloadBookById")
                .setParamWithNoKey(bookId)
                .build()
                .call();
        if (!result.isSuccess()) {
            XHLog.e(TAG, result.getErrorMessage());
            AppUtils.showToast(result.getErrorMessage());
        }
    }

    /**
     * Handles a change to one book using the list the view currently shows. Null data or a null
     * bookId would fail in findMyDeskVoByBookId.
     */
    @Override
    public void checkedNeedReloadData(String bookId, boolean needDelete, List<MyDeskVo> data) {
        Log.e(TAG, "checkedNeedReloadData() called with: bookId = [" + bookId + "], categoryId = [" + categoryId + "]");
        //传入的书本已经在本页面中

        //1: 如果操作是删除书本, 直接移除本页面的这本书
        //2: 如果操作是更新, 就刷新本地的数据
        MyDeskVo bookVo = findMyDeskVoByBookId(bookId, data);
        if (bookVo != null) {
            if (needDelete) {
                Log.e(TAG, "checkedNeedReloadData() categoryId = [" + categoryId + "]," +
                        "由于动作是删除书本 移除即可");
                // The caller's list is changed in place and then shown again as the new result.
                data.remove(bookVo);
                //直接刷新
                loadResult(data);
            } else {
                Log.e(TAG, "checkedNeedReloadData() categoryId = [" + categoryId + "]," +
                        "由于动作是更新 刷新本地数据即可");
                reloadLocalData(bookVo, data);
            }
        } else {
            //本页面中没有此书, 检查是否属于本栏目
            checkedNeedReloadData(bookId);
        }


    }

    @Override
    public void checkedNeedReloadData(String bookId) {
        Log.e(TAG, "checkedNeedReloadData() categoryId = [" + categoryId + "],开始检查是否是此栏目下的");
        // A true result triggers a full loadData; a false result leaves the page unchanged.
        safeHandle(checkedNeedReload(bookId, categoryId), new Consumer<Boolean>() {
            @Override
            public void accept(Boolean canUse) throws Exception {
                if (canUse) {
                    Log.e(TAG, "checkedNeedReloadData() categoryId = [" + categoryId + "],是本栏目下的 需要重新加载数据");
                    loadData();
                } else {
                    //不是本栏目 不需要刷新
                    Log.e(TAG, "checkedNeedReloadData() categoryId = [" + categoryId + "],不是本栏目下的 不需要刷新");

                }
            }
        });
    }

    @Override
    public void useBook(Book book, Function<Boolean> function) {
        // The callback runs only when the check succeeds and receives whether the book can be
        // used.
        autoRequest(BookHelper.checkCanUse(book), new Consumer<Boolean>() {
            @Override
            public void accept(Boolean canUse) throws Exception {
                //回调
                function.apply(canUse);
            }
        });
    }

    //-------------------------------------------------------内部方法----------------------------------------------------------

    private MyDeskVo findMyDeskVoByBookId(String bookId, List<MyDeskVo> data) {
        // Every entry is expected to carry a book; the first entry whose book id matches is
        // returned.
        for (MyDeskVo vo : data) {
            if (bookId.equals(vo.getBook().getBookId())) {
                //本页面中有此书
                return vo;
            }
        }
        return null;
    }

    /**
     * Reloads local data for a single entry through the model. On success the whole caller list is
     * shown again, and the list the model returned is ignored.
     */
    private void reloadLocalData(MyDeskVo vo, List<MyDeskVo> data) {
        List<MyDeskVo> voList = new ArrayList<>();
        voList.add(vo);

        Single<List<MyDeskVo>> singleList = myDeskModel.reloadLocalData(voList);

        autoRequest(singleList, new Consumer<List<MyDeskVo>>() {
            @Override
            public void accept(List<MyDeskVo> list) throws Exception {
                loadResult(data);
            }
        });

    }


    /**
     * 检查书本是否在本栏目下
     */
    private Single<Boolean> checkedNeedReload(String bookId, int categoryId) {
        return BookRxHelper.checkedBookIsInCategory(bookId, categoryId);
    }

    private void loadError() {
        loadResult(null);
    }

    /**
     * A null list skips loadSuccess but still calls loadFinish, so loadError ends the loading
     * state without replacing the shown content.
     */
    private void loadResult(List<MyDeskVo> list) {
        IInClassView view = this.mView;
        if (view != null) {
            if (list != null) {
                view.loadSuccess(list);
            }
            view.loadFinish();
        }
    }
}
