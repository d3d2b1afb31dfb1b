/*
 * Contract for fetching class statistics for one chapter of a book, filtered and ordered by caller
 * options and returned through a callback.
 */
package com.xh.module_seaworld.mvp.model;

import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_seaworld.common.bean.XHStatisticEntity;

import java.util.List;

public interface ISeaStatisticSubModel {

    /**
     * 根据章节获取班级统计数据
     * */
    void fetchStatisticDatas(String bookId,String catalogId,int classId,int questionSort,String orderBy,BaseRequestCallBack<List<XHStatisticEntity>> callBack);
}
