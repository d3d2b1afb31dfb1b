/*
 * Serializable holder of a user id and two boolean flags, with plain accessors and a toString that
 * prints all three.
 */
package com.xh.library.data.entity;

import java.io.Serializable;

public class FirstInto implements Serializable {
    /**
     * A fixed serialVersionUID keeps streams written with it readable while the field set stays
     * compatible; changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = -2422408193335016636L;
    private long userId; //用户id

    private boolean isSetPractices; //练习是否进入过设置

    private boolean isSetUnderWate; //批改是否进入过设置

    public FirstInto(long userId, boolean isSetPractices, boolean isSetUnderWate) {
        this.userId = userId;
        this.isSetPractices = isSetPractices;
        this.isSetUnderWate = isSetUnderWate;
    }

    public FirstInto() {
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * The getter keeps the field's is prefix after get, so the JavaBeans property it exposes is
     * isSetPractices, not setPractices; the same holds for getIsSetUnderWate.
     */
    public boolean getIsSetPractices() {
        return isSetPractices;
    }

    public void setIsSetPractices(boolean setPractices) {
        isSetPractices = setPractices;
    }

    public boolean getIsSetUnderWate() {
        return isSetUnderWate;
    }

    public void setIsSetUnderWate(boolean setUnderWate) {
        isSetUnderWate = setUnderWate;
    }

    @Override
    public String toString() {
        return "FirstInto{" +
                "userId=" + userId +
                ", isSetPractices=" + isSetPractices +
                ", isSetUnderWate=" + isSetUnderWate +
                '}';
    }
}
