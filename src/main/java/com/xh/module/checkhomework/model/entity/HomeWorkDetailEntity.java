/*
 * Holds a homework answer-detail response: the sentence and homework lists of QuestionWork, an sdk
 * code, and the total and earned scores.
 */
package com.xh.module.checkhomework.model.entity;

import com.xh.library.data.bean.QuestionWork;
import com.xh.library.data.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用: 返回作业答案详情
 */
public class HomeWorkDetailEntity {
    private List<QuestionWork> sentence;
    private List<QuestionWork> homework;
    private Integer sdk;
    private float totalScore;
    private float score;

    public List<QuestionWork> getSentence() {
        // A null field yields a new empty ArrayList on each call, so items added to the returned
        // list are not kept and the field stays null.
        return sentence == null ? new ArrayList<>() : sentence;
    }

    public void setSentence(List<QuestionWork> sentence) {
        this.sentence = sentence;
    }

    public Integer getSdk() {
        return sdk;
    }

    public void setSdk(Integer sdk) {
        this.sdk = sdk;
    }

    public List<QuestionWork> getHomework() {
        return ListUtils.safeList(homework);
    }

    public void setHomework(List<QuestionWork> homework) {
        this.homework = homework;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    @Override
    public String toString() {
        // The two scores are not included in this string.
        return "HomeWorkDetailEntity{" +
                "sentence=" + sentence +
                ", homework=" + homework +
                ", sdk=" + sdk +
                '}';
    }
}
