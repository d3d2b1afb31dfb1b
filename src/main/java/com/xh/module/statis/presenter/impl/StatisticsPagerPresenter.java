/*
 * Loads the study ranking list for one class and book type, then hands it to the pager view.
 * initData must run before getStudentStudyInfo, because the request reads the class and book type
 * that initData stores. Each callback checks that the view is still attached before it shows data
 * or the error.
 */
package com.xh.module.statis.presenter.impl;

import android.os.Bundle;

import com.xh.library.data.entity.ClassInfo;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.common.http.BaseResponse;
import com.xh.module.statis.model.IStatisticsPagerModel;
import com.xh.module.statis.model.impl.StatisticsPagerModel;
import com.xh.module.statis.presenter.IStatisticsPagerPresenter;
import com.xh.module.statis.ui.IStatisticsPagerView;
import com.xh.module_base.http.HttpCallBack;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StatisticsPagerPresenter extends XhBasePresenter<IStatisticsPagerView> implements IStatisticsPagerPresenter {

    /**
     * Defaults to 0 when the bundle has no BOOK_TYPE entry, as Bundle.getInt does.
     */
    private int bookTypeId;

    private ClassInfo classInfo;
    private IStatisticsPagerModel mModel = new StatisticsPagerModel();

    @Override
    public void getStudentStudyInfo(int isExam, String keyWord) {
        mModel.getStudentStudyInfo(classInfo, bookTypeId, isExam, keyWord, new HttpCallBack<BaseResponse<HearRankDTO>>() {
            @Override
            public void netSuccess(BaseResponse<HearRankDTO> data) {
                if (mView != null)
                    mView.showSelfTraining(data.getData());
            }

            @Override
            public void netFailure(int code, String totalMessage, Object data, String moduleCode) {
                // The numeric failure code is passed on as text, so 500 becomes "500".
                if (mView != null)
                    mView.requestFailed(code + "", totalMessage, null, moduleCode);
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        classInfo = (ClassInfo) bundle.getSerializable("CLASS_INFO");
        bookTypeId = bundle.getInt("BOOK_TYPE");
    }
}
