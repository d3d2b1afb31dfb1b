/*
 * Mutable id and name pair for a class or self-built group a student is in; StudentInputDTO keeps
 * a list of these.
 */
package com.xh.library.data.bean.question;

import java.io.Serializable;

/**
 * 测评分组：学生所在的班级或自建分组
 */
public class GroupReq implements Serializable {

    private int groupId;

    private String groupName;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
