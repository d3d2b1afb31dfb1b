/*
 * Holds one practice-settings record as five plain fields with getters and setters. Two records
 * are equal when all five fields match: the four ints are compared directly and the float with
 * Float.compare. hashCode folds the same five fields with a multiplier of 31, so equal records
 * hash alike. toString prints every field by name.
 */
package com.xh.module.mine.common.http.response;

public class PracticeDTO {

    private int isTextDisplay;
    private int isTranslate;
    private float oralEnglish;
    private int outsideClass;
    private int practiceNum;


    public PracticeDTO() {
    }

    // the third argument is accepted but not stored
    public PracticeDTO(int isTextDisplay, int isTranslate, int unused, float oralEnglish, int outsideClass, int practiceNum) {
        this.isTextDisplay = isTextDisplay;
        this.isTranslate = isTranslate;
        this.oralEnglish = oralEnglish;
        this.outsideClass = outsideClass;
        this.practiceNum = practiceNum;
    }

    public int getIsTextDisplay() {
        return isTextDisplay;
    }

    public void setIsTextDisplay(int isTextDisplay) {
        this.isTextDisplay = isTextDisplay;
    }

    public int getIsTranslate() {
        return isTranslate;
    }

    public void setIsTranslate(int isTranslate) {
        this.isTranslate = isTranslate;
    }

    public float getOralEnglish() {
        return oralEnglish;
    }

    public void setOralEnglish(float oralEnglish) {
        this.oralEnglish = oralEnglish;
    }

    public int getOutsideClass() {
        return outsideClass;
    }

    public void setOutsideClass(int outsideClass) {
        this.outsideClass = outsideClass;
    }

    public int getPracticeNum() {
        return practiceNum;
    }

    public void setPracticeNum(int practiceNum) {
        this.practiceNum = practiceNum;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PracticeDTO that = (PracticeDTO) o;

        if (isTextDisplay != that.isTextDisplay) return false;
        if (isTranslate != that.isTranslate) return false;
        // Float.compare treats NaN as equal to NaN and treats 0.0f and -0.0f as different, unlike
        // the == operator.
        if (Float.compare(that.oralEnglish, oralEnglish) != 0) return false;
        if (outsideClass != that.outsideClass) return false;
        return practiceNum == that.practiceNum;
    }

    @Override
    public int hashCode() {
        // With every field zero the result stays 0. With only isTranslate = 1 the result is 31^3 =
        // 29791, because that 1 is multiplied by 31 at each of the three later steps.
        int result = isTextDisplay;
        result = 31 * result + isTranslate;
        // -0.0f compares equal to +0.0f here, so both zeros add 0. Records that equals treats as
        // different may share a hash, which the hashCode contract allows.
        result = 31 * result + (oralEnglish != +0.0f ? Float.floatToIntBits(oralEnglish) : 0);
        result = 31 * result + outsideClass;
        result = 31 * result + practiceNum;
        return result;
    }

    @Override
    public String toString() {
        return "PracticeDTO{" +
                "isTextDisplay=" + isTextDisplay +
                ", isTranslate=" + isTranslate +
                ", oralEnglish=" + oralEnglish +
                ", outsideClass=" + outsideClass +
                ", practiceNum=" + practiceNum +
                '}';
    }
}
