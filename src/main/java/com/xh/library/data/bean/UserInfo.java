/*
 * Adds the stage grade, subject abilities and taught classes to the base user info. Only the class
 * list has a setter, so callers can replace it after parsing.
 */
package com.xh.library.data.bean;

import com.xh.library.data.entity.ClassInfo;

import java.util.List;

/**
 * 初始化接口 userInfoOutputDTO：基础字段见 {@link com.xh.module_base.http.bean.UserInfo}，
 * 另有学段、任教能力和任教班级
 */
public class UserInfo extends com.xh.module_base.http.bean.UserInfo {

    /**
     * 学段
     */
    private int grade;

    private List<TeacherAbilitie> teacherAbilities;

    private List<ClassInfo> teacherClazzList;

    public int getGrade() {
        return grade;
    }

    public List<TeacherAbilitie> getTeacherAbilities() {
        return teacherAbilities;
    }

    public List<ClassInfo> getTeacherClazzList() {
        return teacherClazzList;
    }

    /**
     * Stores the given list reference itself, so later edits to that list show through
     * getTeacherClazzList.
     */
    public void setTeacherClazzList(List<ClassInfo> teacherClazzList) {
        this.teacherClazzList = teacherClazzList;
    }
}
