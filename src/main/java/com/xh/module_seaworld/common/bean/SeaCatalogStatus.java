package com.xh.module_seaworld.common.bean;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 目录开放状态: whether a chapter of a book is open in the under-water world (status 2 open,
 * 1 closed), as sent to and read from the server.
 */
@Entity
public class SeaCatalogStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String bookId;
    private String catalogId;
    private String parentId;
    private int status;

    @Generated
    public SeaCatalogStatus(Long id, String bookId, String catalogId, String parentId, int status) {
        this.id = id;
        this.bookId = bookId;
        this.catalogId = catalogId;
        this.parentId = parentId;
        this.status = status;
    }

    @Generated
    public SeaCatalogStatus() {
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

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
