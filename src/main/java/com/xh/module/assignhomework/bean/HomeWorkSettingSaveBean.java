/*
 * Holds one homework assignment's settings as a saved record. This covers the chosen classes as
 * SaveClass id/type pairs, the submit time, score values, showAnswer, count, advancedMode and
 * rateTime, all exposed through getters and setters.
 */
package com.xh.module.assignhomework.bean;

import com.xh.module_base.util.Utils;

import java.util.List;

/**
 * 作业设置使用信息存档
 *
 */
public class HomeWorkSettingSaveBean {
    private List<SaveClass> classIds;
    private long submitTime;
    /**
     * The score fields and rateTime are wrapper types, so they read null when never set, whereas
     * the int fields default to 0.
     */
    private Integer excellentScore;
    private Integer increaseScore;
    private Integer testScore;
    /**
     * Declared protected, unlike the other fields, so subclasses and classes in the same package
     * can read it directly.
     */
    protected int showAnswer;
    private int count;
    private int advancedMode;

    /**
     * One saved class entry, made of an id and a numeric type.
     */
    public static class SaveClass {
        private long id;
        private int type;

        public SaveClass(long id, int type) {
            this.id = id;
            this.type = type;
        }

        public SaveClass() {
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * True only when type is 2; any other type, including the default 0 left by the no-arg
         * constructor, gives false.
         */
        public boolean is(){
            return type ==2;
        }
    }

    /**
     * Passes the stored list through Utils.safeList instead of returning the field directly.
     */
    public List<SaveClass> getClassIds() {
        return Utils.safeList(classIds);
    }

    public void setClassIds(List<SaveClass> classIds) {
        this.classIds = classIds;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public Integer getExcellentScore() {
        return excellentScore;
    }

    public void setExcellentScore(Integer excellentScore) {
        this.excellentScore = excellentScore;
    }

    public Integer getTestScore() {
        return testScore;
    }

    public void setTestScore(Integer testScore) {
        this.testScore = testScore;
    }

    public int getShowAnswer() {
        return showAnswer;
    }

    public void setShowAnswer(int showAnswer) {
        this.showAnswer = showAnswer;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIncreaseScore(Integer increaseScore) {
        this.increaseScore = increaseScore;
    }
    public Integer getIncreaseScore() {
        return increaseScore;
    }

    public void setAdvancedMode(int advancedMode) {
        this.advancedMode = advancedMode;
    }

    public int getAdvancedMode() {
        return advancedMode;
    }

    private Float rateTime;

    public Float getRateTime() {
        return rateTime;
    }

    public void setRateTime(Float rateTime) {
        this.rateTime = rateTime;
    }
}
