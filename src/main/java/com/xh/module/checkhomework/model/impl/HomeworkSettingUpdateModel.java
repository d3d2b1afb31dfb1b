/*
 * Sends task setting changes to the server as HTTP PATCH requests through HttpEngin.
 * modifyHomework sends a rebuilt settings object to the task path. modifyHomeworkAfterOpen sends
 * only showAnswer to the afterOpened path. Both wrap the caller's callback and relay success and
 * failure to it, doing nothing when that callback is null.
 */
package com.xh.module.checkhomework.model.impl;

import com.xh.module.checkhomework.model.IHomeworkSettingUpdateModel;
import com.xh.module_base.bean.BaseWorkSetting;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.http.HttpEngin;

import java.util.HashMap;
import java.util.Locale;

public class HomeworkSettingUpdateModel implements IHomeworkSettingUpdateModel {
    @Override
    public void modifyHomework(BaseWorkSetting homeworkSetting, String workId, BaseRequestCallBack<String> requestCallBack) {
        // The id goes straight into the path, so "42" gives "/api/v1/task/42". The default locale
        // does not change how %s formats a string.
        String url = String.format(Locale.getDefault(), "/api/v1/task/%s", workId);

        // Only the fifteen fields copied below reach the request body, so any other value set on
        // homeworkSetting is not sent. A new setting field needs its own line here.
        BaseWorkSetting baseWorkSetting = new BaseWorkSetting();
        baseWorkSetting.setEndTime(homeworkSetting.getEndTime());
        baseWorkSetting.setExcellentScore(homeworkSetting.getExcellentScore());
        baseWorkSetting.setAutoExcellent(homeworkSetting.getAutoExcellent());
        baseWorkSetting.setOpenTime(homeworkSetting.getOpenTime());
        baseWorkSetting.setReciteSet(homeworkSetting.getReciteSet());
        baseWorkSetting.setRolePlay(homeworkSetting.getRolePlay());
        baseWorkSetting.setShowAnswer(homeworkSetting.getShowAnswer());
        baseWorkSetting.setSubjects(homeworkSetting.getSubjects());
        baseWorkSetting.setTestPass(homeworkSetting.getTestPass());
        baseWorkSetting.setTestScore(homeworkSetting.getTestScore());
        baseWorkSetting.setTitle(homeworkSetting.getTitle());
        baseWorkSetting.setTestRequire(homeworkSetting.getTestRequire());
        baseWorkSetting.setTranslation(homeworkSetting.getTranslation());
        baseWorkSetting.setIncreaseScore(homeworkSetting.getIncreaseScore());
        baseWorkSetting.setRateTime(homeworkSetting.getRateTime());

        // HttpEngin always gets a non-null callback. The null check on the caller's callback
        // happens inside it.
        HttpEngin.httpReq(url, baseWorkSetting, "PATCH", new BaseRequestCallBack<String>() {
            @Override
            public void success(String data) {
                if (requestCallBack != null) {
                    requestCallBack.success(data);
                }
            }

            @Override
            public void failed(int state, String message, boolean httpError, ErrorInfo errorInfo) {
                if (requestCallBack != null) {
                    requestCallBack.failed(state, message, httpError, errorInfo);
                }
            }
        }, false);
    }

    @Override
    public void modifyHomeworkAfterOpen(String taskId, Integer showAnswer, BaseRequestCallBack<String> baseRequestCallBack) {
        // The body is a one-key map such as {"showAnswer": 1}, so no other setting changes on this
        // call.
        String url = String.format(Locale.getDefault(), "/api/v1/task/%s/afterOpened", taskId);
        HashMap<String, Object> map = new HashMap<>();
        map.put("showAnswer", showAnswer);

        // Same relay pattern as modifyHomework, guarding against a null baseRequestCallBack.
        HttpEngin.httpReq(url, map, "PATCH", new BaseRequestCallBack<String>() {
            @Override
            public void success(String data) {
                if (baseRequestCallBack != null) {
                    baseRequestCallBack.success(data);
                }
            }

            @Override
            public void failed(int state, String message, boolean httpError, ErrorInfo errorInfo) {
                if (baseRequestCallBack != null) {
                    baseRequestCallBack.failed(state, message, httpError, errorInfo);
                }
            }
        }, false);
    }
}
