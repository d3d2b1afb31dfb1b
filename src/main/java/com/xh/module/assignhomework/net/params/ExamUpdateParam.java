/*
 * Holds a partial change to an existing exam and is sent by ExamApi.changeExamSetting, or by
 * changeExamSettingAfter once the exam has started. The editable fields are boxed types, and null
 * means "leave unchanged". Only the fields that were set carry a change. The constructor fixes the
 * task id and records the operator and school. canUpdate decides whether anything worth sending
 * has been set.
 */
package com.xh.module.assignhomework.net.params;

import android.text.TextUtils;

import com.xh.module_base.helper.DtoHelper;
import com.xh.module_base.util.UserInfoUtil;

/**
 * 修改考试时的接口入参定义
 **/
public class ExamUpdateParam {

    /**
     * Records the operator and school from UserInfoUtil at the moment of construction. Every
     * editable field stays null until its setter is called.
     */
    public ExamUpdateParam(String taskId) {
        this.taskId = taskId;
        this.modifyUserId = UserInfoUtil.getId();
        this.modifyUserName = UserInfoUtil.getName();
        this.schoolId = UserInfoUtil.getSchoolId();
        this.schoolName = UserInfoUtil.getSchoolName();
    }

    /**
     * 标题
     */
    private String title;
    /**
     * 开始时间
     */
    private Long openTime;
    /**
     * 时长
     */
    private Integer duration;
    /**
     * 是否显示听力脚本 1 显示 0 不显示
     */
    private Integer showTranscript;
    /**
     * 是否显示 答案解析 1 显示 0 不显示
     */
    private Integer showAnswer;
    /**
     * 音频检测
     * 1 进行音频检测
     * 0 不检测
     */
    private Integer audioTest;

    /**
     * 是否跳过说明
     * 1 开启
     * 0 不开启
     */
    private Integer skipDesc;

    /**
     * 任务id
     */
    private String taskId;


    /**
     * 操作人id
     */
    private long modifyUserId;

    /**
     * 操作人名称
     */
    private String modifyUserName;

    /**
     * 学校id
     */
    private int schoolId;

    /**
     * 学校名称
     */
    private String schoolName;


    /**
     * ExamApi.changeExamSettingAfter reads this to fill the task id into its path.
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * 将开关状态转换为整型值
     */
    public int warpEnable(boolean isOpen) {
        // Converts a switch state into the int value expected by setShowTranscript, setShowAnswer,
        // setAudioTest and setSkipDesc.
        return DtoHelper.toInt(isOpen);
    }

    /**
     * 校验是否有需要修改的内容
     */
    public boolean canUpdate(boolean isAfterStart) {

        // Once the exam has started, other set fields are ignored. With only title and duration
        // set, the result is false here but true before the start.
        if (isAfterStart) {
            //开始后只能修改听力脚本和答案解析
            return showTranscript != null || showAnswer != null;
        }
        // Before the start, any non-null field counts as a change. The title counts only when it
        // is non-empty, so a title of "" on its own returns false.
        return !TextUtils.isEmpty(title)
                || openTime != null
                || duration != null
                || showTranscript != null
                || showAnswer != null
                || audioTest != null
                || skipDesc != null;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Passing null withdraws a start time that was set earlier, so it no longer counts as a
     * change.
     */
    public void setOpenTime(Long openTime) {
        this.openTime = openTime;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setShowTranscript(Integer showTranscript) {
        this.showTranscript = showTranscript;
    }

    public void setShowAnswer(Integer showAnswer) {
        this.showAnswer = showAnswer;
    }

    public void setAudioTest(Integer audioTest) {
        this.audioTest = audioTest;
    }

    public void setSkipDesc(Integer skipDesc) {
        this.skipDesc = skipDesc;
    }

    public String getTitle() {
        return title;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getShowTranscript() {
        return showTranscript;
    }

    public Integer getShowAnswer() {
        return showAnswer;
    }

    public Long getOpenTime() {
        return openTime;
    }

}
