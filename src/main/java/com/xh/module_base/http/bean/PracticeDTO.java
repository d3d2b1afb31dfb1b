/*
 * Carries five practice settings (text display, translation, a float speech rate, extra-curricular
 * content and a practice count) with field-by-field equality and a matching hash code, so two
 * settings objects with the same values compare equal.
 */
package com.xh.module_base.http.bean;

public class PracticeDTO {
  int isTextDisplay; //文本是否显现
    int isTranslate; //是否显示翻译
    float oralEnglish; //口语速率
    int outsideClass; //课外拓展
    int practiceNum; //练习次数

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PracticeDTO that = (PracticeDTO) o;

        if (isTextDisplay != that.isTextDisplay) return false;
        if (isTranslate != that.isTranslate) return false;
        // Float.compare rather than != makes NaN equal to NaN and treats 0.0f and -0.0f as
        // different.
        if (Float.compare(that.oralEnglish, oralEnglish) != 0) return false;
        if (outsideClass != that.outsideClass) return false;
        return practiceNum == that.practiceNum;
    }

    @Override
    public int hashCode() {
        // Starts from isTextDisplay and folds each later field in with multiplier 31; e.g.
        // isTextDisplay, isTranslate, outsideClass and practiceNum all 1 with oralEnglish 0 gives
        // 32, then 992, then 30753, then 953344.
        int result = 0;
                result=isTextDisplay;
                result = 31 * result + isTranslate;
        // Both +0.0f and -0.0f hash to 0 here, since -0.0f != +0.0f is false; any other rate
        // contributes its raw IEEE bit pattern.
        result = 31 * result + (oralEnglish != +0.0f ? Float.floatToIntBits(oralEnglish) : 0);
                result=(31 * result) + outsideClass;
        result = 31 * result + practiceNum;
        return result;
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

    /**
     * Leaves every field at zero until the setters are called.
     */
    public PracticeDTO() {
    }

    public PracticeDTO(int isTextDisplay, int isTranslate, int reserved, float oralEnglish, int outsideClass, int practiceNum) {
        this.isTextDisplay = isTextDisplay;
        this.isTranslate = isTranslate;
        this.oralEnglish = oralEnglish;
        this.outsideClass = outsideClass;
        this.practiceNum = practiceNum;

    }
}
