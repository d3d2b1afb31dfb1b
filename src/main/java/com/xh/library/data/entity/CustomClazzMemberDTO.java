package com.xh.library.data.entity;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 自建班级组成员: a student in a teacher's self-built group (classId/className = the group);
 * the student's own class is fromClazz*. The groups the student is in come as "clazzes" and are
 * stored as JSON in groupInfoJson.
 */
@Entity
public class CustomClazzMemberDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private int userId;
    private String userName;
    private String name;
    private int classId;//班级组id
    private String className;//班级组名称
    private int fromClazzId;
    private String fromClazzName;
    private int fromClazzType;
    private int fromSchoolId;
    private String fromSchoolName;
    private float average;
    private int lateDelivery;
    private String groupInfoJson;

    @Transient
    private List<CustomClazzSummaryDTO> clazzes;

    @Generated
    public CustomClazzMemberDTO(Long id, int userId, String userName, String name, int classId,
            String className, int fromClazzId, String fromClazzName, int fromClazzType,
            int fromSchoolId, String fromSchoolName, float average, int lateDelivery,
            String groupInfoJson) {
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.name = name;
        this.classId = classId;
        this.className = className;
        this.fromClazzId = fromClazzId;
        this.fromClazzName = fromClazzName;
        this.fromClazzType = fromClazzType;
        this.fromSchoolId = fromSchoolId;
        this.fromSchoolName = fromSchoolName;
        this.average = average;
        this.lateDelivery = lateDelivery;
        this.groupInfoJson = groupInfoJson;
    }

    @Generated
    public CustomClazzMemberDTO() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getClassId() {
        return this.classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return this.className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getFromClazzId() {
        return this.fromClazzId;
    }

    public void setFromClazzId(int fromClazzId) {
        this.fromClazzId = fromClazzId;
    }

    public String getFromClazzName() {
        return this.fromClazzName;
    }

    public void setFromClazzName(String fromClazzName) {
        this.fromClazzName = fromClazzName;
    }

    public int getFromClazzType() {
        return this.fromClazzType;
    }

    public void setFromClazzType(int fromClazzType) {
        this.fromClazzType = fromClazzType;
    }

    public int getFromSchoolId() {
        return this.fromSchoolId;
    }

    public void setFromSchoolId(int fromSchoolId) {
        this.fromSchoolId = fromSchoolId;
    }

    public String getFromSchoolName() {
        return this.fromSchoolName;
    }

    public void setFromSchoolName(String fromSchoolName) {
        this.fromSchoolName = fromSchoolName;
    }

    public float getAverage() {
        return this.average;
    }

    public void setAverage(float average) {
        this.average = average;
    }

    public int getLateDelivery() {
        return this.lateDelivery;
    }

    public void setLateDelivery(int lateDelivery) {
        this.lateDelivery = lateDelivery;
    }

    public String getGroupInfoJson() {
        return this.groupInfoJson;
    }

    public void setGroupInfoJson(String groupInfoJson) {
        this.groupInfoJson = groupInfoJson;
    }

    public List<CustomClazzSummaryDTO> getClazzes() {
        return clazzes;
    }

    public void setClazzes(List<CustomClazzSummaryDTO> clazzes) {
        this.clazzes = clazzes;
    }
}
