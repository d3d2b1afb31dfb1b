/*
 * Serializable holder for one book's desk entry: a ranking number, book id, newest package
 * version, a size and a total score. Each value is stored and returned unchanged by its getter and
 * setter, with no checks or derived values.
 */
package com.xh.library.data.bean;

import java.io.Serializable;

/**
 * 描述:书桌消息
 */
public class Desk implements Serializable {

	/**
	 * Fixed at 1 so that Java serialization does not derive a new class id when members change.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 班级排名
	 */
	private int arrangeNum;
	/**
	 * 图书id
	 */
	private String bookId;
	/**
	 * 最新版本
	 */
	private long packageMaxVersion;
	/**
	 * 大小
	 */
	private float size;
	/**
	 * 总分
	 */
	private int totalScore;

	public int getArrangeNum() {
		return arrangeNum;
	}

	public void setArrangeNum(int arrangeNum) {
		this.arrangeNum = arrangeNum;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public long getPackageMaxVersion() {
		return packageMaxVersion;
	}

	public void setPackageMaxVersion(long packageMaxVersion) {
		this.packageMaxVersion = packageMaxVersion;
	}

	public float getSize() {
		return size;
	}

	public void setSize(float size) {
		this.size = size;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

}
