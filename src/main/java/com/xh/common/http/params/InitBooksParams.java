/*
 * A parameter object for a book request keyed by a list of category ids. The constructor reads the
 * school id, user id and stage from UserInfoUtil at construction time and fixes the subject to
 * English. Every field except categoryId can then be overridden through its own setter. categoryId
 * can also be replaced with setCategoryId.
 */
package com.xh.common.http.params;

import com.xh.module_base.constants.SubjectEnum;
import com.xh.module_base.util.UserInfoUtil;

import java.util.List;

public class InitBooksParams {
    private String userId;

    /**
     * The user values are copied once, so later changes to the current user are not seen here. The
     * list is kept by reference, so any caller that mutates it afterwards changes what this object
     * returns.
     */
    public InitBooksParams(List<Integer> categoryId) {
        this.categoryId = categoryId;
        this.schoolId = UserInfoUtil.getSchoolId();
        // The numeric id becomes its decimal string, which makes userId the only identifier held
        // as a String.
        this.userId = String.valueOf(UserInfoUtil.getId());
        this.subjectId = SubjectEnum.ENGLISH.value;
        this.stageType = UserInfoUtil.getStage();
    }

    private int schoolId;
    private int subjectId;
    private List<Integer> categoryId;
    /**
     * These initialisers run before the constructor body even though they appear after it.
     * stageType's 0 is therefore replaced by UserInfoUtil.getStage(), while the other three stay 0
     * until their setters are called.
     */
    private int bookSeriesId = 0;
    private int gradeId = 0;
    private int textBookVersion = 0;
    private int stageType = 0;


    public void setBookSeriesId(int bookSeriesId) {
        this.bookSeriesId = bookSeriesId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setTextBookVersion(int textBookVersion) {
        this.textBookVersion = textBookVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStageType(int stageType) {
        this.stageType = stageType;
    }

    public String getUserId() {
        return userId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getSubjectId() {
        return subjectId;
    }


    public List<Integer> getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(List<Integer> categoryId) {
        this.categoryId = categoryId;
    }

    public int getBookSeriesId() {
        return bookSeriesId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getTextBookVersion() {
        return textBookVersion;
    }

    public int getStageType() {
        return stageType;
    }
}
