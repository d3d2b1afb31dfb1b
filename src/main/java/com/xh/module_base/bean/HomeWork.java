/*
 * A teacher-side homework item that adds book, task, submission counts, target groups and job
 * volumes to the work settings. It also serves as a multi-type list entry whose view type follows
 * taskType. The list getters wrap their fields in safe lists, so callers can iterate without null
 * checks. Display strings are built here: the task name falls back to the joined volume contents,
 * the target joins the group names, and the advanced-mode tips read the first two volumes.
 */
package com.xh.module_base.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.library.data.bean.TaskObjectDTO;
import com.xh.library.data.bean.question.JobVolumeDTO;
import com.xh.library.data.utils.ListUtils;
import com.xh.module_base.constants.AdapterTypeConstants;
import com.xh.module_base.helper.DtoHelper;
import com.xh.module_base.helper.QuestionHelper;
import com.xh.tingsd.commoncore.util.JoinStringUtils;
import com.xh.tingsd.commoncore.util.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeWork extends BaseWorkSetting implements Serializable, MultiItemEntity {
    private static final long serialVersionUID = 3836292324132277822L;

    /**
     * bookId : 01b1hs
     * book_type : 0
     * bookName : 人教小学
     * createTime : 160806
     * jobVolume : [{"content":"录音1","keywords":"a,c,t","questionId":["06f5d7579d62f874e5a3e626562b9c22"],"source":"走进新概念Voice of Nature","taskType":1000}]
     * nowTime : 161000
     * showTranscript : 1
     * taskId : 8ca1bf29a2564c7bbbe6d0d2c622bbe3
     */
    private int bookType; //1课本  0课外
    private String bookId;
    private String bookName;
    private long createTime;
    private List<JobVolumeDTO> jobVolume;
    private long nowTime;
    private int showTranscript;
    private String taskId;
    /**
     * handedin : 2
     * total : 30
     */

    private int handedIn;
    private int total;
    private List<TaskObjectDTO> taskObject;

    /**
     * Defaults to 1. The task checks below use the codes 1100 for sentence, 1300 for word and 1400
     * for paragraph.
     */
    private int taskType = 1;

    private boolean sameJobVolume;
    private String jobVolumeName;
    private int whetherModify;

    /**
     * Defaults to 2; this class declares only a getter for it.
     */
    private int difficult = 2;


    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * 针对非小样题，切分为指定题型
     * @return
     */
    public boolean isSameJobVolume() {
        return sameJobVolume;
    }

    /**
     * @return the jobVolume
     */
    public List<JobVolumeDTO> getJobVolume() {
        return ListUtil.safeList(jobVolume);
    }

    public List<List<String>> getQuestionsFromJobVolume() {
        // Builds one inner list per volume, in volume order, and returns an empty outer list when
        // there are no volumes.
        List<List<String>> list = new ArrayList<>();
        for (JobVolumeDTO volumeDTO : getJobVolume()) {
            list.add(volumeDTO.getQuestionId());
        }
        return list;
    }

    /**
     * @return the taskType
     */
    public int getTaskType() {
        return this.taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setJobVolume(List<JobVolumeDTO> jobVolume) {
        this.jobVolume = jobVolume;
    }

    /**
     * @return the bookName
     */
    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    /**
     * @return the createTime
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * @return the nowTime
     */
    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * @return the workName
     */
    public String getTaskName() {
        String title = getTitle();
        // With an empty title, the contents of the volumes are joined with commas, so volumes "A"
        // and "B" give "A,B".
        if (TextUtils.isEmpty(title)) {
            //任务名称为空
            return JoinStringUtils.append(
                    ListUtils.safeNoNullList(getJobVolume()),
                    new JoinStringUtils.AppendCallbackAdapter<JobVolumeDTO>(",") {
                        @Override
                        public String getString(JobVolumeDTO item) {
                            return item.getContent();
                        }
                    });
        }
        return title;
    }

    /**
     * @return the showTranscript
     */
    public int getShowTranscript() {
        return this.showTranscript;
    }

    /**
     * @return the showTranscript
     */
    public boolean isShowTranscript() {
        return DtoHelper.toBoolean(this.showTranscript);
    }

    /**
     * 实际的打开时间
     *
     * @return
     */
    public long getOpenTimeSure() {
        // An unset open time falls back to the server's nowTime.
        return openTime == null ? nowTime : openTime;
    }

    /**
     * @return the handedin
     */
    public int getHandedIn() {
        return this.handedIn;
    }

    public void setHandedIn(int handedIn) {
        this.handedIn = handedIn;
    }

    /**
     * @return the total
     */
    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * @return the taskId
     */
    public String getTaskId() {
        return this.taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * @return the taskObject
     */
    public List<TaskObjectDTO> getTaskObject() {
        return ListUtils.safeList(this.taskObject);
    }

    public void setTaskObject(List<TaskObjectDTO> taskObject) {
        this.taskObject = taskObject;
    }

    public int getWhetherModify() {
        return whetherModify;
    }

    public void setWhetherModify(int whetherModify) {
        this.whetherModify = whetherModify;
    }

    public int getDifficult() {
        return difficult;
    }

    public boolean isWordTask(){
        return 1300 == taskType;
    }

    public boolean isSentenceTask() {
        return 1100 == taskType;
    }

    public boolean isParagraphTask() {
        return 1400 == taskType;
    }

    public String getWorkTarget(final boolean needScore) {
        // With needScore, group "G1" with min score 60 becomes "G1(60分)". Entries are joined with
        // "、".
        return JoinStringUtils.append(getTaskObject(),
                new JoinStringUtils.AppendCallbackAdapter<TaskObjectDTO>("、") {
            @Override
            public String getString(TaskObjectDTO item) {
                if (needScore) {
                    return String.format(Locale.getDefault(), "%s(%s分)", item.getGroupName(), item.getMinScore());
                } else {
                    return item.getGroupName();
                }
            }
        });

    }

    public String getJobVolumeName() {
        return jobVolumeName;
    }

    @Override
    public int getItemType() {
        // The list view type is looked up from taskType, so changing taskType changes which item
        // layout is used.
        return AdapterTypeConstants.CheckHomeItem.getItemType(taskType);
    }

    /**
     * 获取高级模式提示
     *
     * @return
     */
    public String getHighLevelTips() {
        // Returns an empty string unless advanced mode is on and there are at least two volumes.
        // The first volume's task type is named as the read-along part and the second volume's as
        // the test part. The raw field is null-checked here because getJobVolume is not used.
        if (!isAdvanceMode()) {
            return "";
        }
        if (jobVolume == null || jobVolume.size() < 2) {
            return "";
        }
        return "(" + QuestionHelper.getTaskTypeName(jobVolume.get(0).getTaskType()) + "跟读，"
                + QuestionHelper.getTaskTypeName(jobVolume.get(1).getTaskType()) + "测试)";
    }
}
