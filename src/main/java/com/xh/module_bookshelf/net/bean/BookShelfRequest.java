/*
 * Holds the filters for a bookshelf query and is passed as the data of BookApi.getBook. Each
 * setter returns this, so a request can be built in one chained expression, for example new
 * BookShelfRequest().setUserId(id).setGradeId(3). Numeric fields left unset stay 0 and userId
 * stays null, and these defaults are sent as they are.
 */
package com.xh.module_bookshelf.net.bean;

import java.io.Serializable;

public class BookShelfRequest implements Serializable {
    /**
     * A fixed serial id keeps Java serialization from rejecting stored instances because of a
     * recomputed id.
     */
    private static final long serialVersionUID = 1L;

    private int schoolId;
    private int categoryId;
    private int bookSeriesId;
    private int gradeId;
    private int subjectId;
    private int textBookVersion;
    private String userId;
    private int stageType;

    public int getSchoolId() {
        return schoolId;
    }

    public BookShelfRequest setSchoolId(int schoolId) {
        this.schoolId = schoolId;
        return this;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public BookShelfRequest setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public int getBookSeriesId() {
        return bookSeriesId;
    }

    public BookShelfRequest setBookSeriesId(int bookSeriesId) {
        this.bookSeriesId = bookSeriesId;
        return this;
    }

    public int getGradeId() {
        return gradeId;
    }

    public BookShelfRequest setGradeId(int gradeId) {
        this.gradeId = gradeId;
        return this;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public BookShelfRequest setSubjectId(int subjectId) {
        this.subjectId = subjectId;
        return this;
    }

    public int getTextBookVersion() {
        return textBookVersion;
    }

    public BookShelfRequest setTextBookVersion(int textBookVersion) {
        this.textBookVersion = textBookVersion;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public BookShelfRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public int getStageType() {
        return stageType;
    }

    public BookShelfRequest setStageType(int stageType) {
        this.stageType = stageType;
        return this;
    }
}
