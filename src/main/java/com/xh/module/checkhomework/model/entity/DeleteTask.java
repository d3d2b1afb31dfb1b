package com.xh.module.checkhomework.model.entity;

/**
 * Parameters of the request that deletes a task (sent as query parameters).
 */
public class DeleteTask {

    private String taskId;
    /**
     * userId is a String here, unlike the int userId of the request bodies.
     */
    private String userId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
