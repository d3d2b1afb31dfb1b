/*
 * Loads paged student learning statistics for one class and book type and forwards the result or
 * the error to the view. initData must run first: it stores the class record and book type from
 * the Bundle and tells the view which book type it has. getStudentLearnStaticsList then sends
 * both, with the caller's paging and filter values, to the model.
 */
package com.xh.module.statis.presenter.impl;

import android.os.Bundle;

import com.xh.library.data.entity.ClassInfo;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.common.http.BaseResponse;
import com.xh.module.statis.model.ILearnStatisticsSubjectModel;
import com.xh.module.statis.model.impl.LearnStatisticsSubjectModel;
import com.xh.module.statis.presenter.ILearnStatisticsSubjectPresenter;
import com.xh.module.statis.ui.ILearnStatisticsSubjectView;
import com.xh.module_base.http.HttpCallBack;
import com.xh.xhcore.common.base.XhBasePresenter;

public class LearnStatisticsSubjectPresenter extends XhBasePresenter<ILearnStatisticsSubjectView> implements ILearnStatisticsSubjectPresenter {

    /**
     * Each presenter creates its own model instance.
     */
    private ILearnStatisticsSubjectModel  mModel = new LearnStatisticsSubjectModel();
    private int bookTypeId;
    private ClassInfo classInfo;

    @Override
    public void getStudentLearnStaticsList(int page,String professionId,int st) {
        // classInfo and bookTypeId come from initData; if that has not run yet, they are still
        // null and 0 when this call is made.
        mModel.getStudentLearnStaticsList(classInfo, bookTypeId, page, professionId,st,new HttpCallBack<BaseResponse<HearRankDTO>>() {
            @Override
            public void netSuccess(BaseResponse<HearRankDTO> response) {
                // The result arrives later through the callback, so the view is updated only if
                // one is attached when it comes.
                if (mView != null){
                    mView.showStudentStatics(response.getData());
                }
            }
            
            @Override
            public void netFailure(int status, String msg, Object ret, String url) {
                //异常通用栏处理
                if (mView != null){
                    // The numeric status is turned into a string for the view; ret is dropped and
                    // null is passed in its place.
                    mView.requestFailed(status + "",msg,null,url);
                }
            }
        });
    }
    

    @Override
    public void initData(Bundle bundle) {
        classInfo = (ClassInfo) bundle.getSerializable("CLASS_INFO");
        // getInt yields 0 when HOME_WORK_KEY is absent, and that 0 is then passed to showTestTips
        // and to every later request.
        bookTypeId = bundle.getInt("HOME_WORK_KEY");
        if (mView !=null){
            mView.showTestTips(bookTypeId);
        }
        
    }

}
