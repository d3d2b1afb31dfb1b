/*
 * Carries the task id, group id, task type and two score thresholds for a difficult-word search.
 * With the empty constructor the task id stays null until setTaskId is called. Every int field
 * that is never set stays 0, and all values are stored as given, with no range checks.
 */
package com.xh.module.checkhomework.net.params;

public class DifficultWordSearchParam {

    private String taskId;
    private int minStandardScore;
    private int noStandardNum;
    private int groupId;
    private int taskType;

    public DifficultWordSearchParam(String taskId) {
        this.taskId = taskId;
    }

    public DifficultWordSearchParam() {
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setMinStandardScore(int minStandardScore) {
        this.minStandardScore = minStandardScore;
    }

    public void setNoStandardNum(int noStandardNum) {
        this.noStandardNum = noStandardNum;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getMinStandardScore() {
        return minStandardScore;
    }

    public int getNoStandardNum() {
        return noStandardNum;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTaskId() {
        return taskId;
    }
}
