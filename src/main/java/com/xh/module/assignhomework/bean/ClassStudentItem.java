/*
 * Holds one student, built from either a StudentDto or a CustomClazzMemberDTO. The uid and name
 * are copied from the source when the object is built, so the getters read those copies.
 */
package com.xh.module.assignhomework.bean;

import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.StudentDto;

/**
 * 班级下的学生列表
 */
public class ClassStudentItem {
    private long uid;
    private String name;

    /**
     * Only one of these two is set, depending on which constructor ran; the other stays null.
     */
    private StudentDto studentDto;
    private CustomClazzMemberDTO customClazzMemberDTO;

    public ClassStudentItem(StudentDto studentDto) {
        this.studentDto = studentDto;
        this.uid = studentDto.getUserId();
        this.name = studentDto.getUserName();
    }

    public ClassStudentItem(CustomClazzMemberDTO customClazzMemberDTO) {
        this.customClazzMemberDTO = customClazzMemberDTO;
        this.uid = customClazzMemberDTO.getUserId();
        this.name = customClazzMemberDTO.getUserName();
    }

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

}
