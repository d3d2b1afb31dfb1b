/*
 * Builds the statistics page's class ranking request from the class, book type, dimension group
 * and sort, together with the logged-in user's school, id and type. It sends the request through
 * LsTecRequest.getStudentLearnStaticsList and passes the HearRankDTO response to the callback
 * unchanged.
 */
package com.xh.module.statis.model.impl;

import com.xh.library.data.entity.ClassInfo;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.common.http.BaseResponse;
import com.xh.module.statis.common.http.LsTecRequest;
import com.xh.module.statis.common.http.request.LearnStaticsDetailsRequestBean;
import com.xh.module.statis.model.IStatisticsPagerModel;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.xhcore.common.util.XHLog;

/**
 * @Description: 模块：学情统计的统计页面
 */
public class StatisticsPagerModel implements IStatisticsPagerModel {

    @Override
    public void getStudentStudyInfo(ClassInfo classInfo, int bookTypeId, int dimGroupId, String sort, HttpCallBack<BaseResponse<HearRankDTO>> callBack) {
        LearnStaticsDetailsRequestBean bean = new LearnStaticsDetailsRequestBean();
        XHLog.e("bookTypeId","bookTypeId = "+bookTypeId);
        // This field list adds selfTotalScore and selfPracticeNum, which the other ranking models
        // do not request.
        bean.setFields("avgScore,className,avgAnswerQstNum, studentNumber,studentName,subjectId,rank,selfAvgScore,isDisplayNum,totalScore,classId,studentId,homeworkNum,selfTotalScore,bookTypeId,selfPracticeNum,lateUploadNum,notHandInNum");
        bean.setSort(sort);
        int schoolId= UserInfoUtil.getSchoolId();
        long studentId=UserInfoUtil.getId();
        int userType= UserInfoUtil.getUserType();
        // classInfo must not be null, because getClazzId is called without a check; the long id is
        // narrowed to int.
        bean.setClassId((int) classInfo.getClazzId());
        bean.setSchooId(schoolId);
        // The long user id is narrowed to int for the bean.
        bean.setUserId((int) studentId);
        bean.setUserType(userType);
        bean.setDimGroupId(dimGroupId);
        /*学科代码*/
        bean.setSubjectId(3);
        bean.setBookTypeId(bookTypeId);
        bean.setSearchType(1);//获取班级内学生总排行，默认传1
        // A cap of 100 matches LearnStatisticsSubjectModel.
        bean.setIsLimit(100);
        LsTecRequest.getStudentLearnStaticsList(bean, callBack);
    }
}
