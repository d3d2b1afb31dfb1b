/*
 * Holds the saved settings for difficult questions as plain fields with getters and setters and no
 * checks. The primitive count and submitTime default to 0, while the boxed scores, translate and
 * rateTime stay null until a setter is called.
 */
package com.xh.module.checkhomework.bean;

/**
* @decribe  难题设置 保存
*/
public class DifficultWorkSettingSaveBean {
    private int count;
    private long submitTime;
    /**
     * Unlike count and submitTime, these boxed fields can be null, so callers must check for null
     * before unboxing.
     */
    private Integer excellentScore;
    private Integer testScore;
    private Integer translate;
    private Float rateTime;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public Integer getTranslate() {
        return translate;
    }

    public void setTranslate(Integer translate) {
        this.translate = translate;
    }

    public Float getRateTime() {
        return rateTime;
    }

    public void setRateTime(Float rateTime) {
        this.rateTime = rateTime;
    }
}
