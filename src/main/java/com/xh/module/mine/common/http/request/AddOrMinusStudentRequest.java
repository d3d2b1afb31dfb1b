package com.xh.module.mine.common.http.request;

import com.xh.library.data.entity.StudentDto;

import java.util.List;

/**
 * Adds students to or removes them from a self-built group: the teacher, the class the students come
 * from and the students.
 */
public class AddOrMinusStudentRequest {

    private long userId;
    private int classId;
    private List<StudentDto> members;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public List<StudentDto> getMembers() {
        return members;
    }

    public void setMembers(List<StudentDto> members) {
        this.members = members;
    }
}
