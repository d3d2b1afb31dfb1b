package com.xh.module.checkhomework.model.entity;

/**
 * Body of the request that changes the score of one question of a student's homework.
 */
public class ModifyQuestionScore {

    private float questionScore;
    private String questionId;
    private String homeWorkDetailId;
    private long userId;
    private String userName;

    public void setQuestionScore(float questionScore) {
        this.questionScore = questionScore;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setHomeWorkDetailId(String homeWorkDetailId) {
        this.homeWorkDetailId = homeWorkDetailId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
