/*
 * Fetches the statistics list for one class within a book and catalog and pushes it to the view.
 * initData must run first to read the ids and the initial sort from the fragment's Bundle.
 * refressh then requests the data behind a progress indicator and reports success or failure to
 * the view. checkRefresh skips the request when the filter and sort are unchanged.
 */
package com.xh.module_seaworld.mvp.presenter.impl;

import android.os.Bundle;

import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.util.AppUtils;
import com.xh.module_seaworld.common.annotation.SortEnum;
import com.xh.module_seaworld.common.bean.XHStatisticEntity;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.module_seaworld.mvp.model.ISeaStatisticSubModel;
import com.xh.module_seaworld.mvp.model.impl.SeaStatisticSubModel;
import com.xh.module_seaworld.mvp.presenter.ISeaStatisticSubPresenter;
import com.xh.module_seaworld.mvp.ui.ISeaStatisticSubView;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

public class SeaStatisticSubPresenter extends XhBasePresenter<ISeaStatisticSubView> implements ISeaStatisticSubPresenter {

    private static final String TAG = "SeaStatisticSubPresente";
    private String mBookId;
    private String mCatalogId;
    private int mClassId;
    private SortEnum mSortType;
    /**
     * Stays at 0 until refressh runs, so a first checkRefresh with filter 0 and the Bundle's sort
     * type makes no request.
     */
    private int mFilterType;
    private ISeaStatisticSubModel mModel = new SeaStatisticSubModel();

    public boolean isMachine() {
        // True only when checkCategoryType for this book returns exactly this label.
        if ("场景对话".equals(SeaWorldUtils.checkCategoryType(mBookId))) {
            return true;
        }
        return false;
    }

    public void initData(Bundle bundle) {

        mBookId = bundle.getString("BOOK_ID");
        mCatalogId = bundle.getString("CATALOG_ID");
        mClassId = bundle.getInt("CLASS_ID");
        mSortType = (SortEnum) bundle.getSerializable("SORT_TYPE");
        XHLog.d(TAG,mSortType==null?"mSortType":mSortType.toString());
    }

    /**
     * Stores the new filter and sort before the request so that checkRefresh compares against
     * them. mSortType must be non-null because its getValue is sent to the model.
     */
    public void refressh(int filterType, SortEnum sortType){
        mFilterType = filterType;
        mSortType = sortType;
        AppUtils.showProgress();
        mModel.fetchStatisticDatas(mBookId,
                mCatalogId, mClassId, filterType, mSortType.getValue(), new BaseRequestCallBack<List<XHStatisticEntity>>() {

                    @Override
                    public void success(List<XHStatisticEntity> data) {
                        AppUtils.hideProgress();
                        if (mView != null) {
                            mView.updateUI(data);
                        }


                    }

                    @Override
                    public void failed(int code, String msg, boolean isNetwork, ErrorInfo error) {
                        AppUtils.hideProgress();
                        // On a network failure the view is told only when no ErrorInfo came with
                        // it, and then without a business message. Other failures also pass
                        // getBusinessErrorMsg.
                        if(isNetwork) {
                            if (error == null) {
                                if (mView != null) {
                                    mView.requestFailed(String.valueOf(code), msg, "", null);
                                }
                            }

                            return;
                        }
                        if (mView != null) {
                            mView.requestFailed(String.valueOf(code), msg, "", getBusinessErrorMsg());
                        }
                    }



                });
    }


    /**
     * 仅在过滤类型或排序方式变化时刷新
     * @param filterType
     * @param sortType
     */
    public void checkRefresh(int filterType, SortEnum sortType) {
        // sortType must not be null, because equals is called on it.
        if (filterType == mFilterType && sortType.equals(mSortType)) {
            XHLog.i(TAG,"参数未变化,无需刷新===filterType:"+filterType+"===sortType:"+sortType);
        } else {
            refressh(filterType, sortType);
        }
    }
}
