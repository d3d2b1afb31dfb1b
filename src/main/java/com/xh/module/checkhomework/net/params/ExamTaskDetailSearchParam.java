package com.xh.module.checkhomework.net.params;

/**
 * Query of an exam's detail: the task, the class group (0 = all) and the sort.
 */
public class ExamTaskDetailSearchParam {

    private String taskId;
    /**
     * 0 selects all class groups, as in HomeWorkDetailRequest.
     */
    private int groupId;
    private String sort;
    /**
     * This query carries no submission filter, unlike HomeWorkDetailRequest.
     */
    private boolean asc;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }
}
