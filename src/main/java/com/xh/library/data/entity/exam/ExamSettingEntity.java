/*
 * Read-side holder for an exam task's settings: title, audio play count, duration, open time,
 * flags for showing the transcript and answers, and whether the instructions step may be skipped.
 * It also holds a list of question volumes and a list of task targets. Only taskId has a setter,
 * so the other fields get their values from outside this class. Both list getters return their
 * field through ListUtils.safeList rather than the raw reference.
 */
package com.xh.library.data.entity.exam;

import com.xh.library.data.bean.TaskObjectDTO;
import com.xh.library.data.bean.question.JobVolumeDTO;
import com.xh.library.data.utils.ListUtils;

import java.io.Serializable;
import java.util.List;

public class ExamSettingEntity implements Serializable {
    private String taskId;
    private String title;
    //播放音频次数  -1无法开启考试，0-无限制，1-播放一遍，2-连放2遍，3-连放3遍
    private int  audioTest;
    //考试时长
    private int examDuration;
    private long openTime;
    // 展示原文 0-不显示原文，1-显示原文
    private int  showTranscript;
    //显示答案 0-不显示答案，1-显示答案
    private int  showAnswer;
    // 允许跳过题目说明环节 0-不允许跳过（默认）、1-允许跳过
    private int  skipDesc;
    //jobVolume 题卷起始时间和考试时间
    private List<JobVolumeDTO> jobVolume;

    private List<TaskObjectDTO> taskObject;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTitle() {
        return title;
    }

    public long getOpenTime() {
        return openTime;
    }
    public int getShowTranscript() {
        return showTranscript;
    }

    public int getShowAnswer() {
        return showAnswer;
    }


    public int getAudioTest() {
        return audioTest;
    }

    public int getSkipDesc() {
        return skipDesc;
    }

    public List<JobVolumeDTO> getJobVolume() {
        // Goes through ListUtils.safeList instead of returning the field directly, because the
        // field stays null when the source data never supplied a jobVolume list.
        return ListUtils.safeList(jobVolume);
    }

    public List<TaskObjectDTO> getTaskObject() {
        return ListUtils.safeList(taskObject);
    }

    public int getExamDuration() {
        return examDuration;
    }
}
