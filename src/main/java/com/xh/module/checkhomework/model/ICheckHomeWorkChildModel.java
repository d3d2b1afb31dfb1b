package com.xh.module.checkhomework.model;

import com.xh.module_base.http.bean.HomeWorkTaskListResponse;

import io.reactivex.Single;

/**
 * 检查作业 数据层接口
 */

public interface ICheckHomeWorkChildModel {


    /**
     * 获取作业列表
     *
     * @param pageIndex 当前页
     * @param pageSize  每页大小
     * @param type      作业类型
     */
    Single<HomeWorkTaskListResponse> getHomeWorkList(int pageIndex, int pageSize, int type);
}
