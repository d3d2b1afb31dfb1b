/*
 * Records one question's place and metadata within a catalog: the catalog and question ids, a
 * delete type, difficulty, error rate, position index and user type. It is a serializable bean
 * with a constructor that takes all seven fields and a getter and setter for each. Nothing here
 * validates, derives or cross-checks values, so any int, including codes outside the listed user
 * types, is stored as given.
 */
package com.xh.library.data.entity.question;

import java.io.Serializable;

/**
 * 题目属性类
 */
public class QuestionProperty implements Serializable {
	private static final long serialVersionUID = 1L;

	private String catalogId;
	private String questionId;
	private int deleteType;
	private int difficulty;
	private int erroRate;
	/**
	 * Kept separately from Question's field of the same name, so changing one object's index does
	 * not change the other's.
	 */
	private int questionIndex;
	private int  questionUserType; //题目用户类型（0表示选择题可独立，1表示选择题不可独立，5表示填空题组内乱序，6表示填空题组内顺序）

	public QuestionProperty(String catalogId, String questionId, int deleteType, int difficulty,
			int erroRate, int questionIndex, int questionUserType) {
		this.catalogId = catalogId;
		this.questionId = questionId;
		this.deleteType = deleteType;
		this.difficulty = difficulty;
		this.erroRate = erroRate;
		this.questionIndex = questionIndex;
		this.questionUserType = questionUserType;
	}

	/**
	 * Leaves both ids null and every int at 0, so questionUserType reads 0, one of the listed type
	 * codes, until it is set, and a caller cannot tell an unset value from a real type 0.
	 */
	public QuestionProperty(){

	}
	public String getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public int getDeleteType() {
		return deleteType;
	}

	public void setDeleteType(int deleteType) {
		this.deleteType = deleteType;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}

	public int getErroRate() {
		return erroRate;
	}

	public void setErroRate(int erroRate) {
		this.erroRate = erroRate;
	}

	public int getQuestionIndex() {
		return questionIndex;
	}

	public void setQuestionIndex(int questionIndex) {
		this.questionIndex = questionIndex;
	}

	public int getQuestionUserType() {
		return questionUserType;
	}

	public void setQuestionUserType(int questionUserType) {
		this.questionUserType = questionUserType;
	}
}
