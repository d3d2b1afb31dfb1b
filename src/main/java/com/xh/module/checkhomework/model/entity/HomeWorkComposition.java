/*
 * Pairs the homework-detail record and the sentence record for one question; either may be null.
 * Each getter fills a missing side by copying seven fields from the other side and stores the
 * copy, so later calls return that same object. If both sides are null, a getter returns an empty
 * QuestionWork. getQuestionId reads the fields directly, preferring homeWork, then sentence, then
 * an empty string.
 */
package com.xh.module.checkhomework.model.entity;

import com.xh.library.data.bean.QuestionWork;
import com.xh.xhcore.common.util.XHLog;

public class HomeWorkComposition {
    private static final String TAG = "HomeWorkComposition";
    private QuestionWork homeWork;
    private QuestionWork sentence;

    public HomeWorkComposition(QuestionWork homeWork, QuestionWork sentence) {
        this.homeWork = homeWork;
        this.sentence = sentence;
    }

    /**
     * 获取作业详情，为空时由句子数据创建
     */
    public QuestionWork getHomeWork() {
        XHLog.d(TAG, "getHomeWork:" + homeWork);
        // The new object is stored in the field, so a later getSentence sees a non-null homeWork
        // and copies from this partial copy. Only the seven listed fields carry over.
        if (homeWork == null) {
            homeWork = new QuestionWork();
            if (null != sentence) {
                homeWork.setQuestionId(sentence.getQuestionId());
                homeWork.setCatalogId(sentence.getCatalogId());
                homeWork.setAudioFile(sentence.getAudioFile());
                homeWork.setSystemTopic(sentence.getSystemTopic());
                homeWork.setUserQuestions(sentence.getUserQuestions());
                homeWork.setTextContent(sentence.getTextContent());
                homeWork.setIndex(sentence.getIndex());
            }
            XHLog.e(TAG, "getHomeWork:create===>" + homeWork);
        }
        return homeWork;
    }

    /**
     * 获取句子，为空时由作业详情数据创建
     */
    public QuestionWork getSentence() {
        XHLog.d(TAG, "getSentence:" + sentence);
        // Mirrors getHomeWork with the two sides swapped.
        if (sentence == null) {
            sentence = new QuestionWork();
            if (null != homeWork) {
                sentence.setQuestionId(homeWork.getQuestionId());
                sentence.setCatalogId(homeWork.getCatalogId());
                sentence.setAudioFile(homeWork.getAudioFile());
                sentence.setSystemTopic(homeWork.getSystemTopic());
                sentence.setUserQuestions(homeWork.getUserQuestions());
                sentence.setTextContent(homeWork.getTextContent());
                sentence.setIndex(homeWork.getIndex());
            }
            XHLog.e(TAG, "getSentence:create===>" + sentence);
        }
        return sentence;
    }

    /**
     * This never triggers the lazy creation, so calling it leaves both fields as they are. When
     * both are present, homeWork's id wins.
     */
    public String getQuestionId() {
        String qId;
        if (null != homeWork) {
            qId = homeWork.getQuestionId();
        } else if (null != sentence) {
            qId = sentence.getQuestionId();
        } else {
            qId = "";
        }
        return qId;
    }
}
