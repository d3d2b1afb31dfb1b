/*
 * Gives one unit of database work its own province and word-detail DAOs. Each DAO runs on a clone
 * of the master's config, with an identity scope of the requested type, and is registered under
 * its entity class. clear() empties both caches.
 */
package com.xh.tingsd.resourcebasic.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.xh.tingsd.resourcebasic.entity.ProvincesEntity;
import com.xh.tingsd.resourcebasic.entity.WordDetailEntity;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig provincesEntityDaoConfig;
    private final DaoConfig wordDetailEntityDaoConfig;

    private final ProvincesEntityDao provincesEntityDao;
    private final WordDetailEntityDao wordDetailEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned before its scope is set so that this session's cache is not shared.
        // If the master did not register ProvincesEntityDao, get returns null and the clone call
        // throws.
        provincesEntityDaoConfig = daoConfigMap.get(ProvincesEntityDao.class).clone();
        provincesEntityDaoConfig.initIdentityScope(type);

        wordDetailEntityDaoConfig = daoConfigMap.get(WordDetailEntityDao.class).clone();
        wordDetailEntityDaoConfig.initIdentityScope(type);

        provincesEntityDao = new ProvincesEntityDao(provincesEntityDaoConfig, this);
        wordDetailEntityDao = new WordDetailEntityDao(wordDetailEntityDaoConfig, this);

        // Registering each DAO by its entity class lets the session's generic methods find the
        // right DAO for a given object.
        registerDao(ProvincesEntity.class, provincesEntityDao);
        registerDao(WordDetailEntity.class, wordDetailEntityDao);
    }
    
    public void clear() {
        // Only the caches are emptied; later loads read from the database again.
        provincesEntityDaoConfig.clearIdentityScope();
        wordDetailEntityDaoConfig.clearIdentityScope();
    }

    public ProvincesEntityDao getProvincesEntityDao() {
        return provincesEntityDao;
    }

    public WordDetailEntityDao getWordDetailEntityDao() {
        return wordDetailEntityDao;
    }

}
