/*
 * Wraps only the task id used to ask for an exam task's class size; the id is fixed at
 * construction.
 */
package com.xh.module.checkhomework.net.params;

public class GetExamTaskClassSizeParam {


    private String taskId;

    public GetExamTaskClassSizeParam(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }
}
