package com.xh.module.checkhomework.net.dto;

/**
 * What one student said for a difficult sentence (or word): the recognised text, the score, the
 * recording, and the student's class.
 */
public class DifficultSentenceDetailItemDTO {

    private String userName;
    private long classId;
    private String className;
    private String content;
    /**
     * A float score, so it may be fractional.
     */
    private float score;
    private String audioUrl;

    public String getUserName() {
        return userName;
    }

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    /**
     * className is the only writable field; the other fields are read-only here.
     */
    public void setClassName(String className) {
        this.className = className;
    }

    public String getContent() {
        return content;
    }

    public float getScore() {
        return score;
    }

    public String getAudioUrl() {
        return audioUrl;
    }
}
