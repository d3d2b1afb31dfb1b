/*
 * Represents one oral question in a student's report card. It holds the question id, whether the
 * question is a word or normal question, and whether the item is practice or test. It also holds
 * the two answer records, homework and sentence, that are filled in later. getShowWork picks which
 * record to display based on the item type. redo and deleteAudioFile clear the records or their
 * audio.
 */
package com.xh.module.checkhomework.bean;

import com.xh.library.data.bean.QuestionWork;
import com.xh.library.data.entity.question.Question;
import com.xh.tingsd.resourcebasic.entity.WordDetailEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 报告卡剧中口语单题列表
 */
public class OralReportCardItemBean {
    // 题目id
    private String id;
    private QuestionWork homework;// 作业
    private QuestionWork sentence;// 跟读
    private WordDetailEntity wordDetail;
    private Question question;
    // 题目类型
    private int questionType;
    // item 类型
    private int itemType;

    public OralReportCardItemBean(String id, int questionType) {
        this.id = id;
        this.questionType = questionType;
        // Without an explicit type, an item defaults to practice.
        this.itemType = CardItemType.PRACTICE;
    }

    public OralReportCardItemBean(String id, int questionType, int itemType) {
        this.id = id;
        this.questionType = questionType;
        this.itemType = itemType;
    }

    public QuestionWork getSentence() {
        return sentence;
    }

    public void setSentence(QuestionWork sentence) {
        this.sentence = sentence;
    }

    /**
     * 是否是词篇
     *
     * @return
     */
    public boolean isWordQuestion() {
        // The question type constants are defined in OralReportCardStuBean, which passes its own
        // type when it creates each item.
        return questionType == OralReportCardStuBean.QuestionType.WORD;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public void setWordDetail(WordDetailEntity wordDetail) {
        this.wordDetail = wordDetail;
    }

    public String getId() {
        return id;
    }

    public int getQuestionType() {
        return questionType;
    }

    public WordDetailEntity getWordDetail() {
        return wordDetail;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void redo() {
        // Drops both answer records so the item shows no answer until they are set again.
        homework = null;
        sentence = null;
    }

    public void deleteAudioFile(){
        // Only the audio file is cleared. The answer records stay, and whichever record is missing
        // is skipped.
        if (homework != null) homework.setAudioFile(null);
        if (sentence != null) sentence.setAudioFile(null);
    }


    /**
     * item 类型：练习或测试
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CardItemType {
        int PRACTICE = 0;// 练习
        int TEST = 1;// 测试
    }


    //-------------老师--------------
    public QuestionWork getHomework() {
        return homework;
    }

    /**
     * 显示的作业
     */
    public QuestionWork getShowWork() {
        // Practice items show the read-along record (sentence), and test items show the homework
        // record. Either may be null if it was never set or was cleared by redo.
        return itemType == CardItemType.PRACTICE ? sentence : homework;
    }


    /**
     * 是否显示总作业次数控件
     *
     * @return
     */
    public boolean isShowTestCount() {
        // The total attempt count is shown only for practice items, matching the item type that
        // getShowWork uses to pick sentence.
        return itemType == CardItemType.PRACTICE;
    }

    public void setHomework(QuestionWork homework) {
        this.homework = homework;
    }
}
