package com.xh.module.mine.bean;

import java.util.List;

/**
 * Book permission settings of the teacher's classes: permissions is a JSON map of category id to open
 * value, e.g. {"3":1,"7":2}.
 */
public class BookSetInputDTO {

    private List<Integer> clazzId;
    private String permissions;
    private int schoolId;
    private int subjects;
    private long userId;

    public void setClazzId(List<Integer> clazzId) {
        this.clazzId = clazzId;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setSubjects(int subjects) {
        this.subjects = subjects;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
