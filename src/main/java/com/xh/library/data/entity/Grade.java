package com.xh.library.data.entity;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;

/**
 * 年级: a grade of the dictionary the server sends (gradeCode, gradeName, stage).
 */
@Entity
public class Grade implements Serializable {

    private static final long serialVersionUID = 1L;

    private int gradeCode;
    private String gradeName;
    private int stageType;
    private String dictionaryId;
    private int id;
    private String name;
    private String paramType;
    private int status;
    private int stageId;

    @Generated
    public Grade(int gradeCode, String gradeName, int stageType, String dictionaryId, int id, String name, String paramType, int status, int stageId) {
        this.gradeCode = gradeCode;
        this.gradeName = gradeName;
        this.stageType = stageType;
        this.dictionaryId = dictionaryId;
        this.id = id;
        this.name = name;
        this.paramType = paramType;
        this.status = status;
        this.stageId = stageId;
    }

    @Generated
    public Grade() {
    }

    public int getGradeCode() {
        return this.gradeCode;
    }

    public void setGradeCode(int gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getGradeName() {
        return this.gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getStageType() {
        return this.stageType;
    }

    public void setStageType(int stageType) {
        this.stageType = stageType;
    }

    public String getDictionaryId() {
        return this.dictionaryId;
    }

    public void setDictionaryId(String dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParamType() {
        return this.paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStageId() {
        return this.stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }
}
