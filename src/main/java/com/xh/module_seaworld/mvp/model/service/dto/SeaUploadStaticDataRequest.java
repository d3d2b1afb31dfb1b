/*
 * Carries the result of one sense-group dialogue to the submit endpoint named in the class
 * comment. It has only setters and no getters, so nothing in the shown code reads the values back
 * after they are set.
 */
package com.xh.module_seaworld.mvp.model.service.dto;

import java.util.List;

/**
 * 提交一次情景对话的结果：POST /api/v1/task/submit/homework
 */
public class SeaUploadStaticDataRequest {
    private String bookId;//课本ID
    private String title;//意群的标题
    private int score;//意群的总成绩
    /**
     * Milliseconds, so a 90-second dialogue is sent as 90000; a long keeps very long sessions from
     * overflowing.
     */
    private long duration;//意群对话的时长(毫秒)
    private long userId;//用户ID
    private String userName;//用户名称
    private int classId;//班级ID
    private int bookType;//书籍类型
    private int schoolId;//用户学校ID
    private List<HomeworkListBean> homeworkList;//用户意群作业列表

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setHomeworkList(List<HomeworkListBean> homeworkList) {
        // Stores the caller's list reference as given, so later changes the caller makes to that
        // list show up in this request.
        this.homeworkList = homeworkList;
    }
}
