/*
 * Loads ranking pages for one class and book type and hands them to the view. initIntentData must
 * run first so that the class record and book type are set. Each successful response has its first
 * entry removed before display, and failures go to the view's requestFailed.
 */
package com.xh.module.statis.presenter.impl;

import android.os.Bundle;

import com.xh.library.data.entity.ClassInfo;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.common.http.BaseResponse;
import com.xh.module.statis.model.IRankListChildModel;
import com.xh.module.statis.model.impl.RankListChildModel;
import com.xh.module.statis.presenter.IRankListChildPresenter;
import com.xh.module.statis.ui.IRankListChildView;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class RankListChildPresenter extends XhBasePresenter<IRankListChildView> implements IRankListChildPresenter {

    private ClassInfo classInfo;
    private int bookTypeId;
    /**
     * Package-private and created with the presenter, so each instance has its own model.
     */
    IRankListChildModel mModel = new RankListChildModel();

    @Override
    public void getRankList(int page, String professionId) {
        // classInfo and bookTypeId come from initIntentData and are still null and 0 if it has not
        // run.
        mModel.getRankList(page,classInfo,bookTypeId,professionId, new HttpCallBack<BaseResponse<HearRankDTO>>() {
            @Override
            public void netSuccess(BaseResponse<HearRankDTO> response) {
                if (mView != null) {
                    List<HearRankDTO> data = response.getData();
                    // If the list is not empty, its first element is removed before display: a
                    // response of 11 entries shows 10, and a single-entry response shows an empty
                    // list. The list object from the response is changed in place.
                    if (!Utils.isListEmpty(data)){
                        data.remove(0);
                    }
                    mView.showRankList(data);
                }
            }

            @Override
            public void netFailure(int status, String msg, Object ret, String url) {
                //异常通用栏处理
                if (mView != null){
                    // The status is passed as a string and ret is replaced with null.
                    mView.requestFailed(status + "",msg,null,url);
                }
            }
        });
    }

    @Override
    public void initIntentData(Bundle bundle) {
        classInfo = (ClassInfo) bundle.getSerializable("CLASS_INFO");
        // The keys CLASS_INFO and BOOK_TYPE match the ones RankListPresenter writes into each
        // child fragment's arguments; an absent BOOK_TYPE reads as 0.
        bookTypeId = bundle.getInt("BOOK_TYPE");
    }
}
