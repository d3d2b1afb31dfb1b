/*
 * Defines one asynchronous query for student study figures in a class, filtered by book type and
 * dimension group and ordered by sort.
 */
package com.xh.module.statis.model;

import com.xh.library.data.entity.ClassInfo;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.common.http.BaseResponse;
import com.xh.module_base.http.HttpCallBack;

/**
 * @Description: 主要是统计学科学情（历史，语文...）的学生排行
 */
public interface IStatisticsPagerModel {
    void getStudentStudyInfo(ClassInfo claInfo, int bookTypeId, int dimGroupId, String sort, HttpCallBack<BaseResponse<HearRankDTO>> callBack);
}
