package com.xh.library.data.entity;

import com.xh.library.data.bean.BaseClass;
import com.xh.library.gen.ClassInfoDao;
import com.xh.library.gen.DaoSession;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * 班级信息: one class of the teacher (init-info "teacherClazzList"), with its students as members.
 * Class id 0 stands for "all classes" (see {@link #createAll()}).
 */
@Entity(active = true)
public class ClassInfo extends BaseClass implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private long clazzId;
    private String clazzName;
    private int clazzType;//班级类型 0、1班级，2班群
    private int grade;
    private int schoolId;
    private String schoolName;
    private long teacherId;//班级老师的用户id

    @ToMany(referencedJoinProperty = "fromClazzId")
    private List<StudentDto> members;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated
    private transient ClassInfoDao myDao;

    @Generated
    public ClassInfo(long clazzId, String clazzName, int clazzType, int grade, int schoolId,
            String schoolName, long teacherId) {
        this.clazzId = clazzId;
        this.clazzName = clazzName;
        this.clazzType = clazzType;
        this.grade = grade;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.teacherId = teacherId;
    }

    @Generated
    public ClassInfo() {
    }

    /**
     * 全部班级: the entry with class id 0 shown before the single classes.
     */
    public static ClassInfo createAll() {
        ClassInfo info = new ClassInfo();
        info.setClazzName("全部");
        return info;
    }

    public int getClassId() {
        return (int) clazzId;
    }

    public long getClazzId() {
        return this.clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public String getClazzName() {
        return this.clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public int getClazzType() {
        return this.clazzType;
    }

    public void setClazzType(int clazzType) {
        this.clazzType = clazzType;
    }

    public int getGrade() {
        return this.grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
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

    public long getTeacherId() {
        return this.teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated
    public List<StudentDto> getMembers() {
        if (members == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<StudentDto> membersNew = daoSession.getStudentDtoDao()._queryClassInfo_Members(clazzId);
            synchronized (this) {
                if (members == null) {
                    members = membersNew;
                }
            }
        }
        return members;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetMembers() {
        members = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getClassInfoDao() : null;
    }
}
