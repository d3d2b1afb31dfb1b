/*
 * Wraps each exam endpoint in an RxJava Single that yields the response body as a String. The
 * parameter object is sent as the request data. The methods are independent of each other, so
 * callers choose the order: check, push, then change the settings before or after the exam opens.
 */
package com.xh.module.assignhomework.net.api;

import com.xh.module.assignhomework.net.API;
import com.xh.module.assignhomework.net.params.ExamCheckPushParam;
import com.xh.module.assignhomework.net.params.ExamPushParam;
import com.xh.module.assignhomework.net.params.ExamUpdateParam;
import com.xh.tingsd.commoncore.http.base.HTTPRequest;

import io.reactivex.Single;

/**
 * 考试模块接口调用，关联到服务层
 **/
public class ExamApi {

    /**
     * 检测考试状态
     */
    public static Single<String> checkedExam(ExamCheckPushParam param){
        return HTTPRequest.sendGet(API.Exam.CHECK_PUSH)
                .setData(param)
                .send(String.class);
    }

    /**
     * 推送考试
     */
    public static Single<String> pushExam(ExamPushParam param){
        return HTTPRequest.sendPost(API.Exam.PUSH)
                .setData(param)
                .send(String.class);
    }

    /**
     * 更新考试
     */
    public static Single<String> changeExamSetting(ExamUpdateParam param){
        return HTTPRequest.sendPatch(API.Exam.CHANGE_SETTING)
                .setData(param)
                .send(String.class);
    }

    /**
     * 考试开始后的更新
     */
    public static Single<String> changeExamSettingAfter(ExamUpdateParam param){
        // The task id from the parameter fills the %s in the after-opened path, and the same
        // object is also sent as the body. The ExamUpdateParam must therefore have been built with
        // the target task id.
        return HTTPRequest.sendPatch(API.Exam.CHANGE_SETTING_AFTER_OPENED,param.getTaskId())
                .setData(param)
                .send(String.class);
    }
}
