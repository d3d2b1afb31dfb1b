/*
 * Serializable settings holder for a template: counts, scores, timing values, audio options, mode
 * codes and owner ids, with no behaviour beyond getting and setting them. It is filled either all
 * at once through the sixteen-argument constructor or field by field after the empty constructor.
 */
package com.xh.library.data.entity;

import java.io.Serializable;

public class Template implements Serializable {
    /**
     * A fixed serialVersionUID keeps streams written with it readable while the field set stays
     * compatible; changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 5305187061531201819L;

    /**
     * 系统题数
     */
    private int systemTopic;

    /**
     * 用户提交问题数
     */
    private int userQuestions;

    /**
     * 评分总分
     */
    private float score;

    /**
     * 作业详细描述
     */
    private String description;

    /**
     * 混合场景播出的音频
     */
    private String audioUrl;


    /**
     * 准备时长
     */
    private float readyTime;

    /**
     * 所有音频播出频率,单位S
     */
    private int audioFrequency;

    /**
     * 题目提交问题的准备时长
     */
    private int spaceReadyTime;

    /**
     * 混合场景音频播出模式1.默认播出2.音频无声播出
     */
    private int audioPlayMode;

    /**
     * 混合场景评分规则1.本题满分，默认（口语默认）2.每个空满分（笔评默认）3.参答空(笔评默认)
     */
    private int evaluationMode;

    /**
     * 所创建的学校id
     */
    private long schoolId;


    /**
     * 科目
     */
    private int subject;

    /**
     * 最长录音时长
     */
    private float longestRecorded;

    /**
     * 笔评音频播放频率
     */
    private int shortAudioFrequency;

    /**
     * 题型
     */
    private String questionsName;

    /**
     * 参答空分数
     */
    private float blankScore;

    /**
     * Arguments follow the field declaration order one to one; audioFrequency, spaceReadyTime,
     * audioPlayMode and evaluationMode are neighbouring ints, so swapped arguments among them
     * compile without error.
     */
    public Template(int systemTopic, int userQuestions, float score, String description, String audioUrl, float readyTime, int audioFrequency, int spaceReadyTime, int audioPlayMode, int evaluationMode, long schoolId, int subject, float longestRecorded, int shortAudioFrequency, String questionsName, float blankScore) {
        this.systemTopic = systemTopic;
        this.userQuestions = userQuestions;
        this.score = score;
        this.description = description;
        this.audioUrl = audioUrl;
        this.readyTime = readyTime;
        this.audioFrequency = audioFrequency;
        this.spaceReadyTime = spaceReadyTime;
        this.audioPlayMode = audioPlayMode;
        this.evaluationMode = evaluationMode;
        this.schoolId = schoolId;
        this.subject = subject;
        this.longestRecorded = longestRecorded;
        this.shortAudioFrequency = shortAudioFrequency;
        this.questionsName = questionsName;
        this.blankScore = blankScore;
    }

    /**
     * Leaves every numeric field at 0 and description, audioUrl and questionsName null, so unset
     * mode codes read as 0 rather than any listed value.
     */
    public Template() {
    }

    public int getSystemTopic() {
        return systemTopic;
    }

    public void setSystemTopic(int systemTopic) {
        this.systemTopic = systemTopic;
    }

    public int getUserQuestions() {
        return userQuestions;
    }

    public void setUserQuestions(int userQuestions) {
        this.userQuestions = userQuestions;
    }

    public float getScore() {
        return score;
    }

    /**
     * score and blankScore are floats, so fractional points are kept; nothing here ties blankScore
     * to score.
     */
    public void setScore(float score) {
        this.score = score;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public float getReadyTime() {
        return readyTime;
    }

    /**
     * readyTime and longestRecorded are floats while spaceReadyTime is an int, so only the former
     * can hold fractional durations.
     */
    public void setReadyTime(float readyTime) {
        this.readyTime = readyTime;
    }

    public int getAudioFrequency() {
        return audioFrequency;
    }

    public void setAudioFrequency(int audioFrequency) {
        this.audioFrequency = audioFrequency;
    }

    public int getSpaceReadyTime() {
        return spaceReadyTime;
    }

    public void setSpaceReadyTime(int spaceReadyTime) {
        this.spaceReadyTime = spaceReadyTime;
    }

    public float getLongestRecorded() {
        return longestRecorded;
    }

    public void setLongestRecorded(float longestRecorded) {
        this.longestRecorded = longestRecorded;
    }

    public String getQuestionsName() {
        return questionsName;
    }

    public void setQuestionsName(String questionsName) {
        this.questionsName = questionsName;
    }

    public int getAudioPlayMode() {
        return audioPlayMode;
    }

    /**
     * No range check: any int is stored, including values outside the codes listed on the field.
     */
    public void setAudioPlayMode(int audioPlayMode) {
        this.audioPlayMode = audioPlayMode;
    }

    public int getEvaluationMode() {
        return evaluationMode;
    }

    /**
     * Likewise unchecked; code deciding scoring from this value needs to handle codes other than
     * those listed.
     */
    public void setEvaluationMode(int evaluationMode) {
        this.evaluationMode = evaluationMode;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getShortAudioFrequency() {
        return shortAudioFrequency;
    }

    /**
     * shortAudioFrequency is stored apart from audioFrequency; setting one does not change the
     * other.
     */
    public void setShortAudioFrequency(int shortAudioFrequency) {
        this.shortAudioFrequency = shortAudioFrequency;
    }

    public float getBlankScore() {
        return blankScore;
    }

    public void setBlankScore(float blankScore) {
        this.blankScore = blankScore;
    }
}
