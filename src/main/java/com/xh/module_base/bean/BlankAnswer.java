/*
 * A student's reply to one blank of a question, keyed by the blank's index, with a score that
 * starts at 0. Equality and hash code use only the index and the reply, so two answers with the
 * same text at the same blank count as equal even when their scores differ, which affects sets and
 * map keys.
 */
package com.xh.module_base.bean;

import java.io.Serializable;
import java.util.Objects;

public class BlankAnswer implements Serializable {
    /**
     * 空答案索引
     */
    private int answerIndex;

    public BlankAnswer(int answerIndex, String stuReply) {
        this.answerIndex = answerIndex;
        this.stuReply = stuReply;
    }

    /**
     * 回答内容
     */
    private String stuReply;

    private float blankScore=0;

    public float getBlankScore() {
        return blankScore;
    }

    public void setBlankScore(float blankScore) {
        this.blankScore = blankScore;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public void setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
    }

    public String getStuReply() {
        return stuReply;
    }

    public void setStuReply(String stuReply) {
        this.stuReply = stuReply;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BlankAnswer that = (BlankAnswer) o;
        // Objects.equals also covers a null reply on either side.
        return answerIndex == that.answerIndex &&
                Objects.equals(stuReply, that.stuReply);
    }

    @Override
    public int hashCode() {
        return Objects.hash(answerIndex, stuReply);
    }

    @Override
    public String toString() {
        return "BlankAnswer{" +
                "answerIndex=" + answerIndex +
                ", stuReply='" + stuReply + '\'' +
                '}';
    }


}
