/*
 * Wraps a question entity as a tree node for display and grading. sons holds child nodes and index
 * records the depth, while the other fields carry the student's text and recording path, the
 * scores, and UI flags for selection and audio playback. Nodes are filled through setters.
 * haveSons and isStudentAnswerPath derive their answers from those fields, treating a null or
 * empty value as absent.
 */
package com.xh.library.data.bean.question;

import android.text.TextUtils;

import com.xh.library.data.entity.question.Answer;
import com.xh.library.data.entity.question.Question;

import java.io.Serializable;
import java.util.List;

/**
 * 题目及其子题，带展示和批改用的数据：学生作答 text、录音 path、得分与满分、播放状态、选中状态
 */
public class Questions implements Serializable {

    private Question question;

    /**
     * Child nodes of this same type, so a tree of any depth can form; it may be null for a leaf.
     */
    private List<Questions> sons;

    /**
     * 层级：大题 0，子题从 1 开始
     */
    private int index;

    private String bookId;

    private String bookName;

    private int bookType;

    private String catalogId;

    private String name;

    /**
     * A single answer and a list of answers are kept apart; nothing here keeps the two in step.
     */
    private Answer answer;

    private List<Answer> answerList;

    /**
     * 学生作答内容(评测结果)
     */
    private String text;

    /**
     * 学生录音地址
     */
    private String path;

    /**
     * Score earned for this question; nothing here checks it against maxScore or lowScore.
     */
    private float questionScore;

    private float maxScore;

    /**
     * With no setter, this stays 0.0 unless it is filled reflectively.
     */
    private float lowScore;

    /**
     * Selection state for the list UI; setting it changes only this node, not its sons.
     */
    private boolean select;

    /**
     * Playback flags for the question audio and the student's answer audio; each changes only
     * through its own setter.
     */
    private boolean questionPlay;

    private boolean answerPlay;

    private boolean rolePlay;

    private boolean translatePlay;

    private String fullLocalListeningUrl;

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public List<Questions> getSons() {
        return sons;
    }

    public void setSons(List<Questions> sons) {
        this.sons = sons;
    }

    /**
     * True only for a non-null, non-empty list, so null and an empty list both mean a leaf; for
     * example, sons = [] returns false.
     */
    public boolean haveSons() {
        return sons != null && !sons.isEmpty();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Answer getAnswer() {
        return answer;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }

    public List<Answer> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<Answer> answerList) {
        this.answerList = answerList;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 是否有学生录音
     */
    public boolean isStudentAnswerPath() {
        // TextUtils.isEmpty treats null and "" alike, so either value means there is no recording.
        return !TextUtils.isEmpty(path);
    }

    public float getQuestionScore() {
        return questionScore;
    }

    public void setQuestionScore(float questionScore) {
        this.questionScore = questionScore;
    }

    public float getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(float maxScore) {
        this.maxScore = maxScore;
    }

    public float getLowScore() {
        return lowScore;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isQuestionPlay() {
        return questionPlay;
    }

    public void setQuestionPlay(boolean questionPlay) {
        this.questionPlay = questionPlay;
    }

    public boolean isAnswerPlay() {
        return answerPlay;
    }

    public void setAnswerPlay(boolean answerPlay) {
        this.answerPlay = answerPlay;
    }

    /**
     * 可以角色扮演(取第一个子题)
     */
    public boolean isRolePlay() {
        return rolePlay;
    }

    /**
     * Reads the same field as isRolePlay; both getter styles return one value.
     */
    public boolean getRolePlay() {
        return rolePlay;
    }

    public void setRolePlay(boolean rolePlay) {
        this.rolePlay = rolePlay;
    }

    /**
     * 可以显示翻译(取第一个子题)
     */
    public boolean isTranslatePlay() {
        return translatePlay;
    }

    /**
     * Reads the same field as isTranslatePlay, so the two always agree.
     */
    public boolean getTranslatePlay() {
        return translatePlay;
    }

    public void setTranslatePlay(boolean translatePlay) {
        this.translatePlay = translatePlay;
    }

    /**
     * 本地题干音频的完整路径
     */
    public String getFullLocalListeningUrl() {
        return fullLocalListeningUrl;
    }

    public void setFullLocalListeningUrl(String fullLocalListeningUrl) {
        this.fullLocalListeningUrl = fullLocalListeningUrl;
    }
}
