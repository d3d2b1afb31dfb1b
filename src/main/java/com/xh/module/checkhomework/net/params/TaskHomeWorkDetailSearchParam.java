/*
 * Wraps the single id of one student's homework detail, fixed at construction, for a detail
 * lookup.
 */
package com.xh.module.checkhomework.net.params;

public class TaskHomeWorkDetailSearchParam {

    /**
     * 学生的作业详情id
     */
    private String homeworkDetailId;

    public TaskHomeWorkDetailSearchParam(String homeworkDetailId) {
        this.homeworkDetailId = homeworkDetailId;
    }

    public String getHomeworkDetailId() {
        return homeworkDetailId;
    }
}
