/*
 * Pairs an int score with a chosen flag in a plain mutable holder; the no-argument constructor
 * leaves the score at 0 and the flag false.
 */
package com.xh.module.mine.bean;

public class FractionBean {


    /**
     * fraction : 90
     * isChoose : true
     */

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
        isChoose = choose;
    }
}
