/*
 * Carries the task id, group id and two score thresholds for a difficult-sentence query on an exam
 * task. With the empty constructor the task id stays null until setTaskId is called. Every int
 * that is never set stays 0, and values are stored unchecked.
 */
package com.xh.module.checkhomework.net.params;

public class GetExamTaskDifficultSentenceParam {

    /**
     * task_id : 123123123
     */

    private String taskId;

    private int minStandardScore;
    private int noStandardNum;
    private int groupId;

    public GetExamTaskDifficultSentenceParam(String taskId) {
        this.taskId = taskId;
    }

    public GetExamTaskDifficultSentenceParam() {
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

    public String getTaskId() {
        return taskId;
    }
}
