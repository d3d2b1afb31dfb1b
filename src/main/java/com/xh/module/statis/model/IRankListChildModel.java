/*
 * Defines one asynchronous query for the student ranking of a chosen class and book type; the
 * answer comes back through an HttpCallBack.
 */
package com.xh.module.statis.model;

import com.xh.library.data.entity.ClassInfo;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.common.http.BaseResponse;
import com.xh.module_base.http.HttpCallBack;

/**
 * @Description: 学生排行
 */
public interface IRankListChildModel {
    void getRankList(int dimGroupId, ClassInfo selectSchoolClass, int selectTypeId, String sort, HttpCallBack<BaseResponse<HearRankDTO>> callBack);
}
