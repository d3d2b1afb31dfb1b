/*
 * Parameters for one evaluation run, handed to VoiceEngine.start. Most setters return the same
 * object so they can be chained, and the class is Serializable with a fixed version id.
 */
package com.xh.voicengine.entity;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description : 启动录音时所需要的一些参数</p>
 */
public class StartObject implements Serializable {
    /**
     * The fixed id keeps deserialization from rejecting earlier serialized instances as long as
     * the fields stay compatible; changing it makes old serialized data unreadable.
     */
    private static final long serialVersionUID = 4210565927906931021L;

    /**
     * 测评类型，单词或句子等
     */
    private int coreType;
    /**
     * 参考文本
     */
    private String refText;

    /**
     * Kept separately from refText; both can be set on the same object, and toString prints both.
     */
    private List<String> refTextList;

    /**
     * 关键词
     */
    private List<String> keyWords;
    /**
     * 文件路径
     */
    private String mediaPath;
    /**
     * 是否为本地文件
     */
    private boolean isLocalFile = false;

    /**
     * Defaults to 100 when setRank is never called; maxRecorderTime below defaults to 0.
     */
    private int rank = 100;

    private int maxRecorderTime;

    private String questionId;

    public boolean isLocalFile() {
        return isLocalFile;
    }

    public StartObject setLocalFile(boolean localFile) {
        isLocalFile = localFile;
        return this;
    }

    public int getCoreType() {
        return coreType;
    }

    public StartObject setCoreType(int coreType) {
        this.coreType = coreType;
        return this;
    }

    public String getRefText() {
        return refText;
    }

    public StartObject setRefText(String refText) {
        this.refText = refText;
        return this;
    }

    public List<String> getRefTextList() {
        return refTextList;
    }

    public StartObject setRefTextList(List<String> refTextList) {
        this.refTextList = refTextList;
        return this;
    }

    public List<String> getKeyWords() {
        return keyWords;
    }

    public StartObject setKeyWords(List<String> keyWords) {
        this.keyWords = keyWords;
        return this;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public StartObject setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
        return this;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Unlike most setters, this and setQuestionId return void, so they cannot sit inside a setter
     * chain and must be called separately.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getMaxRecorderTime() {
        return maxRecorderTime;
    }

    public StartObject setMaxRecorderTime(int maxRecorderTime) {
        this.maxRecorderTime = maxRecorderTime;
        return this;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    @Override
    public String toString() {
        // Covers the type, texts, lists, media path and local flag, but leaves out rank,
        // maxRecorderTime and questionId.
        return "StartObject{" +
                "coreType=" + coreType +
                ", refText='" + refText + '\'' +
                ", refTextList=" + refTextList +
                ", keyWords=" + keyWords +
                ", mediaPath='" + mediaPath + '\'' +
                ", isLocalFile=" + isLocalFile +
                '}';
    }
}
