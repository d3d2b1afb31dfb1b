package com.xh.library.data.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * 目录状态: per catalog of a book, its status (1 / 2) and whether its
 * answers are shown (showAnswer 1 = shown, 2 = hidden); one row per catalog.
 */
@Entity
public class CatalogStatusEntity {

    @Id
    private Long id;
    @Index(unique = true)
    private String catalogId;
    private String parentId;
    private String bookId;
    private int status;
    private int showAnswer;

    @Generated
    public CatalogStatusEntity(Long id, String catalogId, String parentId, String bookId,
            int status, int showAnswer) {
        this.id = id;
        this.catalogId = catalogId;
        this.parentId = parentId;
        this.bookId = bookId;
        this.status = status;
        this.showAnswer = showAnswer;
    }

    @Generated
    public CatalogStatusEntity() {
    }

    public boolean isShowAnswer() {
        return showAnswer == 1;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCatalogId() {
        return this.catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getParentId() {
        return this.parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getShowAnswer() {
        return this.showAnswer;
    }

    public void setShowAnswer(int showAnswer) {
        this.showAnswer = showAnswer;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
