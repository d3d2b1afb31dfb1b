/*
 * Serializable record that links one question id to one catalog id, together with its delete
 * state, difficulty, error rate, platform index and user type. An instance is filled either all at
 * once by the full constructor or field by field through setters on a no-arg instance. No setter
 * or constructor checks its values.
 */
package com.xh.tingsd.resource.bookcontent.entity;

import java.io.Serializable;

public class QuestionProperty implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible class changes.
     * Changing it makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 8288490277954846624L;
    //目录id
    private String catalogId;
    //问题id
    private String questionId;
    //题目删除状态 题目删除状态:0=删除状态（需要删除的），2=正常状态
    private int deleteType;
    //题目难度 题目难度,题目生产使用，不展示给学生
    private int difficulty;
    //题目错误率
    private int erroRate;
    //题目平台序号
    private int questionIndex;
    //题目用户类型
    private int questionUserType;

    /**
     * catalogId and questionId are both Strings, and the last five parameters are all ints, so
     * swapping arguments in a call still compiles without error.
     */
    public QuestionProperty(String catalogId, String questionId, int deleteType, int difficulty, int erroRate,
        int questionIndex, int questionUserType) {
        super();
        this.catalogId = catalogId;
        this.questionId = questionId;
        this.deleteType = deleteType;
        this.difficulty = difficulty;
        this.erroRate = erroRate;
        this.questionIndex = questionIndex;
        this.questionUserType = questionUserType;
    }

    /**
     * Fields start null or 0. A deleteType of 0 equals Catalog.DELETE_TYPE_DELETE, so a default
     * instance reads as marked for deletion until setDeleteType is called.
     */
    public QuestionProperty() {

    }

    /**
     * @return the catalogId
     */
    public String getCatalogId() {
        return catalogId;
    }

    /**
     * @param catalogId
     *            the catalogId to set
     */
    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    /**
     * @return the questionId
     */
    public String getQuestionId() {
        return questionId;
    }

    /**
     * @param questionId
     *            the questionId to set
     */
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * 题目删除状态 题目删除状态:0=删除状态（需要删除的），2=正常状态
     */
    public int getDeleteType() {
        return deleteType;
    }

    /**
     * 题目删除状态 题目删除状态:0=删除状态（需要删除的），2=正常状态
     */
    public void setDeleteType(int deleteType) {
        // Any int is accepted. Catalog defines only 0 for delete and 2 for normal.
        this.deleteType = deleteType;
    }

    /**
     * 题目难度 题目难度,题目生产使用，不展示给学生
     */
    public int getDifficulty() {
        return difficulty;
    }

    /**
     * 题目难度 题目难度,题目生产使用，不展示给学生
     */
    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * 题目错误率
     */
    public int getErroRate() {
        return erroRate;
    }

    /**
     * 题目错误率
     */
    public void setErroRate(int erroRate) {
        this.erroRate = erroRate;
    }

    /**
     * 题目平台序号
     */
    public int getQuestionIndex() {
        return questionIndex;
    }

    /**
     * 题目平台序号
     */
    public void setQuestionIndex(int questionIndex) {
        // Stored as given, and no ordering or uniqueness among questions is enforced here.
        this.questionIndex = questionIndex;
    }

    /**
     * 题目用户类型
     */
    public int getQuestionUserType() {
        return questionUserType;
    }

    /**
     * 题目用户类型
     */
    public void setQuestionUserType(int questionUserType) {
        // Same field as Question.questionUserType, whose comment lists 0 for none, 1 for sync and
        // 2 for improve.
        this.questionUserType = questionUserType;
    }

}
