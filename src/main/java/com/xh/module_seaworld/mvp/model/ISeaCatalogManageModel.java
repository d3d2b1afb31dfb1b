/*
 * Deprecated contract for reading a book's catalog statuses for a school and submitting statuses
 * for a book, with results sent back through callbacks.
 */
package com.xh.module_seaworld.mvp.model;

import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_seaworld.common.bean.SeaCatalogStatus;

import java.util.List;

@Deprecated
public interface ISeaCatalogManageModel {

    void getCatalogStatus(String bookId,String schoolId,BaseRequestCallBack<List<SeaCatalogStatus>> callBack);

    void setCatalogStatus(String bookId,BaseRequestCallBack<String> callBack);
}
