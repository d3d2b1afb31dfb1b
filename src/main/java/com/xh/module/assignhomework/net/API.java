/*
 * Path templates for the desk and exam endpoints. The %d and %s placeholders take the user id or
 * task id that the callers pass next to the path.
 */
package com.xh.module.assignhomework.net;

/**
 * 作业模块接口 定义
 **/
public interface API {



    /**
     * 我的书立
     */
    interface Desk {
        String GET_MY_DESK = "/api/v1/user/%d/mydesk";
    }

    /**
     * 考试模块
     */
    interface Exam{
        String PUSH = "/api/v1/task/exam";
        String CHECK_PUSH = "/api/v1/exam/config";
        String CHANGE_SETTING = "/api/v1/exam/setting";
        String CHANGE_SETTING_AFTER_OPENED = "/api/v1/task/%s/afterOpened";
    }
}
