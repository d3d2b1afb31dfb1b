/*
 * Static task calls for the check-homework screens: the current user's task list, one homework
 * detail, question contents by id, score changes, and the class sizes and excellent work of a
 * task. Each returns an RxJava Single of the parsed response, with a TypeToken used where the
 * result is a generic List.
 */
package com.xh.module.checkhomework.net.api;

import com.google.gson.reflect.TypeToken;
import com.xh.library.data.bean.Detail;
import com.xh.library.data.bean.QuestionDetail;
import com.xh.module.checkhomework.model.entity.HomeWorkDetailEntity;
import com.xh.module.checkhomework.model.entity.ModifyQuestionScore;
import com.xh.module.checkhomework.model.entity.RequestBookBean;
import com.xh.module.checkhomework.net.dto.TaskClassSizeOutputDTO;
import com.xh.module.checkhomework.net.params.ExcellentTaskSearchParam;
import com.xh.module.checkhomework.net.params.GetExamTaskClassSizeParam;
import com.xh.module.checkhomework.net.params.TaskHomeWorkDetailSearchParam;
import com.xh.module_base.http.bean.HomeWorkTaskListResponse;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.tingsd.commoncore.http.base.HTTPRequest;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

public class TaskApi {

    /**
     * 获取任务列表
     */
    public static Single<HomeWorkTaskListResponse> getTaskList(RequestBookBean bookBean) {
        // The user id in the path comes from UserInfoUtil.getId(), not from the book bean, which
        // is only sent as data.
        return HTTPRequest.sendGet("/api/v3/user/%s/task/list", UserInfoUtil.getId())
                .setData(bookBean)
                .send(HomeWorkTaskListResponse.class);
    }

    public static Single<HomeWorkDetailEntity> getTaskHomeWorkDetail(TaskHomeWorkDetailSearchParam param){
        return HTTPRequest.sendGet("/api/v3/homeworkDetail/%s", param.getHomeworkDetailId())
                .setData(param)
                .send(HomeWorkDetailEntity.class);
    }

    public static Single<List<QuestionDetail>> getQuestionByQuestions(List<String> questionIds) {
        // The id list is wrapped in a map so it goes out under the key questionIdList. An empty
        // list is still sent, since nothing here checks it.
        HashMap<String, Object> paramHashMap = new HashMap<>();
        paramHashMap.put("questionIdList", questionIds);

        return HTTPRequest.sendPost("/api/v1/question/content")
                .setData(paramHashMap)
                .send(new TypeToken<List<QuestionDetail>>() {
                }.getType());
    }

    /**
     * 修改分数
     */
    public static Single<String> changeHomeWorkScore(ModifyQuestionScore score){
        // A PATCH with no id in the path, so the ModifyQuestionScore body alone has to say which
        // score changes.
        return HTTPRequest.sendPatch("/api/v1/homeWorkScore")
                .setData(score)
                .send(String.class);
    }

    /**
     * 查询班群下的班级人数
     */
    public static Single<List<TaskClassSizeOutputDTO>> getExamTaskClassSize(GetExamTaskClassSizeParam param){
        return HTTPRequest.sendGet("/api/v1/task/exam/%s/classSize", param.getTaskId())
                .setData(param)
                .send(new TypeToken<List<TaskClassSizeOutputDTO>>() {}.getType());
    }

    /**
     * 查询班群下的优秀习题
     */
    public static Single<List<Detail>> getTaskExcellent(ExcellentTaskSearchParam param){
        // The task id fills the v2 task path, and the reply is read as a list of Detail items
        // through a TypeToken.
        return HTTPRequest.sendGet("/api/v2/task/%s", param.getTaskId())
                .setData(param)
                .send(new TypeToken<List<Detail>>() {}.getType());
    }
}
