/*
 * Holds one blank of a fill-in question: its position, the student's reply, the expected answer
 * content and a per-blank score. Equality and hashing use only index, reply and content, so two
 * blanks that differ only in score compare equal and hash alike. toString also leaves the score
 * out. Being Serializable, the whole object can be passed or stored as one unit.
 */
package com.xh.library.questtionview.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * 类描述：填空题答案内容实体bean
 * <p>
 */
public class BlankAnswer implements Serializable {

    private int answerIndex;
    private String stuReply;
    private String answerContent;
    //每个填空的分数，默认0
    private float blankScore = 0;

    /**
     * Leaves every field at its default: index 0, null reply and content, and score 0.
     */
    public BlankAnswer() {

    }

    public BlankAnswer(int answerIndex, String stuReply, String answerContent) {
        this.answerIndex = answerIndex;
        this.stuReply = stuReply;
        this.answerContent = answerContent;
    }

    /**
     * Same as the three-argument form but also sets blankScore; the other constructors keep it at
     * 0.
     */
    public BlankAnswer(int answerIndex, String stuReply, String answerContent, float score) {
        this.answerIndex = answerIndex;
        this.stuReply = stuReply;
        this.answerContent = answerContent;
        this.blankScore = score;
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

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public float getBlankScore() {
        return blankScore;
    }

    public void setBlankScore(float blankScore) {
        this.blankScore = blankScore;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BlankAnswer that = (BlankAnswer) o;
        // blankScore is deliberately outside equality, matching hashCode below, so the
        // equals/hashCode contract holds.
        return answerIndex == that.answerIndex && Objects.equals(stuReply, that.stuReply) && Objects.equals(answerContent, that.answerContent);
    }

    @Override
    public int hashCode() {

        return Objects.hash(answerIndex, stuReply, answerContent);
    }

    @Override
    public String toString() {
        return "BlankAnswer{" + "answerIndex=" + answerIndex + ", stuReply='" + stuReply + '\'' + ", answerContent='" + answerContent + '\'' + '}';
    }
}
