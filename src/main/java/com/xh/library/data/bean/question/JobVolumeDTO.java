/*
 * Describes one volume of a task: the book and catalog it comes from, the chosen question ids, its
 * order and per-volume switches. Every field is a plain mutable property with no checks, so values
 * pass through exactly as set.
 */
package com.xh.library.data.bean.question;

import java.io.Serializable;
import java.util.List;

/**
 * 任务中的一个作业卷：一个目录下选择的题目
 */
public class JobVolumeDTO implements Serializable {

    private String bookId;

    private String catalogId;

    /**
     * 目录名称
     */
    private String content;

    /**
     * Position of this volume within the task; nothing here checks or sorts by it.
     */
    private int orderNo;

    /**
     * Ids of the questions chosen under the catalog; the getter returns the same list reference
     * that was set.
     */
    private List<String> questionId;

    /**
     * Boxed so it can stay null when unset, unlike the int fields, which default to 0.
     */
    private Integer arrangeNum;

    /**
     * 1 开启 2 关闭
     */
    private Integer rolePlay;

    /**
     * Boxed like rolePlay, so null means not set; its codes are not defined in this class.
     */
    private Integer translation;

    /**
     * Primitive, so an unset value reads as 0.
     */
    private int taskType;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public List<String> getQuestionId() {
        return questionId;
    }

    public void setQuestionId(List<String> questionId) {
        this.questionId = questionId;
    }

    public Integer getArrangeNum() {
        return arrangeNum;
    }

    public void setArrangeNum(Integer arrangeNum) {
        this.arrangeNum = arrangeNum;
    }

    public Integer getRolePlay() {
        return rolePlay;
    }

    public void setRolePlay(Integer rolePlay) {
        this.rolePlay = rolePlay;
    }

    public Integer getTranslation() {
        return translation;
    }

    public void setTranslation(Integer translation) {
        this.translation = translation;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
