/*
 * Holds one teacher subject code; with no setter, it is read-only here.
 */
package com.xh.library.data.bean;

import java.io.Serializable;

/**
 * 教师任教能力：学科编码
 */
public class TeacherAbilitie implements Serializable {

    private String subject;

    public String getSubject() {
        return subject;
    }
}
