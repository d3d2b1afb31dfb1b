/*
 * Looks up the status row stored for a catalog, matching on its catalog id.
 */
package com.xh.library.data.daoservices;

import com.xh.library.data.daoservices.question.BaseService;
import com.xh.library.data.entity.CatalogStatusEntity;
import com.xh.library.gen.CatalogStatusEntityDao;

import org.greenrobot.greendao.AbstractDao;

public class CatalogStatusService extends BaseService<CatalogStatusEntity, Long> {
    public CatalogStatusService(AbstractDao dao) {
        super(dao);
    }

    public CatalogStatusEntity getCatalogStatusById(String id) {
        // unique returns null when no row matches and throws when more than one row shares this
        // catalog id.
        return mDao.queryBuilder().where(CatalogStatusEntityDao.Properties.CatalogId.eq(id)).unique();
    }
}
