/*
 * Relative REST paths for the homework-checking endpoints. Entries containing %s are String.format
 * templates that take one value, such as a task id. The others are used as written.
 * MODIFY_HOMEWORK, API_DELETE_TASK and API_EXCELLENTS hold the identical string, so the path alone
 * does not tell those calls apart.
 */
package com.xh.module.checkhomework.common;

public class API {

    /**
     * 改变某一题的分数
     */
    public static final String MODIFY_STUDENT_SCORE = "/api/v1/homeWorkScore";
    /**
     * Takes one value in place of %s and is the plain task path with an afterOpened suffix.
     */
    public static final String MODIFY_HOMEWORK_AFTER_OPEN = "/api/v1/task/%s/afterOpened";

    /**
     * 作业已布置，可修改
     */
    public static final String MODIFY_HOMEWORK = "/api/v1/task/%s";

    /**
     * 删除作业
     */
    public static final String API_DELETE_TASK = "/api/v1/task/%s";


    /**
     * 删除口语作业录音
     */
    public static final String API_DELETE_MEDIA = "/api/v1/homeWorkAudio/%s";

    /**
     * Version 2 path, unlike the v1 task paths around it, and takes one %s value.
     */
    public static final String HOMEWORK_DETAIL = "/api/v2/homeworkDetail/%s";

    public static final String HOMEWORK_TASK_DETAIL = "/api/v1/task/%s/detail";

    /***
     * 获取习题详细信息
     */
    public static final String GET_QUESTION_DETAIL = "/api/v1/question/content";

    /**学生纠错选择错误类型列表*/
    public static final String REQUEST_REPORT_ERROR_TYPE = "/api/v1/errorType";

    /**提醒学生提交作业 TASKID*/
    public static final String REMIND_STUDENT_SUBMIT_HOME_WORK = "/api/v1/submit/task/%s";

    /**精选作业、错题作业*/
    public static final String API_EXCELLENTS = "/api/v1/task/%s";

    /**精选作业已检查、重新练习已检查*/
    public static final String API_EX_RE = "/api/v1/homeWork/redoAndExcellentShow/";

    /**
     * Version 2 detail path with no %s, so it is used without formatting.
     */
    public static final String API_DETAIL = "/api/v2/task/detail";
}
