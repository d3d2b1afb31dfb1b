/*
 * Per-session holder of the MapKV DAO. The constructor clones the shared MapKV configuration so
 * that each session gets its own identity scope of the given type. It then builds the DAO on that
 * configuration and registers it for MapKV entities. clear empties only this session's scope.
 */
package com.xh.tingsd.commoncore.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.xh.tingsd.commoncore.entity.MapKV;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig mapKVDaoConfig;

    private final MapKVDao mapKVDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        mapKVDaoConfig = daoConfigMap.get(MapKVDao.class).clone();
        mapKVDaoConfig.initIdentityScope(type);

        mapKVDao = new MapKVDao(mapKVDaoConfig, this);

        registerDao(MapKV.class, mapKVDao);
    }
    
    public void clear() {
        // Drops the cached entities so later reads go to the database.
        mapKVDaoConfig.clearIdentityScope();
    }

    public MapKVDao getMapKVDao() {
        return mapKVDao;
    }

}
