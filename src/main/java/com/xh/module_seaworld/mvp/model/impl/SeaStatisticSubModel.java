/*
 * Builds a statistics request for one chapter and class of a book and hands it to SeaWorldService,
 * which delivers the list through the callback. The school id is read from UserInfoUtil instead of
 * being passed in, and the sort direction is fixed.
 */
package com.xh.module_seaworld.mvp.model.impl;

import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_seaworld.common.bean.XHStatisticEntity;
import com.xh.module_seaworld.mvp.model.ISeaStatisticSubModel;
import com.xh.module_seaworld.mvp.model.service.SeaWorldService;
import com.xh.module_seaworld.mvp.model.service.dto.SeaStatisticRequest;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

public class SeaStatisticSubModel implements ISeaStatisticSubModel {

    private final static String TAG = "SeaStatisticSubModel";

    @Override
    public void fetchStatisticDatas(String bookId,String catalogId, int classId, int filterType, String sortType, BaseRequestCallBack<List<XHStatisticEntity>> callBack) {
        XHLog.d(TAG, "catalogId:" + catalogId + "===classId:" + classId+"==filterType:"+filterType+"==sortType:"+sortType);
        SeaStatisticRequest request = new SeaStatisticRequest();
        request.setBookId(bookId);
        request.setCatalogId(catalogId);
        request.setClassId(classId);
        request.setSchoolId(UserInfoUtil.getSchoolId());
        // Always descending, so callers choose only the sort key and never the order.
        request.setDirection("DESC");
        request.setOption(filterType);
        request.setSort(sortType);

        SeaWorldService.fetchStatisticDatas(request,callBack);

    }

}
