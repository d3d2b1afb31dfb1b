package com.xh.library.data.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * 题目缓存: question content fetched from the server (contentJson = QuestionDetail JSON) for books
 * whose package lacks it; one row per book and question.
 */
@Entity(indexes = {@Index(value = "bookId,questionId", unique = true)})
public class CacheQuestion {

    /** 缓存有效期: 7 天 */
    private static final long EXPIRE_TIME = 7L * 24 * 60 * 60 * 1000;

    @Id
    private Long id;
    private String bookId;
    private String questionId;
    private String parentQuestionId;
    private String sonQuestionIds;
    private String contentJson;
    private long createTime;

    @Generated
    public CacheQuestion(Long id, String bookId, String questionId, String parentQuestionId,
            String sonQuestionIds, String contentJson, long createTime) {
        this.id = id;
        this.bookId = bookId;
        this.questionId = questionId;
        this.parentQuestionId = parentQuestionId;
        this.sonQuestionIds = sonQuestionIds;
        this.contentJson = contentJson;
        this.createTime = createTime;
    }

    @Generated
    public CacheQuestion() {
    }

    /**
     * 是否过期
     */
    public boolean expire() {
        return System.currentTimeMillis() - createTime > EXPIRE_TIME;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getParentQuestionId() {
        return this.parentQuestionId;
    }

    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

    public String getSonQuestionIds() {
        return this.sonQuestionIds;
    }

    public void setSonQuestionIds(String sonQuestionIds) {
        this.sonQuestionIds = sonQuestionIds;
    }

    public String getContentJson() {
        return this.contentJson;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
