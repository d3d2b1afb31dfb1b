/*
 * Builds a LearnStaticsDetailsRequestBean from the caller's filters and the logged-in user's
 * identity, then passes it to LsTecRequest.getStudentLearnStaticsList. The HttpCallBack receives
 * the response directly, and the model keeps no state between calls.
 */
package com.xh.module.statis.model.impl;

import com.xh.library.data.entity.ClassInfo;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.common.http.BaseResponse;
import com.xh.module.statis.common.http.LsTecRequest;
import com.xh.module.statis.common.http.request.LearnStaticsDetailsRequestBean;
import com.xh.module.statis.model.ILearnStatisticsSubjectModel;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.xhcore.common.util.XHLog;

public class LearnStatisticsSubjectModel implements ILearnStatisticsSubjectModel {
    @Override
    public void getStudentLearnStaticsList(ClassInfo classInfo,int bookTypeId, int dimGroupId, String sort, int searchType, HttpCallBack<BaseResponse<HearRankDTO>> callBack) {
        LearnStaticsDetailsRequestBean bean = new LearnStaticsDetailsRequestBean();
        XHLog.e("bookTypeId","bookTypeId = "+bookTypeId);
        bean.setFields("avgScore,homeworkTotalScore,homeworkAvgScore,className,avgAnswerQstNum, studentNumber,studentName,subjectId,rank,selfAvgScore,isDisplayNum,totalScore,classId,studentId,homeworkNum,bookTypeId,lateUploadNum,notHandInNum");
        bean.setBookTypeId(bookTypeId);
        // When classInfo is null, setClassId is skipped, so the bean keeps its default class id
        // rather than throwing.
        if (classInfo != null){
            bean.setClassId((int) classInfo.getClazzId());
        }
        // The school id, user id and user type are read from UserInfoUtil on each call, so they
        // follow whichever user is logged in at that moment.
        int userType = UserInfoUtil.getUserType();
        int schoolId = UserInfoUtil.getSchoolId();
        bean.setUserId(UserInfoUtil.getId());
        // The cap is sent as 100 unchanged; RankListChildModel sends 101 for the same request
        // type.
        bean.setIsLimit(100);
        bean.setDimGroupId(dimGroupId);
        bean.setSort(sort);
        // The subject id is fixed at 3 whatever book type is chosen.
        bean.setSubjectId(3);
        // searchType is taken from the caller, whereas StatisticsPagerModel and RankListChildModel
        // fix it at 1 and StudentDetailsModel fixes it at 3.
        bean.setSearchType(searchType);
        bean.setSchooId(schoolId);
        bean.setUserType(userType);

        LsTecRequest.getStudentLearnStaticsList(bean,callBack);
    }
}
