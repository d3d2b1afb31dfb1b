/*
 * Carries the filters for a difficult-sentence detail lookup: a task id set at construction, plus
 * student ids, a question id and a word that stay null until their setters are called. It only
 * stores values; nothing here validates or combines them, and a setter can overwrite the task id
 * later.
 */
package com.xh.module.checkhomework.net.params;

import java.util.List;

/**
 * 查询参数
 */
public class DifficultSentenceDetailSearchParam {

    /**
     * task_id : 123123123
     * user_ids : 1,2
     * difficult_ques_id : 123-456
     * word : word
     */
    private String taskId;
    private List<Integer> userIds;
    private String questionId;
    private String word;

    public DifficultSentenceDetailSearchParam(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }

    public String getTaskId() {
        return taskId;
    }

    public List<Integer> getUserIds() {
        return userIds;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getWord() {
        return word;
    }
}
