package com.xh.tingsd.resource.bookcontent.bean;

import java.io.Serializable;

/**
 * Serializable answer of a question: an audio link and text content.
 */
public class AnswerDetail implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after fields change; changing it makes old
     * data fail to deserialize.
     */
    private static final long serialVersionUID = -4622636363151636584L;
    private String answerAudioUrl;
    private String answerContent;

    /**
     * @return the answerAudioUrl
     */
    public String getAnswerAudioUrl() {
        return answerAudioUrl;
    }

    /**
     * @param answerAudioUrl the answerAudioUrl to set
     */
    public void setAnswerAudioUrl(String answerAudioUrl) {
        this.answerAudioUrl = answerAudioUrl;
    }

    /**
     * @return the answerContent
     */
    public String getAnswerContent() {
        return answerContent;
    }

    /**
     * @param answerContent the answerContent to set
     */
    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    /**
     * @return the serialVersionUID
     */
    public static long getSerialVersionUID() {
        // Static accessor for the constant; it is not a property of an instance.
        return serialVersionUID;
    }
}
