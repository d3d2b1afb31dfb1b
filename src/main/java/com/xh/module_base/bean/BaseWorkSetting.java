/*
 * Holds the assignment and paper settings shared by work items as a Serializable bean. Most flags
 * are int or Integer codes where 1 means on, and the is* helpers turn them into booleans. Getters
 * for some nullable fields supply defaults: role play becomes 2 and test score becomes 60, so
 * callers never see null for those. Subclasses such as HomeWork read the protected fields
 * directly.
 */
package com.xh.module_base.bean;

import com.xh.module_base.constants.SubjectEnum;

import java.io.Serializable;

/**
 * @Description: 作业试卷配置基类
 */
public class BaseWorkSetting implements Serializable {
    /**
     * Keep this value fixed so that objects serialized earlier still read back into this class.
     */
    private static final long serialVersionUID = -5477941280651805710L;
    //end_time	结束时间	否
    protected long endTime;
    //excellent_score	优秀分	否
    protected Integer excellentScore;
    //open_time	公开时间，不用于打开作业	否
    protected Long openTime;
    //recite_selected	是否启用背诵默写
    protected int reciteSet;
    //role_play	是否启用角色扮演, 1-启用 2-关闭 默认启用
    protected Integer rolePlay;
    //show_answer	是否正确答案
    protected int showAnswer;


    //test_pass 是否提交试卷（待定）
    protected int testPass = 1;
    /**
     * The value 1 turns on advanced mode, which isAdvanceMode checks; HomeWork uses it to build
     * its tips text.
     */
    private int advancedMode;

    //test_require
    //test_score
    protected int testRequire;
    protected Integer testScore;
    //title	标题	否
    protected String title;
    //translation	是否显示中文翻译
    protected Integer translation;

    //科目
    protected int subjects = SubjectEnum.ENGLISH.value;
    //自动优秀标志
    protected int autoExcellent;
    //提分
    private Integer increaseScore;
    private Float rateTime;

    public BaseWorkSetting() {
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public Integer getExcellentScore() {
        return excellentScore;
    }

    public void setExcellentScore(Integer excellentScore) {
        this.excellentScore = excellentScore;
    }

    /**
     * 强开标志
     *
     * @return
     */
    public Long getOpenTime() {
        return openTime;
    }

    /**
     * 强开标志
     */
    public void setOpenTime(Long openTime) {
        this.openTime = openTime;
    }

    public int getReciteSet() {
        return reciteSet;
    }

    public boolean isReciteSet() {
        return reciteSet == 1;
    }

    public void setReciteSet(int reciteSet) {
        this.reciteSet = reciteSet;
    }

    public Integer getRolePlay() {
        // A null field means the flag was never set, and it reads as 2. haveRolePlay tells this
        // apart from an explicit 2.
        return rolePlay == null ? 2 : rolePlay;
    }

    public boolean haveRolePlay() {
        return rolePlay != null;
    }

    public void setRolePlay(Integer rolePlay) {
        this.rolePlay = rolePlay;
    }

    public boolean isRolePlay() {
        // Goes through getRolePlay, so a null field compares as 2 and gives false instead of
        // failing on unboxing.
        return getRolePlay() == 1;
    }

    public int getShowAnswer() {
        return showAnswer;
    }

    public void setShowAnswer(int showAnswer) {
        this.showAnswer = showAnswer;
    }


    public boolean isShowAnswer() {
        return showAnswer == 1;
    }

    public int getTestPass() {
        return testPass;
    }

    public void setTestPass(int testPass) {
        this.testPass = testPass;
    }

    public int getTestRequire() {
        return testRequire;
    }

    public boolean isTestRequire() {
        return testRequire == 1;
    }

    /**
     * 自动优秀
     *
     * @return
     */
    public boolean isExcellent() {
        // Reads the same autoExcellent flag as isAutoExcellent.
        return autoExcellent == 1;
    }

    public void setTestRequire(int testRequire) {
        this.testRequire = testRequire;
    }

    public Integer getTestScore() {
        // A null score falls back to 60; getShowScore gives the same value as a primitive int.
        return testScore == null ? 60 : testScore;
    }

    public int getShowScore() {
        return testScore == null ? 60 : testScore;
    }

    public void setTestScore(Integer testScore) {
        this.testScore = testScore;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getTranslation() {
        return translation;
    }

    public boolean isTranslation() {
        // The null check comes first so an unset translation gives false instead of failing on
        // unboxing.
        return translation != null && translation == 1;
    }

    public void setTranslation(Integer translation) {
        this.translation = translation;
    }

    public int getSubjects() {
        return subjects;
    }

    public void setSubjects(int subjects) {
        this.subjects = subjects;
    }


    public int getAutoExcellent() {
        return autoExcellent;
    }

    public boolean isAutoExcellent() {
        return autoExcellent == 1;
    }

    public void setAutoExcellent(int autoExcellent) {
        this.autoExcellent = autoExcellent;
    }


    /**
     * 提分
     *
     * @return
     */
    public Integer getIncreaseScore() {
        return increaseScore;
    }

    public void setIncreaseScore(Integer increaseScore) {
        this.increaseScore = increaseScore;
    }

    public void setAdvancedMode(int advancedMode) {
        this.advancedMode = advancedMode;
    }

    public int getAdvancedMode() {
        return advancedMode;
    }

    public Float getRateTime() {
        return rateTime;
    }

    public void setRateTime(Float rateTime) {
        this.rateTime = rateTime;
    }

    public boolean isAdvanceMode() {
        return advancedMode==1;
    }

    @Override
    public String toString() {
        // Lists only the first set of fields; subjects, autoExcellent, increaseScore, advancedMode
        // and rateTime are left out.
        return "BaseWorkSetting{" +
                "endTime=" + endTime +
                ", excellentScore=" + excellentScore +
                ", openTime=" + openTime +
                ", reciteSet=" + reciteSet +
                ", rolePlay=" + rolePlay +
                ", showAnswer=" + showAnswer +
                ", testPass=" + testPass +
                ", testRequire=" + testRequire +
                ", testScore=" + testScore +
                ", title='" + title + '\'' +
                ", translation=" + translation +
                '}';
    }
}
