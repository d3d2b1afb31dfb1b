/*
 * Carries practice settings in one request: a list of class ids, a PracticeDTO, a school id, a
 * subject and a user id, plus an isInitialize marker. The class does not override equals or
 * hashCode, so two instances with the same values are equal only when they are the same object.
 */
package com.xh.module.mine.common.http.request;

import com.xh.module.mine.common.http.response.PracticeDTO;

import java.util.List;

public class SelfPracticesSettingRequest {

    /**
     * classId : 23123
     * practice : {"autoSave":1,"clickDeadLine":0,"clickTime":3,"defaultStart":1,"isPraise":1,"subject":3,"userId":342421}
     * schoolId : 342413
     * subjects : 3
     * userId : 342421
     */
    //接口是否初始化
    private int isInitialize = 1;
    private List<Integer> clazzId;
    private PracticeDTO practice;
    private int schoolId;
    private int subjects;
    private long userId;

    public SelfPracticesSettingRequest() {
    }

    /**
     * Takes the user id as an int and widens it into the long field, so ids beyond the int range
     * can only be set through setUserId.
     */
    public SelfPracticesSettingRequest(List<Integer> clazzId, PracticeDTO practice, int schoolId, int subjects, int userId) {
        this.clazzId = clazzId;
        this.practice = practice;
        this.schoolId = schoolId;
        this.subjects = subjects;
        this.userId = userId;
    }

    public List<Integer> getClazzId() {
        return clazzId;
    }

    public void setClazzId(List<Integer> clazzId) {
        this.clazzId = clazzId;
    }

    public PracticeDTO getPractice() {
        return practice;
    }

    public void setPractice(PracticeDTO practice) {
        this.practice = practice;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getSubjects() {
        return subjects;
    }

    public void setSubjects(int subjects) {
        this.subjects = subjects;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getIsInitialize() {
        return isInitialize;
    }

    public void setIsInitialize(int isInitialize) {
        this.isInitialize = isInitialize;
    }

    /**
     * Labels the clazzId list as classId in the output.
     */
    @Override
    public String toString() {
        return "SelfPracticesSettingRequest{" +
                "classId=" + clazzId +
                ", practice=" + practice +
                ", schoolId=" + schoolId +
                ", subjects=" + subjects +
                ", userId=" + userId +
                '}';
    }

}
