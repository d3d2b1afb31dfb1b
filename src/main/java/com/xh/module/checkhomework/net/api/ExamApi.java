/*
 * Static wrappers for the exam side of a task: one fetches exam details, one fetches the task's
 * exam settings, and one patches the answer and analysis visibility of an exam already opened.
 * Each builds an HTTPRequest with the param object as data and returns an RxJava Single of the
 * parsed response.
 */
package com.xh.module.checkhomework.net.api;

import com.xh.library.data.entity.exam.ExamSettingEntity;
import com.xh.module.checkhomework.net.model.ExamTaskDetailModel;
import com.xh.module.checkhomework.net.params.ExamTaskDetailSearchParam;
import com.xh.module.checkhomework.net.params.ExamTaskSettingSearchParam;
import com.xh.module.checkhomework.net.params.ExamUpdateParam;
import com.xh.tingsd.commoncore.http.base.HTTPRequest;

import io.reactivex.Single;

public class ExamApi {

    public static Single<ExamTaskDetailModel> getTaskExamDetail(ExamTaskDetailSearchParam param) {
        return HTTPRequest.sendGet("/api/v1/task/exam/detail")
                .setData(param)
                .send(ExamTaskDetailModel.class);
    }

    /**
     * 获取任务考试配置信息
     */
    public static Single<ExamSettingEntity> getTaskExamSetting(ExamTaskSettingSearchParam param) {
        // The task id is passed for the %s slot in the path, and the same param is also set as
        // request data.
        return HTTPRequest.sendGet("/api/v1/task/%s/exam/set", param.getTaskId())
                .setData(param)
                .send(ExamSettingEntity.class);
    }

    /**
     * 已打开考试，修改考试答案、解析开放配置
     */
    public static Single<String> changeExamSettingAfter(ExamUpdateParam param) {
        return HTTPRequest.sendPatch("/api/v1/task/%s/afterOpened", param.getTaskId())
                .setData(param)
                .send(String.class);
    }
}
