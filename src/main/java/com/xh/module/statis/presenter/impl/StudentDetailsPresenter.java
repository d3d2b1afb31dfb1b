/*
 * Drives one subject page of a student's detail screen. It reads the student and book type from
 * the bundle, requests the chart for the last sixty days and the detail list, and tells the view
 * whether the subject counts as an exam. initData sets the fields that both requests and the exam
 * flag depend on, so it must run before getStudentDetails.
 */
package com.xh.module.statis.presenter.impl;

import android.os.Bundle;

import com.xh.library.data.DBFactory;
import com.xh.library.data.entity.book.Label;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.bean.StatisticChart;
import com.xh.module.statis.common.http.BaseResponse;
import com.xh.module.statis.model.IStudentDetailsModel;
import com.xh.module.statis.model.impl.StudentDetailsModel;
import com.xh.module.statis.presenter.IStudentDetailsPresenter;
import com.xh.module.statis.ui.IStudentDetailsView;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class StudentDetailsPresenter extends XhBasePresenter<IStudentDetailsView> implements IStudentDetailsPresenter {

    /**
     * Sixty days in milliseconds: 60 × 24 × 60 × 60 × 1000 = 5,184,000,000. That exceeds the int
     * range, so the long literal keeps the product from overflowing.
     */
    private static final long PERIOD = 60L * 24 * 60 * 60 * 1000;

    private int bookTypeId;
    private boolean isExam;
    public HearRankDTO hearRankDTO;
    private IStudentDetailsModel mModel = new StudentDetailsModel();

    @Override
    public void initData(Bundle bundle) {
        bookTypeId = bundle.getInt("BOOK_TYPE");
        hearRankDTO = (HearRankDTO) bundle.getSerializable("HEAR_RANK_DTO");
        // The chart request starts only after both fields are read, because it uses the student id
        // and the book type.
        getChartData();
        isExam = isExam();
        if (mView != null) mView.showTips(bookTypeId, isExam);
    }

    /**
     * 选择的 科目是否是考试
     */
    private boolean isExam() {
        Label examLabel = DBFactory.getLabelService().getLabel("\u542c\u8bf4\u8003\u8bd5");
        // False when no such label exists; otherwise true only if this page's book type equals the
        // label's category id.
        return examLabel != null && bookTypeId == examLabel.getCategoryId();
    }

    @Override
    public void getStudentDetails(int group) {
        mModel.getStudentDetails(group, bookTypeId, hearRankDTO, new HttpCallBack<BaseResponse<HearRankDTO>>() {
            @Override
            public void netSuccess(BaseResponse<HearRankDTO> data) {
                // isExam is the value cached by initData; it is not recomputed for each request.
                if (mView != null)
                    mView.showStudentDetails(data.getData(), isExam);
            }

            @Override
            public void netFailure(int code, String totalMessage, Object data, String moduleCode) {
                if (mView != null)
                    mView.requestFailed(code + "", totalMessage, null, moduleCode);
            }
        });
    }

    @Override
    public void getChartData() {
        long endTime = System.currentTimeMillis();
        // The window ends now and starts PERIOD earlier, so it spans the last sixty days.
        long beginTime = endTime - PERIOD;

        mModel.getChartData(UserInfoUtil.getSchoolId(), hearRankDTO.getStudentId(), bookTypeId, beginTime, endTime, new HttpCallBack<List<StatisticChart>>() {
            @Override
            public void netSuccess(List<StatisticChart> data) {
                if (mView != null)
                    mView.showChart(data);
            }

            @Override
            public void netFailure(int code, String totalMessage, Object data, String moduleCode) {
                if (mView != null)
                    mView.requestFailed(code + "", totalMessage, null, null);
            }
        });
    }

}
