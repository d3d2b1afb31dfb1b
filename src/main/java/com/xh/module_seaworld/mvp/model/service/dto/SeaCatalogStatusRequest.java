package com.xh.module_seaworld.mvp.model.service.dto;

import com.xh.module_seaworld.common.bean.SeaCatalogStatus;
import java.util.List;

/**
 * 保存目录开放状态：POST /api/v1/book/catalog
 */
public class SeaCatalogStatusRequest {
    private String bookId;
    private long userId;
    private int schoolId;
    private List<Integer> classId;
    private List<SeaCatalogStatus> catalogs;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public List<Integer> getClassId() {
        return classId;
    }

    public void setClassId(List<Integer> classId) {
        this.classId = classId;
    }

    public List<SeaCatalogStatus> getCatalogs() {
        return catalogs;
    }

    public void setCatalogs(List<SeaCatalogStatus> catalogs) {
        this.catalogs = catalogs;
    }
}
