/*
 * Pairs an answer's audio URL with its answer content in a serializable bean; the two strings are
 * set and read independently and stay null until set.
 */
package com.xh.library.data.entity.question;

import java.io.Serializable;

/**
 * 答案详情类
 */
public class AnswerDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String answerAudioUrl;//答案音频
	private String answerContent;//答案内容

	public String getAnswerAudioUrl() {
		return answerAudioUrl;
	}

	public void setAnswerAudioUrl(String answerAudioUrl) {
		this.answerAudioUrl = answerAudioUrl;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}
}
