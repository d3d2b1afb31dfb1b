/*
 * Per-student statistics row for a book and catalog, used as a multi-type list item whose type is
 * a plain settable int. All data arrives through the full constructor or the setters, and the
 * getters return it unchanged; nothing is computed here.
 */
package com.xh.module_seaworld.common.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class XHStatisticEntity implements MultiItemEntity {
    private float avgScore;      //平均得分
    private String bookId;       //书籍Id,
    private String catalogId;    //目录Id,
    private int classId;         //班级Id,
    /**
     * Kept as a long, unlike the counts, which are ints; this class does not fix its unit.
     */
    private long   dialogueDuration;  //机器人对话时长,
    private int selfPracticeNum;        //自主练习次数,
    private int studentId;      //学生Id,
    private String studentName;   //学生姓名,
    private int superiorNum;      //获得 高手 次数,
    private float totalScore;      //	总得分
    /**
     * Boxed, so it stays null until a value is given, unlike the primitive fields, which start at
     * zero.
     */
    private Long   id;
    /**
     * Defaults to -1. getItemType and getMType read this same field, and setItemType and setMType
     * both write it, so the two pairs are interchangeable.
     */
    private int  mType    = -1;

    public XHStatisticEntity() {
    }

    /**
     * Parameter order differs from field order: id comes first and the item type last. E.g. new
     * XHStatisticEntity(null, 8.5f, ..., 2) leaves id null and the type at 2.
     */
    public XHStatisticEntity(Long id, float avgScore, String bookId, String catalogId, int classId, long dialogueDuration, int selfPracticeNum, int studentId, String studentName, int superiorNum, float totalScore, int type) {
        this.id = id;
        this.avgScore = avgScore;
        this.bookId = bookId;
        this.catalogId = catalogId;
        this.classId = classId;
        this.dialogueDuration = dialogueDuration;
        this.selfPracticeNum = selfPracticeNum;
        this.studentId = studentId;
        this.studentName = studentName;
        this.superiorNum = superiorNum;
        this.totalScore = totalScore;
        mType = type;
    }

    @Override
    public int getItemType() {
        return mType;
    }

    public void setItemType(int type) {
        mType = type;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public long getDialogueDuration() {
        return dialogueDuration;
    }

    public void setDialogueDuration(long dialogueDuration) {
        this.dialogueDuration = dialogueDuration;
    }

    public int getSelfPracticeNum() {
        return selfPracticeNum;
    }

    public void setSelfPracticeNum(int selfPracticeNum) {
        this.selfPracticeNum = selfPracticeNum;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getSuperiorNum() {
        return superiorNum;
    }

    public void setSuperiorNum(int superiorNum) {
        this.superiorNum = superiorNum;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMType() {
        return mType;
    }

    public void setMType(int mType) {
        this.mType = mType;
    }

    @Override
    public String toString() {
        // Lists every field except id, so two rows that differ only by id print identically.
        return "XHStatisticEntity{" + "avgScore=" + avgScore + ", bookId='" + bookId + '\'' + ", catalogId='" + catalogId + '\'' + ", classId=" + classId + ", dialogueDuration=" + dialogueDuration + ", selfPracticeNum=" + selfPracticeNum + ", studentId=" + studentId + ", studentName='" + studentName + '\'' + ", superiorNum=" + superiorNum + ", totalScore=" + totalScore + ", mType=" + mType + '}';
    }
}
