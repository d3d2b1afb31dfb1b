package com.xh.module.mine.bean;

import java.util.List;

/**
 * Query for the members of a self-built group: the teacher, the group and the teacher's class ids.
 */
public class CustomGroupInfo {

    private long userId;
    private int customClassId;
    private List<Integer> classIds;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCustomClassId(int customClassId) {
        this.customClassId = customClassId;
    }

    public void setClassIds(List<Integer> classIds) {
        this.classIds = classIds;
    }
}
