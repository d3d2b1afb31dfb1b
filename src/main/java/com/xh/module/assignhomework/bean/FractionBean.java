/*
 * Pairs a score value with a chosen flag; the no-arg constructor leaves them at 0 and false, and
 * the setters change either one in place.
 */
package com.xh.module.assignhomework.bean;

/**
 * 标准分数
 *
 */
public class FractionBean {
    private int fraction;
    private boolean isChoose;

    public FractionBean() {
    }

    public FractionBean(int fraction, boolean isChoose) {
        this.fraction = fraction;
        this.isChoose = isChoose;
    }

    public int getFraction() {
        return fraction;
    }

    public void setFraction(int fraction) {
        this.fraction = fraction;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        this.isChoose = choose;
    }
}
