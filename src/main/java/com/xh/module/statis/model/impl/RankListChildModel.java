/*
 * Builds a class-wide student ranking request from the selected class, book type, dimension group
 * and sort, adding the logged-in user's school, id and type from UserInfoUtil. It sends the
 * request through the same LsTecRequest endpoint as the other ranking models and hands the
 * response to the callback without changing it.
 */
package com.xh.module.statis.model.impl;

import com.xh.library.data.entity.ClassInfo;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.common.http.BaseResponse;
import com.xh.module.statis.common.http.LsTecRequest;
import com.xh.module.statis.common.http.request.LearnStaticsDetailsRequestBean;
import com.xh.module.statis.model.IRankListChildModel;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.xhcore.common.util.XHLog;

public class RankListChildModel implements IRankListChildModel {

    @Override
    public void getRankList(int dimGroupId, ClassInfo selectSchoolClass, int selectTypeId, String sort, HttpCallBack<BaseResponse<HearRankDTO>> callBack) {
        XHLog.e("bookTypeId","bookTypeId = "+selectTypeId);
        LearnStaticsDetailsRequestBean bean = new LearnStaticsDetailsRequestBean();
        bean.setSort(sort);
        // This field list omits totalScore, which LearnStatisticsSubjectModel requests.
        bean.setFields("avgScore,homeworkTotalScore,homeworkAvgScore,className,avgAnswerQstNum, studentNumber,studentName,subjectId,rank,selfAvgScore,isDisplayNum,classId,studentId,homeworkNum,bookTypeId,lateUploadNum,notHandInNum");
        int schoolId= UserInfoUtil.getSchoolId();
        long studentId=UserInfoUtil.getId();
        // selectSchoolClass is dereferenced without a check, so a null class throws before any
        // request is sent; the long clazzId is narrowed to int.
        bean.setClassId((int) selectSchoolClass.getClazzId());
        bean.setSchooId(schoolId);
        // The user id from UserInfoUtil is a long and is narrowed to int here.
        bean.setUserId((int) studentId);
        bean.setUserType(UserInfoUtil.getUserType());
        bean.setDimGroupId(dimGroupId);
        // The cap is 101, one more than the 100 used by LearnStatisticsSubjectModel and
        // StatisticsPagerModel.
        bean.setIsLimit(101);
        bean.setSubjectId(3);
        bean.setBookTypeId(selectTypeId);
        bean.setSearchType(1);//获取班级内学生总排行，默认传1
        LsTecRequest.getStudentLearnStaticsList(bean, callBack);
    }
}
