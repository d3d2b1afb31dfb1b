/*
 * Carries one student's identity, school, class and groups as sent when publishing a task. The
 * top-level classId is a String, while the nested ClassInfoDTO2 uses an int id, so callers must
 * convert between the two forms. The list fields classInfoDTOS and groupInfo are stored by
 * reference, not copied.
 */
package com.xh.library.data.bean.question;

import java.io.Serializable;
import java.util.List;

/**
 * 发布任务时的学生信息
 */
public class StudentInputDTO implements Serializable {

    /**
     * Numeric user id; an unset value reads as 0.
     */
    private int userId;

    private String userName;

    private String classId;

    private String className;

    private int schoolId;

    private String schoolName;

    /**
     * Exact grade of the student; as an int, an unset value reads as 0.
     */
    private int specificGrade;

    /**
     * Every class the student is in, each with its type; the setter keeps the given list itself.
     */
    private List<ClassInfoDTO2> classInfoDTOS;

    /**
     * Groups the student belongs to, as GroupReq id and name pairs.
     */
    private List<GroupReq> groupInfo;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getSpecificGrade() {
        return specificGrade;
    }

    public void setSpecificGrade(int specificGrade) {
        this.specificGrade = specificGrade;
    }

    public List<ClassInfoDTO2> getClassInfoDTOS() {
        return classInfoDTOS;
    }

    public void setClassInfoDTOS(List<ClassInfoDTO2> classInfoDTOS) {
        this.classInfoDTOS = classInfoDTOS;
    }

    public List<GroupReq> getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(List<GroupReq> groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * 学生所在的班级
     */
    public static class ClassInfoDTO2 implements Serializable {

        private int classId;

        private String className;

        //1自建 2排班
        private int classType;

        /**
         * Sets every field at once; with no setters, a changed class needs a new instance.
         */
        public ClassInfoDTO2(int classId, String className, int classType) {
            this.classId = classId;
            this.className = className;
            this.classType = classType;
        }

        public int getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public int getClassType() {
            return classType;
        }
    }
}
