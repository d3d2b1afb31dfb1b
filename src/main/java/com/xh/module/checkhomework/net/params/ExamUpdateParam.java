/*
 * Builds a request that switches an exam task's answer and transcript visibility. At construction
 * it is stamped with the current user's id and name and the school from UserInfoUtil. The two
 * switches are boxed Integers, so a switch left unset stays null rather than 0.
 */
package com.xh.module.checkhomework.net.params;

import com.xh.module_base.helper.DtoHelper;
import com.xh.module_base.util.UserInfoUtil;

public class ExamUpdateParam {

    private String taskId;
    private long modifyUserId;
    private String modifyUserName;
    private int schoolId;
    private String schoolName;
    private Integer showAnswer;//	1开启，0未开启
    private Integer showTranscript;//1开启，0未开启

    public ExamUpdateParam(String taskId) {
        this.taskId = taskId;
        this.modifyUserId = UserInfoUtil.getId();
        this.modifyUserName = UserInfoUtil.getName();
        this.schoolId = UserInfoUtil.getSchoolId();
        this.schoolName = UserInfoUtil.getSchoolName();
    }

    public String getTaskId() {
        return taskId;
    }

    public void setShowTranscript(Integer showTranscript) {
        this.showTranscript = showTranscript;
    }

    public void setShowAnswer(Integer showAnswer) {
        this.showAnswer = showAnswer;
    }

    public Integer getShowTranscript() {
        return showTranscript;
    }

    public Integer getShowAnswer() {
        return showAnswer;
    }

    /**
     * Converts through DtoHelper.toInt and changes no field; the value is stored only once it is
     * handed to one of the setters.
     */
    public int warpEnable(boolean enable) {
        return DtoHelper.toInt(enable);
    }
}
