/*
 * Reads stored class records by key or in full.
 */
package com.xh.library.data.daoservices;

import com.xh.library.data.entity.ClassInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class ClassInfoService extends BaseFunction<ClassInfo, Long> {
    public ClassInfoService(AbstractDao dao) {
        super(dao);
    }

    public ClassInfo findById(long id) {
        // Same as query(id): it returns null when no class has this id.
        return mDao.load(id);
    }

    public List<ClassInfo> findAllClass() {
        return mDao.loadAll();
    }
}
