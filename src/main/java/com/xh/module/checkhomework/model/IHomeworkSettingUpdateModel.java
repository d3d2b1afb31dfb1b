/*
 * Callback-based contract for editing a homework: a full settings update, and a separate update
 * after opening that passes a release status.
 */
package com.xh.module.checkhomework.model;

import com.xh.module_base.bean.BaseWorkSetting;
import com.xh.module_base.http.BaseRequestCallBack;

public interface IHomeworkSettingUpdateModel {
    void modifyHomework(BaseWorkSetting workSetting, String workId, BaseRequestCallBack<String> callBack);


    void modifyHomeworkAfterOpen(String workId,Integer releaseStatus, BaseRequestCallBack<String> callBack);
}
