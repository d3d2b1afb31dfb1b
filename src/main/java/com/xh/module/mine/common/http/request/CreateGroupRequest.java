/*
 * Carries six fields: short name, app id, description, a list of member entries, name and an int
 * school id. It is a mutable value object whose equals and hashCode cover all six fields, so two
 * instances with the same content behave as the same key in maps and sets until one of them is
 * changed.
 */
package com.xh.module.mine.common.http.request;

import com.xh.library.data.entity.CustomClazzMemberDTO;

import java.util.List;

public class CreateGroupRequest {

    /**
     *
     * abbr	string
     * 简称
     *
     *
     * appId	string
     *
     *
     * description	string
     * 描述
     *
     *
     * members	array
     * 班级学生列表
     *
     *
     * name	string
     * 必须要	名称
     *
     *
     * schoolId	int
     */

    private String abbr;
    private String appId;
    private String description;
    private List<CustomClazzMemberDTO> members;
    private String name;
    private int schoolId;

    public CreateGroupRequest() {
    }

    /**
     * Stores the members list reference as given, without copying it, so later changes to the
     * caller's list show up here and in equals and hashCode.
     */
    public CreateGroupRequest(String abbr, String appId, String description, List<CustomClazzMemberDTO> members, String name, int schoolId) {
        this.abbr = abbr;
        this.appId = appId;
        this.description = description;
        this.members = members;
        this.name = name;
        this.schoolId = schoolId;
    }

    public String getAbbr() {
        return abbr;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<CustomClazzMemberDTO> getMembers() {
        return members;
    }

    public void setMembers(List<CustomClazzMemberDTO> members) {
        this.members = members;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Members print through the list's own toString.
     */
    @Override
    public String toString() {
        return "CreateGroupRequest{" +
                "abbr='" + abbr + '\'' +
                ", appId='" + appId + '\'' +
                ", description='" + description + '\'' +
                ", members=" + members +
                ", name='" + name + '\'' +
                ", schoolId=" + schoolId +
                '}';
    }

    /**
     * Checks the int school id first, then each reference field null-safely. The members lists are
     * compared with List.equals, which needs the same elements in the same order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CreateGroupRequest that = (CreateGroupRequest) o;

        if (schoolId != that.schoolId) return false;
        if (abbr != null ? !abbr.equals(that.abbr) : that.abbr != null) return false;
        if (appId != null ? !appId.equals(that.appId) : that.appId != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (members != null ? !members.equals(that.members) : that.members != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    /**
     * Combines the fields in declaration order with multiplier 31, with each null adding 0. With
     * every reference null and schoolId 5, each step stays 0 until the last one, which gives 5.
     */
    @Override
    public int hashCode() {
        int result = abbr != null ? abbr.hashCode() : 0;
        result = 31 * result + (appId != null ? appId.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (members != null ? members.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + schoolId;
        return result;
    }
}
