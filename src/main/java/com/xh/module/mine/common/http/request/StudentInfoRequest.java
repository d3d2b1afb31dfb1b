package com.xh.module.mine.common.http.request;

/**
 * Query for the students of a class: their user ids joined with commas, e.g. "12,15,20", and the class
 * id.
 */
public class StudentInfoRequest {

    /**
     * One comma-joined string rather than a list; the class id is sent separately.
     */
    private String userIds;
    private int classId;

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }
}
