/*
 * Holds a user's profile (id, name, sex, roles, school id and name, and a list of classes) with
 * value equality and a hash code over all seven fields. It is marked deprecated, so compilers warn
 * wherever it is still used.
 */
package com.xh.module_base.http.bean;

import com.xh.library.data.entity.ClassInfo;

import java.util.List;

@Deprecated
public class UserInfo {
    /**
     * getClazzs returns and setClazzs stores this list itself, so changes made through either side
     * show up in this object and shift its equals and hashCode results; roles works the same way.
     */
    List<ClassInfo> clazzs;
    int schoolId;
    List<String> roles;
    String name;
    int id;
    String schoolName;
    int sex;

    @Override
    public String toString() {
        return "UserInfo{" +
                "sex=" + sex +
                ", schoolName='" + schoolName + '\'' +
                ", schoolId=" + schoolId +
                ", roles=" + roles +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", clazzs=" + clazzs +
                '}';
    }

    public List<ClassInfo> getClazzs() {
        return clazzs;
    }

    public void setClazzs(List<ClassInfo> clazzs) {
        this.clazzs = clazzs;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public UserInfo() {
    }

    /**
     * Arguments come in a different order from the field declarations: classes, id, name, roles,
     * school id, school name, sex.
     */
    public UserInfo(List<ClassInfo> clazzs, int id, String name, List<String> roles, int schoolId, String schoolName, int sex) {
        this.clazzs = clazzs;
        this.id = id;
        this.name = name;
        this.roles = roles;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.sex = sex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserInfo userInfo = (UserInfo) o;

        if (id != userInfo.id) return false;
        if (schoolId != userInfo.schoolId) return false;
        if (sex != userInfo.sex) return false;
        // Each reference field is compared null-safely: two nulls are equal, while null and an
        // empty list are not.
        if (clazzs != null ? !clazzs.equals(userInfo.clazzs) : userInfo.clazzs != null)
            return false;
        if (name != null ? !name.equals(userInfo.name) : userInfo.name != null) return false;
        if (roles != null ? !roles.equals(userInfo.roles) : userInfo.roles != null) return false;
        return schoolName != null ? schoolName.equals(userInfo.schoolName) : userInfo.schoolName == null;
    }

    @Override
    public int hashCode() {
        // Starts from the class list's hash, or 0 when it is null, then folds in the same fields
        // equals checks with multiplier 31, so users that are equal always hash alike.
        int result = clazzs != null ? clazzs.hashCode() : 0;
        result = 31 * result + id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (roles != null ? roles.hashCode() : 0);
        result = 31 * result + schoolId;
        result = 31 * result + (schoolName != null ? schoolName.hashCode() : 0);
        result = 31 * result + sex;
        return result;
    }
}
