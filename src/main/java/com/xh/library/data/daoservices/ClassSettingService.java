/*
 * Reads and updates the scoring settings stored per class id.
 */
package com.xh.library.data.daoservices;

import com.xh.library.data.entity.ClassSettingEntity;

import org.greenrobot.greendao.AbstractDao;

public class ClassSettingService extends BaseFunction<ClassSettingEntity, Long> {
    public ClassSettingService(AbstractDao dao) {
        super(dao);
    }

    /**
     * When no row exists, a new entity holding only the class id is returned, and it is not saved
     * here.
     */
    public ClassSettingEntity getOrDef(long classId) {
        ClassSettingEntity entity = query(classId);
        if (entity == null) {
            entity = new ClassSettingEntity();
            entity.setClazzId(classId);
        }
        return entity;
    }

    public ClassSettingEntity updateOralFraction(long classId, int fraction) {
        ClassSettingEntity entity = getOrDef(classId);
        entity.setOralFraction(fraction);
        // The upsert creates the row on the first update and replaces it afterwards.
        insertOrUpdate(entity);
        return entity;
    }

    public ClassSettingEntity updateExamFraction(long classId, int fraction) {
        ClassSettingEntity entity = getOrDef(classId);
        entity.setExamFraction(fraction);
        insertOrUpdate(entity);
        return entity;
    }

    public ClassSettingEntity updateFraction(long classId, boolean isOral, int fraction) {
        // For example, updateFraction(5, true, 80) sets the oral fraction of class 5 to 80 and
        // leaves the exam fraction as stored.
        return isOral ? updateOralFraction(classId, fraction) : updateExamFraction(classId, fraction);
    }
}
