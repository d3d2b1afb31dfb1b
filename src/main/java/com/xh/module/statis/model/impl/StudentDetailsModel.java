/*
 * Supplies the data for one student's detail view. getStudentDetails reuses the ranking endpoint
 * with a single-row request built from the chosen HearRankDTO, and getChartData sends the chart
 * query parameters as a string map. The two methods share no state and can be called in either
 * order.
 */
package com.xh.module.statis.model.impl;

import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.bean.StatisticChart;
import com.xh.module.statis.common.http.BaseResponse;
import com.xh.module.statis.common.http.LsTecRequest;
import com.xh.module.statis.common.http.request.LearnStaticsDetailsRequestBean;
import com.xh.module.statis.model.IStudentDetailsModel;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.xhcore.common.util.XHLog;

import java.util.HashMap;
import java.util.List;

public class StudentDetailsModel implements IStudentDetailsModel {
    @Override
    public void getStudentDetails(int dimGroupId,int bookTypeId, HearRankDTO item, HttpCallBack<BaseResponse<HearRankDTO>> callBack) {
        LearnStaticsDetailsRequestBean bean = new LearnStaticsDetailsRequestBean();
        XHLog.e("bookTypeId","bookTypeId = "+bookTypeId);
        // The sort is fixed to avgScore, and the caller cannot change it.
        bean.setSort("avgScore");
        int schoolId= UserInfoUtil.getSchoolId();
        // The class id and user id come from the selected row rather than from UserInfoUtil, so
        // the query targets that student; only the school id comes from the logged-in user.
        bean.setClassId(item.getClassId());
        bean.setSchooId(schoolId);
        bean.setUserId(item.getStudentId());
        // The user type is fixed at 1 rather than read from UserInfoUtil as the other models do.
        bean.setUserType(1);
        // A cap of 1 asks for a single record, the one for this student.
        bean.setIsLimit(1);
        bean.setDimGroupId(dimGroupId);
        bean.setSubjectId(3);
        bean.setBookTypeId(bookTypeId);
        // searchType 3 differs from the 1 used for class-wide rankings.
        bean.setSearchType(3);
        LsTecRequest.getStudentLearnStaticsList(bean, callBack);
    }

    @Override
    public void getChartData(int schoolId, int studentId, int bookTypeId, long startTime, long endTime, HttpCallBack<List<StatisticChart>> callBack) {
        // Every value is converted to a String by concatenation, so schoolId 12 is sent as "12"
        // and a long timestamp is sent as its decimal digits.
        HashMap map = new HashMap<>();
        map.put("schoolId", ""+schoolId);
        map.put("studentId", ""+studentId);
        map.put("bookTypeId", ""+bookTypeId);
        map.put("startTime", ""+startTime);
        map.put("endTime", ""+endTime);
        LsTecRequest.getStatisticChartData(map, callBack);
    }
}
