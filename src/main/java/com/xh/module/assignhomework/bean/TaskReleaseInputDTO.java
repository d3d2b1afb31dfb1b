/*
 * Adds assignment settings to the shared release request. The toggles are stored as 1-on / 2-off
 * integers, and the boolean checks treat only 1 as on. The Integer and Float fields can stay null
 * when unset, while the int toggles default to 0.
 */
package com.xh.module.assignhomework.bean;

/**
 * 发布作业的入参: 通用字段见 {@link com.xh.library.data.bean.question.TaskReleaseInputDTO},
 * 这里加上作业类型、优秀率、答案显示和高阶模式的设置
 */
public class TaskReleaseInputDTO extends com.xh.library.data.bean.question.TaskReleaseInputDTO {

    /**
     * 作业类型(书本的布置模式)
     */
    private int taskType;
    /**
     * 自动统计优秀率 1 开启 2 关闭
     */
    private int autoExcellent;
    /**
     * 提分(与优秀分二选一)
     */
    private Integer increaseScore;
    /**
     * 是否显示答案 1 显示 2 不显示
     */
    private int showAnswer;
    /**
     * 高阶模式 1 开启 2 关闭
     */
    private int advancedMode;
    /**
     * 录音语速倍率
     */
    private Float rateTime;

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getAutoExcellent() {
        return autoExcellent;
    }

    public void setAutoExcellent(int autoExcellent) {
        this.autoExcellent = autoExcellent;
    }

    /**
     * Both 2 (off) and the unset default 0 read as false.
     */
    public boolean isExcellent() {
        return autoExcellent == 1;
    }

    /**
     * Boxed, so null can stand for no raise-score setting.
     */
    public Integer getIncreaseScore() {
        return increaseScore;
    }

    public void setIncreaseScore(Integer increaseScore) {
        this.increaseScore = increaseScore;
    }

    /**
     * Reads the inherited test requirement and treats only the value 1 as true.
     */
    public boolean isTestRequire() {
        return getTestRequire() == 1;
    }

    public int getShowAnswer() {
        return showAnswer;
    }

    public void setShowAnswer(int showAnswer) {
        this.showAnswer = showAnswer;
    }

    public int getAdvancedMode() {
        return advancedMode;
    }

    public void setAdvancedMode(int advancedMode) {
        this.advancedMode = advancedMode;
    }

    /**
     * As with isExcellent, any value other than 1 counts as off.
     */
    public boolean isAdvanceMode() {
        return advancedMode == 1;
    }

    /**
     * Null until a rate is set, so callers that unbox it must check first.
     */
    public Float getRateTime() {
        return rateTime;
    }

    public void setRateTime(Float rateTime) {
        this.rateTime = rateTime;
    }
}
