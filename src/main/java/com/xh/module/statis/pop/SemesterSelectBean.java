/*
 * Holds a display label and the numeric id that SemesterPopHelper compares with the current
 * selection and returns through the callback; it has no setters.
 */
package com.xh.module.statis.pop;

public class SemesterSelectBean {
    private String name;
    private int dimGroupId;

    public SemesterSelectBean(String name, int dimGroupId) {
        this.name = name;
        this.dimGroupId = dimGroupId;
    }

    public String getName() {
        return name;
    }

    public int getDimGroupId() {
        return dimGroupId;
    }
}
