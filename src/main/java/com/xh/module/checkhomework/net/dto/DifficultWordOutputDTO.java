/*
 * Holds one difficult word of an exam task as returned by the server, together with the classes
 * and students listed under it. Whether the word counts as assigned is decided only by whether
 * questionId is present. The list getters pass the stored lists through ListUtils.safeList rather
 * than returning the raw fields.
 */
package com.xh.module.checkhomework.net.dto;

import android.text.TextUtils;

import com.xh.library.data.utils.ListUtils;

import java.util.List;

public class DifficultWordOutputDTO {
    /**
     * 难词
     */
    private String difficultWord;

    /**
     * 该题在任务中的第几题，从1开始
     */
    private int index;

    /**
     * 布置难词获得的 题目ID
     */
    private String questionId;

    /**
     * 上级id(单元测试)
     */
    private String parentId;

    /**
     * 不达标人数
     */
    private int noStandardNum;

    /**
     * 目录id
     */
    private String catalogId;

    /**
     * 班级数据
     */
    private List<ClassInfosBean> classInfos;

    public String getDifficultWord() {
        return difficultWord;
    }

    public void setDifficultWord(String difficultWord) {
        this.difficultWord = difficultWord;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getNoStandardNum() {
        return noStandardNum;
    }

    public void setNoStandardNum(int noStandardNum) {
        this.noStandardNum = noStandardNum;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    /**
     * False for a null or empty questionId and true for any other value, so setting a question id
     * is what flips this check.
     */
    public boolean isWordDifficult() {
        return !TextUtils.isEmpty(questionId);
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Goes through ListUtils.safeList rather than exposing the raw field, which is null when the
     * response has no classInfos.
     */
    public List<ClassInfosBean> getClassInfos() {
        return ListUtils.safeList(classInfos);
    }

    public void setClassInfos(List<ClassInfosBean> classInfos) {
        this.classInfos = classInfos;
    }

    /**
     * A per-class group inside the response. Its groupId is an int, unlike the String ids of the
     * outer DTO.
     */
    public static class ClassInfosBean {
        /**
         * 班级id
         */
        private int groupId;

        /**
         * 班级name
         */
        private String groupName;

        /**
         * 班级学生列表
         */
        private List<StudentInfosBean> studentInfos;

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        /**
         * Returns the students through ListUtils.safeList, so callers never read the raw field
         * directly.
         */
        public List<StudentInfosBean> getStudentInfos() {
            return ListUtils.safeList(studentInfos);
        }

        public void setStudentInfos(List<StudentInfosBean> studentInfos) {
            this.studentInfos = studentInfos;
        }

        /**
         * One student entry within a class group, identified by an int userId.
         */
        public static class StudentInfosBean {
            /**
             * 学生id
             */
            private int userId;

            /**
             * 学生名字
             */
            private String userName;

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
        }
    }
}
