/*
 * Checked exception carrying a message and an optional list of question ids. Both the setter and
 * the getter pass the list through ListUtils.safeNoNullList, and the setter returns the exception
 * so it can be chained right after construction.
 */
package com.xh.module.checkhomework.exception;

import com.xh.library.data.utils.ListUtils;

import java.util.List;

/**
 * 丢题异常
 */
public class LoseQuestionException extends Exception {

    private static final long serialVersionUID = -1112797118317156345L;
    private List<String> loseQuestionIds;

    public LoseQuestionException(String message) {
        super(message);
    }

    public LoseQuestionException setLoseQuestionIds(List<String> loseQuestionIds) {
        this.loseQuestionIds = ListUtils.safeNoNullList(loseQuestionIds);
        return this;
    }

    public List<String> getLoseQuestionIds() {
        return ListUtils.safeNoNullList(loseQuestionIds);
    }
}
