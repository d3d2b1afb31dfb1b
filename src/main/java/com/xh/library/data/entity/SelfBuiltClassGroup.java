package com.xh.library.data.entity;

import com.xh.library.data.bean.BaseClass;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 自建班级组: a class group the teacher built from students of several classes.
 */
@Entity
public class SelfBuiltClassGroup extends BaseClass implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private long id;
    private boolean locked;
    private int membersCount;
    private String name;
    private int ownerId;
    private String ownerName;
    private int schoolId;
    private String schoolName;
    private String abbr;
    private String applicationId;
    private boolean archived;
    private boolean example;
    private String description;

    @Generated
    public SelfBuiltClassGroup(long id, boolean locked, int membersCount, String name, int ownerId, String ownerName, int schoolId, String schoolName, String abbr, String applicationId, boolean archived, boolean example, String description) {
        this.id = id;
        this.locked = locked;
        this.membersCount = membersCount;
        this.name = name;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.abbr = abbr;
        this.applicationId = applicationId;
        this.archived = archived;
        this.example = example;
        this.description = description;
    }

    @Generated
    public SelfBuiltClassGroup() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean getLocked() {
        return this.locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getMembersCount() {
        return this.membersCount;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getSchoolId() {
        return this.schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return this.schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getAbbr() {
        return this.abbr;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public String getApplicationId() {
        return this.applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public boolean getArchived() {
        return this.archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public boolean getExample() {
        return this.example;
    }

    public void setExample(boolean example) {
        this.example = example;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
