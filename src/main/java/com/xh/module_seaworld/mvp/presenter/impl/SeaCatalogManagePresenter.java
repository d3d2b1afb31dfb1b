/*
 * Drives a book's catalog management screen. It resolves the book from the intent's book id, reads
 * that book's catalogs from the local database and redraws the view with them. The constructor
 * sets mBook and mCatalogs, and every other method relies on those values; when mBook is null,
 * each method falls back to a default or returns early. initData shows the stored catalogs at
 * once, then asks the model for catalog status using the user id. setCatalogStatus sends the book
 * id to the model and, on success, notifies the view and posts an UPDATE_CATALOG event.
 */
package com.xh.module_seaworld.mvp.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.book.entity.Book;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.eventbus.MessageEvent;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.helper.book.BookHelper;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_seaworld.common.bean.SeaCatalogStatus;
import com.xh.module_seaworld.common.bean.SeaChaterCountEntity;
import com.xh.module_seaworld.common.db.SeaDBUtil;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.module_seaworld.mvp.model.ISeaCatalogManageModel;
import com.xh.module_seaworld.mvp.model.impl.SeaCatalogManageModel;
import com.xh.module_seaworld.mvp.presenter.ISeaCatalogManagePresenter;
import com.xh.module_seaworld.mvp.ui.ISeaCatalogManageView;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class SeaCatalogManagePresenter extends XhBasePresenter<ISeaCatalogManageView> implements ISeaCatalogManagePresenter {

    private static final String TAG = "SeaCatalogPresenter";
    /**
     * Created with the presenter and never replaced; it serves both status requests.
     */
    private ISeaCatalogManageModel mModel = new SeaCatalogManageModel();
    private Book mBook;
    /**
     * Read once in the constructor; every updateUI call passes this same list.
     */
    private List<MultiItemEntity> mCatalogs;

    public SeaCatalogManagePresenter(Intent intent) {
        String stringExtra = intent.getStringExtra("BOOK_ID");
        // An empty or null id shows a toast and returns at once, leaving mBook and mCatalogs null.
        if (TextUtils.isEmpty(stringExtra)) {
            MessageHelper.showToast("书本id不能为空");
            // The view is only finished when it is an Activity.
            if (mView instanceof Activity) {
                ((Activity) mView).finish();
            }
            return;
        }
        mBook = BookHelper.getBook(stringExtra);
        // Unlike the empty-id case, a missing book does not return, so catalogs are still read for
        // the given id.
        if (mBook == null) {
            AppUtils.showToast("未找到这本书");
            XHLog.e(TAG, "未找到这本书(BookId):" + stringExtra);
            if (mView instanceof Activity) {
                ((Activity) mView).finish();
            }
        }
        mCatalogs = SeaDBUtil.getCatalogs(stringExtra);
    }

    @Override
    public String getBookName() {
        // A null mBook gives a placeholder name instead.
        return mBook == null ? "未命名" : mBook.getBookName();
    }

    @Override
    public String getStatisticsInfo() {
        // A null mBook gives an empty text instead.
        if (mBook == null) {
            return "";
        }
        SeaChaterCountEntity statisticsInfo = SeaWorldUtils.getStatisticsInfo(mBook.getBookId());

        // Each count is inserted through %s as its string form, using the default locale.
        return String.format(Locale.getDefault(),
                "共%s个场景，%s组对话",
                statisticsInfo.getChatorCount(), statisticsInfo.getChatorSonCount());
    }

    @Override
    public void initData() {
        // The stored list is shown before the null check, so the view is filled even when no book
        // was found.
        if (mView != null) {
            mView.updateUI(mCatalogs);
        }
        if (mBook == null) {
            return;
        }
        // Both callbacks hide this progress indicator.
        AppUtils.showProgress("更新小节状态...");
        mModel.getCatalogStatus(String.valueOf(UserInfoUtil.getId()), mBook.getBookId(), new BaseRequestCallBack<List<SeaCatalogStatus>>() {
            @Override
            public void success(List<SeaCatalogStatus> data) {
                AppUtils.hideProgress();
                if (mView != null) {
                    mView.updateUI(mCatalogs);
                }
            }

            @Override
            public void failed(int status, String message, boolean isHTML, ErrorInfo data) {
                // On failure the error is reported, and the view still gets the stored catalogs.
                MessageHelper.showMessage(status, message, isHTML, data);
                AppUtils.hideProgress();
                if (mView != null) {
                    mView.updateUI(mCatalogs);
                }
            }
        });
    }


    @Override
    public void setCatalogStatus() {
        if (mBook == null) {
            return;
        }
        AppUtils.showProgress();
        mModel.setCatalogStatus(mBook.getBookId(), new BaseRequestCallBack<String>() {

            @Override
            public void success(String data) {
                AppUtils.hideProgress();
                if (mView != null) {
                    mView.updateSuccess();
                }
                // The event is posted only after a successful update, after the view has been
                // told; a failure posts nothing.
                EventBus.getDefault().post(new MessageEvent("UPDATE_CATALOG"));
            }

            @Override
            public void failed(int status, String message, boolean isHTML, ErrorInfo data) {
                MessageHelper.showMessage(status, message, isHTML, data);
                AppUtils.hideProgress();
            }
        });
    }
}
