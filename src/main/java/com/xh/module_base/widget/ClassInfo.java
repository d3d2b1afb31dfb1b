/*
 * A serializable record of one class, held as a name and an id, plus a full-score value and two
 * selection flags used during grading. equals and hashCode compare only the name and the id, so
 * two objects that differ only in score or flags count as equal. toString shows only the name and
 * the id.
 */
package com.xh.module_base.widget;

import java.io.Serializable;

public class ClassInfo implements Serializable {
    String clazzName;
    int clazzId;

    int fraction;//满分
    boolean isChoose;//批阅的时候判断下是否选中
    boolean isClickChooseFraction;//在批阅的时候是否被点击过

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

    public boolean isClickChooseFraction() {
        return isClickChooseFraction;
    }

    public void setClickChooseFraction(boolean clickChooseFraction) {
        isClickChooseFraction = clickChooseFraction;
    }

    @Override
    public String toString() {
        return "ClassInfo{" +
                "clazzName='" + clazzName + '\'' +
                ", clazzId=" + clazzId +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared, so an instance of a subclass never equals a ClassInfo.
        if (o == null || getClass() != o.getClass()) return false;

        ClassInfo classInfo = (ClassInfo) o;

        if (clazzId != classInfo.clazzId) return false;
        // Two null names count as equal; otherwise the names are compared with String.equals.
        return clazzName != null ? clazzName.equals(classInfo.clazzName) : classInfo.clazzName == null;

    }

    @Override
    public int hashCode() {
        // Same fields as equals, keeping the two consistent; for example, a null name and id 5
        // give 0 * 31 + 5 = 5.
        int result = clazzName != null ? clazzName.hashCode() : 0;
        result = 31 * result + clazzId;
        return result;
    }

    public String getClazzName() {
        return clazzName;
    }
    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }
    public int getClazzId() {
        return clazzId;
    }
    public void setClazzId(int clazzId) {
        this.clazzId = clazzId;
    }
    public ClassInfo() {
    }
    public ClassInfo(String clazzName, int clazzId) {
        this.clazzName = clazzName;
        this.clazzId = clazzId;
    }
    /**
     * clazzId is left at 0 and fraction and both flags at their defaults.
     */
    public ClassInfo(String clazzName) {
        this.clazzName = clazzName;
    }
}
