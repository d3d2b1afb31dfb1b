package com.xh.module.checkhomework.model.entity;

/**
 * Body of the task detail request: the task, the class group (0 = all), an optional filter
 * (1 submitted, 2 not submitted, 3 not practised) and an optional sort.
 */
public class HomeWorkDetailRequest {

    private String taskId;
    /**
     * 0 selects all class groups.
     */
    private int groupId;
    /**
     * Boxed so that null means no filter, unlike groupId, where 0 means all.
     */
    private Integer catchType;
    private String sort;
    private boolean asc;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public Integer getCatchType() {
        return catchType;
    }

    public void setCatchType(Integer catchType) {
        this.catchType = catchType;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public boolean getAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }
}
