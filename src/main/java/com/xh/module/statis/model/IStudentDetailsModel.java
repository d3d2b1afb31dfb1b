/*
 * Defines two independent asynchronous queries for one student: a ranking record found from an
 * existing HearRankDTO row, and chart data for a time window.
 */
package com.xh.module.statis.model;

import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.bean.StatisticChart;
import com.xh.module.statis.common.http.BaseResponse;
import com.xh.module_base.http.HttpCallBack;

import java.util.List;

public interface IStudentDetailsModel {
    void getStudentDetails(int dimGroupId,int bookTypeId, HearRankDTO item,
                           HttpCallBack<BaseResponse<HearRankDTO>> callBack);

    /**
     * startTime and endTime are passed through without checks, so the caller must ensure the
     * window is valid.
     */
    void getChartData(int schoolId, int studentId, int bookTypeId, long startTime, long endTime, HttpCallBack<List<StatisticChart>> callBack);
}
