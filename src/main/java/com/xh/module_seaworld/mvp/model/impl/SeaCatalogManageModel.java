/*
 * Implements the deprecated catalog-status model by delegating both operations to SeaWorldService.
 * Reading passes the book and school ids straight through. Writing gathers every status row stored
 * locally for the book from the database, adds school, user and class ids taken from UserInfoUtil,
 * and submits that request. Results arrive only through the callbacks the caller supplies.
 */
package com.xh.module_seaworld.mvp.model.impl;

import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_seaworld.common.bean.SeaCatalogStatus;
import com.xh.module_seaworld.common.db.SeaDBUtil;
import com.xh.module_seaworld.gen.SeaCatalogStatusDao;
import com.xh.module_seaworld.mvp.model.ISeaCatalogManageModel;
import com.xh.module_seaworld.mvp.model.service.SeaWorldService;
import com.xh.module_seaworld.mvp.model.service.dto.SeaCatalogStatusRequest;

import java.util.List;

public class SeaCatalogManageModel implements ISeaCatalogManageModel {

    @Override
    public void getCatalogStatus(String bookId, String schoolId, BaseRequestCallBack<List<SeaCatalogStatus>> callBack) {
        SeaWorldService.getCatalogStatus(bookId,schoolId,callBack);
    }

    @Override
    public void setCatalogStatus(String bookId,BaseRequestCallBack<String> callBack) {
        SeaCatalogStatusRequest request = getCatalogStatusRequest(bookId);
        SeaWorldService.setCatalogStatus(request,callBack);
    }

    private SeaCatalogStatusRequest getCatalogStatusRequest(String bookId){

        SeaCatalogStatusRequest seaCatalogStatusRequest = new SeaCatalogStatusRequest();
        // Whatever this query returns is sent as is, including no rows, in which case the request
        // carries no catalogs.
        List<SeaCatalogStatus> list = SeaDBUtil.getCataLogStatusDao().queryBuilder().where(SeaCatalogStatusDao.Properties.BookId.eq(bookId)).list();
        seaCatalogStatusRequest.setCatalogs(list);
        seaCatalogStatusRequest.setBookId(bookId);
        // These identity fields are read from UserInfoUtil at call time, not taken from the
        // caller's arguments.
        seaCatalogStatusRequest.setSchoolId(UserInfoUtil.getSchoolId());
        seaCatalogStatusRequest.setUserId(UserInfoUtil.getId());
        seaCatalogStatusRequest.setClassId(UserInfoUtil.getClazzIds());

        return seaCatalogStatusRequest;
    }

}
