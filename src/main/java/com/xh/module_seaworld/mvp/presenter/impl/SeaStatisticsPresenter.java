/*
 * Builds one statistics tab per class of the current user: a SeaStatisticSubFragment whose Bundle
 * carries the book, catalog, class id and default sort type, plus a matching title. The book,
 * catalog and name come from the launching Intent. The class list comes from UserInfoUtil and is
 * fetched again lazily if it was null. When no class yields a fragment, a tip dialog is shown, and
 * any of its buttons closes the Activity.
 */
package com.xh.module_seaworld.mvp.presenter.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.xh.library.data.entity.ClassInfo;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_seaworld.common.annotation.SortEnum;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.module_seaworld.mvp.presenter.ISeaStatisticsPresenter;
import com.xh.module_seaworld.mvp.ui.ISeaStatisticsView;
import com.xh.module_seaworld.mvp.ui.impl.SeaStatisticSubFragment;
import com.xh.view.TipDialogHelper;
import com.xh.view.XHAlertDialog;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;

public class SeaStatisticsPresenter extends XhBasePresenter<ISeaStatisticsView> implements ISeaStatisticsPresenter {

    private String mCatalogId;
    private String mCatalogName;
    private String mBookId;
    /**
     * Shared by getFragments and getTitles, which both iterate it in the same order, so title i
     * labels fragment i.
     */
    private List<ClassInfo> mClassInfos;

    public SeaStatisticsPresenter(Intent intent) {
        mCatalogId = intent.getStringExtra("CATALOG_ID");
        mCatalogName = intent.getStringExtra("CATALOG_NAME");
        mBookId = intent.getStringExtra("BOOK_ID");
        mClassInfos = UserInfoUtil.getClazzs();
        XHLog.d("dev","跳转到统计页面==bookId=="+mBookId+"==catalogId=="+mCatalogId);
    }



    @Override
    public List<BaseFragment> getFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        if (mClassInfos == null) {
            mClassInfos = UserInfoUtil.getClazzs();
        }
        // A null list is treated as empty, which leads to the no-class dialog below.
        for (ClassInfo info : mClassInfos != null ? mClassInfos : new ArrayList<ClassInfo>()) {
            Bundle bundle = new Bundle();
            bundle.putString("CATALOG_ID", mCatalogId);
            bundle.putString("BOOK_ID", mBookId);
            bundle.putSerializable("SORT_TYPE", getDefaultSortEnum());
            // The class id is cast to int to match the getInt read back by
            // SeaStatisticSubPresenter.initData.
            bundle.putInt("CLASS_ID", (int) info.getClazzId());

            fragments.add(SeaStatisticSubFragment.getInstance(bundle));
        }

        if (fragments.size() == 0) {
            // The dialog needs an Activity, so it is shown only when the view is one; otherwise
            // the empty list is returned without any prompt.
            if (mView instanceof Activity) {
                TipDialogHelper.showNoNegativeDialog(((Activity) mView), "提示", "未获取到任何班级信息,暂无数据", "我知道了", new XHAlertDialog.DialogActionListener() {
                    @Override
                    public void onNegativeAction(Dialog dialog) {
                        dialog.dismiss();
                        ((Activity) mView).finish();
                    }

                    @Override
                    public void onPositiveAction(Dialog dialog) {
                        dialog.dismiss();
                        ((Activity) mView).finish();
                    }

                    @Override
                    public void onReportAction(Dialog dialog) {
                        dialog.dismiss();
                        ((Activity) mView).finish();
                    }
                });
            }
        }
        return fragments;
    }

    /**
     * The book's category decides the initial sort: MMR_TOTALCOUNT when isMachine is true,
     * AUR_LISTENCOUNT otherwise. Each sub fragment starts from this value, and its checkRefresh
     * compares against it.
     */
    public SortEnum getDefaultSortEnum() {
        SortEnum mSortEnum;
        if (isMachine()) {
            mSortEnum = SortEnum.MMR_TOTALCOUNT;

        } else {

            mSortEnum = SortEnum.AUR_LISTENCOUNT;
        }
        return mSortEnum;
    }

    public boolean isMachine() {
        if ("场景对话".equals(SeaWorldUtils.checkCategoryType(mBookId))) {
            return true;
        }
        return false;
    }

    @Override
    public List<String> getTitles() {
        List<String> mTitles = new ArrayList<>();
        if (mClassInfos == null) {
            mClassInfos = UserInfoUtil.getClazzs();
        }
        for (ClassInfo info : mClassInfos != null ? mClassInfos : new ArrayList<ClassInfo>()) {
            mTitles.add(info.getClazzName());
        }
        return mTitles;
    }

    public String getCatalogName() {
        // Never returns null; a missing Intent extra gives an empty string.
        return mCatalogName == null ? "" : mCatalogName;
    }
}
