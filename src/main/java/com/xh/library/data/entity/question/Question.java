/*
 * Describes one question: its remote and local resource locations, content-type codes, scoring,
 * its links to parent and child questions, a role and an attached Answer. Most members are plain
 * accessors. haveTranslation and haveRolePlay test explainContent and role for non-empty text
 * through TextUtils.isEmpty, and getValidQuestionId chooses the parent id when a real one is set.
 * The 26-argument constructor fills every field except answer, which comes only through setAnswer.
 */
package com.xh.library.data.entity.question;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 题目类
 */

public class Question implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;//题目id
	private String audioFileList;//音频文件原文
	private int checkType; //批改类型	0代表系统批改,1代表人工批改
	private int difficulty; //	难度级别,范围1~4
	private String drawingUrl;//题图地址
	private int erroRate;//错误率
	private String explainContent;
	private int explainContentType; //  	0表示原文，1表示文本，2表示图片，3表示图文
	private String listeningUrl;//听力地址
	private String localDrawingUrl;//试题内容-题图本地地址
	private String localExplainContent;
	private String localListeningUrl;//听力本地地址
	private String localStemContent;//试题内容-文本本地地址
	private int lockInputType;
	private String parentQuestionId;
	private int questionSystemType; //题目系统类型
	private int questionUserType; //题目用户类型（0表示选择题可独立，1表示选择题不可独立，5表示填空题组内乱序，6表示填空题组内顺序）
	/**
	 * Held as a single String rather than a collection, and this class never splits or parses it.
	 */
	private String sonQuestionIds;//子题目列表
	private String stemContent; //试题内容-文本地址
	private int stemContentType;//	0-原文, 1-文本，2-图片，3-图文
	private String systemCatalogId;
	private String tagCodes; //	知识点标签编码
	private int totalScores; //	总分
	/**
	 * Tells Gson to read and write this field under the JSON key verify_status; renaming the Java
	 * field keeps the mapping, but changing the annotation value breaks it.
	 */
	@SerializedName("verify_status")
	private int verifyStatus;
	private int questionIndex;

	public int getQuestionIndex() {
		return questionIndex;
	}

	public void setQuestionIndex(int questionIndex) {
		this.questionIndex = questionIndex;
	}

	/**
	 * Read by haveRolePlay: null and "" both count as no role.
	 */
	private String role;
	/**
	 * Neither constructor sets this, so it stays null until setAnswer is called and callers of
	 * getAnswer must allow for null.
	 */
	private Answer answer;//答案类

	/**
	 * Leaves numbers at 0 and references null, so difficulty reads 0 here, below the 1~4 range
	 * given for it, until a setter or deserialization fills it.
	 */
	public Question(){}

	public Question(String id, String audioFileList, int checkType, int difficulty,
			String drawingUrl, int erroRate, String explainContent, int explainContentType,
			String listeningUrl, String localDrawingUrl, String localExplainContent,
			String localListeningUrl, String localStemContent, int lockInputType,
			String parentQuestionId, int questionSystemType, int questionUserType,
			String sonQuestionIds, String stemContent, int stemContentType, String systemCatalogId,
			String tagCodes, int totalScores, int verifyStatus,int questionIndex,String role) {
		this.id = id;
		this.audioFileList = audioFileList;
		this.checkType = checkType;
		this.difficulty = difficulty;
		this.drawingUrl = drawingUrl;
		this.erroRate = erroRate;
		this.explainContent = explainContent;
		this.explainContentType = explainContentType;
		this.listeningUrl = listeningUrl;
		this.localDrawingUrl = localDrawingUrl;
		this.localExplainContent = localExplainContent;
		this.localListeningUrl = localListeningUrl;
		this.localStemContent = localStemContent;
		this.lockInputType = lockInputType;
		this.parentQuestionId = parentQuestionId;
		this.questionSystemType = questionSystemType;
		this.questionUserType = questionUserType;
		this.sonQuestionIds = sonQuestionIds;
		this.stemContent = stemContent;
		this.stemContentType = stemContentType;
		this.systemCatalogId = systemCatalogId;
		this.tagCodes = tagCodes;
		this.totalScores = totalScores;
		this.verifyStatus = verifyStatus;
		this.questionIndex = questionIndex;
		this.role = role;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAudioFileList() {
		return audioFileList;
	}

	public void setAudioFileList(String audioFileList) {
		this.audioFileList = audioFileList;
	}

	public int getCheckType() {
		return checkType;
	}

	public void setCheckType(int checkType) {
		this.checkType = checkType;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}

	public String getDrawingUrl() {
		return drawingUrl;
	}

	public void setDrawingUrl(String drawingUrl) {
		this.drawingUrl = drawingUrl;
	}

	public int getErroRate() {
		return erroRate;
	}

	public void setErroRate(int erroRate) {
		this.erroRate = erroRate;
	}

	public String getExplainContent() {
		return explainContent;
	}

	/**
	 * True only when explainContent has at least one character: TextUtils.isEmpty treats null and
	 * "" as empty, while a whitespace-only value such as " " counts as present. It looks at
	 * explainContent, not localExplainContent.
	 */
	public boolean haveTranslation() {
		return !TextUtils.isEmpty(explainContent);
	}

	public void setExplainContent(String explainContent) {
		this.explainContent = explainContent;
	}

	public int getExplainContentType() {
		return explainContentType;
	}

	public void setExplainContentType(int explainContentType) {
		this.explainContentType = explainContentType;
	}

	public String getListeningUrl() {
		return listeningUrl;
	}

	public void setListeningUrl(String listeningUrl) {
		this.listeningUrl = listeningUrl;
	}

	public String getLocalDrawingUrl() {
		return localDrawingUrl;
	}

	public void setLocalDrawingUrl(String localDrawingUrl) {
		this.localDrawingUrl = localDrawingUrl;
	}

	public String getLocalExplainContent() {
		return localExplainContent;
	}

	public void setLocalExplainContent(String localExplainContent) {
		this.localExplainContent = localExplainContent;
	}

	public String getLocalListeningUrl() {
		return localListeningUrl;
	}

	public void setLocalListeningUrl(String localListeningUrl) {
		this.localListeningUrl = localListeningUrl;
	}

	public String getLocalStemContent() {
		return localStemContent;
	}

	public void setLocalStemContent(String localStemContent) {
		this.localStemContent = localStemContent;
	}

	public int getLockInputType() {
		return lockInputType;
	}

	public void setLockInputType(int lockInputType) {
		this.lockInputType = lockInputType;
	}

	public String getParentQuestionId() {
		return parentQuestionId;
	}

	public void setParentQuestionId(String parentQuestionId) {
		this.parentQuestionId = parentQuestionId;
	}

	public int getQuestionSystemType() {
		return questionSystemType;
	}

	public void setQuestionSystemType(int questionSystemType) {
		this.questionSystemType = questionSystemType;
	}

	public int getQuestionUserType() {
		return questionUserType;
	}

	public void setQuestionUserType(int questionUserType) {
		this.questionUserType = questionUserType;
	}

	public String getSonQuestionIds() {
		return sonQuestionIds;
	}

	public void setSonQuestionIds(String sonQuestionIds) {
		this.sonQuestionIds = sonQuestionIds;
	}

	public String getStemContent() {
		return stemContent;
	}

	public void setStemContent(String stemContent) {
		this.stemContent = stemContent;
	}

	public int getStemContentType() {
		return stemContentType;
	}

	public void setStemContentType(int stemContentType) {
		this.stemContentType = stemContentType;
	}

	public String getSystemCatalogId() {
		return systemCatalogId;
	}

	public void setSystemCatalogId(String systemCatalogId) {
		this.systemCatalogId = systemCatalogId;
	}

	public String getTagCodes() {
		return tagCodes;
	}

	public void setTagCodes(String tagCodes) {
		this.tagCodes = tagCodes;
	}

	public int getTotalScores() {
		return totalScores;
	}

	public void setTotalScores(int totalScores) {
		this.totalScores = totalScores;
	}

	public int getVerifyStatus() {
		return verifyStatus;
	}

	public void setVerifyStatus(int verifyStatus) {
		this.verifyStatus = verifyStatus;
	}

	public String getRole() {
		return role;
	}

	/**
	 * Same test as haveTranslation, applied to role: " " returns true, while null or "" returns
	 * false.
	 */
	public boolean haveRolePlay() {
		return !TextUtils.isEmpty(role);
	}

	public void setRole(String role) {
		this.role = role;
	}

	public Answer getAnswer() {
		return answer;
	}

	public void setAnswer(Answer answer) {
		this.answer = answer;
	}

	/**
	 * 有父级试题（非空且非"0"）时返回父级试题id，否则返回自身id
	 */
	public String getValidQuestionId() {
		// Treats "0" like a missing parent. For example, parentQuestionId "123" yields "123",
		// while null, "" or "0" yields id. The result is still null when that branch is taken and
		// id was never set.
		return !TextUtils.isEmpty(parentQuestionId) && !"0".equals(parentQuestionId)
				? parentQuestionId : id;
	}
}
