/*
 * Holds one student's choice and the expected choice. It grades them by comparing the two trimmed
 * strings without regard to case.
 */
package com.xh.library.questtionview.bean;

import android.text.TextUtils;

/**
 * 选择题作答：学生选择的 text 与正确答案 right
 */
public class ChoiceAnswer {

    private String text;

    private String right;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    /**
     * 是否已作答
     */
    public boolean isAnswer() {
        return !TextUtils.isEmpty(text);
    }

    /**
     * 是否有正确答案
     */
    public boolean isHaveRight() {
        return !TextUtils.isEmpty(right);
    }

    /**
     * 作答与正确答案一致(忽略首尾空白和大小写)
     */
    public boolean isRight() {
        // Both sides must be non-empty before they are compared, so an unanswered question or one
        // without a key is never right. For example, " b " against "B" trims to "b" and "B" and
        // counts as right.
        return isAnswer() && isHaveRight() && text.trim().equalsIgnoreCase(right.trim());
    }
}
