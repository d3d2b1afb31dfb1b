/*
 * Collects relative server paths as string constants. Paths containing %s need an id filled in
 * with String.format; for example, GET_EXAM_TASK_CLASS_SIZE with "7" gives
 * "/api/v1/task/exam/7/classSize". PATCH_REDO_AND_EXCELLENT_SHOW instead ends in a slash for
 * appending. Exam's CHANGE_SETTING_AFTER_OPENED matches the path modifyHomeworkAfterOpen builds
 * inline.
 */
package com.xh.module.checkhomework.net;

public interface API {

    // 重试，优秀作业展示
    String PATCH_REDO_AND_EXCELLENT_SHOW = "/api/v1/homeWork/redoAndExcellentShow/";
    // 优秀任务
    String GET_EXCELLENT_TASK = "/api/v2/task/%s";
    // 获取老师批阅作业
    String GET_HOMEWORK_DETAIL = "/api/v2/homeworkDetail/%s";
    // 替换的v3版本
    String GET_TASK_HOMEWORK_DETAIL_V3 = "/api/v3/homeworkDetail/%s";
    /**
     * The placeholder sits in the user segment, so it takes a user id rather than a task id.
     */
    String GET_TASK_LIST = "/api/v3/user/%s/task/list";
    // 修改作业分数
    String CHANGE_HOMEWORK_SCORE = "/api/v1/homeWorkScore";
    // 班级人数
    String GET_EXAM_TASK_CLASS_SIZE = "/api/v1/task/exam/%s/classSize";
    // 删除错误答案音频
    String API_DELETE_MEDIA = "/api/v1/homeWorkAudio/%s";


    /**
     * 口语测试
     */
    interface Exam {
        // 获取测试详情
        String GET_EXAM_TASK_DETAIL = "/api/v1/task/exam/detail";
        // 开班后修改设置
        String CHANGE_SETTING_AFTER_OPENED = "/api/v1/task/%s/afterOpened";
        // 获取测试设置
        String GET_EXAM_TASK_SETTING = "/api/v1/task/%s/exam/set";
    }

    /**
     * All paths here except POST_DIFFICULT and GET_EXAM_TASK_DIFFICULT_SENTENCE_DETAIL take one id
     * through %s.
     */
    interface Oral {
        String GET_ANALYSIS = "/api/v1/task/exam/%s/analysis";
        String GET_EXAM_TASK_DIFFICULT_WORD = "/api/v1/task/exam/%s/difficultWord";
        String GET_EXAM_TASK_DIFFICULT_SENTENCE = "/api/v1/task/exam/%s/difficultSentence";
        String GET_EXAM_TASK_DIFFICULT_SENTENCE_DETAIL = "/api/v1/task/exam/analysis/detail";
        String POST_DIFFICULT = "/api/v1/task/difficult";
    }
}
