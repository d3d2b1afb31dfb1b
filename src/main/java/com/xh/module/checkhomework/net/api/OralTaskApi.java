/*
 * Static calls behind the oral analysis of exam tasks: lists of difficult sentences and difficult
 * words, per-question student details, the oral analysis list, and a POST that assigns difficult
 * items. Each call sets its param object as request data and returns an RxJava Single. List
 * results are typed either by a Gson TypeToken or by sendList with the element class.
 */
package com.xh.module.checkhomework.net.api;

import com.google.gson.reflect.TypeToken;
import com.xh.module.checkhomework.net.dto.DifficultSentenceDetailItemDTO;
import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO;
import com.xh.module.checkhomework.net.dto.DifficultWordOutputDTO;
import com.xh.module.checkhomework.net.dto.OralAnalysisOutputDTO;
import com.xh.module.checkhomework.net.params.DifficultSentenceDetailSearchParam;
import com.xh.module.checkhomework.net.params.DifficultWordSearchParam;
import com.xh.module.checkhomework.net.params.GetExamTaskDifficultSentenceParam;
import com.xh.module.checkhomework.net.params.OralAnalysisParam;
import com.xh.module.checkhomework.net.params.TaskDifficultPushParam;
import com.xh.tingsd.commoncore.http.base.HTTPRequest;

import io.reactivex.Single;

import java.util.List;

public class OralTaskApi {
    /**
     * 获取考试任务难句List 集合
     */
    public static Single<List<DifficultSentenceOutputDTO>> getExamTaskDifficultSentence(GetExamTaskDifficultSentenceParam param) {
        // The anonymous TypeToken subclass keeps the List<DifficultSentenceOutputDTO> element type
        // at runtime, so Gson builds DTO objects rather than generic maps.
        return HTTPRequest.sendPost("/api/v1/task/exam/%s/difficultSentence", param.getTaskId())
                .setData(param)
                .send(new TypeToken<List<DifficultSentenceOutputDTO>>() {
                }.getType());
    }

    /**
     * 根据题目id,查询对应分类学生题目详情
     */
    public static Single<List<DifficultSentenceDetailItemDTO>> getExamTaskDifficultSentenceDetail(DifficultSentenceDetailSearchParam param) {
        return HTTPRequest.sendPost("/api/v1/task/exam/analysis/detail", param.getTaskId())
                .setData(param)
                .send(new TypeToken<List<DifficultSentenceDetailItemDTO>>() {
                }.getType());
    }

    /**
     * 获取考试任务难词List 集合
     */
    public static Single<List<DifficultWordOutputDTO>> getExamTaskDifficultWord(DifficultWordSearchParam param) {
        return HTTPRequest.sendPost("/api/v1/task/exam/%s/difficultWord", param.getTaskId())
                .setData(param)
                .send(new TypeToken<List<DifficultWordOutputDTO>>() {
                }.getType());
    }

    /**
     * 布置难句
     */
    public static Single<String> assignDifficultSentences(TaskDifficultPushParam param) {
        // Unlike the other calls here, the path carries no task id, so whatever the server needs
        // goes in the TaskDifficultPushParam body, and the reply is read as a plain String.
        return HTTPRequest.sendPost("/api/v1/task/difficult")
                .setData(param)
                .send(String.class);
    }

    /**
     * 获取口语分析内容
     */
    public static Single<List<OralAnalysisOutputDTO>> loadOralAnalysis(OralAnalysisParam param) {
        // A GET whose list type comes from sendList with OralAnalysisOutputDTO.class instead of a
        // TypeToken.
        return HTTPRequest.sendGet("/api/v1/task/exam/%s/analysis", param.getTaskId())
                .setData(param)
                .sendList(OralAnalysisOutputDTO.class);
    }

}
