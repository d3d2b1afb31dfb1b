package com.xh.module_seaworld.mvp.model.service.dto;

/**
 * 一道对话题的作答结果（提交海洋世界作业时的一项）
 */
public class HomeworkListBean {
    private String catalogId;//目录Id
    private float score;//得分
    private String questionId;//题目Id
    private String parentId;//父题Id
    private int systemTopic;//系统题型
    private int userQuestions;//用户题型

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSystemTopic(int systemTopic) {
        this.systemTopic = systemTopic;
    }

    public void setUserQuestions(int userQuestions) {
        this.userQuestions = userQuestions;
    }
}
