/*
 * Serializable base that pairs a Question with its Answer list and an explanation text, which is
 * filled lazily from the question.
 */
package com.xh.module_seaworld.common.bean;

import android.text.TextUtils;

import com.xh.library.data.entity.question.Answer;
import com.xh.library.data.entity.question.Question;

import java.io.Serializable;
import java.util.List;

/**
 * 基本的对话模型
 */
public class XHBaseDialiogueEntiy implements Serializable {
    private static final long serialVersionUID = 4830760775508314749L;
    protected  Question         mQuestion;
    protected  List<Answer>     mAnswerList;
    protected  String mExplain;

    public XHBaseDialiogueEntiy() {
    }

    public XHBaseDialiogueEntiy(Question question, List<Answer> answerList) {
        mQuestion = question;
        mAnswerList = answerList;
    }

    public Question getQuestion() {
        // A missing question fails fast with a NullPointerException instead of returning null, so
        // callers need not null-check the result.
        if (mQuestion == null) {
            throw new NullPointerException("mQuestion is null,please check your *.db file");
        }
        return mQuestion;
    }

    public void setQuestion(Question question) {
        mQuestion = question;
    }

    public List<Answer> getAnswerList() {
        return mAnswerList;
    }

    public void setAnswerList(List<Answer> answerList) {
        mAnswerList = answerList;
    }

    public String getExplain() {
        // A non-empty cached explanation wins. Otherwise it is read from the question and stored,
        // so an empty explain content is fetched again on the next call.
        if (!TextUtils.isEmpty(mExplain))return mExplain;
        // With no question, whatever mExplain holds, null or empty, is returned as is.
        if (mQuestion!=null){
            mExplain=mQuestion.getExplainContent();
        }
        return mExplain;
    }

    public void setExplain(String explain) {
        mExplain = explain;
    }
}
