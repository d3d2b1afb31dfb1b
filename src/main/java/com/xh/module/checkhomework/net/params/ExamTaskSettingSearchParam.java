/*
 * Holds only the task id sent when asking for an exam's settings.
 */
package com.xh.module.checkhomework.net.params;

/**
 * Query of an exam's settings.
 */
public class ExamTaskSettingSearchParam {

    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
