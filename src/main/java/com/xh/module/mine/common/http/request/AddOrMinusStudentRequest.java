package com.xh.module.mine.common.http.request;

import com.xh.library.data.entity.StudentDto;

import java.util.List;

/**
 * Adds students to or removes them from a self-built group: the teacher, the class the students come
 * from and the students.
 */
public class AddOrMinusStudentRequest {

    private int userId;
    private int classId;
    /**
     * The same body serves both adding and removing; it carries no flag, so the operation depends
     * on the request it is sent with.
     */
    private List<StudentDto> members;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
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
