package com.xh.library.data.entity;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 学生所在的自建班级组（班群）: one group a student belongs to; studentId joins it to
 * {@link StudentDto#getClazzes()}.
 */
@Entity
public class CustomClazzSummaryDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private long studentId;
    private String customClazzName;

    @Generated
    public CustomClazzSummaryDTO(Long id, long studentId, String customClazzName) {
        this.id = id;
        this.studentId = studentId;
        this.customClazzName = customClazzName;
    }

    @Generated
    public CustomClazzSummaryDTO() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getStudentId() {
        return this.studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getCustomClazzName() {
        return this.customClazzName;
    }

    public void setCustomClazzName(String customClazzName) {
        this.customClazzName = customClazzName;
    }
}
