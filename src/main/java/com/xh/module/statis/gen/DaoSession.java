/*
 * Holds the greenDAO session state for the HearRankDTO table: the constructor copies the DaoConfig
 * registered for HearRankDTODao, gives the copy an identity scope of the requested type, builds
 * the DAO on it and registers it under HearRankDTO; clear() empties that scope, dropping entities
 * cached there.
 */
package com.xh.module.statis.gen;

import com.xh.module.statis.bean.HearRankDTO;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig hearRankDTODaoConfig;
    private final HearRankDTODao hearRankDTODao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the shared config in the map; with no
        // HearRankDTODao entry, get returns null and the clone call fails.
        hearRankDTODaoConfig = daoConfigMap.get(HearRankDTODao.class).clone();
        hearRankDTODaoConfig.initIdentityScope(type);

        hearRankDTODao = new HearRankDTODao(hearRankDTODaoConfig, this);

        registerDao(HearRankDTO.class, hearRankDTODao);
    }
    
    public void clear() {
        hearRankDTODaoConfig.clearIdentityScope();
    }

    public HearRankDTODao getHearRankDTODao() {
        return hearRankDTODao;
    }

}
