/*
 * Carries one question's homework result (ids, question number, score, total score, text, audio
 * file and recording count) as a bean that can cross Android component boundaries. It can do this
 * either through Java serialization or as a Parcelable. The Parcel constructor reads the eleven
 * fields in exactly the order writeToParcel writes them, and CREATOR calls that constructor when a
 * Parcel is turned back into an object. The two lists must stay in step whenever a field is added,
 * removed or reordered.
 */
package com.xh.library.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Description:作业结果实体类
 */

public class HomeWork implements Serializable,Parcelable  {
    /**
     * Fixed at 1 so that Java serialization does not derive a new class id when members change.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Android looks up this static CREATOR to rebuild HomeWork objects and arrays from a Parcel;
     * without it unparcelling fails.
     */
    public static final Creator<HomeWork> CREATOR = new Creator<HomeWork>() {
        @Override
        public HomeWork createFromParcel(Parcel in) {
            return new HomeWork(in);
        }

        @Override
        public HomeWork[] newArray(int size) {
            return new HomeWork[size];
        }
    };
    /**
     * 考试唯一标识  用来生成页面
     */
    private String questionId = "";
    /**
     * 题号
     */
    private int index;
    /**
     *  目录id
     */
    private String catalogId;
    /**
     *  父id
     */
    private String parentId;
    /**
     *  系统题库题号
     */
    private int systemTopic;
    /**
     *  用户题目
     */
    private int userQuestions;
    /**
     * 分数
     */
    private float score = 0;
    /**
     * 文字内容
     */
    private String textContent = "";
    /**
     * 录音格式为URL(包含视频)
     */
    private String audioFile = "";
    /**
     * 总分数
     */
    private float totalScore = 0;
    /**
     * 录音次数
     */
    private int recordingTimes = 0;

    /**
     * Leaves the field defaults: empty strings for questionId, textContent and audioFile, null for
     * catalogId and parentId, and zero for the numbers.
     */
    public HomeWork() {
    }

    /**
     * Reads must mirror writeToParcel one for one. Parcel values carry no names, so swapping score
     * and totalScore (both floats) would silently exchange them, and swapping an int with a string
     * would misread every later value. Null strings such as an unset catalogId come back as null.
     */
    protected HomeWork(Parcel in) {
        questionId = in.readString();
        index = in.readInt();
        catalogId = in.readString();
        parentId = in.readString();
        systemTopic = in.readInt();
        userQuestions = in.readInt();
        score = in.readFloat();
        textContent = in.readString();
        audioFile = in.readString();
        totalScore = in.readFloat();
        recordingTimes = in.readInt();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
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

    public void setScore(float score) {
        this.score = score;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public int getRecordingTimes() {
        return recordingTimes;
    }

    public void setRecordingTimes(int recordingTimes) {
        this.recordingTimes = recordingTimes;
    }

    @Override
    public String toString() {
        // Lists every field for logging. Null ids print as the text null inside the quotes.
        return "HomeWork{" +
                "questionId='" + questionId + '\'' +
                ", index=" + index +
                ", catalogId='" + catalogId + '\'' +
                ", parentId='" + parentId + '\'' +
                ", systemTopic=" + systemTopic +
                ", userQuestions=" + userQuestions +
                ", score=" + score +
                ", textContent='" + textContent + '\'' +
                ", audioFile='" + audioFile + '\'' +
                ", totalScore=" + totalScore +
                ", recordingTimes=" + recordingTimes +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract read back by the Parcel constructor; change both together.
        dest.writeString(questionId);
        dest.writeInt(index);
        dest.writeString(catalogId);
        dest.writeString(parentId);
        dest.writeInt(systemTopic);
        dest.writeInt(userQuestions);
        dest.writeFloat(score);
        dest.writeString(textContent);
        dest.writeString(audioFile);
        dest.writeFloat(totalScore);
        dest.writeInt(recordingTimes);
    }
}
