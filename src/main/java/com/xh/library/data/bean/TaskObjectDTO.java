/*
 * Value object for a task's target group: group id, name, minimum score and a class type code.
 * equals and hashCode are built on the same three fields, so it can serve as a key in hash-based
 * collections.
 */
package com.xh.library.data.bean;

import java.io.Serializable;

public class TaskObjectDTO implements Serializable {

    public TaskObjectDTO() {
        super();
    }

    /**
     * Leaves classType at 0, which is neither of the codes 1 and 2 noted on that field, until
     * setClassType is called.
     */
    public TaskObjectDTO(int groupId, String groupName, int minScore) {
        super();
        this.groupId = groupId;
        this.groupName = groupName;
        this.minScore = minScore;
    }

    private int groupId;

    private String groupName;

    private int minScore;

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    //1自建 2排班
    private int classType;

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

    public int getMinScore() {
        return minScore;
    }

    public void setMinScore(int minScore) {
        this.minScore = minScore;
    }

    /**
     * classType is left out of equality, so two objects that differ only in classType compare
     * equal. hashCode uses the same fields as equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // plain TaskObjectDTO.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TaskObjectDTO other = (TaskObjectDTO) obj;
        return groupId == other.groupId
                && (groupName == null ? other.groupName == null : groupName.equals(other.groupName))
                && minScore == other.minScore;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31: groupId 5, a null name and minScore 60 give 5,
        // then 155, then 4865.
        int result = groupId;
        result = 31 * result + (groupName == null ? 0 : groupName.hashCode());
        result = 31 * result + minScore;
        return result;
    }

    @Override
    public String toString() {
        // classType is not printed.
        return "TaskObjectDTO{" + "groupId=" + groupId + ", groupName=" + groupName + ", minScore=" + minScore + '}';
    }
}
