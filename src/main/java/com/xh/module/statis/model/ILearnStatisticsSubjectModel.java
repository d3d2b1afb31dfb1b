/*
 * Defines one asynchronous ranking query for a class and book type; the result arrives in an
 * HttpCallBack as a BaseResponse wrapping HearRankDTO.
 */
package com.xh.module.statis.model;

import com.xh.library.data.entity.ClassInfo;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.common.http.BaseResponse;
import com.xh.module_base.http.HttpCallBack;

/**
 * @Description: 主要是统计学科学情（历史，语文...）的学生总排行
 */
public interface ILearnStatisticsSubjectModel {
    /**
     * Unlike the other ranking queries, the caller chooses searchType here, and claInfo may be
     * null in the implementation.
     */
    void getStudentLearnStaticsList(ClassInfo claInfo, int bookTypeId, int dimGroupId, String sort, int searchType, HttpCallBack<BaseResponse<HearRankDTO>> callBack);
}
