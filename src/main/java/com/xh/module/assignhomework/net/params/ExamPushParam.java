/*
 * Holds the form data for pushing a new exam and is sent as the body by ExamApi.pushExam. The
 * switch fields start at the DtoHelper closed value and the subject starts as English. Creator and
 * school fields take whatever UserInfoUtil returns when the object is built, and the setters can
 * replace them. An unset title, start time or duration shows as null, 0 or -1. canPush checks
 * these markers together with the target lists before anything is sent.
 */
package com.xh.module.assignhomework.net.params;

import android.text.TextUtils;

import com.xh.library.data.bean.TaskObjectDTO;
import com.xh.library.data.bean.question.JobVolumeDTO;
import com.xh.library.data.bean.question.StudentInputDTO;
import com.xh.module_base.constants.SubjectEnum;
import com.xh.module_base.helper.DtoHelper;
import com.xh.module_base.util.UserInfoUtil;

import java.util.Date;
import java.util.List;

/**
 * 推送考试的入参定义
 **/
public class ExamPushParam {

    /**
     * 标题
     */
    private String title;
    /**
     * 开始时间
     */
    private long openTime;
    /**
     * 时长
     */
    private int duration = -1;
    /**
     * 是否显示听力脚本 1 显示 0 不显示
     */
    private int showTranscript = DtoHelper.getClose();
    /**
     * 是否显示 答案解析 1 显示 0 不显示
     */
    private int showAnswer = DtoHelper.getClose();
    /**
     * 音频检测
     * 1 进行音频检测
     * 0 不检测
     */
    private int audioTest = DtoHelper.getClose();

    /**
     * 是否跳过说明
     * 1 开启
     * 0 不开启
     */
    private int skipDesc = DtoHelper.getClose();

    /**
     * 学科
     * {@link SubjectEnum}
     */
    private int subjects = SubjectEnum.ENGLISH.value;

    /**
     * 作业详情
     * {@link JobVolumeDTO}
     */
    private List<JobVolumeDTO> jobVolume;

    /**
     * 作业对象
     * {@link TaskObjectDTO}
     */
    private List<TaskObjectDTO> taskObject;

    /**
     * 学生名单
     * {@link StudentInputDTO}
     */
    private List<StudentInputDTO> students;

    /**
     * 作业类型
     */
    private int bookType;

    /**
     * 创建者id
     */
    private long createUserId = UserInfoUtil.getId();

    /**
     * 创建者名称
     */
    private String createUserName = UserInfoUtil.getName();

    /**
     * 学校id
     */
    private int schoolId = UserInfoUtil.getSchoolId();

    /**
     * 学校名称
     */
    private String schoolName = UserInfoUtil.getSchoolName();


    /**
     * 将开关状态转换为整型值
     */
    public int warpEnable(boolean isOpen) {
        // Turns a switch state into the int form used by showTranscript, showAnswer, audioTest and
        // skipDesc. Use it before calling their setters.
        return DtoHelper.toInt(isOpen);
    }

    /**
     * 校验是否可以进行推送，返回错误提示，可以推送时返回 null
     */
    public String canPush() {
        // The checks run in a fixed order and return the first failing prompt. A form that lacks
        // both a title and a duration reports only the title message.
        if (TextUtils.isEmpty(title)) {
            return "试卷标题不能为空";
        }
        // Both taskObject and students must be non-null and non-empty. Chosen classes with an
        // empty student list still fail here.
        if (taskObject == null || taskObject.isEmpty() || students == null || students.isEmpty()) {
            return "请设置对象";
        }
        // Zero is the initial value, so an unset start time counts as missing. An explicit value
        // of 0 is also rejected.
        if (openTime == 0) {
            return "请设置考试开始时间";
        }

        // -1 is the initializer's marker for no duration. Any other value passes, including 0.
        if (duration == -1){
            return "请设置考试时长";
        }
        // A null return means every check passed and the exam can be pushed.
        return null;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the Date as milliseconds since the epoch. A null Date throws a NullPointerException.
     */
    public void setOpenTime(Date openTime) {
        this.openTime = openTime.getTime();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public long getOpenTime() {
        return openTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getShowTranscript() {
        return showTranscript;
    }

    public void setShowTranscript(int showTranscript) {
        this.showTranscript = showTranscript;
    }

    public int getShowAnswer() {
        return showAnswer;
    }

    public void setShowAnswer(int showAnswer) {
        this.showAnswer = showAnswer;
    }

    public int getAudioTest() {
        return audioTest;
    }

    public void setAudioTest(int audioTest) {
        this.audioTest = audioTest;
    }

    public int getSkipDesc() {
        return skipDesc;
    }

    public void setSkipDesc(int skipDesc) {
        this.skipDesc = skipDesc;
    }

    public void setJobVolume(List<JobVolumeDTO> jobVolume) {
        this.jobVolume = jobVolume;
    }

    public List<JobVolumeDTO> getJobVolume() {
        return jobVolume;
    }

    /**
     * Stores the millisecond value exactly as given, with no range check.
     */
    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String operateUserName) {
        this.createUserName = operateUserName;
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

    public List<TaskObjectDTO> getTaskObject() {
        return taskObject;
    }

    public void setTaskObject(List<TaskObjectDTO> taskObject) {
        this.taskObject = taskObject;
    }

    public List<StudentInputDTO> getStudents() {
        return students;
    }

    public void setStudents(List<StudentInputDTO> students) {
        this.students = students;
    }
}
