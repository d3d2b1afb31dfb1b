/*
 * Mutable request body for the learning-statistics search, holding filters, a sort field and
 * direction, and the requester's identity. LsTecRequest posts it after overwriting userType, so
 * the caller supplies only the remaining fields. direction is not a constructor argument and
 * changes only through setDirection.
 */
package com.xh.module.statis.common.http.request;

public class LearnStaticsDetailsRequestBean {

    private int bookTypeId;
    private int classId;
    private int dimGroupId;
    /**
     * Defaults to descending; both constructors leave it at this value.
     */
    private String direction = "DESC";
    private String fields;
    private int isLimit;
    private int schooId;
    private int searchType;
    private String sort;
    private int subjectId;
    private long userId;
    private int userType;

    /**
     * Leaves every int field at 0 and fields and sort null, with direction DESC.
     */
    public LearnStaticsDetailsRequestBean() {
    }

    /**
     * userId is taken as int and widened into the long field, so an id beyond int range has to go
     * through setUserId.
     */
    public LearnStaticsDetailsRequestBean(int bookTypeId, int classId, int dimGroupId, String fields, int isLimit, int schooId, int searchType, String sort, int subjectId, int userId, int userType) {
        this.bookTypeId = bookTypeId;
        this.classId = classId;
        this.dimGroupId = dimGroupId;
        this.fields = fields;
        this.isLimit = isLimit;
        this.schooId = schooId;
        this.searchType = searchType;
        this.sort = sort;
        this.subjectId = subjectId;
        this.userId = userId;
        this.userType = userType;
    }

    public String getDirection() {
        return direction;
    }

    /**
     * No check is made; any string, including null, replaces the DESC default.
     */
    public void setDirection(String direction) {
        this.direction = direction;
    }

    public int getBookTypeId() {
        return bookTypeId;
    }

    public void setBookTypeId(int bookTypeId) {
        this.bookTypeId = bookTypeId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getDimGroupId() {
        return dimGroupId;
    }

    public void setDimGroupId(int dimGroupId) {
        this.dimGroupId = dimGroupId;
    }

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public int getSchooId() {
        return schooId;
    }

    public void setSchooId(int schooId) {
        this.schooId = schooId;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
