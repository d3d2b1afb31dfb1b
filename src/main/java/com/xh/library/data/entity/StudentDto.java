/*
 * Student record for a greenDAO store that keeps identity, class and school data next to
 * per-screen values such as the selection flag, average and late count. Equality and hashing use
 * userId alone, while the to-many clazzes link is queried by id. A DAO session attaches through
 * __setDaoSession; until then delete, refresh, update and getClazzes on an unloaded list throw
 * DaoException. The session fields are transient, so a deserialized copy starts detached.
 */
package com.xh.library.data.entity;

import com.xh.library.gen.DaoSession;
import com.xh.library.gen.StudentDtoDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class StudentDto implements Serializable {

    private static final long serialVersionUID = 1L;
    private String studentNo;
    private long userId;
    private String userName;

    private long fromClazzId;
    private String fromClazzName;

    private int clazzType;//班级类别

    private int fromSchoolId;
    private String fromSchoolName;
    private int grade;
    private boolean isSelected;

    /**
     * id is the key passed to the clazzes query in getClazzes; it is separate from userId, which
     * alone decides equality.
     */
    private long id;
    /**加载时赋值*/
    private String clazzs;
    /**选择家庭作业时的平均分*/
    private float average;
    /**选择课堂练习时晚交显示*/
    private int lateDelivery;
    /* ***
     * Used to resolve relations 
     */
    private transient DaoSession daoSession;

    /* ***
     * Used for active entity operations.
     */
    private transient StudentDtoDao myDao;

    /**
     * Cached to-many result; null means not loaded, so the next getClazzes call queries the DAO.
     */
    private List<CustomClazzSummaryDTO> clazzes;

    public StudentDto() {
    }

    /**
     * Sets every scalar field but neither clazzes nor the DAO session, so an instance built here
     * is detached and its clazzes are unloaded.
     */
    public StudentDto(float average, int lateDelivery,
                      boolean isSelected, long id, String studentNo, long userId, String userName,
                      long fromClazzId, String fromClazzName, int clazzType, int fromSchoolId,
                      String fromSchoolName, int grade, String clazzs) {
        this.average = average;
        this.lateDelivery = lateDelivery;
        this.isSelected = isSelected;
        this.id = id;
        this.studentNo = studentNo;
        this.userId = userId;
        this.userName = userName;
        this.fromClazzId = fromClazzId;
        this.fromClazzName = fromClazzName;
        this.clazzType = clazzType;
        this.fromSchoolId = fromSchoolId;
        this.fromSchoolName = fromSchoolName;
        this.grade = grade;
        this.clazzs = clazzs;
    }


    /**
     * setSelected/isSelected and setIsSelected/getIsSelected read and write the same isSelected
     * field; either pair may be used.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getFromClazzId() {
        return fromClazzId;
    }

    public void setFromClazzId(long fromClazzId) {
        this.fromClazzId = fromClazzId;
    }

    public String getFromClazzName() {
        return fromClazzName;
    }

    public void setFromClazzName(String fromClazzName) {
        this.fromClazzName = fromClazzName;
    }

    public int getFromSchoolId() {
        return fromSchoolId;
    }

    public void setFromSchoolId(int fromSchoolId) {
        this.fromSchoolId = fromSchoolId;
    }

    public String getFromSchoolName() {
        return fromSchoolName;
    }

    public void setFromSchoolName(String fromSchoolName) {
        this.fromSchoolName = fromSchoolName;
    }


    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    /**
     * Storing a non-null list here skips the lazy query: getClazzes returns it as is until
     * resetClazzes clears it.
     */
    public void setClazzes(List<CustomClazzSummaryDTO> clazzes) {
        this.clazzes = clazzes;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public float getAverage() {
        return average;
    }

    public void setAverage(float average) {
        this.average = average;
    }

    public int getLateDelivery() {
        return lateDelivery;
    }

    public void setLateDelivery(int lateDelivery) {
        this.lateDelivery = lateDelivery;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StudentDto)) {
            return false;
        }
        StudentDto studentDto = (StudentDto) obj;
        // Only userId is compared, so two instances with different id, name or selection state but
        // the same userId are equal, and a HashSet keeps just one.
        return this.userId == studentDto.userId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit userId into 32 bits the way Long.hashCode does, matching equals; for
        // userId 4294967301 the high word 1 XORed into low word 5 gives 4.
        return (int) (userId ^ (userId >>> 32));
    }

    public String getClazzs() {
        return clazzs;
    }

    public void setClazzs(String clazzs) {
        this.clazzs = clazzs;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getClazzType() {
        return clazzType;
    }

    public void setClazzType(int clazzType) {
        this.clazzType = clazzType;
    }


    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted
     * make changes to the target entity.
     */
    public List<CustomClazzSummaryDTO> getClazzes() {
        // Double-checked load: the query runs outside the lock, so two threads can both query, but
        // only the first to enter the synchronized block stores its list and both return that
        // stored list.
        if (clazzes == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The lookup key is id, not userId, so id must be set before the first access.
            List<CustomClazzSummaryDTO> clazzesNew = daoSession.getCustomClazzSummaryDTODao()._queryStudentDto_Clazzes(id);
            synchronized (this) {
                if (clazzes == null) {
                    clazzes = clazzesNew;
                }
            }
        }
        return clazzes;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetClazzes() {
        // Synchronized on this like the store in getClazzes, so a reset cannot interleave with
        // that assignment.
        clazzes = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until __setDaoSession receives a non-null session, and again after it
        // receives null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: both fields become null, and delete, refresh, update
        // and getClazzes on an unloaded list start throwing.
        myDao = daoSession != null ? daoSession.getStudentDtoDao() : null;
    }

}
