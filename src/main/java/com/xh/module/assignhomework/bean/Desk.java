/*
 * Serializable data model for a desk entry, holding a book id with its arrangeNum, package maximum
 * version, size and total score as plain get/set pairs.
 */
package com.xh.module.assignhomework.bean;

import java.io.Serializable;

/**
 * 首页数据模型
 */

public class Desk implements Serializable{

    /**
     * Fixed value, so Java serialization keeps accepting stored instances as long as later field
     * changes stay compatible.
     */
    private static final long serialVersionUID = 4583284679050034842L;

    private int arrangeNum;

    private String bookId;

    private long packageMaxVersion;

    private float size;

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
